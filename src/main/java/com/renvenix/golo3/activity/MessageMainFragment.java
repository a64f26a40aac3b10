/*
 * Shows the conversation history list under a fixed header of category rows (news, trip, alarm,
 * e-fence, ait, team), and hands rendering, clicks and loading to MessageMainLogic. Loading is
 * started through logic.updateList with mHandler, and results come back as Message.what codes that
 * redraw a header row or the list. The adapter reads the static MessageContent.msg_data, so any
 * code that changes that list is reflected after notifyDataSetChanged. messageDealHandler is
 * registered in onCreateView and removed in onDestroy, and it reloads or redraws the list as
 * messages arrive. The static flags are shared by every instance of this fragment.
 */
package com.renvenix.golo3.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.control.BaseFragment;
import com.renvenix.golo3.message.logic.MessageMainLogic;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.logic.udesk.UdeskUtils;
import com.renvenix.golo3.tools.ThreadPoolManager;
import com.renvenix.golo3.tools.WindowUtils;

import java.util.ArrayList;

import message.business.MessageParameters;
import message.model.ChatMessage;

public class MessageMainFragment extends BaseFragment implements View.OnClickListener {
	private ListView listView;
	// 消息，行程历史，故障历史，电子围栏
	private TextView aitText, alarmText, efenceText, newsText, tripText;
	private TextView aitTime, alarmTime, efenceTime, newsTime, tripTime;
	private TextView aitNumber, alarmNumber, efenceNumber, newsNumber,
			tripNumber;
	private RelativeLayout team;
	/**
	 * Message.what codes read by mHandler; each handled code chooses which header row, or the
	 * list, is redrawn, so the values must stay distinct.
	 */
	public static final int UPDATE_MESSAGES_END = 20;
	public static final int UPDATE_ALARM_END = 32;
	public static final int UPDATE_EFENCE_END = 33;
	public static final int UPDATE_TRIP_BY_HISTORY = 34;
	public static final int UPDATE_ALARM_HISTORY = 35;
	public static final int UPDATE_EFENCE_HISTORY = 36;
	public static final int UPDATE_REPORT_HISTORY = 38;
	public static final int UPDATE_REPORT_END = 37;
	public static final int UPDATE_NEWS_END = 24;
	public static final int UPDATE_TRIP_END = 25;
	public static final int UPDATE_TEAM_END = 18;
	/**
	 * Static, so it stays true for the rest of the process after the first logged-in onResume; it
	 * decides whether updateList gets true (first load) or false.
	 */
	public static boolean isCreate = false;
	/** Whether the message list is on screen (between onResume and onPause). */
	public static boolean isShowing = false;
	private MessageMainLogic logic;
	private HistoryEntity lastEntity;// longclick的item
	/**
	 * Static and set to true again on every onResume before it is passed to updateList.
	 */
	public static boolean isRefresh = true;
	private RelativeLayout news, trip, alarm, efence, ait;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// The instance is kept across configuration changes, so onCreate and onDestroy do not run
		// on rotation while onCreateView does.
		setRetainInstance(true);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 解决 listview.adapter中notifydatachanged出现
		// java.lang.IllegalArgumentException: Comparison method violates its
		// general contract!
		logic = new MessageMainLogic(baseActivity);
		System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
		View view = LayoutInflater.from(baseActivity).inflate(
				R.layout.aamsg_fragment_history, container, false);
		// Paired with removeMessageHandlers in onDestroy.
		MessageListenerProvider.addMessageHandlers(messageDealHandler);
		listView = (ListView) view.findViewById(R.id.history_list);
		View headView = LayoutInflater.from(baseActivity).inflate(
				R.layout.aamsg_list_head_history, null);
		team = (RelativeLayout) headView.findViewById(R.id.item_team);
		news = (RelativeLayout) headView.findViewById(R.id.item_news);
		trip = (RelativeLayout) headView.findViewById(R.id.item_trip);
		alarm = (RelativeLayout) headView.findViewById(R.id.item_alarm);
		efence = (RelativeLayout) headView.findViewById(R.id.item_efence);
		ait = (RelativeLayout) headView.findViewById(R.id.item_ait);
		team.setOnClickListener(this);
		news.setOnClickListener(this);
		trip.setOnClickListener(this);
		alarm.setOnClickListener(this);
		efence.setOnClickListener(this);
		ait.setOnClickListener(this);
		newsText = (TextView) news.findViewById(R.id.item_text_news);
		newsTime = (TextView) news.findViewById(R.id.item_time_news);
		newsNumber = (TextView) news.findViewById(R.id.item_number_news);

		tripText = (TextView) trip.findViewById(R.id.item_text_trip);
		tripTime = (TextView) trip.findViewById(R.id.item_time_trip);
		tripNumber = (TextView) trip.findViewById(R.id.item_number_trip);

