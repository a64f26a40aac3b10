/*
 * Drives a chat screen. It loads pages of stored messages into a list owned by the caller, and it
 * sends, forwards and resends messages. It also records and plays voice clips, switches the input
 * panels and the soft keyboard, and keeps drafts and conversation previews in the database. The
 * host owns the views, adapter and data list and passes them into each call, and events for the
 * host are posted as numbered messages to the Handler given to the constructor. Playback state
 * (mPlayer, lastPlay) is shared by playVoice, the completion listener, the proximity handler and
 * onPause, while recording state is shared by recordVoice, recordTimeOut, the mic meter and the
 * record dialog. chatRoom can be replaced by onNewIntent, and every later call then works on the
 * new room.
 */
package com.renvenix.golo3.message.logic;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.hardware.Sensor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.support.v4.app.FragmentActivity;
import android.text.Editable;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.GoloHandler;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.model.NewMemberEntity;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.task.RecorderHelper;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.message.widget.ChatListView;
import com.renvenix.golo3.business.im.message.widget.ChatViewPager;
import com.renvenix.golo3.business.im.message.widget.InputText;
import com.renvenix.golo3.business.im.message.widget.MImageView;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.message.MessageTool;
import com.renvenix.golo3.message.adapter.ChatMessageAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerAdapter;
import com.renvenix.golo3.message.adapter.ChatPagerProvider;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.ActivityStackUtils;
import com.renvenix.golo3.six.utils.TimerTaskUtils;
import com.renvenix.golo3.tools.FileTool;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.WindowUtils;
import com.velneria.GoloApplication;

import de.greenrobot.dao.DaoException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.provider.FaceProvider;
import message.task.SendTask;
import message.task.SharePreferenceMsgUtils;
import message.tools.LogUtilMsg;
import message.tools.MsgUtils;
import message.xmpp.iq.ActivityIQ;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天界面业务逻辑类
 */
public class MessageChatLogic {

	/** 分页请求数量 */
	public static final int PAGE_COUNT = 18;

	/**
	 * Bundle 中聊天角色的键
	 */
	public static final String ROLES = "Roles";

	/**
	 * Input panel mode, static and so shared by all instances: showSelectView sets 1, showTextView
	 * sets 2 and showVoiceView sets 3, and chatEditInput and onKeyDownBack branch on 1.
	 */
	public static int currentMode = 2;

	/**
	 * Static, so shared across instances; true while a hold-to-talk recording runs, and
	 * updateMicStatus keeps rescheduling itself only while it is true.
	 */
	public static boolean isRecording;

	/** 专业版 */
	private boolean isPro = false;

	/** 是否一键通对讲 */
	private boolean isRemoteTalk = false;

	/**
	 * Wall-clock milliseconds of press and release; recordVoice discards the clip when their
	 * difference is under 1500.
	 */
	private long startTime;
	private long endTime;

	/**
	 * Built lazily by showDynamicRecordDialog and reset to null on dismiss, so each recording
	 * builds a fresh dialog, wake lock and recorder listener.
	 */
	private Dialog recordDialog;
	private ImageView mikeView;

	/**
	 * Hold the last value read from the matching Intent extra in onStart.
	 */
	private String sendFile = null;
	private String send_pic = null;
	private String send_text = null;
	/**
	 * Used for resources, toasts, runOnUiThread and the Intent extras; onStart casts it to
	 * MessageActivity.
	 */
	private FragmentActivity context;
	/**
	 * Receives the numbered events this class posts; their meaning lies with the owner.
	 */
	private Handler handler;

	/**
	 * Acquired when the recorder reports state 1 and released on any other state while held.
	 */
	private PowerManager.WakeLock mWakeLock;

	/** 是否聊天界面被销毁 */
	private boolean isDestroy = false;

	/**
	 * Set when a recording ends by sliding away or by recordTimeOut, so the following ACTION_UP
	 * does not send it again; recordVoice clears it after every ACTION_UP or ACTION_CANCEL.
	 */
	private boolean isRecordCancel = false;

	/**
	 * One recorder reused for every clip; stopRecording returns the recorded file.
	 */
	private RecorderHelper mRecorder = new RecorderHelper();

	// 聊天实体类
	private ChatRoom chatRoom;

	// 是否对添加进来的未读分隔标致进行了处理
	private boolean isAddedDividLine = false;

	/**
	 * Set by onNewIntent after it reloads the list, so the next onStart skips loading and Intent
	 * extras and only clears the flag.
	 */
	private boolean isForward;

	/**
	 * Non-null only while the custom face grid is the one shown; every other grid sets it to null,
	 * and onResume uses it to decide whether to rebuild the custom grid.
	 */
	ArrayList<View> custom_face_data;

