/*
 * Fills the message tab. updateList reads every single and group conversation, plus the latest
 * car-assistant messages, on a pool thread and posts each result to the caller's handler; those
 * results are then passed back in through update_message_end and the update_* view methods.
 * Conversation rows live in the shared static MessageContent.msg_data, which update_message_end
 * refills, onMessageHistoryUpdate patches, onItemClick indexes and onItemLongClick shrinks, each
 * followed by notifyDataSetChanged on the caller's adapter. Opening a row or an assistant entry
 * first clears its unread state, in the message store and in the UnReadMsg counters, then starts
 * the chat screen with the room, title and role in the intent.
 */
package com.renvenix.golo3.message.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.Singlton;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.FaceProvider;
import message.tools.MessageThreadPoolManager;

/**
 * Logic of the message tab: it reads the conversations (one row per friend or group with its
 * last message and unread count) and the car-assistant rows (alarm, fence, trip, report, news),
 * draws them and opens the chat of a row.
 */
public class MessageMainLogic {

	/** kinds of the car-assistant rows, as the tab passes them */
	private static final int KIND_ALARM = 0;
	private static final int KIND_EFENCE = 1;
	private static final int KIND_TRIP = 2;
	/**
	 * Kind 3 has no constant; unreadKey maps every kind other than 0, 1 and 2 to the report key.
	 */
	private static final int KIND_REPORT = 4;

	/**
	 * Used only by update_assistant_end; the other methods take an activity argument.
	 */
	private final Activity activity;

	public MessageMainLogic(Activity activity) {
		this.activity = activity;
	}

	/** The message tab has no advert slot of its own; adverts show on the home tab. */
	public void getAdvert(Activity activity) {
	}