		alarmText = (TextView) alarm.findViewById(R.id.item_text_alarm);
		alarmTime = (TextView) alarm.findViewById(R.id.item_time_alarm);
		alarmNumber = (TextView) alarm.findViewById(R.id.item_number_alarm);

		efenceText = (TextView) efence.findViewById(R.id.item_text_efence);
		efenceTime = (TextView) efence.findViewById(R.id.item_time_efence);
		efenceNumber = (TextView) efence.findViewById(R.id.item_number_efence);

		aitText = (TextView) ait.findViewById(R.id.item_text_ait);
		aitTime = (TextView) ait.findViewById(R.id.item_time_ait);
		aitNumber = (TextView) ait.findViewById(R.id.item_number_ait);
		// The header takes list position 0, so every history row sits one position after its index
		// in msg_data.
		listView.addHeaderView(headView);
		adapter = new HistoryAdapter();
		listView.setAdapter(adapter);
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Removes the header offset: a long press on the first history row gives arg2 = 1
				// and index 0, and a long press on the header gives -1, which is ignored.
				int position = arg2 - 1;
				if (position >= 0) {
					lastEntity = MessageContent.msg_data
							.get(position);
					logic.onItemLongClick(lastEntity, arg2,
							getActivity(), adapter);
				}
				// Returns true even for the header, so the long press is consumed and no item
				// click follows it.
				return true;
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// Unlike the long-click path, this passes the raw position with the header still
				// counted.
				logic.onItemClick(arg2, arg1, getActivity(), null,
						adapter);
			}
		});
		// 获取广告
		logic.getAdvert(baseActivity);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		isShowing = true;
		isRefresh = true;
		// Redraws from msg_data as it is now, before the reload below is started.
		adapter.notifyDataSetChanged();
		// Only logged-in users load; the first load passes true and later loads pass false.
		if (UserInfoManager.getInstance().checkIsLogin()) {
			if (isCreate) {
				logic.updateList(false, isRefresh, mHandler);
			} else {
				logic.updateList(true, isRefresh, mHandler);
			}
			if (!isCreate) {
				isCreate = true;
			}
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		isShowing = false;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the tasks of the pool that is keyed by this class name.
		ThreadPoolManager.getInstance(MessageMainFragment.class.getName())
				.cancelTaskThreads(MessageMainFragment.class.getName(), true);
		MessageListenerProvider.removeMessageHandlers(messageDealHandler);
	}

	private HistoryAdapter adapter;

	class HistoryAdapter extends BaseAdapter {
		/**
		 * Width passed to logic.getView for the nickname; it becomes 190 when the first value from
		 * getScreenWidthAndHeight is 480 or less.
		 */
		private int nickname_width = 220;

		public HistoryAdapter() {
			int[] screen_size = WindowUtils.getScreenWidthAndHeight();
			if (screen_size[0] <= 480) {
				nickname_width = 190;
			}
		}

		@Override
		public int getCount() {
			// The row count always follows the shared static list.
			return MessageContent.msg_data.size();
		}

		@Override
		public HistoryEntity getItem(int position) {
			return MessageContent.msg_data.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row reuses the views cached in its tag, so findViewById runs only when a
			// row is first inflated.
			if (convertView == null) {
				convertView = LayoutInflater.from(baseActivity).inflate(
						R.layout.aamsg_list_item_history, null);
				holder = new ViewHolder();
				holder.name = (TextView) convertView
						.findViewById(R.id.item_nick_name);
				holder.head = (ImageView) convertView
						.findViewById(R.id.item_head_image);
				holder.text = (TextView) convertView
						.findViewById(R.id.item_text);
				holder.time = (TextView) convertView
						.findViewById(R.id.item_time);
				holder.number = (TextView) convertView
						.findViewById(R.id.item_number);
				holder.draft = (TextView) convertView.findViewById(R.id.draft);
				holder.track = (ImageView) convertView
						.findViewById(R.id.share_track_logo);
				holder.diag = (ImageView) convertView
						.findViewById(R.id.share_diag_logo);
				holder.someone_noti_me = (TextView) convertView.findViewById(R.id.someone_noti_me);
				holder.iv_chat_status = (ImageView) convertView.findViewById(R.id.iv_chat_status);
				
				holder.item_public_name = (TextView) convertView.findViewById(R.id.item_public_name);
				
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			HistoryEntity entity = getItem(position);
			logic.getView(holder, entity, baseActivity, nickname_width);
			return convertView;
		}
	}

	// ListView的每一个ItemView的包含的控件的holder类
	public static class ViewHolder {
		/**
		 * Public so that MessageMainLogic.getView can fill these views.
		 */
		public TextView draft, name, text, time, number, someone_noti_me,item_public_name;

		public ImageView head;
		public ImageView track, diag;
		public ImageView iv_chat_status;
	}

	/**
	 * The no-argument Handler is bound to the looper of the thread that builds the fragment. The
	 * type of msg.obj depends on the code: the alarm, efence, trip and report END codes carry a
	 * ChatMessage, the HISTORY codes and UPDATE_NEWS_END carry a HistoryEntity, and
	 * UPDATE_MESSAGES_END carries an ArrayList. The last int selects the row kind: 0 alarm, 1
	 * efence, 2 trip, 4 ait.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_MESSAGES_END:
				logic.update_message_end((ArrayList<HistoryEntity>) msg.obj,
						adapter);
				break;
			case UPDATE_ALARM_END:
				ChatMessage alarm = (ChatMessage) msg.obj;
				logic.updateTripAlarmEfenceView(alarmText, alarmNumber,
						alarmTime, alarm, 0);
				break;
			case UPDATE_ALARM_HISTORY:
				HistoryEntity alarm_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(alarmText, alarmNumber,
						alarmTime, alarm_history, 0);
				break;
			case UPDATE_EFENCE_END:
				ChatMessage efence = (ChatMessage) msg.obj;
				logic.updateTripAlarmEfenceView(efenceText, efenceNumber,
						efenceTime, efence, 1);
				break;
			case UPDATE_EFENCE_HISTORY:
				HistoryEntity efence_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(efenceText,
						efenceNumber, efenceTime, efence_history, 1);
				break;
			case UPDATE_TRIP_BY_HISTORY:
				HistoryEntity trip_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(tripText, tripNumber,
						tripTime, trip_history, 2);
				break;
			case UPDATE_NEWS_END:
				HistoryEntity news = (HistoryEntity) msg.obj;
				// The news entity is stored in public_data under GOLO_NEWS before the row is
				// drawn.
				MessageContent.public_data.put(MessageParameters.GOLO_NEWS,
						news);
				logic.update_assistant_end(newsText, newsNumber, newsTime, news,
						MessageParameters.GOLO_NEWS);
				break;
			case UPDATE_TRIP_END:
				ChatMessage trip = (ChatMessage) msg.obj;
				logic.updateTripAlarmEfenceView(tripText, tripNumber,
						tripTime, trip, 2);
				break;
			case UPDATE_REPORT_END:
				ChatMessage ait = (ChatMessage) msg.obj;
				logic.updateTripAlarmEfenceView(aitText, aitNumber, aitTime,
						ait, 4);
				break;
			case UPDATE_REPORT_HISTORY:
				HistoryEntity ait_history = (HistoryEntity) msg.obj;
				logic.updateTripAlarmEfenceViewByHistory(aitText, aitNumber,
						aitTime, ait_history, 4);
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Handler callbacks run on the looper of the thread that constructs this fragment.
	 */
	private MessageDealHandlerCustom messageDealHandler = new MessageDealHandlerCustom(
			Looper.myLooper()) {

		@Override
		public void onMessageAdd(ChatMessage message, int queueSize) {
			// A null message reloads the list; a non-null message reloads it only when its subtype
			// is 3 or 4, and is ignored otherwise.
			if (message == null) {
				logic.updateList(true, isRefresh, mHandler);
			} else {
				if ((message.getSubType() == 4)
						|| (message.getSubType() == 3)) {
					logic.updateList(true, isRefresh, mHandler);
				}
			}
		}

		@Override
		public void onMessageUpdate(ChatMessage message) {
		}

		@Override
		public void onMessageHistoryUpdate(HistoryEntity historyEntity,
				int queueSize) {
			logic.onMessageHistoryUpdate(historyEntity, mHandler, adapter);
		}

		@Override
		public void onHistoryListRefresh(int countType) {
			// countType 1 reloads history through logic; any other value only redraws from
			// msg_data.
			if (countType == 1) {
				// 加载history
				logic.updateList(true, isRefresh, mHandler);
			} else {
				adapter.notifyDataSetChanged();
			}
		}
	};

	@Override
	public void onClick(View v) {
		// Each header row hands its number badge view and the adapter to logic; the team row opens
		// the Udesk chat instead.
		switch (v.getId()) {
		case R.id.item_alarm:
			logic.onClickAlarm(getActivity(), alarmNumber, adapter);
			break;
		case R.id.item_efence:
			logic.onClickEfence(getActivity(), efenceNumber, adapter);
			break;
		case R.id.item_trip:
			logic.onClickTrip(getActivity(), tripNumber, adapter);
			break;
		case R.id.item_news:
			logic.onClickNews(getActivity(), newsNumber, adapter);
			break;
		case R.id.item_team:
			UdeskUtils.entryChat(getActivity());
			break;
		case R.id.item_ait:
			logic.onClickAit(getActivity(), aitNumber, adapter);
			break;
		}
	}

}