	// 转发回调
	private SendTask.Callback forwardCallback = new SendTask.Callback() {

		// Both callbacks show their toast through runOnUiThread; push-to-talk sends use the
		// send_finish and send_fail wording instead of the share strings.
		@Override
		public void sendSuccessfully() {
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					String transmitFile = context.getResources().getString(R.string.share_transmit_suc);
					if (isRemoteTalk) {
						transmitFile = context.getResources().getString(R.string.send_finish);
					}
					Toast.makeText(context, transmitFile, Toast.LENGTH_SHORT).show();
				}
			});

		}

		@Override
		public void sendFailed() {
			context.runOnUiThread(new Runnable() {

				@Override
				public void run() {
					String transmitFail = context.getResources().getString(R.string.share_transmit_fail);
					if (isRemoteTalk) {
						transmitFail = context.getResources().getString(R.string.send_fail);
					}
					Toast.makeText(context, transmitFail, Toast.LENGTH_SHORT).show();
				}
			});
		}
	};

	/**
	 * Inflated layout of the record dialog.
	 */
	private View lrView = null;
	/**
	 * Pointer Y at the latest move and at the press, compared in recordVoice to detect a cancel.
	 */
	private int y = 0;
	private int startY = 0;
	/**
	 * Whole seconds counted by the recording timer; it becomes the voice length label.
	 */
	private int second = 0;

	/**
	 * BASE divides the recorder's max amplitude before the decibel step; SPACE is the meter
	 * refresh period in milliseconds.
	 */
	private int BASE = 600;
	private int SPACE = 300;

	/** 录音状态机 */
	private Runnable mUpdateMicStatusTimer = new Runnable() {
		// Reposted by updateMicStatus every SPACE ms while recording.
		public void run() {
			updateMicStatus();
		}
	};

	// 播放对象
	private MediaPlayer mPlayer;
	/**
	 * Message most recently chosen in playVoice; the completion listener, stopVoice, onPause and
	 * both reread methods act on it, and the reread methods need it set.
	 */
	private ChatMessage lastPlay;

	/**
	 * Playback position in milliseconds saved by onSensorChanged and used by voiceRereadMusic to
	 * resume.
	 */
	private int voice_percent;
	private RelativeLayout car_group_noti_area;
	private RelativeLayout track_member_area;

	/**
	 * When true, playVoice plays on the voice-call stream; set by getCommonIsEar.
	 */
	private boolean isEar;
	/**
	 * Role from the ROLES bundle entry, -1 when absent; it decides pro mode, the car-group notice
	 * and the select grid style.
	 */
	private int chat_roles;
	private Bundle bundle;
	private View cancleBg;
	private TextView cancleText;
	private InputMethodManager softKeyboard;
	/**
	 * The chat_bg preferences, holding a background image path per user and room.
	 */
	private SharedPreferences bgShared = null;

	private MediaPlayer.OnCompletionListener playListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mp) {

			// Clears the playing flag of the finished clip and posts 10000 to the owner.
			lastPlay.setPlaying(false);
			handler.sendEmptyMessage(10000);
		}
	};

	/**
	 * mArguments must be non-null since the role is read from it; the two notice areas are looked
	 * up once in view and stay null if the layout lacks them.
	 */
	@SuppressWarnings("deprecation")
	public MessageChatLogic(FragmentActivity context, ChatRoom chatRoom, Bundle mArguments, View view, Handler handler) {
		this.handler = handler;
		this.chatRoom = chatRoom;
		this.context = context;
		this.bgShared = this.context.getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
		this.bundle = mArguments;
		this.chat_roles = bundle.getInt(ROLES, -1);
		if (this.chat_roles == MessageParameters.ROSTER_PRO) {
			this.isPro = true;
		}
		this.car_group_noti_area = (RelativeLayout) view.findViewById(R.id.car_group_noti_area);
		this.track_member_area = (RelativeLayout) view.findViewById(R.id.track_member_area);
	}

	/**
	 * Stored value "1" means earpiece and any other stored value means speaker; with no stored
	 * value the earpiece is assumed.
	 */
	public void getCommonIsEar() {
		CommonInfoManager manager = new CommonInfoManager();
		if (manager.getEarpiece() != null) {
			this.isEar = manager.getEarpiece().equals("1");
		} else {
			this.isEar = true;
		}
	}

	public boolean isEar() {
		return isEar;
	}

	/**
	 * On pause it marks the room read, clears its mention flag, stops a playing clip and persists
	 * its cleared flag, then saves the draft.
	 */
	public void onPause(ChatRoom chatRoom, InputText inputText) {
		MessageMainLogic.markRead(chatRoom.getId(), chatRoom.getType().name());
		SharePreferenceMsgUtils sharePre = SharePreferenceMsgUtils.getInstance();
		if (sharePre != null)
			sharePre.saveSomeOneNotiMe(chatRoom.getId(), false);

		// 暂停时停止播放声音并标记
		if (lastPlay != null) {
			if (lastPlay.isPlaying()) {
				lastPlay.setPlaying(false);
				if (mPlayer != null && mPlayer.isPlaying())
					mPlayer.stop();
				// Writes lastPlay back with playing false so the stored row matches the stopped
				// player.
				DaoMaster.getInstance().getSession().getMessageDao()
						.updateDB(lastPlay);
				handler.sendEmptyMessage(10000);
			}
		}
		saveDraft(inputText);
	}

	public void hideKeyboard(InputText inputText) {
		getKeyboard().hideSoftInputFromWindow(inputText.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

	}

	/**** 
	* 取得软键盘
	* @return
	 */
	private InputMethodManager getKeyboard() {
      // Fetched once from the application context and reused.
      if(null == softKeyboard) {
    	  softKeyboard = (InputMethodManager) GoloApplication.context.getSystemService(Context.INPUT_METHOD_SERVICE);
      }
      return softKeyboard;
	}

	/**
	 * Refreshes the list and, when the custom face grid was last shown, rebuilds its pages from
	 * ChatPagerProvider and resets the pager.
	 */
	public void onResume(ChatMessageAdapter chatMessageAdapter,
			MImageView mImageView, View faceGrid,
			GoloHandler goloHandler, ChatViewPager vp_faceGrid, ChatPagerAdapter adp_faceGrid) {
		if (chatMessageAdapter != null)
			chatMessageAdapter.notifyDataSetChanged();

		if (null != custom_face_data) {
			faceGrid.setVisibility(View.VISIBLE);
			custom_face_data = ChatPagerProvider.getCustomFaceGridView(goloHandler);
			adp_faceGrid = new ChatPagerAdapter(custom_face_data);
			vp_faceGrid.setAdapter(adp_faceGrid);
		}
	}

	/**
	 * Shows the custom face grid and keeps its pages in custom_face_data so onResume can rebuild
	 * them.
	 */
	public void showCustomFaceGrid(View grid, GoloHandler goloHandler, ChatViewPager vp, ChatPagerAdapter adp) {
		grid.setVisibility(View.VISIBLE);
		custom_face_data = ChatPagerProvider.getCustomFaceGridView(goloHandler);
		adp = new ChatPagerAdapter(custom_face_data);
		vp.setAdapter(adp);

	}

	/**
	 * Each built-in grid clears custom_face_data, which stops onResume from swapping the custom
	 * grid back in.
	 */
	public void showGooseFaceGrid(View grid, GoloHandler goloHandler, ChatViewPager vp) {
		grid.setVisibility(View.VISIBLE);
		ArrayList<View> face_data = ChatPagerProvider.getGooseFaceGridView(goloHandler);
		vp.setAdapter(new ChatPagerAdapter(face_data));
		custom_face_data = null;
	}

	public void showGayFaceGrid(View grid, GoloHandler goloHandler, ChatViewPager vp) {
		grid.setVisibility(View.VISIBLE);
		ArrayList<View> face_data = ChatPagerProvider.getGayFaceGridView(goloHandler);
		vp.setAdapter(new ChatPagerAdapter(face_data));
		custom_face_data = null;
	}

	public void showCarFaceGrid(View grid, GoloHandler goloHandler, ChatViewPager vp) {
		grid.setVisibility(View.VISIBLE);
		ArrayList<View> face_data = ChatPagerProvider.getCarFaceGridView(goloHandler);
		vp.setAdapter(new ChatPagerAdapter(face_data));
		custom_face_data = null;
	}

	public void setChatBackgroud(ImageView content) {
		// 聊天背景按用户和聊天室保存在不同key上
		if (this.bgShared != null) {
			String filePath = this.bgShared.getString(ApplicationConfig
					.getUserId()
					+ this.chatRoom.getId(), null);
			if (filePath != null) {
				try {
					// Downsample by file size with integer division: a 2,000,000-byte file gives
					// 1953 / 400 = 4, so inSampleSize 4; files under 800 KB give 0 or 1 and decode
					// at full size.
					int scale = Math.round(new File(filePath).length() / 1024 / 400);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inSampleSize = scale <= 1 ? 1 : scale;
					Bitmap background = BitmapFactory.decodeFile(filePath, options);
					if (background != null) {
						content.setImageBitmap(background);
					}
				} catch (Throwable e) {
					// Any Throwable, including running out of memory while decoding, ends in a
					// toast with the image unchanged.
					e.printStackTrace();
					Toast.makeText(context, R.string.photo_too_larger, Toast.LENGTH_SHORT).show();
				}
			} else {
				content.setImageBitmap(null);
			}
		}
	}

	/**
	 * Voice mode (3): hides the text row and face grid and closes the keyboard for main_input.
	 */
	public void showVoiceView(InputText main_input, View voiceView,
			View inputView, View faceGrid) {
		currentMode = 3;
		inputView.setVisibility(View.GONE);
		voiceView.setVisibility(View.VISIBLE);
		faceGrid.setVisibility(View.GONE);
		hideKeyboard(main_input);

	}

	public void showVoiceView(int style, InputText main_input, View voiceView,
			View inputView, View faceGrid, View bottom_help_voice,
			View bottom_help_input, View bottom_help_faceGrid,
			InputText bm_input) {
		// Style 0 works on the main input row; any other style toggles the bottom helper views,
		// leaving bottom_help_input visible. Both set mode 3 and hide the keyboard of the input
		// matching style.
		if (style == 0) {
			currentMode = 3;
			inputView.setVisibility(View.GONE);
			voiceView.setVisibility(View.VISIBLE);
			faceGrid.setVisibility(View.GONE);
		} else {
			currentMode = 3;
			bottom_help_voice.setVisibility(View.GONE);
			bottom_help_input.setVisibility(View.VISIBLE);
			bottom_help_faceGrid.setVisibility(View.GONE);
		}

		hideKeyboard(style, main_input, bm_input);

	}

	public void hideKeyboard(int style, InputText main_input, InputText bm_input) {
		if (style == 0) {
			getKeyboard().hideSoftInputFromWindow(main_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} else {
			getKeyboard().hideSoftInputFromWindow(bm_input.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	/**
	 * Text mode (2): shows the text row, hides voice and faces, then opens the keyboard.
	 */
	public void showTextView(ChatListView mListView, InputText main_input, View voiceView, View inputView, View faceGrid) {
		currentMode = 2;
		inputView.setVisibility(View.VISIBLE);
		voiceView.setVisibility(View.GONE);
		faceGrid.setVisibility(View.GONE);
		showKeyboard(main_input, mListView);
	}

	public void showKeyboard(InputText main_input, ChatListView mListView) {
		// toggleSoftInputFromWindow flips the keyboard's state rather than forcing it open; focus
		// then moves to the input and the list follows new items.
		getKeyboard().toggleSoftInputFromWindow(main_input.getWindowToken(), InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
		if (!main_input.hasFocus())
			main_input.requestFocus();
		mListView.setTranscriptMode(ChatListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);

	}

	/**
	 * Empty or whitespace-only text is ignored; otherwise a type 1 message from the current user
	 * carries the untrimmed text, is sent, and the field is cleared.
	 */
	public void sendTextMessage(InputText main_input, ChatListView mListView) {
		Editable text = main_input.getEditableText();

		if (text != null && text.toString().trim().length() != 0) {
			ChatMessage chatMessage = chatRoom.createMessage(1,
					UserInfoManager.getInstance().getUserId());
			chatMessage.setText(text.toString());
			sendMessage(chatMessage, mListView);
			main_input.setText("");
		}

	}

	/**
	 * Logs the content, turns on always-scroll so the new item comes into view, and hands the
	 * message to a new SendMessageTask's resendMessage.
	 */
	public void sendMessage(ChatMessage chatMessage, ChatListView mListView) {
		LogUtilMsg.e("sendMessage-------------------------------",
				chatMessage.getContentJsonObject().toString() + "-");
		mListView.setTranscriptMode(ChatListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		new SendMessageTask().resendMessage(chatMessage);
	}

	/**
	 * 首次进入时加载消息，并处理从 Intent 传入的待发送或转发内容
	 */
	public void onStart(ArrayList<ChatMessage> datas, ChatListView chatListView, ChatMessageAdapter mAdapter) {
		// Loads only when the list is empty and no forward is pending; otherwise it just clears
		// isForward. The three little-helper rooms read their own tables and every other room
		// reads the message table, each taking PAGE_COUNT items and passing 0 where getMoreMessage
		// passes the first message's id.
		String chatRoomId = chatRoom.getId();
		final MessageParameters.Type chatRoomType = chatRoom.getType();
		MessageActivity activity = (MessageActivity) context;
		if (datas.size() == 0 && !isForward) {
			String chatRoomTitle = chatRoom.getName();
			if (null != chatRoomTitle) {
				activity.setTitle(chatRoomTitle);
			}
			List list = null;

			if (chatRoom.getId().equals(MessageParameters.TYPE_ALARM_UNREAD_MSG)) {
				list = DaoMaster.getInstance().getSession().getLittleHelpDao()
						.getAlarmRemind(PAGE_COUNT, 0L);

			} else if (chatRoom.getId().equals(MessageParameters.TYPE_TRIP_UNREAD_MSG)) {
				list = DaoMaster.getInstance().getSession().getLittleHelpDao()
						.getTripReport(PAGE_COUNT, 0L);
			} else if (chatRoom.getId().equals(MessageParameters.TYPE_FENCE_UNREAD_MSG)) {
				list = DaoMaster.getInstance().getSession().getLittleHelpDao().getElectronicfence(PAGE_COUNT, 0L);
			} else {
				list = DaoMaster.getInstance().getSession().getMessageDao().getChatList(chatRoom, PAGE_COUNT, 0L);
			}
			for (int i = 0; i < list.size(); i++) {
				// Each item is inserted at index 0, so the list ends up in the reverse of the
				// order the DAO returned.
				datas.add(0, (ChatMessage) list.get(i));
			}

			// Adds one divider (type 9999) before the unread tail when the unread count is
			// non-zero and below the list size. Example: 18 loaded, 5 unread: the divider takes
			// the time of item 18 - 5 - 1 = 12 and goes in at index 13, right before the last 5
			// items.
			if (!isAddedDividLine && chatRoom.getUnread() != 0
					&& chatRoom.getUnread() < datas.size()) {
				ChatMessage chatMessage = new ChatMessage(9999);
				chatMessage.setTime(datas
						.get(datas.size() == chatRoom.getUnread() ? 0
								: datas.size() - chatRoom.getUnread() - 1)
						.getTime());
				int index = datas.size() - chatRoom.getUnread();
				datas.add(index, chatMessage);
				isAddedDividLine = true;
			}
			if (datas.size() > 0) {
				// Selecting the list size moves the view to the end.
				chatListView.setSelection(datas.size());
				chatListView.setTranscriptMode(ChatListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
			}
			// Each share extra is sent once and then removed from the Intent, so a later onStart
			// does not send it again: sendFile as a type 6 path, send_pic as a type 3 path,
			// send_text as a type 1 text.
			if (context.getIntent().hasExtra("sendFile")) {

				sendFile = context.getIntent().getStringExtra("sendFile");
				ChatMessage chatMessage = chatRoom.createMessage(
						6,
						UserInfoManager.getInstance().getUserId());
				chatMessage.setPath(sendFile);
				forwardMessage(chatMessage, chatListView);
				context.getIntent().removeExtra("sendFile");
			}
			if (context.getIntent().hasExtra("send_pic")) {
				send_pic = context.getIntent().getStringExtra("send_pic");
				ChatMessage chatMessage = chatRoom.createMessage(3, UserInfoManager.getInstance().getUserId());
				chatMessage.setPath(send_pic);
				forwardMessage(chatMessage, chatListView);
				context.getIntent().removeExtra("send_pic");
			}
			if (context.getIntent().hasExtra("send_text")) {
				send_text = context.getIntent().getStringExtra("send_text");
				ChatMessage chatMessage = chatRoom.createMessage(1, UserInfoManager.getInstance().getUserId());
				chatMessage.setText(send_text);
				forwardMessage(chatMessage, chatListView);
				context.getIntent().removeExtra("send_text");
			}
			// Forwarded news goes through the shared SendMessageTask instance with the last flag
			// false.
			if (context.getIntent().hasExtra("forward_news")) {
				ChatMessage news = context.getIntent().getParcelableExtra("forward_news");
				Singlton.getInstance(SendMessageTask.class).forwardMessage(chatRoom.getId(), news, forwardCallback, false);
				context.getIntent().removeExtra("forward_news");
			}

			if (context.getIntent().hasExtra("forward")) {
				Log.e("MessageChatFragment", "onstart_forward");
				SendMessageTask sendMessageTask = new SendMessageTask();
				ChatMessage chatMessage = context.getIntent().getParcelableExtra("forward");

				// The last forward flag is true only for type 3 or 6 messages whose URL is null or
				// empty; every other case passes false.
				if (chatMessage.getType() == 6 || chatMessage.getType() == 3) {
					if (chatMessage.getURL() != null && !"".equals(chatMessage.getURL())) {
						sendMessageTask.forwardMessage(chatRoom.getId(), chatMessage, forwardCallback, false);
					} else {
						sendMessageTask.forwardMessage(chatRoom.getId(), chatMessage, forwardCallback, true);
					}
				} else {
					sendMessageTask.forwardMessage(chatRoom.getId(), chatMessage, forwardCallback, false);
				}
				context.getIntent().removeExtra("forward");
			}
		} else {
			isForward = false;
		}

	}

	/**** 
	* 发送消息
	* @param chatMessage
	* @param chatListView
	 */
	public void forwardMessage(ChatMessage chatMessage, ChatListView chatListView) {
		chatListView.setTranscriptMode(ChatListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		new SendMessageTask().resendMessage(chatMessage);
	}

	/**** 
	* 更新车队通知区域和共享轨迹的成员
	 */
	public void updateTrackArea() {
		// In car groups the last stored notice is text<&>memberId. The member's name prefixes the
		// text, and the area becomes visible only when a member was found and the text is neither
		// empty nor a single space. The text view is filled either way.
		if (chat_roles == MessageParameters.ROSTER_CAR_GROUP) {
			SharePreferenceMsgUtils sharePreferenceMsgUtils = SharePreferenceMsgUtils.getInstance();
			String lastNoti = sharePreferenceMsgUtils.getLastCarGroupNoti(chatRoom.getId());
			if (!"".equals(lastNoti)) {
				String[] strings = lastNoti.split("<&>");

				String name = "";
				// The notice must contain <&>, since the member id is read from index 1.
				NewMemberEntity ent = new ChatInterface(context).queryMemberWithDelete(chatRoom.getId(), strings[1]);
				if (ent != null) {
					name = ent.getName() + ":";
				}
				if (!"".equals(name) && !" ".equals(name) && !"".equals(strings[0]) && !" ".equals(strings[0])) {
					car_group_noti_area.setVisibility(View.VISIBLE);
				}
				TextView textV = (TextView) car_group_noti_area.findViewById(R.id.car_group_noti_text);
				textV.setText(name + strings[0]);

				car_group_noti_area.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});
			}
		}
		// Shared-track users are comma-separated entries whose id comes before the first '-'.
		// memberId becomes the first id that is not the current user, or "none": for "100-x,200-y"
		// read by user 100 it is 200.
		SharePreferenceMsgUtils sharePreferenceMsgUtils = SharePreferenceMsgUtils.getInstance();
		String carGroupsShareTrack = sharePreferenceMsgUtils.getLaneTrackUsers(chatRoom.getId());
		if (!"".equals(carGroupsShareTrack)) {
			// 拆分字符串
			String[] groupsIDs = carGroupsShareTrack.split(",");
			// 要跟随的成员ID
			String memberId = "none";
			if (groupsIDs.length == 1) {
				if (!groupsIDs[0].split("-")[0].equals(ApplicationConfig.getUserId())) {
					memberId = groupsIDs[0].split("-")[0];
				}
			} else if (groupsIDs.length > 1) {

				// 避免取到自己的ID
				for (int i = 0; i < groupsIDs.length; i++) {
					if (!groupsIDs[i].split("-")[0].equals(ApplicationConfig.getUserId())) {
						memberId = groupsIDs[i].split("-")[0];
						break;
					}
				}
			}
			// Collects display names: in single chats the current user's nick name or the roster
			// nick name, in groups the member name; ids with no record are skipped.
			StringBuffer sb = new StringBuffer();
			for (int i = 0; i < groupsIDs.length; i++) {
				String trackedMember = groupsIDs[i];
				String trackedMemberID = trackedMember.split("-")[0];
				if (chatRoom.getType() == MessageParameters.Type.single) {
					if (trackedMemberID.equals(ApplicationConfig.getUserId())) {
						sb.append(UserInfoManager.getInstance().getUserInfo().nick_name + ",");
					} else {
						RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().queryRoster(trackedMemberID, RosterDao.Type.single);
						if (null != roster) {
							sb.append(roster.getNick_name() + ",");
						}
					}
				} else {
					NewMemberEntity entity = DaoMaster.getInstance().getSession().getGroupDao().queryMemberWithDelete(chatRoom.getId(), trackedMemberID);
					if (null != entity) {
						sb.append(entity.getName() + ",");
					}
				}
			}
			// Drops the trailing comma, appends the shared_track label and posts 10027 with
			// "names+label--memberId", e.g. "A,B" + label + "--200". With no names or no stored
			// users it posts 10028 unless destroyed.
			if (sb.length() > 0) {
				String name = sb.toString().substring(0, sb.length() - 1);
				sb.setLength(0);
				sb.append(name).append(context.getString(R.string.shared_track));
				handler.obtainMessage(10027, sb.toString() + "--" + memberId).sendToTarget();
			} else {
				if (!isDestroy) {
					handler.sendEmptyMessage(10028);
				}
			}
		} else {
			if (!isDestroy) {
				handler.sendEmptyMessage(10028);
			}
		}
	}

	public boolean isRemoteTalk() {
		return isRemoteTalk;
	}

	public void setRemoteTalk(boolean isRemoteTalk) {
		this.isRemoteTalk = isRemoteTalk;
	}

	public boolean isDestroy() {
		return isDestroy;
	}

	public void setDestroy(boolean isDestroy) {
		this.isDestroy = isDestroy;
	}

	/**** 
	* 网络变化
	* @param intent
	* @param handler
	 */
	public void connectReceive(Intent intent, Handler handler) {
		// Reacts only to connectivity broadcasts: it posts 10016 to the handler argument when the
		// active network is connected and 10015 otherwise, including when there is no active
		// network. Nothing is posted after onDestroy.
		String action = intent.getAction();
		if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivity.getActiveNetworkInfo();
			if (networkInfo != null
					&& networkInfo.getState() == NetworkInfo.State.CONNECTED) {
				// 网络可用
				if (!isDestroy) {
					handler.sendEmptyMessage(10016);
				}
			} else {
				if (!isDestroy) {
					handler.sendEmptyMessage(10015);
				}
			}
		}
	}

	public void onDestroy() {
		// From here on, connectivity and track updates post nothing. When
		// MessageActivity.isNeedToRefuse is set, the stored remote request for this user and room
		// is blanked.
		isDestroy = true;
		if (mPlayer != null) {
			mPlayer.release();

		}

		SharePreferenceMsgUtils instance = SharePreferenceMsgUtils
				.getInstance();
		if (instance != null && MessageActivity.isNeedToRefuse) {
			instance.putRemoterequestString(ApplicationConfig.getUserId()
					+ chatRoom.getId(), "");
		}
	}

	public void onNewIntent(Intent mIntent,
			ArrayList<ChatMessage> datas,
			ChatListView chatListView,
			ChatMessageAdapter mAdapter) {
		// The ChatRoom extra must be present; it replaces the current room for every later call.
		ChatRoom room = mIntent.getParcelableExtra("ChatRoom");

		this.chatRoom = room;
		// A forward clears and reloads the list through onStart, then sets isForward so the next
		// onStart skips loading.
		if (mIntent.hasExtra("forward")) {
			// 先清空数据源再重新加载
			datas.clear();
			onStart(datas, chatListView, mAdapter);
			isForward = true;
			ChatMessage chatMessage = mIntent.getParcelableExtra("forward");
			// The copy gets a null id and the current millis appended to its message id, so it is
			// distinct from the message it came from.
			chatMessage.setId(null);
			chatMessage.setMessageId(chatMessage.getMessageId()
					+ System.currentTimeMillis());
			SendMessageTask sendMessageTask = new SendMessageTask();
			// Same flag rule as onStart: true only for type 3 or 6 with no URL.
			if (chatMessage.getType() == 6
					|| chatMessage.getType() == 3) {
				if (chatMessage.getURL() != null
						&& !"".equals(chatMessage.getURL())) {
					sendMessageTask.forwardMessage(chatRoom.getId(),
							chatMessage, forwardCallback, false);
				} else {
					sendMessageTask.forwardMessage(chatRoom.getId(),
							chatMessage, forwardCallback, true);
				}
			} else {
				sendMessageTask.forwardMessage(chatRoom.getId(), chatMessage,
						forwardCallback, false);
			}
		} else if (mIntent.hasExtra("resend")) {
			// A resend extra goes to the shared SendMessageTask instance.
			ChatMessage chatMessage = mIntent.getParcelableExtra("resend");
			Singlton.getInstance(SendMessageTask.class).resendMessage(
					chatMessage);
		}
	}

	public int getCurrentMode() {
		return currentMode;
	}

	public void setCurrentMode(int currentMode) {
		// Writes the static field, so every instance sees the new mode.
		MessageChatLogic.currentMode = currentMode;
	}

	public boolean isPro() {
		return isPro;
	}

	public void setPro(boolean isPro) {
		this.isPro = isPro;
	}

	/**** 
	* 聊天窗口编辑区域的输入
	* @param bm_voice
	* @param bm_keyboard
	* @param bm_faceGrid
	* @param main_input
	* @param listView
	* @param unread
	 */
	public void chatEditInput(View bm_voice, View bm_keyboard,
			View bm_faceGrid, InputText main_input, ChatListView listView, TextView unread) {
		// 选择面板模式下先切回键盘模式，再显示软键盘
		if (MessageChatLogic.currentMode == 1) {
			// From the select panel (mode 1) it switches to text mode first; in any other mode it
			// only opens the keyboard.
			showTextView(0, bm_voice, bm_keyboard, bm_faceGrid, main_input, listView, unread);
		} else {
			// 正常准备输入情况下，点击软键盘，将滚动到最下面
			showKeyboard(0, main_input, listView, unread);
		}
	}

	/**
	 * Both style branches set mode 2, but only style 0 swaps the bottom views; the keyboard step
	 * always uses style 0.
	 */
	public void showTextView(int style, View bm_voice, View bm_keyboard, View bm_faceGrid, InputText main_input, ChatListView listView,
			TextView unread) {
		if (style == 0) {
			MessageChatLogic.currentMode = 2;
			bm_keyboard.setVisibility(View.VISIBLE);
			bm_voice.setVisibility(View.GONE);
			bm_faceGrid.setVisibility(View.GONE);
		} else {
			MessageChatLogic.currentMode = 2;

		}
		showKeyboard(0, main_input, listView, unread);
	}

	/**
	 * Only style 0 acts: it hides the unread badge, marks the room read, toggles the keyboard and
	 * enables auto-scroll.
	 */
	public void showKeyboard(int style, InputText main_input, ChatListView listView, TextView unread) {
		// 出现软键盘，listview滚动到最下面
		if (style == 0) {
			unread.setVisibility(View.GONE);
			// 点击键盘，清除未读标致
			MessageMainLogic.markRead(chatRoom.getId(), chatRoom.getType().name());
			getKeyboard().toggleSoftInputFromWindow(main_input.getWindowToken(),
					InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_IMPLICIT_ONLY);
			listView.setTranscriptMode(ChatListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		}

	}

	/**** 
	* 返回键处理
	 */
	public boolean onKeyDownBack(ChatListView listView, InputText main_input, View bm_voice, View bm_keyboard, View bm_faceGrid) {

		// From the select panel it returns to text mode; true is returned in every mode, so the
		// back key is always reported as handled.
		if (currentMode == 1) {
			showTextView(listView, main_input, bm_voice, bm_keyboard, bm_faceGrid);
			return true;
		}
		return true;
	}

	/**** 
	* 保存草稿
	 */
	public void saveDraft(InputText inputText) {
		// Does nothing before the database exists. Rooms other than single are stored as group.
		if (DaoMaster.getInstance() == null) {
			return;
		}
		RosterDao.Type type = null;
		if (chatRoom.getType().name().equals(RosterDao.Type.single.name())) {
			type = RosterDao.Type.single;
		} else {
			type = RosterDao.Type.group;
		}
		// Non-empty input updates the room's draft, or creates a history row linked to its roster
		// entry. Empty input blanks an existing draft and creates nothing.
		if (!"".equals(inputText.getText().toString())) {
			// 查询草稿
			HistoryEntity histroy = DaoMaster.getInstance().getSession().getHistoryDao().queryHistory(chatRoom.getId(), chatRoom.getType());

			// 更新-新建一条历史记录
			if (histroy != null) {
				histroy.setDraft(inputText.getText().toString());
				DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(histroy);
			} else {
				HistoryEntity hist = new HistoryEntity(chatRoom.getId(), type.name());
				hist.setRoster(DaoMaster.getInstance().getSession().getRosterDao().queryRoster(hist.getChatRoom(), type));
				hist.setDraft(inputText.getText().toString());
				DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(hist);
			}
		} else {
			HistoryEntity histroy = DaoMaster.getInstance().getSession().getHistoryDao().queryHistory(chatRoom.getId(), chatRoom.getType());
			if (histroy != null) {
				histroy.setDraft("");
				DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(histroy);
			}
		}
	}

	/**
	 * Admits little-helper messages with item id 33, 34 or 107 into the trip room.
	 */
	private boolean isTripChat(ChatMessage message) {
		if (chatRoom.getId().equals(MessageParameters.TYPE_TRIP_UNREAD_MSG)
				&& message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)
				&& (message.getItemId().equals("33")
						|| message.getItemId().equals("34") || message
						.getItemId().equals("107"))) {
			return true;
		}
		return false;
	}

	/**
	 * Admits little-helper messages with item id 31 or 32 into the fence room.
	 */
	private boolean isEfenceChat(ChatMessage message) {
		if (chatRoom.getId().equals(MessageParameters.TYPE_FENCE_UNREAD_MSG)
				&& message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)
				&& (message.getItemId().equals("31")
						|| message.getItemId().equals("32"))) {
			return true;
		}
		return false;
	}

	/**
	 * The alarm room takes every little-helper item id except 31 to 34, 107 and 199, so the three
	 * rooms never admit the same message.
	 */
	private boolean isAlarmChat(ChatMessage message) {
		if (chatRoom.getId().equals(MessageParameters.TYPE_ALARM_UNREAD_MSG)
				&& message.getRoomId().equals(MessageParameters.LITTLE_HELP_MSG)
				&& !message.getItemId().equals("31")
				&& !message.getItemId().equals("32")
				&& !message.getItemId().equals("33")
				&& !message.getItemId().equals("34")
				&& !message.getItemId().equals("107")
				&& !message.getItemId().equals("199")) {
			return true;
		}
		return false;
	}

	/**** 
	* 消息增加
	* @param message
	* @param pager_curr
	* @param main_input
	 */
	public void onMessageAdd(ChatMessage message, int pager_curr, InputText main_input,
			ArrayList<ChatMessage> datas, ChatMessageAdapter mAdapter, ChatListView mListView, boolean qianghongbao, TextView unread_point ) {
		// Accepts a message when both room id and room type match this room, or when one of the
		// little-helper checks admits it. Items already in the list by equals are not added again,
		// but the adapter is refreshed anyway.
		if (message.getRoomId().equals(chatRoom.getId())
				&& message.getRoomType().equals(chatRoom.getType().name())
				|| isTripChat(message)
				|| isEfenceChat(message)
				|| isAlarmChat(message)) {

			if (!datas.contains(message)) {
				datas.add(message);
			}
			mAdapter.notifyDataSetChanged();
			// 如果加入的是新一条数据，滚到到该条消息
			if (mListView.getLastVisiblePosition() == datas.size()
					|| (mListView.getLastVisiblePosition() + 1) == datas.size()) {
				// At the bottom means the last visible position equals the new size or size - 1.
				// With 20 items after the add, last visible 19 scrolls to the new item and marks
				// read; last visible 15 freezes scrolling and shows the count.
				unread_point.setVisibility(View.GONE);
				mListView.setSelection(datas.size());
				mListView
						.setTranscriptMode(ChatListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				// 已滚到底部，清除未读标志
				MessageMainLogic.markRead(chatRoom.getId(), chatRoom.getType().name());
			} else {
				// 未滚到底部时禁用自动滚动，并显示未读数
				mListView
						.setTranscriptMode(ChatListView.TRANSCRIPT_MODE_DISABLED);
				// The badge shows UnReadMsg's count under key 153 for this room, only when it is
				// positive.
				int unreadCount = Singlton.getInstance(UnReadMsg.class)
						.getCurTypeUnReadMsgCount4key(
								153, chatRoom.getId());

				if (unreadCount > 0) {
					if (mListView.getLastVisiblePosition() < datas.size()) {
						unread_point.setVisibility(View.VISIBLE);
						String cc = String.valueOf(unreadCount);
						unread_point.setText(cc);
					}
				}
			}

			// 通知类消息：被移出或群解散时关闭界面
			if (message.getType() == 8) {
				// Subtype 4 closes the screen outright, subtype 3 closes it only when the target
				// is the current user, and subtype 5 posts 10024 after 3 seconds.
				if (message.getSubType() == 4) {
					ActivityStackUtils.finishActivity(context.getClass());
				} else {
					if (message.getSubType() == 3) {
						if (ApplicationConfig.getUserId().equals(message.getTarget())) {
							ActivityStackUtils.finishActivity(context.getClass());
						}
					} else {
						if (message.getSubType() == 5) {
							handler.sendEmptyMessageDelayed(10024, 3000L);
						}
					}
				}

			}

			// 如果添加的是共享轨迹命令消息
			if (message.getType() == 1
					&& message.getContentJsonObject().has("lanetrack")) {
				// A type 1 message whose content has a lanetrack key refreshes the shared-track
				// area.
				updateTrackArea();
			}
		}

	}

	/**** 
	* 消息刷新
	* @param message
	* @param datas
	* @param mAdapter
	 */
	public void onMessageUpdate(ChatMessage message, ArrayList<ChatMessage> datas, ChatMessageAdapter mAdapter) {
		try {
			// Replaces the first entry with the same id and refreshes the adapter. Ids match by
			// reference or equals, so two null ids also match. Messages for other rooms are
			// ignored, and a NullPointerException from missing fields is logged and swallowed.
			if (message != null
					&& message.getRoomId().equals(chatRoom.getId())
					&& message.getRoomType().equals(chatRoom.getType().name())) {
				for (int i = 0; i < datas.size(); i++) {
					ChatMessage msg = datas.get(i);
					if (msg.getId() == message.getId() || (msg.getId() != null && msg.getId().equals(message.getId()))) {
						datas.set(i, message);
						mAdapter.notifyDataSetChanged();
						break;
					}
				}
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		}

	}

	public void trackAreaGone() {
		try {
			// The catch covers a layout without track_member_area.
			track_member_area.setVisibility(View.GONE);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public void voiceRereadMusic() {
		// Replays lastPlay on the music stream, then seeks to voice_percent. It needs mPlayer and
		// lastPlay from an earlier playVoice, and any failure is only logged.
		try {
			mPlayer.reset();
			mPlayer.setDataSource(lastPlay.getPath());
			mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mPlayer.setOnCompletionListener(playListener);
			mPlayer.prepare();
			mPlayer.start();
			mPlayer.seekTo(voice_percent);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void voiceReread() {
		// Like voiceRereadMusic, but on the voice-call stream and from the beginning.
		try {
			mPlayer.reset();
			mPlayer.setDataSource(lastPlay.getPath());
			mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
			mPlayer.setOnCompletionListener(playListener);
			mPlayer.prepare();
			mPlayer.start();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**** 
	* 停止语音播放
	 */
	public void stopVoice() {

		// Acts only on an active clip: stops it, clears its flag and posts 10000.
		if (mPlayer != null && mPlayer.isPlaying()) {
			mPlayer.stop();
			lastPlay.setPlaying(false);
			handler.sendEmptyMessage(10000);
		}
	}

	public void recordTimeOut(ChatListView chatListView) {
		// Unless the recording is already cancelled, it stops recording and marks it cancelled so
		// the finger's later ACTION_UP sends nothing. It then stops the timer, hides the dialog
		// and sends a type 2 clip labelled 60''. Any exception, such as a null file, is logged.
		if (!isRecordCancel) {
			try {
				File file = mRecorder.stopRecording();
				Toast.makeText(context, context.getString(R.string.recording_time_toolong), Toast.LENGTH_SHORT).show();
				isRecordCancel = true;
				TimerTaskUtils.stopTimer(MessageChatLogic.class.getSimpleName());
				isRecording = false;
				showDynamicRecordDialog(false, chatListView);
				ChatMessage chatMessage = chatRoom.createMessage(
						2, UserInfoManager.getInstance()
								.getUserId());
				chatMessage.setPath(file.getPath());
				chatMessage.setText("60''");
				// 自己发出的语音标记为已播放
				chatMessage.setHasPlayed(true);
				forwardMessage(chatMessage, chatListView);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 录音对话框显示或隐藏
	 * 
	 * @param show
	 * @param chatListView
	 */
	protected void showDynamicRecordDialog(boolean show, ChatListView chatListView) {
		// Showing builds the dialog on first use, with its mic image, cancel text, cancel
		// background, wake lock and recorder listener. It then sets isRecording and the list's
		// recording flag.
		if (show) {
			if (recordDialog == null) {
				recordDialog = new Dialog(context, R.style.dialog_normal);
				recordDialog.setCanceledOnTouchOutside(false);
				lrView = context.getLayoutInflater().inflate(R.layout.aamsg_new_dialog_record, null);
				mikeView = (ImageView) lrView.findViewById(R.id.dialog_record_mike);
				cancleText = (TextView) lrView.findViewById(R.id.dialog_record_text);
				cancleBg = lrView.findViewById(R.id.dialog_record_cancle);
				mWakeLock = ((PowerManager) GoloApplication.context.getSystemService(Context.POWER_SERVICE))
						.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "SoundRecorder");
				mRecorder.setOnStateChangedListener(new RecorderHelper.OnStateChangedListener() {

					@Override
					public void onStateChanged(int state) {
						if (state == 1) {
							// The wake lock is held only while the recorder reports state 1.
							mWakeLock.acquire();
						} else if (mWakeLock.isHeld()) {
							mWakeLock.release();
						}
					}

					@Override
					public void onError(int error) {
					}
				});
				recordDialog.setContentView(lrView);
			}

			recordDialog.show();
			isRecording = true;
			chatListView.setRecording(true);
		} else {
			// Hiding acts only on a visible dialog and drops it, so the next show rebuilds
			// everything.
			if (recordDialog != null && recordDialog.isShowing()) {
				recordDialog.dismiss();
				chatListView.setRecording(false);
				isRecording = false;
				recordDialog = null;
			}
		}

	}

	/**
	 * 取消录音并显示取消提示
	 */
	public void stopRecordingReceiver(ChatListView chatListView) {
		// Discards the current file and swaps the mic image for the cancel notice in yellow.
		// mikeView, cancleBg and cancleText exist only after showDynamicRecordDialog(true, …) has
		// built the dialog.
		mRecorder.stopRecording();
		mRecorder.deleteFile();
		chatListView.setRecording(false);
		isRecording = false;
		mikeView.setVisibility(View.GONE);
		cancleBg.setVisibility(View.VISIBLE);
		cancleText.setText(R.string.record_cancle_string);
		cancleText.setTextColor(0xffffff00);
	}

	/**** 
	* 输入笑脸
	 */
	public void insertFace(Message msg, InputText input) {
		// Inserts the face code carried in msg.obj as a spannable at the cursor; a conversion
		// error is logged and nothing is inserted.
		Editable text = input.getEditableText();
		if (text != null) {
			int cursor = input.getSelectionStart();
			String code = (String) msg.obj;
			try {
				CharSequence spanString = FaceProvider.toSpannableString(context, code, input.getTextSize());
				text.insert(cursor, spanString);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**** 
	* 发送笑脸图片
	 */
	public void chatInertPicFace(String faceCode) {
		// Sends a custom emoji to this room with empty callbacks; every exception is swallowed
		// without logging.
		try {
			List<String> userIds = new ArrayList<String>();
			userIds.add(chatRoom.getId());
			new SendMessageTask().sendCustomEmojeMessage(userIds, chatRoom.getType(), faceCode, new SendTask.Callback() {
				@Override
				public void sendSuccessfully() {
				}

				@Override
				public void sendFailed() {
				}
			});
		} catch (Exception e) {
		}
	}

	/**** 
	* 发送自定义表情图片
	 */
	public void chatInertCustomFace(String faceCode, ChatListView chatListView) {
		// Custom faces are sent as a type 3 message whose path is the face code and whose text is
		// "face".
		ChatMessage chatMessage = chatRoom.createMessage(3, UserInfoManager.getInstance()
						.getUserId());
		chatMessage.setPath(faceCode);
		chatMessage.setText("face");
		forwardMessage(chatMessage, chatListView);
	}

	/**** 
	* 删除笑脸
	 */
	public void delFace(InputText input) {
		Editable text = input.getEditableText();
		if (text != null) {
			int cursor = input.getSelectionStart();
			// At cursor 0 nothing is deleted.
			if (cursor >= 1) {
				// 表情编码形如 [@123]，共6个字符
				if (cursor >= 6) {
					// Example: text "ok[@123]" with the cursor at 8: substring(2, 8) is "[@123]",
					// which matches, so all six characters go. Without a match only the character
					// before the cursor is removed.
					String tmp = text.toString().substring(cursor - 6, cursor);
					Pattern p = Pattern.compile("\\[@([0-9]{3})\\]");
					Matcher m = p.matcher(tmp);
					if (m.find()) {
						text.delete(cursor - 6, cursor);
						return;
					}
				}
				text.delete(cursor - 1, cursor);
			}
		}
	}

	public void showFaceGrid(View faceGrid, GoloHandler goloHandler, ChatViewPager vp) {
		// Shows the default face grid in a 198 dp pager and clears custom_face_data.
		faceGrid.setVisibility(View.VISIBLE);
		vp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(198)));
		ArrayList<View> face_data = ChatPagerProvider.getFaceGridView(goloHandler);
		vp.setAdapter(new ChatPagerAdapter(face_data));
		custom_face_data = null;
	}

	/**** 
	* 分享转发
	* @param data
	* @param message
	* @param datas
	* @param mListView
	* @param mAdapter
	 */
	public void requestCodeForward(Intent data,
			ChatMessage message,
			ArrayList<ChatMessage> datas,
			ChatListView mListView,
			ChatMessageAdapter mAdapter) {
		// ids and names are comma-separated and must both be present, with at least as many names
		// as ids. One id retargets the message to that user and runs onNewIntent as a single chat,
		// which moves this screen to that room. More ids forward the whole ids string and leave
		// the screen as it is.
		String ids = data.getStringExtra("ids");
		String names = data.getStringExtra("names");
		String[] uids = ids.split(",");
		String[] unames = names.split(",");
		if (uids.length == 1) {
			ChatRoom chatRoom = new ChatRoom(uids[0], unames[0],
					MessageParameters.Type.single);
			message.setRoomId(uids[0]);
			Intent intent = new Intent();
			intent.putExtra("ChatRoom", chatRoom);
			intent.putExtra("forward", message);
			onNewIntent(intent, datas, mListView, mAdapter);
		} else if (uids.length > 1) {
			SendMessageTask sendMessageTask = new SendMessageTask();
			sendMessageTask.forwardMessage(ids, message,
					forwardCallback, false);
		}
	}

	public void showSelectView(View voiceView, View inputView, View faceGrid, View selectView, ChatViewPager vp, GoloHandler handler,
			InputText main_input) {
		// Mode 1 shows the select panel in a 119 dp pager. Groups, car groups and the GOLO_GROUP
		// room get style 6, public accounts get 4 and all others get 0.
		currentMode = 1;
		voiceView.setVisibility(View.GONE);
		inputView.setVisibility(View.VISIBLE);
		faceGrid.setVisibility(View.GONE);
		selectView.setVisibility(View.VISIBLE);
		vp.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, WindowUtils.dip2px(119)));
		if (chat_roles == MessageParameters.ROSTER_CAR_GROUP || chat_roles == MessageParameters.ROSTER_GROUP) {
			showSelectGrid(6, vp, handler);
		} else if (chat_roles == MessageParameters.ROSTER_PUBLIC) {
			showSelectGrid(4, vp, handler);
		} else if (chatRoom.getId().equals(MessageParameters.GOLO_GROUP)) {
			showSelectGrid(6, vp, handler);
		} else {
			showSelectGrid(0, vp, handler);
		}
		hideKeyboard(main_input);
	}

	public void showSelectGrid(int style, ChatViewPager vp, GoloHandler handler) {
		// Fills the pager with select pages for this room and style and clears custom_face_data.
		ArrayList<View> select_data = ChatPagerProvider.getSelectGridView(handler, this.chatRoom.getId(), style);
		vp.setAdapter(new ChatPagerAdapter(select_data));
		custom_face_data = null;
	}

	/**
	 * Pressing starts a recording, sliding far enough cancels it, and releasing sends it. In
	 * push-to-talk mode an animation and a 300 ms vibration replace the dialog, and the clip goes
	 * to this room as a single voice message followed by the end tone.
	 */
	public void recordVoice(MotionEvent event, AnimationDrawable holder, ChatListView chatListView) {
		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// A press is ignored when isTooWorryClick(2000) returns true.
			if (MessageTool.isTooWorryClick(2000))
				return;
			startY = (int) event.getY();

			try {
				// A clip being played is stopped before recording begins.
				if (mPlayer != null && mPlayer.isPlaying()) {
					mPlayer.stop();
					lastPlay.setPlaying(false);
					handler.sendEmptyMessage(10000);
				}
				if (isRemoteTalk) {
					setAnimationState(true, holder);
					// Vibrates only when not already recording.
					if (!isRecording)
						WorkTask.Vibrate(context, 300L);
					isRecording = true;
				} else {
					showDynamicRecordDialog(true, chatListView);
				}
				mRecorder.startRecording(context);

				startTime = System.currentTimeMillis();
				// Starts the mic meter, which reposts itself every SPACE ms while isRecording
				// holds.
				updateMicStatus();
				second = 0;
				// A one-second timer counts seconds; from second 59 on, each tick posts 10013
				// after 800 ms.
				TimerTaskUtils.startTimer(
						MessageChatLogic.class.getSimpleName(), 1000L, 1000L, new Runnable() {
							@Override
							public void run() {
								second++;
								if (second >= 59) {
									handler.sendEmptyMessageDelayed(10013, 800L);
								}
							}
						});
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case MotionEvent.ACTION_MOVE:
			y = (int) event.getY();
			if (isRecording) {
				// Cancel test on the raw pointer Y: with startY 100 it fires once y drops below
				// -400, e.g. y -450 gives 450 - 100 = 350 > 300. The partial file is deleted and
				// isRecordCancel stops the send on release.
				if (-y - startY > 300) {
					// 企图取消
					isRecordCancel = true;
					if (isRemoteTalk) {
						setAnimationState(false, holder);
					} else {
						showDynamicRecordDialog(false, chatListView);
					}
					isRecording = false;
					TimerTaskUtils.stopTimer(MessageChatLogic.class.getSimpleName());
					File file = mRecorder.stopRecording();
					if (file != null) {
						if (file.exists()) {
							file.delete();
						}
					}
				}
			}
			break;
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_UP:
			// Skipped when a slide or the timeout already ended this recording.
			if (!isRecordCancel) {
				try {
					if (isRemoteTalk) {
						setAnimationState(false, holder);
					} else {
						showDynamicRecordDialog(false, chatListView);
					}
					isRecording = false;
					File file = mRecorder.stopRecording();
					endTime = System.currentTimeMillis();
					TimerTaskUtils
							.stopTimer(MessageChatLogic.class.getSimpleName());
					// Clips under 1.5 s are dropped with a toast: 1200 ms is deleted, 1500 ms is
					// sent.
					if (endTime - startTime < 1500) {
						MsgUtils.showToast(
								context,
								context.getResources().getString(
										R.string.recordvoice_time_lower1),
								2000);
						if (file.exists()) {
							file.delete();
						}
					} else {
						// Push-to-talk sends the file with the seconds counter as its length and
						// plays the end tone. Otherwise a type 2 message, already marked played
						// and labelled like 12'', is sent.
						if (isRemoteTalk) {
							List<String> ids = new ArrayList<String>();
							ids.add(chatRoom.getId());
							Singlton.getInstance(SendMessageTask.class)
									.sendVoiceMessage(
											ids,
											file.getPath(),
											forwardCallback,
											MessageParameters.Type.single, String.valueOf(second));
							showRing();
						} else {
							ChatMessage chatMessage = chatRoom.createMessage(
									2, UserInfoManager
											.getInstance().getUserId());
							chatMessage.setPath(file.getPath());
							chatMessage.setHasPlayed(true);
							chatMessage.setText(second + "''");
							sendMessage(chatMessage, chatListView);
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Reset here so the next press starts uncancelled.
			isRecordCancel = false;
		default:
			break;
		}
	}

	/**
	 * Starting restarts a running animation after showing frame index 2; stopping leaves frame 2
	 * showing. A null holder is ignored.
	 */
	public void setAnimationState(boolean isPlay, AnimationDrawable holder) {
		if (holder != null) {
			if (isPlay) {
				if (holder.isRunning()) {
					holder.stop();
					holder.selectDrawable(2);
				}
				holder.start();
			} else {
				holder.stop();
				holder.selectDrawable(2);
			}
		}
	}

	// 语音结束铃声
	private void showRing() {
		// Each call creates a player for voice_end that releases itself when playback completes.
		MediaPlayer mp = MediaPlayer.create(context, R.raw.voice_end);
		mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer player) {
				player.release();
			}
		});
		mp.start();
	}

	private void updateMicStatus() {
		if (isRecording && mikeView != null) {
			// ratio = max amplitude / BASE, dB = 20·log10(ratio) when ratio > 1, band = dB / 4.
			// Amplitude 6000 gives ratio 10, 20 dB, band 5 and volume_6; 1000 gives ratio 1 and
			// band 0; 60000 gives band 10 and falls to volume_5.
			int ratio = mRecorder.getMaxAmplitude() / BASE;
			int db = 0;
			if (ratio > 1)
				db = (int) (20 * Math.log10(ratio));
			// 按分贝分级显示音量图标
			switch (db / 4) {
			case 0:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_0);
				break;
			case 1:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_2);
				break;
			case 2:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_3);
				break;
			case 3:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_4);
				break;
			case 4:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_5);
				break;
			case 5:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_6);
				break;
			case 6:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_7);
				break;
			case 7:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_8);
				break;
			case 8:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
				break;
			case 9:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_9);
				break;
			default:
				mikeView.setImageResource(R.drawable.audio_recorder_volume_5);
				break;
			}
			// Rescheduling stops once isRecording is false or the dialog view is absent.
			handler.postDelayed(mUpdateMicStatusTimer, SPACE);
		}
	}

	/**
	 * Tapping the clip that is playing stops it, saves it and posts 10000. Otherwise the tapped
	 * item becomes lastPlay. With no local path it is downloaded, and with a missing file it is
	 * downloaded unless its status is init or failed. With a file present it is marked played on
	 * first listen and then played.
	 */
	public void playVoice(int position, ArrayList<ChatMessage> datas, ChatMessageAdapter mAdapter) {
		try {
			if (lastPlay != null && lastPlay.isPlaying()) {
				// 停止上次播放声音
				lastPlay.setPlaying(false);
				mPlayer.stop();
				// 如果是同一个语音
				if (lastPlay.getId() == datas.get(position).getId() || (lastPlay.getId() != null && lastPlay.getId().equals(datas.get(position).getId()))) {
					DaoMaster.getInstance().getSession().getMessageDao().updateDB(lastPlay);
					handler.sendEmptyMessage(10000);
					return;
				}
			}
			lastPlay = datas.get(position);
			if (lastPlay.getPath() != null) {
				File file = new File(lastPlay.getPath());
				if (!file.exists()) {
					if (!lastPlay.getStatus().equals(ChatMessage.STATUS.init.name())
							&& !lastPlay.getStatus().equals(ChatMessage.STATUS.failed.name())) {
						downloadVoice(mAdapter);
					}
				} else {
					if (!lastPlay.getHasPlayed()) {
						lastPlay.setHasPlayed(true);
						DaoMaster.getInstance().getSession().getMessageDao().updateDB(lastPlay);
					}
					lastPlay.setPlaying(true);
					if (mPlayer == null) {
						mPlayer = new MediaPlayer();
					} else if (mPlayer.isPlaying()) {
						mPlayer.stop();
					}
					mPlayer.reset();
					// The player reads through the file descriptor, so the stream can be closed
					// once setDataSource returns.
					FileInputStream fis = new FileInputStream(file);
					try {
						mPlayer.setDataSource(fis.getFD());
					} finally {
						fis.close();
					}

					// 听筒模式下使用通话音频流播放
					if (isEar)
						mPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);
					mPlayer.setOnCompletionListener(playListener);
					mPlayer.prepare();
					mPlayer.start();
					handler.sendEmptyMessage(10000);
				}
			} else {
				downloadVoice(mAdapter);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	/** 下载语音 */
	private void downloadVoice(final ChatMessageAdapter mAdapter) throws FileNotFoundException {
		// Status init is set first, which keeps playVoice from starting a second download for a
		// missing file. target keeps the message even if lastPlay changes before the callback.
		// Success stores the new path and updates the row; failure returns the status to done with
		// no path.
		final File voice = FileTool.createVoiceFile(UUID.randomUUID().toString(), lastPlay.getRoomId());
		final ChatMessage target = lastPlay;
		lastPlay.setStatus(ChatMessage.STATUS.init.name());
		mAdapter.notifyDataSetChanged();
		// 下载语音文件
		new GoloInterface(ApplicationConfig.context).downLoadByProgress(lastPlay.getURL(), voice, new BaseInterface.OnDownloadListener() {

			@Override
			public void onResponse(int state, String error, File file) {
				if (state == 0) {
					target.setStatus(ChatMessage.STATUS.done.name());
					target.setPath(voice.getAbsolutePath());
					DaoMaster.getInstance().getSession().getMessageDao().update(target);
					mAdapter.notifyDataSetChanged();
				} else {
					target.setStatus(ChatMessage.STATUS.done.name());
					mAdapter.notifyDataSetChanged();
				}

			}

			@Override
			public void onDownloading(int progress) {

			}
		});
	}

	public void onSensorChanged(float value, Sensor sensor) {

		// A reading equal to the sensor's maximum range saves the position, stops and posts 10019
		// after one second. Any other reading stops and posts 10018 after one second. Neither acts
		// when no clip is playing.
		if (value == sensor.getMaximumRange()) {
			if (mPlayer != null && mPlayer.isPlaying()) {
				// 记录进度后停止，稍后重新播放
				voice_percent = mPlayer.getCurrentPosition();
				mPlayer.stop();
				handler.sendEmptyMessageDelayed(10019, 1000L);
			}
		} else {
			if (mPlayer != null && mPlayer.isPlaying()) {
				// 靠近听筒时停止，稍后重新播放
				mPlayer.stop();
				handler.sendEmptyMessageDelayed(10018, 1000L);

			}
		}

	}

	public void carGroupNoti(ActivityIQ iq) {
		// Acts only on notices for this group. The sender's member name prefixes the text, and
		// only car groups show it, with the same visibility rule as updateTrackArea.
		if (iq != null && iq.getGid() != null && iq.getGid().equals(chatRoom.getId())) {
			String name = "";
			NewMemberEntity ent = new ChatInterface(context).queryMemberWithDelete(chatRoom.getId(), iq.getUid());
			if (ent != null) {
				name = ent.getName() + ":";
			}
			if (chat_roles == MessageParameters.ROSTER_CAR_GROUP) {
				if (!"".equals(name) && !" ".equals(name) && !"".equals(iq.getText()) && !" ".equals(iq.getText())) {
					car_group_noti_area.setVisibility(View.VISIBLE);
				}
				TextView textV = (TextView) car_group_noti_area.findViewById(R.id.car_group_noti_text);
				textV.setText(name + iq.getText());
				car_group_noti_area.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
					}
				});

			}

		}
	}

	/**
	 * 群信息变化时更新标题
	 */
	public void onReceiveEvent(MessageActivity mFragmentActivity, String gid) {
		// Titles over 10 characters are cut to their first 10, so a 14-character name loses its
		// last 4. A group with no name shows group_talking, and an unknown group changes nothing.
		if (this.chatRoom.getId().equals(gid)) {
			GroupEntity group = MessageContent.getGroup(gid);
			if (group != null) {
				if (group.getGroup_name() != null) {
					String title = group.getGroup_name();
					if (title.length() > 10) {
						title = title.substring(0, 10);
					}
					if (mFragmentActivity != null)
						mFragmentActivity.setTitle(title);
				} else {
					if (null != mFragmentActivity)
						mFragmentActivity.setTitle(R.string.group_talking);
				}
			}
		}
	}

	public void getMoreMessage(ArrayList<ChatMessage> datas, int state) {
		// The first message's id is the paging bound (0 for an empty list). Chat rooms pass state
		// where onStart passes PAGE_COUNT.
		long maxId = 0;
		if (datas.size() != 0) {
			ChatMessage chatMessage = datas.get(0);
			maxId = chatMessage.getId();
		}
		if (DaoMaster.getInstance() == null) {
			return;
		}
		List list = null;
		if (chatRoom.getId().equals(MessageParameters.TYPE_ALARM_UNREAD_MSG)) {
			list = DaoMaster.getInstance().getSession().getLittleHelpDao()
					.getAlarmRemind(PAGE_COUNT, maxId);

		} else if (chatRoom.getId().equals(MessageParameters.TYPE_TRIP_UNREAD_MSG)) {
			list = DaoMaster.getInstance().getSession().getLittleHelpDao()
					.getTripReport(PAGE_COUNT, maxId);
		} else if (chatRoom.getId().equals(MessageParameters.TYPE_FENCE_UNREAD_MSG)) {
			list = DaoMaster.getInstance().getSession().getLittleHelpDao()
					.getElectronicfence(PAGE_COUNT, maxId);
		} else {
			list = DaoMaster.getInstance().getSession().getMessageDao()
					.getChatList(chatRoom, state, maxId);
		}

		// An empty page posts 10011 with arg1 1; otherwise items go in at index 0 and 10011
		// carries arg1 0 and the page size.
		if (list.size() == 0) {
			handler.obtainMessage(10011, 1, 0).sendToTarget();
		} else {
			for (int i = 0; i < list.size(); i++) {
				datas.add(0, (ChatMessage) list.get(i));
			}
			// This divider index also subtracts UnReadMsg's current count: 36 items, room unread 5
			// and current count 2 put it at 29, timed from item 30. When the index is not positive
			// the divider is skipped, yet still counted as added.
			if (!isAddedDividLine && chatRoom.getUnread() != 0
					&& chatRoom.getUnread() < datas.size()) {
				int currentUnreadCount = Singlton.getInstance(UnReadMsg.class)
						.getCurTypeUnReadMsgCount4key(
								153, chatRoom.getId());
				ChatMessage chatMessage = new ChatMessage(9999);
				chatMessage
						.setTime(datas
								.get(datas.size() == chatRoom.getUnread() ? 0
										: datas.size()
												- chatRoom.getUnread()
												- 1)
								.getTime());
				if (datas.size() - currentUnreadCount - chatRoom.getUnread() > 0) {
					datas.add(datas.size() - currentUnreadCount
							- chatRoom.getUnread(), chatMessage);
				}
				isAddedDividLine = true;
			}
			handler.obtainMessage(10011, 0, list.size()).sendToTarget();
		}
	}

	public void deleteCarAlarmMessage(ArrayList<ChatMessage> datas, int position, ChatMessage message) {
		// The item leaves the list before the DAO delete, so a failing delete is only logged.
		datas.remove(position);
		try {
			DaoMaster.getInstance().getSession().getLittleHelpDao().delDB(message);
		} catch (DaoException e) {
			e.printStackTrace();
		}
	}

	/**
	 * After deleting, it rebuilds the room's history preview from the latest remaining message, or
	 * deletes the history when none remains. Rooms other than single are treated as group.
	 */
	public void deleteMessage(ArrayList<ChatMessage> datas, int position, ChatMessage message) {
		datas.remove(position);
		try {
			DaoMaster.getInstance().getSession().getMessageDao().delDB(message);
		} catch (DaoException e) {
			e.printStackTrace();
		}
		MessageParameters.Type realType = null;
		if (chatRoom.getType() == MessageParameters.Type.single) {
			realType = MessageParameters.Type.single;
		} else {
			realType = MessageParameters.Type.group;
		}
		MessageParameters.Type histroyType = null;
		if (realType == MessageParameters.Type.single) {
			histroyType = MessageParameters.Type.single;
		} else {
			histroyType = MessageParameters.Type.group;
		}
		ChatMessage lastMessage = DaoMaster.getInstance().getSession().getMessageDao().getLastMessage(chatRoom.getId(), realType.name());
		if (lastMessage != null) {
			HistoryEntity history = DaoMaster.getInstance().getSession().getHistoryDao().queryHistory(chatRoom.getId(), histroyType);
			if (history == null) {
				history = new HistoryEntity(chatRoom.getId(), histroyType.name());
			}
			history.setUpdateTime(lastMessage.getTime());
			// Types 1 and 10 copy their text, and media types show a bracketed label. Type 8 uses
			// its text or the notification label, and type 12 shows the news label plus the first
			// article's title. Any other type returns without saving.
			switch (lastMessage.getType()) {
			// 文字消息type=1
			case 1:
			case 10:
				history.setText(lastMessage.getText());
				break;
			// 语音消息type=2
			case 2:
				history.setText("[" + context.getString(R.string.share_void_read) + "]");
				break;
			case 3:
				history.setText("[" + context.getString(R.string.favor_picture) + "]");
				break;
			case 4:
				history.setText("[" + context.getString(R.string.position) + "]");
				break;
			case 5:
				history.setText("[" + context.getString(R.string.card) + "]");
				break;
			case 6:
				history.setText("[" + context.getString(R.string.file) + "]");
				break;
			case 7:
				history.setText("[" + context.getString(R.string.chat_select_vedio) + "]");
				break;
			case 8:
				if (!StringUtils.isEmpty(lastMessage.getText())) {
					history.setText(lastMessage.getText());
				} else {
					history.setText(context.getString(R.string.notification));
				}
				break;
			case 12:
				try {
					String title = "";
					if (lastMessage.getContentJsonObject().has("news")) {
						JSONArray array = new JSONArray(lastMessage
								.getContentJsonObject().getString("news"));
						if (array.length() > 0) {
							JSONObject obj = array.getJSONObject(0);
							if (obj.has("title")) {
								title = obj.getString("title");
							}
						}
					}
					history.setText("["
							+ context.getString(R.string.news) + "]" + title);
					break;
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
			default:
				return;
			}
			// The preview text is rendered with faces at 10 dp before saving.
			history.ssb = FaceProvider.toSpannableString(context, history.getText(), WindowUtils.dip2px(10));
			DaoMaster.getInstance().getSession().getHistoryDao().saveHistory(history);
		} else {
			try {
				DaoMaster.getInstance().getSession().getHistoryDao().deleteHistory(chatRoom.getId(), histroyType);
			} catch (DaoException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * obj must hold group id, user id and new name as Strings. Only in group rooms whose group is
	 * known, the adapter's cached member is renamed and the list refreshed.
	 */
	public void groupNameChange(ChatMessageAdapter mAdapter, Object... obj) {
		if (chatRoom.getType() == MessageParameters.Type.group) {
			String gid = (String) obj[0];
			String userId = (String) obj[1];
			String userName = (String) obj[2];
			if (chatRoom.getId().equals(gid) && MessageContent.getGroup(gid) != null) {
				NewMemberEntity entity = mAdapter.getMember().get(userId);
				if (entity != null) {
					entity.setName(userName);
					mAdapter.setMember(entity);
					mAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