	/**
	 * Reads the conversations in the background and posts them (UPDATE_MESSAGES_END); with all,
	 * the car-assistant rows are read too.
	 */
	public void updateList(final boolean all, boolean isRefresh, final Handler handler) {
		// The reads run on a pool thread named after the fragment class, and each result reaches
		// the UI only as a message to the caller's handler.
		MessageThreadPoolManager.getInstance(MessageMainFragment.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						DaoMaster master = DaoMaster.getInstance();
						// Without a database nothing is posted, and the tab keeps its rows.
						if (master == null) {
							return;
						}
						try {
							ArrayList<HistoryEntity> list = readConversations(master);
							// The list is never null, so this message goes out even when there are
							// no conversations.
							handler.obtainMessage(MessageMainFragment.UPDATE_MESSAGES_END, list).sendToTarget();
							// The assistant rows follow only after the conversations; an exception
							// in any read stops the rest, and the catch below only prints it.
							if (all) {
								post(handler, MessageMainFragment.UPDATE_ALARM_END,
										master.getSession().getLittleHelpDao().getAlarmLastMessage());
								post(handler, MessageMainFragment.UPDATE_EFENCE_END,
										master.getSession().getLittleHelpDao().getEfenceLastMessage());
								post(handler, MessageMainFragment.UPDATE_TRIP_END,
										master.getSession().getLittleHelpDao().getTripLastMessage());
								post(handler, MessageMainFragment.UPDATE_REPORT_END,
										master.getSession().getLittleHelpDao().getReportLastMessage());
								post(handler, MessageMainFragment.UPDATE_NEWS_END,
										master.getSession().getHistoryDao().queryHistory(
												MessageParameters.GOLO_NEWS, MessageParameters.Type.single));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	private static void post(Handler handler, int what, Object obj) {
		// A missing assistant message posts nothing, so its row keeps what it already showed.
		if (obj != null) {
			handler.obtainMessage(what, obj).sendToTarget();
		}
	}

	/** Single and group conversations, newest first, with their unread counts. */
	private static ArrayList<HistoryEntity> readConversations(DaoMaster master) {
		ArrayList<HistoryEntity> list = new ArrayList<HistoryEntity>();
		List<HistoryEntity> single = master.getSession().getHistoryDao().getHistoryList(null);
		if (single != null) {
			list.addAll(single);
		}
		List<HistoryEntity> group = master.getSession().getHistoryDao().queryGroupHistory();
		if (group != null) {
			list.addAll(group);
		}
		// Each row's unread count is read from the message store and narrowed to int.
		for (HistoryEntity entity : list) {
			entity.setNumber((int) master.getSession().getMessageDao()
					.getUnreadCount(entity.getChatRoom(), entity.getChatType()));
			// Group rows get their group; all other rows get their roster entry.
			if (MessageParameters.Type.group.name().equals(entity.getChatType())) {
				entity.setGroup(MessageContent.getGroup(entity.getChatRoom()));
			} else {
				entity.setRoster(MessageContent.getRoster(entity.getChatRoom()));
			}
		}
		// Sorting after the merge interleaves single and group rows.
		WorkTask.SortHistory(list);
		return list;
	}

	/** The read conversations become the rows of the tab. */
	@SuppressWarnings("unchecked")
	public void update_message_end(ArrayList<?> list, BaseAdapter adapter) {
		// msg_data is shared and static; it is refilled in place, so onItemClick indexes the same
		// rows the adapter was told about.
		MessageContent.msg_data.clear();
		if (list != null) {
			// The unchecked cast holds only for the HistoryEntity list that updateList posts.
			MessageContent.msg_data.addAll((ArrayList<HistoryEntity>) list);
		}
		adapter.notifyDataSetChanged();
	}

	/** One conversation changed (new message, draft): its row is replaced and moved up. */
	public void onMessageHistoryUpdate(HistoryEntity entity, Handler handler, BaseAdapter adapter) {
		if (entity == null) {
			return;
		}
		// Walking backwards keeps the unvisited indexes valid after a removal, and it removes
		// every row with the same room and chat type.
		for (int i = MessageContent.msg_data.size() - 1; i >= 0; i--) {
			HistoryEntity row = MessageContent.msg_data.get(i);
			if (row.getChatRoom().equals(entity.getChatRoom())
					&& row.getChatType().equals(entity.getChatType())) {
				MessageContent.msg_data.remove(i);
			}
		}
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			// Without a database the entity keeps the count it came with.
			entity.setNumber((int) master.getSession().getMessageDao()
					.getUnreadCount(entity.getChatRoom(), entity.getChatType()));
		}
		if (MessageParameters.Type.group.name().equals(entity.getChatType())) {
			entity.setGroup(MessageContent.getGroup(entity.getChatRoom()));
		} else {
			entity.setRoster(MessageContent.getRoster(entity.getChatRoom()));
		}
		// Clearing the cached spannable makes getView rebuild the text from the new message.
		entity.ssb = null;
		MessageContent.msg_data.add(entity);
		// The re-sort is what moves the replaced row, which was appended at the end.
		WorkTask.SortHistory(MessageContent.msg_data);
		adapter.notifyDataSetChanged();
	}

	/** The name a row shows: rename or nickname, group name, else the id. */
	public static String displayName(HistoryEntity entity) {
		// Examples: a friend with an empty rename and the nickname Tom shows Tom; a group with no
		// stored group or no name shows the room id.
		String name = null;
		if (MessageParameters.Type.group.name().equals(entity.getChatType())) {
			GroupEntity group = MessageContent.getGroup(entity.getChatRoom());
			if (group != null) {
				name = group.getGroup_name();
			}
		} else {
			RosterEntity roster = MessageContent.getRoster(entity.getChatRoom());
			if (roster != null) {
				name = roster.getRename() == null || roster.getRename().length() == 0
						? roster.getNick_name() : roster.getRename();
			}
		}
		return name == null || name.length() == 0 ? entity.getChatRoom() : name;
	}

	/** Fills a conversation row of the activity copy of the message tab (same row views). */
	public void getView(com.renvenix.golo3.activity.MessageMainActivity.ViewHolder row, HistoryEntity entity,
			Activity activity, int nicknameWidth) {
		// The activity's row views are copied into a fragment holder so both screens share one
		// fill routine.
		MessageMainFragment.ViewHolder holder = new MessageMainFragment.ViewHolder();
		holder.name = row.name;
		holder.head = row.head;
		holder.text = row.text;
		holder.time = row.time;
		holder.number = row.number;
		holder.draft = row.draft;
		holder.track = row.track;
		holder.diag = row.diag;
		holder.someone_noti_me = row.someone_noti_me;
		holder.iv_chat_status = row.iv_chat_status;
		holder.item_public_name = row.item_public_name;
		getView(holder, entity, activity, nicknameWidth);
	}

	/** Fills a conversation row. */
	public void getView(MessageMainFragment.ViewHolder holder, HistoryEntity entity,
			Activity activity, int nicknameWidth) {
		holder.name.setMaxWidth(nicknameWidth);
		holder.name.setText(displayName(entity));
		// The face-parsed text is cached on the entity and built once per text, at the text view's
		// size.
		if (entity.ssb == null) {
			entity.ssb = FaceProvider.toSpannableString(activity, entity.getText(),
					holder.text.getTextSize());
		}
		holder.text.setText(entity.ssb);
		holder.time.setText(formatTime(entity.getUpdateTime()));
		setNumber(holder.number, entity.getNumber());
		// Views a row layout lacks are null and are skipped.
		if (holder.draft != null) {
			holder.draft.setVisibility(entity.getDraft() != null && entity.getDraft().length() > 0
					? View.VISIBLE : View.GONE);
		}
		if (holder.track != null) {
			holder.track.setVisibility(entity.isTrack() ? View.VISIBLE : View.GONE);
		}
		if (holder.diag != null) {
			holder.diag.setVisibility(entity.isDiag() ? View.VISIBLE : View.GONE);
		}
		if (holder.someone_noti_me != null) {
			// The mention marker is always hidden here.
			holder.someone_noti_me.setVisibility(View.GONE);
		}
		if (holder.head != null) {
			holder.head.setImageResource(MessageParameters.Type.group.name().equals(entity.getChatType())
					? R.drawable.golo_group : R.drawable.square_default_head);
		}
	}

	private static void setNumber(TextView number, int count) {
		if (number == null) {
			return;
		}
		// A count of zero or less hides the badge; 7 shows 7 and 150 shows 99+.
		if (count > 0) {
			number.setVisibility(View.VISIBLE);
			number.setText(count > 99 ? "99+" : String.valueOf(count));
		} else {
			number.setVisibility(View.GONE);
		}
	}

	private static String formatTime(long time) {
		// Zero or negative times show nothing; times from today show hour and minute, older ones
		// month and day, in the device locale.
		if (time <= 0) {
			return "";
		}
		String pattern = DateUtils.isToday(time) ? "HH:mm" : "MM-dd";
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
	}

	/** Opens the chat of a row (the list header is position 0). */
	public void onItemClick(int position, View view, Activity activity, Object unused,
			BaseAdapter adapter) {
		// Position 0 is the header, so position 1 is msg_data index 0; any position outside the
		// list does nothing.
		int index = position - 1;
		if (index < 0 || index >= MessageContent.msg_data.size()) {
			return;
		}
		HistoryEntity entity = MessageContent.msg_data.get(index);
		MessageParameters.Type type = MessageParameters.Type.group.name().equals(entity.getChatType())
				? MessageParameters.Type.group : MessageParameters.Type.single;
		ChatRoom room = new ChatRoom(entity.getChatRoom(), displayName(entity), type);
		// The room carries the unread count before it is cleared; then the store, the counter and
		// the row are reset.
		room.setUnread(entity.getNumber());
		markRead(entity.getChatRoom(), type.name());
		entity.setNumber(0);
		adapter.notifyDataSetChanged();
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra("ChatRoom", room);
		intent.putExtra("Conversation", "Conversation");
		// The role tells the chat screen whether the room is a group or a friend.
		intent.putExtra("Roles", type == MessageParameters.Type.group
				? MessageParameters.ROSTER_GROUP : MessageParameters.ROSTER_FRIEND);
		// A draft is passed along only when it is non-empty.
		if (entity.getDraft() != null && entity.getDraft().length() > 0) {
			intent.putExtra("draft", entity.getDraft());
		}
		activity.startActivity(intent);
	}

	/**
	 * Marks the room read in the message store when there is one, and clears the room's in-memory
	 * chat counter in every case.
	 */
	static void markRead(String roomId, String roomType) {
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			master.getSession().getMessageDao().setRoomRead(roomId, roomType);
		}
		Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(UnReadMsg.TYPE_CHAT, roomId);
	}

	/** Asks whether to delete the conversation row (its messages stay). */
	public void onItemLongClick(final HistoryEntity entity, int position, Activity activity,
			final BaseAdapter adapter) {
		// The dialog has one item, so any click deletes; the which argument is not read.
		new AlertDialog.Builder(activity)
				.setItems(new String[]{activity.getString(R.string.deleteF)},
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								DaoMaster master = DaoMaster.getInstance();
								if (master != null) {
									master.getSession().getHistoryDao().deleteHistory(
											entity.getChatRoom(),
											MessageParameters.Type.valueOf(entity.getChatType()));
								}
								// The row leaves the list even when there is no database to delete
								// it from.
								MessageContent.msg_data.remove(entity);
								adapter.notifyDataSetChanged();
							}
						}).show();
	}

	/* ---------- car-assistant rows ---------- */

	private static String unreadKey(int kind) {
		// Maps a row kind to its UnReadMsg chat key; the same constants serve as room ids in the
		// onClick methods.
		switch (kind) {
			case KIND_ALARM:
				return MessageParameters.TYPE_ALARM_UNREAD_MSG;
			case KIND_EFENCE:
				return MessageParameters.TYPE_FENCE_UNREAD_MSG;
			case KIND_TRIP:
				return MessageParameters.TYPE_TRIP_UNREAD_MSG;
			default:
				return MessageParameters.TYPE_REPORT_UNREAD_MSG;
		}
	}

	/**
	 * The alarm, fence, trip and report badges count from the UnReadMsg counter, not the message
	 * store; a null message leaves the row as it is.
	 */
	public void updateTripAlarmEfenceView(TextView text, TextView number, TextView time,
			ChatMessage message, int kind) {
		if (message == null) {
			return;
		}
		text.setText(message.getText() == null ? "" : message.getText());
		time.setText(formatTime(message.getTime()));
		setNumber(number, Singlton.getInstance(UnReadMsg.class)
				.getCurTypeUnReadMsgCount4key(UnReadMsg.TYPE_CHAT, unreadKey(kind)));
	}

	/**
	 * Same as the method above, but with the history's text and update time.
	 */
	public void updateTripAlarmEfenceViewByHistory(TextView text, TextView number, TextView time,
			HistoryEntity history, int kind) {
		if (history == null) {
			return;
		}
		text.setText(history.getText() == null ? "" : history.getText());
		time.setText(formatTime(history.getUpdateTime()));
		setNumber(number, Singlton.getInstance(UnReadMsg.class)
				.getCurTypeUnReadMsgCount4key(UnReadMsg.TYPE_CHAT, unreadKey(kind)));
	}

	public void update_assistant_end(TextView text, TextView number, TextView time,
			HistoryEntity history, String roomId) {
		if (history == null) {
			return;
		}
		// Faces in the text are drawn with the activity given to the constructor.
		text.setText(FaceProvider.toSpannableString(activity, history.getText(), text.getTextSize()));
		time.setText(formatTime(history.getUpdateTime()));
		int count = 0;
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			// Unlike the car-assistant badges, this count comes from the message store, for the
			// room as a single chat; without a database it is 0.
			count = (int) master.getSession().getMessageDao()
					.getUnreadCount(roomId, MessageParameters.Type.single.name());
		}
		setNumber(number, count);
	}

	/**
	 * The badge is hidden before the chat opens, and the room is marked read as a single chat; it
	 * opens with the public role and the title resource as its name.
	 */
	private void openAssistant(Activity activity, TextView number, String roomId, int title) {
		if (number != null) {
			number.setVisibility(View.GONE);
		}
		markRead(roomId, MessageParameters.Type.single.name());
		ChatRoom room = new ChatRoom(roomId, activity.getString(title), MessageParameters.Type.single);
		Intent intent = new Intent(activity, MessageActivity.class);
		intent.putExtra("ChatRoom", room);
		intent.putExtra("Roles", MessageParameters.ROSTER_PUBLIC);
		activity.startActivity(intent);
	}

	public void onClickAlarm(Activity activity, TextView number, BaseAdapter adapter) {
		// Alarm, fence and trip share the helper title and differ only in room id.
		openAssistant(activity, number, MessageParameters.TYPE_ALARM_UNREAD_MSG, R.string.golo_helper);
	}

	public void onClickEfence(Activity activity, TextView number, BaseAdapter adapter) {
		openAssistant(activity, number, MessageParameters.TYPE_FENCE_UNREAD_MSG, R.string.golo_helper);
	}

	public void onClickTrip(Activity activity, TextView number, BaseAdapter adapter) {
		openAssistant(activity, number, MessageParameters.TYPE_TRIP_UNREAD_MSG, R.string.golo_helper);
	}

	public void onClickNews(Activity activity, TextView number, BaseAdapter adapter) {
		openAssistant(activity, number, MessageParameters.GOLO_NEWS, R.string.golo_news);
	}

	/** 诊断报告: the report list. */
	public void onClickAit(Activity activity, TextView number, BaseAdapter adapter) {
		if (number != null) {
			number.setVisibility(View.GONE);
		}
		// Only the report counter is cleared; no room is marked read in the store.
		Singlton.getInstance(UnReadMsg.class).clearUnReadMsg4Type(UnReadMsg.TYPE_CHAT,
				MessageParameters.TYPE_REPORT_UNREAD_MSG);
		activity.startActivity(new Intent(activity, com.velneria.activity.report.MyReportActivity.class));
	}

	/** 车享车: the sharing of the current car. */
	public void onClickShareCar(Activity activity, TextView number, BaseAdapter adapter) {
		if (number != null) {
			number.setVisibility(View.GONE);
		}
		Intent intent = new Intent(activity, com.velneria.activity.mineCar.MineShareCarActivity.class);
		com.renvenix.golo3.interfaces.car.archives.model.CarCord car = com.renvenix.golo3.tools.ServiceLocator
				.get(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class).getCurrentCar();
		// Without a current car the screen opens with no car id.
		if (car != null) {
			intent.putExtra("mine_car_id", car.getMine_car_id());
		}
		activity.startActivity(intent);
	}

	/** 违章: the traffic violations of the current car. */
	public void onClickViolation(Activity activity, TextView number, BaseAdapter adapter) {
		if (number != null) {
			number.setVisibility(View.GONE);
		}
		Intent intent = new Intent(activity, com.renvenix.golo3.car.vehicle.activity.VehicleQueryViolationRecordActivity.class);
		com.renvenix.golo3.interfaces.car.archives.model.CarCord car = com.renvenix.golo3.tools.ServiceLocator
				.get(com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic.class).getCurrentCar();
		// All four car extras are added together, and none are added without a current car.
		if (car != null) {
			intent.putExtra("mine_car_id", car.getMine_car_id());
			intent.putExtra("mine_car_plate_num", car.getMine_car_plate_num());
			intent.putExtra("car_brand_vin", car.getCar_brand_vin());
			intent.putExtra("car_engine_num", car.getCar_engine_num());
		}
		activity.startActivity(intent);
	}
}
