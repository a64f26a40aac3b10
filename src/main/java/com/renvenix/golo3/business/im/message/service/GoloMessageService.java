/*
 * Keeps the XMPP messaging service running and reacts to the base service's callbacks for login,
 * connection, incoming chat messages and raw packets. Chat messages go through a received-message
 * handler and, when the voice switches allow, into a speech queue that the synthesizer drains one
 * text at a time through its completion callback. Raw packets are switched on their numeric notify
 * code and handed to notify-logic singletons, event dispatchers or the service's handler, and two
 * kinds of full-screen alert dialogs play a looping sound. onCreate creates the speech queue and
 * registers the listeners and the phone receiver, so it must run before enqueueSpeech or
 * clearSessionData, and onDestroy undoes those registrations.
 */
package com.renvenix.golo3.business.im.message.service;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.app.ApiPaths;
import com.renvenix.golo3.app.ApiRequest;
import com.renvenix.golo3.app.AppConfig;
import com.renvenix.golo3.app.SessionCache;
import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.car.goloeye.logic.CarDataLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.listener.MessageObserver;
import com.renvenix.golo3.business.im.message.logic.ContactSorter;
import com.renvenix.golo3.business.im.message.logic.ReceivedMessageHandler;
import com.renvenix.golo3.business.im.message.manager.MessageObserverRegistry;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.model.ChatTargetInfo;
import com.renvenix.golo3.business.im.message.widget.AccidentCrashNotifyDialog;
import com.renvenix.golo3.business.im.message.widget.EmergencyNotifyDialog;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.notify.AppUpdateNotifyLogic;
import com.renvenix.golo3.business.notify.CarErrorNotifyLogic;
import com.renvenix.golo3.business.notify.CarStateNotifyLogic;
import com.renvenix.golo3.business.notify.ChatGroupLogic;
import com.renvenix.golo3.business.notify.ChatRoomLogic;
import com.renvenix.golo3.business.notify.ChatTeamLogic;
import com.renvenix.golo3.business.notify.ConfigUpdateNotifyLogic;
import com.renvenix.golo3.business.notify.ContactNotifyLogic;
import com.renvenix.golo3.business.notify.GroupMemberNotifyLogic;
import com.renvenix.golo3.business.notify.LogLogic;
import com.renvenix.golo3.business.notify.MapUpdateNotifyLogic;
import com.renvenix.golo3.business.notify.OrderListLogic;
import com.renvenix.golo3.business.notify.OrderPushLogic;
import com.renvenix.golo3.business.notify.OrderStateLogic;
import com.renvenix.golo3.business.notify.TechnicianOrderLogic;
import com.renvenix.golo3.business.notify.UserInfoNotifyLogic;
import com.renvenix.golo3.business.notify.UserNameNotifyLogic;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorLinkTask;
import com.renvenix.golo3.interfaces.car.goloeye.model.GoloeyeEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.LocationNotifier;
import com.renvenix.golo3.message.EventListener;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.TaskExecutor;
import com.iflytek.cloud.Setting;
import com.iflytek.cloud.speech.SpeechError;
import com.iflytek.cloud.speech.SpeechListener;
import com.iflytek.cloud.speech.SpeechSynthesizer;
import com.iflytek.cloud.speech.SpeechUser;
import com.iflytek.cloud.speech.SynthesizerListener;
import com.lidroid.xutils.http.HttpHandler;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

import message.business.EventDispatcher;
import message.business.MessageParameters;
import message.event.XmppEvent;
import message.manager.LaneTrackManager;
import message.manager.XmppState;
import message.model.ChatMessage;
import message.model.ChatRoom;
import message.service.GoloService;
import message.util.DebugLog;
import message.util.MessageCache;
import message.util.ServiceUtils;
import message.xmpp.XmppManager;
import message.xmpp.packet.GoloPacket;

import org.jivesoftware.smack.packet.Packet;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Xmpp长连接服务
 *
 */
public class GoloMessageService extends GoloService implements
        SynthesizerListener {
	/**
	 * 本地Binder
	 */
	private Binder binder = new ServiceBinder();
	/**
	 * Last packet with notify code 23; its comma-separated gps field supplies the location posted
	 * to the handler as message 259.
	 */
	GoloPacket locationPacket;
	/**
	 * Last packet with notify code 50, type 5 and action 1, whose JSON content carried the gps
	 * value for the same location update.
	 */
	GoloPacket gpsPacket;
	/**
	 * 预约通知Dialog
	 */
	EmergencyNotifyDialog emergencyDialog;
	
	/**
	 * Built on the first showAccidentDialog call and kept afterwards; it stays null until then.
	 */
	AccidentCrashNotifyDialog accidentDialog;
	/**
	 * When non-null at the moment a dialog is first built, this text is copied into that dialog's
	 * remark view.
	 */
	String remark;
	/**
	 * 定位相关
	 */
	LocationManager locationManager;
	/**
	 * 车辆管理器
	 */
	VehicleLogic carVehicleManager;
	/**
	 * Loaded in onCreate with a linear interpolator, then started on the accept or chat button
	 * when a dialog is first shown.
	 */
	private Animation rotateAnimation;
	
	/**
	 * Handle of the running download: startHttpDownload sets it, stopHttpDownload stops and clears
	 * it, and getDownloadState reads its state.
	 */
	HttpHandler httpHandler;

    /**
     * Created and started on its own thread in onCreate only when the app id differs from the
     * merchant app id; otherwise it stays null.
     */
    private ConnectorLinkTask connectorTask;
	
	/**
	 * 语音播放
	 */
	
	protected SpeechSynthesizer speechSynthesizer;
	/**
	 * When true, enqueueSpeech still queues text but starts no playback.
	 */
	boolean speechPaused = false;
	boolean initialized = false;
    
	/**
	 * Passed to the speech user login in onCreate.
	 */
	private SpeechListener speechLoginListener = new SpeechLoginListener(this);
	
	/**
	 * Replaced on every playSound call, and the previous timer is cancelled first, so only the
	 * newest SoundTimerTask keeps firing.
	 */
	Timer timer;
	/**
	 * Created lazily by playSound, reused by later calls and released in onDestroy.
	 */
	MediaPlayer mediaPlayer;

    /**
     * 电话监听
     */
    private BroadcastReceiver phoneStateReceiver = new PhoneStateReceiver(this);
	/**
	 * Created lazily, keyed by the current user id, on the first notice message that has to save
	 * or remove a congestion entry by its bid.
	 */
	private SharePreferenceUtils preferenceUtils;
	/**
	 * Bound clients get the ServiceBinder and reach this running instance through its getService.
	 */
	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}

	/**
	 * Registers the message-event listener for its codes, runs the base setup, then registers the
	 * phone receiver, prepares speech and the dialog animation, starts the connector task where it
	 * applies, and creates the speech queue last.
	 */
	@Override
	public void onCreate() {
		ServiceLocator.getInstance(MessageEventCodeManager.class).addListener(messageEventListener,
				new int[] { 2451, 2452, 152, 146, 145, 144, 2456, 131073, 151, 131079 });

		super.onCreate();

		// 注册电话监听器
		IntentFilter filter = new IntentFilter();
        // The receiver hears call-state changes, outgoing calls and the screen turning off; it is
        // registered on the application context, and onDestroy unregisters it from that same
        // context.
        filter.addAction("android.intent.action.PHONE_STATE");
        filter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        filter.addAction("android.intent.action.SCREEN_OFF");
		AppConfig.context.registerReceiver(phoneStateReceiver, filter);

		// Created here up front; speak builds a new one if this reference is null when a text is
		// due.
		speechSynthesizer = SpeechSynthesizer.createSynthesizer(AppConfig.context);
		SpeechUser.getUser().login(AppConfig.context, null, null, "appid=YOUR_IFLYTEK_APPID", speechLoginListener);
		// Turns off the speech library's own logcat output.
		Setting.showLogcat(false);
		
		// The same animation object is shared by both alert dialogs; the linear interpolator gives
		// it a constant speed with no easing at the start or end.
		rotateAnimation = AnimationUtils.loadAnimation(AppConfig.context,
				R.anim.rotate_pic);
		LinearInterpolator  lin =  new  LinearInterpolator ();
		rotateAnimation.setInterpolator(lin);
		
		//开启车脉宝
		if (!AppConfig.appId.equals(AppConfig.merchantAppId)) {
			// The task is a Runnable started on a separate thread, so whatever it does runs off
			// the thread that calls onCreate; it also receives the Wi-Fi manager.
			connectorTask = ServiceLocator.getInstance(ConnectorLinkTask.class);
			connectorTask.setWifiManager((WifiManager) getSystemService(Context.WIFI_SERVICE));
			new Thread(connectorTask).start();
        }
		// Listens for vehicle event code 4; onDestroy removes this listener when the manager
		// exists.
		carVehicleManager = ServiceLocator.getInstance(VehicleLogic.class);
		carVehicleManager.addListener(vehicleEventListener, new int[]{4});
		
		// Until this runs, enqueueSpeech, onCompleted and clearSessionData would hit a null list.
		speechQueue = new ArrayList<String>();
	}
	/**
	 * FIFO of texts waiting to be spoken; index 0 is always the next one taken.
	 */
	ArrayList<String> speechQueue;
	/**
	 * Drops null or empty text, otherwise appends it. When a synthesizer exists, is idle and is
	 * not paused, the head of the queue is spoken at once and removed. Example: empty queue and
	 * idle synthesizer, enqueue "A": "A" is added, spoken and removed, leaving the queue empty.
	 * While "A" plays, enqueuing "B" only queues it, and onCompleted later takes it.
	 */
	public void enqueueSpeech(String speechText){
		if(speechText == null || "".equals(speechText)){
			return;
		} 
		speechQueue.add(speechText);
		// If the synthesizer is null the text stays queued and waits for a later enqueueSpeech or
		// onCompleted call.
		if(speechSynthesizer == null || speechSynthesizer.isSpeaking() || speechPaused){
			return;
		}
		speak(speechQueue.get(0));
		speechQueue.remove(0);
	}
	/**
	 * Re-creates the synthesizer when needed, applies the voice, speed, volume, pitch, stream and
	 * output-path parameters again on every call, then starts speaking with this service as the
	 * listener.
	 */
	final void speak(String speechText) {
		if(speechSynthesizer == null){
			speechSynthesizer = SpeechSynthesizer.createSynthesizer(AppConfig.context);
		}
		speechSynthesizer.setParameter("params", "rdn=3");
		// 设置发音人
		speechSynthesizer.setParameter("voice_name",
				"xiaoyan");
		// 设置合成语速
		speechSynthesizer.setParameter("speed", "70");
		// 设置合成音量
		speechSynthesizer.setParameter("volume", "50");
		// 设置音频保存路径
		speechSynthesizer
				.setParameter(
						"tts_audio_path",
						Environment.getExternalStorageDirectory()
								+ "/renvenix/"+AppConfig.getUserId()+"/iflytek.pcm");
		// 设置合成音调
		speechSynthesizer.setParameter("pitch", "50");
		// 设置播放器音频流类型
		speechSynthesizer.setParameter("stream_type", "2");
		// Passing this as the SynthesizerListener makes onCompleted run after each text, and that
		// callback pulls the next queued one.
		speechSynthesizer.startSpeaking(speechText, this);
	}
	/**
	 * 车辆事件监听器
	 */
	private EventListener vehicleEventListener = new VehicleEventListener(this);

	/**
	 * Undoes the onCreate registrations after the base teardown, then frees the media player and
	 * the synthesizer; each release is guarded so a partly set-up service can still be torn down.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		ServiceLocator.getInstance(MessageEventCodeManager.class).removeListener(messageEventListener);
		
		if(carVehicleManager != null)
		carVehicleManager.removeListener(vehicleEventListener);
		
		if (phoneStateReceiver != null) {
    		try {
    			// unregisterReceiver throws when the receiver is not registered; catching that
    			// lets the media player and synthesizer below still be released.
    			AppConfig.context.unregisterReceiver(phoneStateReceiver);
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
		
		if(mediaPlayer!=null){
			mediaPlayer.release();
		}
		
		if(speechSynthesizer!=null){
			speechSynthesizer.destroy();
		}

	}
	/**
	 * Lets code that binds to the service call its public methods directly on the same instance.
	 */
	public class ServiceBinder extends Binder {
		public GoloMessageService getService() {
			return GoloMessageService.this;
		}
	}

	
	/**
	 * After the base login handling, every registered observer gets notifyMessageAdd with a null
	 * message and code 2.
	 */
	@Override
	public void onLoginSuccess() {
		super.onLoginSuccess();
		// 登陆成功通知
		for (MessageObserver item : MessageObserverRegistry.getObservers()) {
			item.notifyMessageAdd(null, 2);
		}
	}

	/**
	 * The received-message handler does the offline or online processing; everything after that
	 * applies only to online messages and decides about congestion records, last-message fields
	 * and voice playback.
	 */
	@Override
	public void onReceiveMessage(ChatMessage message,boolean offline) {
		super.onReceiveMessage(message,offline);
		DebugLog.print("startReceiveMessage", "startReceiveMessage");
		ReceivedMessageHandler iMHandler = new ReceivedMessageHandler(message);
		if (offline) {
			// 离线消息处理
			iMHandler.handleOffline();
		} else {
			iMHandler.handleOnline(); // 在线消息处理
			// Only notice-type messages whose extra JSON has "item_id" go on; every other online
			// message returns here, so no other kind is ever spoken.
			if(!(MessageParameters.noticeType.equals(message.getMessageType())&&message.getExtraJson().has("item_id"))){
				return;
			}
			// showType "0" ends processing without speech; when item_type is "quxiao" it first
			// removes the stored congestion entry for the message's bid. A JSONException here is
			// printed and processing continues below.
			if( message.getExtraJson().has("showType")){
				try {
					if(message.getExtraJson().getString("showType").equals("0")){
						if("quxiao".equals(message.getExtraJson().optString("item_type"))){
							if(preferenceUtils==null){
								preferenceUtils = new SharePreferenceUtils(this, ServiceLocator.getInstance(UserLogic.class).getUserId());
							}
							if(message.getExtraJson().has("bid")){
								String bid = message.getExtraJson().getString("bid");
								preferenceUtils.removeCongestion(bid);
							}
						}
						return;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			//如果是轨迹分享消息,不做语音播报
			if(message.getExtraJson().has("sharetrack")){
				return;
			}
			String speechText = message.getContent();
			
			// 多行消息只播报第一行
			if(Integer.parseInt(""+message.getSubType())==33||Integer.parseInt(""+message.getSubType())==34){
				String[] splits = message.getContent().replaceAll("\\n", "\n").split("\n");
				if(splits.length>1){
					speechText = splits[0];
				}
			}
			
			if(!StringUtils.isEmpty(""+message.getSubType())){
				int chatType = Integer.parseInt(""+message.getSubType());
				// Subtype 16 starts tracking the default car, if any, and subtype 6 fires event
				// 131075.
				if(chatType == 16){
					sendCarLocationIfAny();
				}
				if(chatType == 6){
					ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(131075);
				}
				
				// The public static last-message fields are updated for every subtype except 199.
				// For 199 they are updated only when item_type is "yongdu", and in that case a
				// congestion point is also saved under its bid.
				if(chatType != 199){
					lastMessageTime = System.currentTimeMillis();
					lastSpeechText = speechText;
					lastMessageId = message.getMessageId();
				} else {
					try {
						JSONObject json = message.getExtraJson();
						if(json.has("item_type")){
							String item_type = json.getString("item_type");
							if(!StringUtils.isEmpty(item_type)){
								if(preferenceUtils==null){
									preferenceUtils = new SharePreferenceUtils(this, ServiceLocator.getInstance(UserLogic.class).getUserId());
								}
								if(item_type.equals("yongdu")){
									lastMessageTime = System.currentTimeMillis();
									lastSpeechText = speechText;
									lastMessageId = message.getMessageId();
									// lat and lon stay empty strings when the keys are missing;
									// the point is saved only when a bid exists and LcLatlng's
									// isError flag is false.
									String lat ="";
									String lon = "";
									if(message.getExtraJson().has("lat")){
										lat = message.getExtraJson().getString("lat");
									}
									if(message.getExtraJson().has("lon")){
										lon = message.getExtraJson().getString("lon");
									}
									LcLatlng location = new LcLatlng(lat, lon);
									if(json.has("bid")){
										String bid = json.getString("bid");
										if(!location.isError)
											preferenceUtils.saveCongestion(bid, lon, lat);
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
			// Picks the voice switch by subtype: 31 and 32 use the position switch, 33, 34 and 107
			// the reminder switch, 199 the traffic switch, and any other subtype the general
			// message switch.
			boolean laneTrack = false;
			switch (Integer.parseInt(""+message.getSubType())) {
			case 31:
			case 32:
				laneTrack =  LaneTrackManager.getInstance().isPositionVoiceEnabled();
				break;
			case 33:
			case 34:
			case 107:
				laneTrack =  LaneTrackManager.getInstance().isRemindVoiceEnabled();
				break;
			case 199:
				laneTrack = LaneTrackManager.getInstance().isTrafficVoiceEnabled();
				break;
			default:
				laneTrack =  LaneTrackManager.getInstance().isMessageVoiceEnabled();
			}
			//读取语音设置
			if(laneTrack &&
					new ContactSorter().getVoiceSetting()){
				DebugLog.print("getVoiceSetting", "getVoiceSetting-"+new ContactSorter().getVoiceSetting());
				//根据是否存在当前进程决定是否启动这个服务
				if(!ServiceUtils.isServiceRunning(AppConfig.context, MessageParameters.serviceName)){
					Intent intent = new Intent(AppConfig.context, GoloMessageService.class);
					AppConfig.context.startService(intent);
				}
				enqueueSpeech(speechText);
			}
		}

	}
	/**
	 * Public static copies of the last spoken text, message id and arrival time, written by
	 * onReceiveMessage so other classes can read them; the time stays 0 until the first qualifying
	 * message.
	 */
	public static String lastSpeechText;
	public static String lastMessageId;
	public static long lastMessageTime = 0L;
	/**
	 * Calls startService on this service class when the offline batch begins; if the service is
	 * already running, Android delivers a new start command instead of creating a second instance.
	 */
	@Override
	public void onStartReceiveOfflineMessage() {
		// 开始接收当前用户的离线消息
		super.onStartReceiveOfflineMessage();
		
		Intent intent = new Intent(AppConfig.context, GoloMessageService.class);
		AppConfig.context.startService(intent);

	}

	/**
	 * Once the offline batch ends, the group list for types "0,1,2,3" is requested and handled by
	 * GroupListCallback.
	 */
	@Override
	public void onReceiveOfflineMessageEnd() {
		super.onReceiveOfflineMessageEnd();
		DebugLog.print("onReceiveOfficeMsgEnd", "onReceiveOfficeMsgEnd");
		new GroupInterface(AppConfig.context).getGroups("0,1,2,3", new GroupListCallback(this));
	}

	/**
	 * Contacts are re-sorted around the changed message only when ContactSorter's voice setting
	 * returns true.
	 */
	@Override
	public void onMessageChanged(ChatMessage message) {
		super.onMessageChanged(message);
		//排序
		if(new ContactSorter().getVoiceSetting()){
			ContactSorter.sort(message);
		}
	}

	/**
	 * After the base connect handling, dispatcher event 153 fires and then all contacts are
	 * re-sorted.
	 */
	@Override
	public void onConnected() {
		
		super.onConnected();
		ServiceLocator.getInstance(EventDispatcher.class).fireEvent(153);
		ContactSorter.sortAll();
	}

	/**
	 * The base service takes the logged-in user id from UserLogic.
	 */
	@Override
	public String getLoginUserId() {
		return ServiceLocator.getInstance(UserLogic.class).getUserId();
	}

	/**
	 * Only GoloPacket instances are handled. The notify code is parsed as an integer, so a null or
	 * non-numeric code throws NumberFormatException, and codes with no matching case are ignored.
	 */
	@Override
	public void onReceivePacket(Packet packet) {
		super.onReceivePacket(packet);
		if (packet instanceof GoloPacket) {
			GoloPacket pk = (GoloPacket) packet;
			if (pk != null) {
		
				switch (Integer.parseInt(pk.getNotifyCode())) {
				case 1:
				case 2: {
					// 添加/修改聊天室
					String roomJid = pk.getRoomJid();
					String action = pk.getNotifyCode();
					String type = pk.getNotifyType();
					if (type.equals("1")) {
						if (action.equals("1")) {
							ServiceLocator.getInstance(ChatRoomLogic.class).addRoom(roomJid); // 添加聊天室
						} else if (action.equals("2")) {
							ServiceLocator.getInstance(ChatRoomLogic.class).updateRoom(roomJid); // 修改聊天室
						}
					} else if (type.equals("2")) {
						if (action.equals("1")) {
							ServiceLocator.getInstance(ChatGroupLogic.class).addGroup(roomJid); // 添加群组
						} else if (action.equals("2")) {
							ServiceLocator.getInstance(ChatGroupLogic.class).updateGroup(roomJid); // 修改群组
						}
					} else if (type.equals("3")) {
						if (action.equals("1")) {
							ServiceLocator.getInstance(ChatTeamLogic.class).addTeam(roomJid); // 添加车队
						} else if (action.equals("2")) {
							ServiceLocator.getInstance(ChatTeamLogic.class).updateTeam(roomJid); // 更改车队名称
						}
					}
					break;
				}
				case 3:
				case 4: {
					// Subcodes 16 and 17 mean a contact change, 18 to 21 a friend added, deleted,
					// accepted or rejected, 23 an order push and 24 a member change plus a remark
					// update. For 23, app id "121" goes to technician order logic, and any other
					// app goes to both order list and order state logic.
					String subCode = pk.getSubCode();
					if (subCode.equals("16") || subCode.equals("17")) {
						ServiceLocator.getInstance(ContactNotifyLogic.class).onContactChanged(pk.getGroupId());
					} else if (subCode.equals("18")) {
						ServiceLocator.getInstance(ContactNotifyLogic.class).onFriendAdded(pk.getGroupId());
					} else if (subCode.equals("19")) {
						ServiceLocator.getInstance(ContactNotifyLogic.class).onFriendDeleted(pk.getGroupId());
					} else if (subCode.equals("20")) {
						ServiceLocator.getInstance(ContactNotifyLogic.class).onFriendAccepted(pk.getGroupId());
					} else if (subCode.equals("21")) {
						ServiceLocator.getInstance(ContactNotifyLogic.class).onFriendRejected(pk.getGroupId());
					} else if (subCode.equals("23")) {
						if ("121".equals(AppConfig.appId)) {
							ServiceLocator.getInstance(TechnicianOrderLogic.class).notifyOrder(pk.getOrderType(), pk.getOrderStatus(), pk.getId());
						} else {
							ServiceLocator.getInstance(OrderListLogic.class).notifyOrder(pk.getId());
							ServiceLocator.getInstance(OrderStateLogic.class).notifyOrder(pk.getId(), pk.getExtra());
						}
					} else if (subCode.equals("24")) {
						ServiceLocator.getInstance(GroupMemberNotifyLogic.class).notifyMemberChanged(pk.getRoomJid(), pk.getId());
						ServiceLocator.getInstance(ContactNotifyLogic.class).onFriendRemark(pk.getGroupId(), pk.getRoomJid());
					}
					break;
				}
				case 11:
					// Codes 11, 12 and 13 are re-fired as events 146, 145 and 2452, which are also
					// in the set the service's own listener registered for in onCreate.
					ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(146, new Object[]{pk});
					break;
				case 12:
					ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(145, new Object[]{pk});
					break;
				case 13:
					ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(2452, new Object[]{pk.getGroupId(), pk.getSenderId(), pk.getRoomName()});
					break;
				//添加车队监听
				case 21:
					// A name that is a single space skips the event; otherwise event 152 fires and
					// the group name is saved joined to the sender id with "<&>". Example: name
					// "Team" and sender "u1" store "Team<&>u1".
					DebugLog.print("GOLO_MESSAGE_SERVICE_CAR_GROUP_NOTI", pk.getName() + "-" + pk.getGroupId() + "-" + pk.getSenderId());
					if(!" ".equals(pk.getName())){
						ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(152, new Object[]{pk});
						LaneTrackManager.getInstance().saveCarGroupName(pk.getGroupId(), pk.getName() + "<&>" + pk.getSenderId());
					}
					break;
				case 22:
					ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(144);
					break;
				case 23: {
					// The gps field is "lon,lat": index 0 is longitude and index 1 latitude.
					// Example: "113.9,22.5" gives lat "22.5" and lon "113.9". A value without a
					// comma throws ArrayIndexOutOfBoundsException.
					locationPacket = pk;
					String[] gps = locationPacket.getGps().split(",");
					String lat = gps[1];
					String lon = gps[0];
					location = new LcLatlng(lat, lon);
					handler.sendEmptyMessage(259);
					break;
				}
				case 31: {
					// Codes 31 and 41 push a ChatMessage flagged 65542 through onMessageChanged,
					// and codes 33 and 42 push one flagged 65543; each then dispatches its own
					// code with no packets attached.
					XmppEvent onstart = new XmppEvent(XmppEvent.Code.start_noti);
					ChatMessage msg = new ChatMessage();
					msg.setFlag(65542);
					onstart.setMessage(msg);
					onMessageChanged(msg);
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(31, new GoloPacket[]{});
					break;
				}
				case 32:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(32, new GoloPacket[]{});
					break;
				case 33: {
					XmppEvent onstarted = new XmppEvent(XmppEvent.Code.start_noti);
					ChatMessage msgd = new ChatMessage();
					msgd.setFlag(65543);
					onstarted.setMessage(msgd);
					onMessageChanged(msgd);
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(33, new GoloPacket[]{});
					break;
				}
				case 34:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(34, new GoloPacket[]{});
					break;
				case 35:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(35, new GoloPacket[]{});
					break;
				case 36:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(36, new GoloPacket[]{});
					break;
				case 38:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(38, new GoloPacket[]{});
					break;
				case 40:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(40, new GoloPacket[]{});
					break;
				case 41: {
					XmppEvent ontstart = new XmppEvent(XmppEvent.Code.start_noti);
					ChatMessage msgt = new ChatMessage();
					msgt.setFlag(65542);
					ontstart.setMessage(msgt);
					onMessageChanged(msgt);
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(41, new GoloPacket[]{});
					break;
				}
				case 42: {
					XmppEvent ontstart = new XmppEvent(XmppEvent.Code.start_noti);
					ChatMessage msgt = new ChatMessage();
					msgt.setFlag(65543);
					ontstart.setMessage(msgt);
					onMessageChanged(msgt);
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(42, new GoloPacket[]{});
					break;
				}
				case 50: {
					// Every code-50 packet reaches car-state logic first. Type 5 with action 1
					// also reads gps from the JSON content and posts message 259; after that, type
					// 2 with action 1 pushes flag 65543 and action 4 pushes flag 65542. Last, code
					// 50 is dispatched with the packet.
					String pktype = pk.getNotifyType();
					String nodeInfo = pk.getNodeInfo();
					String action = pk.getCode();
					ServiceLocator.getInstance(CarStateNotifyLogic.class).notifyCarState(pktype, nodeInfo, action);

					if(action!=null && pktype != null){
						// A non-null but non-numeric type throws NumberFormatException, and the
						// flag step and dispatch below are then skipped.
						switch (Integer.parseInt(pktype)) {
						case 5:
						switch (Integer.parseInt(action)) {
						case 1:
							gpsPacket = pk;
							try {
								JSONObject jsonObject = NBSJSONObjectInstrumentation.init(pk.getContent());
							    String gps[] = jsonObject.getString("gps").split(",");
							    // The first and second comma parts are passed to LcLatlng in that
							    // order.
							    String x = gps[0], y = gps[1];
							    location = new LcLatlng(x, y);
							    handler.sendEmptyMessage(259);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							break;
						default:
							break;
						}
						break;		
						default:	
							break;
						}
					}

					if(action!=null && "2".equals(pktype) && action.equals("1")){
						XmppEvent onstart = new XmppEvent(XmppEvent.Code.start_noti);
						ChatMessage msg = new ChatMessage();
						msg.setFlag(65543);
						onstart.setMessage(msg);
						onMessageChanged(msg);
					} else if(action!=null && action.equals("4")){
						XmppEvent onstart = new XmppEvent(XmppEvent.Code.start_noti);
						ChatMessage msg = new ChatMessage();
						msg.setFlag(65542);
						onstart.setMessage(msg);
						onMessageChanged(msg);
					}
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(50, new GoloPacket[]{pk});
					break;
				}
				case 51: {
					// The merchant app dispatches code 51 with the packet, reports the car error
					// and stops there. Other apps report the error and map the code to a network
					// state: 2 becomes "1", 4 "2", 5 "3", 6 "4", and anything else sends nothing.
					// Example: code "4" calls notifyCarState("6", "2", "4").
					if(AppConfig.appId.equals(AppConfig.merchantAppId)){
						pk.getNodeInfo();
						String code = pk.getCode();
						String pcb_id = pk.getPcbId();
						String vin = pk.getVin();
						ServiceLocator.getInstance(EventDispatcher.class).dispatch(51, new GoloPacket[]{pk});
						ServiceLocator.getInstance(CarErrorNotifyLogic.class).notifyCarError(pcb_id, code, vin);
						break;
					}
					String code = pk.getCode();
					String pcb_id = pk.getPcbId();
					String vin = pk.getVin();
					ServiceLocator.getInstance(CarErrorNotifyLogic.class).notifyCarError(pcb_id, code, vin);
					if(!StringUtils.isEmpty(code)){
						String targetNetWork;
						switch (NetworkUtils.convert(code, Integer.class).intValue()) {
						case 2:
							targetNetWork = "1";
							break;
						case 4:
							targetNetWork = "2";
							break;
						case 5:
							targetNetWork = "3";
							break;
						case 6:
							targetNetWork = "4";
							break;
						default:
							targetNetWork = null;
							break;
						}
						if(!StringUtils.isEmpty(targetNetWork))
						ServiceLocator.getInstance(CarStateNotifyLogic.class).notifyCarState("6", targetNetWork, code);
					}
					break;
				}
				case 53:
					// Builds a recorder entity typed "53" from the JSON fields, saves it and fires
					// event 5. Any exception is swallowed, so a missing key stops the work before
					// the save and no event fires.
					try {
						JSONObject result = NBSJSONObjectInstrumentation.init(pk.getContent());
						Log.i("Golo行车记录仪返回码", result.getString("code"));
						String code = result.getString("code");
						String from = pk.getSenderId(); 
						String serial_no = result.getString("serial_no");
						String item_id = result.getString("item_id");
						String time = result.getString("time");
						String url = result.getString("url");
						String text = result.getString("text");
						GoloeyeEntity goloeye=new GoloeyeEntity(code,"53",from,serial_no,item_id,time,url,text);
						CarDataLogic.getInstance(AppConfig.context).saveGoloeye(goloeye);
						ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(5);
					} catch (Exception e) {
                    }
					break;
				case 54:
					// sub_type "2" requests push details for RedPacketCallback and "3" for
					// RedPacketRankCallback, each with data type, date, rank and id; other
					// sub_types do nothing.
					if (pk != null && pk.getContent() != null) {
                        try {
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(pk.getContent());
							String sub_type = jsonObject.getString("sub_type");
							if (sub_type.equals("2")) {
								String data_type = jsonObject.getString("data_type");
								String id = jsonObject.getString("hongbao_id");
								String curTime = jsonObject.getString("date");
								String count = jsonObject.getString("rank");
								new ApiRequest().request(ApiPaths.PUSH_DETAIL,
										new RedPacketCallback(this, data_type, curTime, count, id));
							} else if("3".equals(sub_type)){
								String data_type = jsonObject.getString("data_type");
								String id = jsonObject.getString("hongbao_id");
								String curTime = jsonObject.getString("date");
								String count = jsonObject.getString("rank");
								new ApiRequest().request(ApiPaths.PUSH_DETAIL,
										new RedPacketRankCallback(this, data_type, curTime, count, id));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					break;
				case 55:
					ServiceLocator.getInstance(UserNameNotifyLogic.class).notifyUpdate("55");
					break;
				case 56:
					ServiceLocator.getInstance(UserInfoNotifyLogic.class).notifyUpdate("56");
					break;
				case 57: {
					// Update type "1" goes to app-update, "2" to config-update and "3" to
					// map-update logic, each with version and info joined by "|". Example: "5" and
					// "notes" become "5|notes".
					String updateType = pk.getUpdateType();
					if (updateType.equals("1")) {
						ServiceLocator.getInstance(AppUpdateNotifyLogic.class).notifyUpdate(pk.getVersion() + "|" + pk.getUpdateInfo());
					} else if (updateType.equals("2")) {
						ServiceLocator.getInstance(ConfigUpdateNotifyLogic.class).notifyUpdate(pk.getVersion() + "|" + pk.getUpdateInfo());
					} else if (updateType.equals("3")) {
						ServiceLocator.getInstance(MapUpdateNotifyLogic.class).notifyUpdate(pk.getVersion() + "|" + pk.getUpdateInfo());
					}
					break;
				}
				case 58:
					ServiceLocator.getInstance(LogLogic.class).saveLog(pk.getLogMessage());
					break;
				case 60: //强制车辆更换
					ServiceLocator.getInstance(VehicleLogic.class).reloadCars();
					break;
				case 65:
					pk.getNotifyType();
					pk.getName();
					pk.getDirection();
					pk.getRoomName();
					break;
				case 67:
					// The whole JSON content goes to PushDetailCallback with a push-detail
					// request; unparsable content is printed and skipped.
					try {
						JSONObject json = NBSJSONObjectInstrumentation.init(pk.getContent());
						new ApiRequest().request(ApiPaths.PUSH_DETAIL, new PushDetailCallback(this, json));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					break;
				case 515:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(515, new GoloPacket[]{});
					break;
				case 516:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(516, new GoloPacket[]{});
					break;
				case 1241:
					// Code 1241 acts only when the subcode is also "1241".
					if (pk.getSubCode().equals("1241")) {
						ServiceLocator.getInstance(OrderPushLogic.class).notifyOrder(pk.getId(), pk.getExtra());
					}
					break;
				case 5025:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(5025, new GoloPacket[]{});
					break;
				case 5026:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(5026, new GoloPacket[]{});
					break;
				case 72142:
					// Codes 72142 to 72144 are dispatched only when the app id differs from the
					// customer app id, and codes 72145 to 72157 in every case.
					if (!AppConfig.appId.equals(AppConfig.customerAppId)) {
						ServiceLocator.getInstance(EventDispatcher.class).dispatch(72142, new GoloPacket[]{});
					}
					break;
				case 72143:
					if (!AppConfig.appId.equals(AppConfig.customerAppId)) {
						ServiceLocator.getInstance(EventDispatcher.class).dispatch(72143, new GoloPacket[]{});
					}
					break;
				case 72144:
					if (!AppConfig.appId.equals(AppConfig.customerAppId)) {
						ServiceLocator.getInstance(EventDispatcher.class).dispatch(72144, new GoloPacket[]{});
					}
					break;
				case 72145:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72145, new GoloPacket[]{});
					break;
				case 72146:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72146, new GoloPacket[]{});
					break;
				case 72147:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72147, new GoloPacket[]{});
					break;
				case 72148:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72148, new GoloPacket[]{});
					break;
				case 72149:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72149, new GoloPacket[]{});
					break;
				case 72150:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72150, new GoloPacket[]{});
					break;
				case 72151:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72151, new GoloPacket[]{});
					break;
				case 72152:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72152, new GoloPacket[]{});
					break;
				case 72153:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72153, new GoloPacket[]{});
					break;
				case 72154:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72154, new GoloPacket[]{});
					break;
				case 72155:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72155, new GoloPacket[]{});
					break;
				case 72156:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72156, new GoloPacket[]{});
					break;
				case 72157:
					ServiceLocator.getInstance(EventDispatcher.class).dispatch(72157, new GoloPacket[]{});
					break;
				case 72158:
					// Codes 72158 to 72163 post message 262 with the packet as its object, so the
					// handler processes them on its own thread.
					handler.obtainMessage(262, pk).sendToTarget();
					break;
				case 72159:
					handler.obtainMessage(262, pk).sendToTarget();
					break;
				case 72160:
					handler.obtainMessage(262, pk).sendToTarget();
					break;
				case 72161:
					handler.obtainMessage(262, pk).sendToTarget();
					break;
				case 72162:
					handler.obtainMessage(262, pk).sendToTarget();
					break;
				case 72163:
					handler.obtainMessage(262, pk).sendToTarget();
					break;
				default:
					break;
				}
			}
		}
	}
	 /**
     *  紧急预约后通知
     * @param pk
     */@SuppressLint("NewApi")
	void showReservationDialog(GoloPacket pk) {
		 // Parses the content and builds the dialog on the first call, setting sex, name, time,
		 // amount, distance and remark only then. Phone, state, comment, car name, accept and
		 // close listeners and the head image are refreshed on every call. Any exception nulls the
		 // dialog so the next call builds it again. Sex "0" shows the female icon; any other value
		 // or a missing key shows the male one.
		 DebugLog.print("showReservationNotifyDialog", "showReservationNotifyDialog");
     	try {
             JSONObject m_msg = NBSJSONObjectInstrumentation.init(pk
                     .getContent());

 			 if (emergencyDialog == null) {
     			 emergencyDialog = new EmergencyNotifyDialog(
                         AppConfig.context,
                         R.style.Dialog_Fullscreen,
                         new Object[]{"diag"});

                 // TYPE_SYSTEM_ALERT lets the dialog appear from a service context with no
                 // activity behind it; Android needs the system-alert-window permission for this
                 // window type.
                 emergencyDialog.getWindow().setType(
                         WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);//设置在任何位置都能弹出
                 
                 emergencyDialog.getAddFriendView().setVisibility(View.GONE);
                 emergencyDialog.getAddFriendTipView().setVisibility(View.GONE);

                 if (m_msg.has("sex")) {
                     emergencyDialog.getSexView()
                             .setBackgroundResource(
                                     m_msg.getString("sex").equals(
                                             "0") ? R.drawable.friends_female
                                             : R.drawable.friends_male);
                 } else {
                     emergencyDialog
                             .getSexView()
                             .setBackgroundResource(
                                     R.drawable.friends_male);
                 }
                 emergencyDialog.getNameView().setText(
                         m_msg.getString("name"));
                 emergencyDialog.getTimeView().setText(getString(R.string.reservation_time)+m_msg.getString("time"));
                 emergencyDialog.getAmountView().setText("￥"+m_msg.getString("amount"));
                 emergencyDialog.getDistanceView().setText("("+pk.getDistance()+")");
                 if(remark!=null){
                 	emergencyDialog.getRemarkView().setText(remark);
                 }
                 emergencyDialog.getRemarkView().setOnClickListener(new RemarkClickListener(this,m_msg));

 			}
             if(m_msg.has("phone")){
             	emergencyDialog.getPhoneView().setVisibility(View.VISIBLE);
             	emergencyDialog.getPhoneView().setText(m_msg.getString("phone"));
             	emergencyDialog.getPhoneView().setOnClickListener(new PhoneClickListener(this,m_msg));
             	
             }
             emergencyDialog.getStateView().setText(R.string.in_door);
             
             if(m_msg.has("comment")){
             	emergencyDialog.getCommentView().setText(m_msg.getString("comment"));
             }
             String carSeriesStr= "";
             
             if(m_msg.has("car_series")){
             	carSeriesStr = "/"+m_msg.getString("car_series");
             }
             emergencyDialog.getCarNameView().setText(m_msg.getString("car_name")+carSeriesStr);
             emergencyDialog.getAcceptTextView().setText(R.string.accept_appointment);
         	emergencyDialog.getAcceptButton().setOnClickListener(new AcceptReservationClickListener(this, m_msg));
             
             FinalBitmap bitmap = new FinalBitmap(AppConfig.context);
             bitmap.display(emergencyDialog.getHeadView(),
             		m_msg
                     .getString("img"));

             // 显示消息
             emergencyDialog.getCloseButton().setOnClickListener(new ReservationCloseClickListener(this));

             // The dialog is shown and the accept button animated only when it is not already
             // visible, but the sound restarts on every call.
             if (!emergencyDialog.isShowing()) {
                 emergencyDialog.show();
                 emergencyDialog.getAcceptButton()
                         .startAnimation(rotateAnimation);
             }
             playSound("dialogsound.mp3");

 		} catch (JSONException e) {
 			 emergencyDialog = null;
             e.printStackTrace();
         } catch (Exception e) {
        	 emergencyDialog = null;
             e.printStackTrace();
         }
	}
	 /**
	  * Creates the location manager once, sets this service's listener again on each call and then
	  * starts locating.
	  */
	 final void startLocationTracking(){
		 if(locationManager == null){
				locationManager = new LocationManager();
			}
			locationManager.setLocationListener(locationListener);
			locationManager.startLocation(AppConfig.context);
	}

	/**
	 * 事故碰撞通知
	 */
	public void showAccidentDialog(GoloPacket pk) {
		// All work sits inside the null check, so only the first call builds and shows the dialog
		// and plays the sound; later calls with an existing dialog do nothing. The name starts as
		// the sender id. Without a group id the roster entry only sets the sex icon; with a group
		// id, the chat target supplies name, face and sex, and the view texts and button listeners
		// are set.
		String name = pk.getSenderId();
		String faceUrl = null;
		if (accidentDialog == null) {
			accidentDialog = new AccidentCrashNotifyDialog(AppConfig.context, R.style.Dialog_Fullscreen);
			accidentDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
			accidentDialog.getCarNameView().setText(pk.getName());
			if (remark != null) {
				accidentDialog.getRemarkView().setText(remark);
			}
			accidentDialog.getRemarkView().setOnClickListener(new AccidentRemarkClickListener(this));
			if (pk.getGroupId() == null) {
				RosterEntity entity = RosterRoleConstants.getRoster(pk.getSenderId());
				if (entity != null) {
					entity.getNick_name();
					entity.getFace_url();
					if (entity.getSex() != null) {
						accidentDialog.getSexView().setBackgroundResource("0".equals(entity.getSex()) ? R.drawable.friends_female
								: R.drawable.friends_male);
					}
				}
			} else {
				ChatTargetInfo target = new ChatInterface(AppConfig.context)
						.getChatTarget(pk.getGroupId(), pk.getSenderId());
				if (target != null) {
					name = target.getName();
					faceUrl = target.getFaceUrl();
					accidentDialog.getSexView().setBackgroundResource(target.isFemale().booleanValue() ? R.drawable.friends_female
							: R.drawable.friends_male);
				}
				accidentDialog.getNameView().setText(name);
				if (faceUrl == null) {
					if (pk.getGroupId() == null) {
						accidentDialog.getHeadView().setBackgroundResource(R.drawable.square_default_head);
					} else {
						accidentDialog.getHeadView().setBackgroundResource(R.drawable.group_face_bg);
					}
				} else {
					new FinalBitmap(AppConfig.context).display(accidentDialog.getHeadView(), faceUrl);
				}
				if (pk.getDistance() != null) {
					accidentDialog.getDistanceView().setText("(" + pk.getDistance() + ")");
				}
				if (pk.getRemark() != null) {
					accidentDialog.getMessageView().setText(pk.getRemark());
				}
				accidentDialog.getCloseButton().setOnClickListener(new AccidentCloseClickListener(this));
				// A packet without a group id opens a single chat with the sender; otherwise a
				// group chat keyed by the group id.
				MessageParameters.Type type = pk.getGroupId() == null ? MessageParameters.Type.single
						: MessageParameters.Type.group;
				String roomId = pk.getGroupId() == null ? pk.getSenderId() : pk.getGroupId();
				ChatRoom room = new ChatRoom(roomId, name, type);
				accidentDialog.getChatButton().setOnClickListener(new AccidentChatClickListener(this, room, pk));
			}
			// The chat button starts rotating only when the dialog is actually shown here.
			if (!accidentDialog.isShowing()) {
				accidentDialog.show();
				accidentDialog.getChatButton().startAnimation(rotateAnimation);
			}
			playSound("dialogsound.mp3");
		}
	}
	/**
	 * Latest point parsed from a code 23 or code 50 packet, set just before message 259 goes to
	 * the handler.
	 */
	LcLatlng location;
	/**
	 * Dialog built from the cancel layout; it ignores outside touches and the back key and
	 * stretches to the display width.
	 */
	static class CancelEmergencyDialog extends Dialog{

		private Button confirmCancelButton;
		private Button confirmOkButton;
		private TextView nameView;
		private ImageView headView;
		private TextView tipsView;
		private Button closeButton;

		public CancelEmergencyDialog(Context context) {
			super(context, R.style.dialog_normal);
			LayoutInflater infalter = LayoutInflater.from(getContext());
			View contentView = infalter.inflate(
					R.layout.dialog_cancel_emergency, null);
			confirmCancelButton = (Button) contentView.findViewById(R.id.confirm_cancel);
			confirmOkButton = (Button) contentView.findViewById(R.id.confirm_ok);
			nameView = (TextView) contentView.findViewById(R.id.name);
			headView = (ImageView) contentView.findViewById(R.id.head);
			tipsView = (TextView) contentView.findViewById(R.id.tips_text);
			closeButton = (Button) contentView.findViewById(R.id.close);
			setContentView(contentView);
			setCanceledOnTouchOutside(false);
			setCancelable(false);
			// Width is set to the display's pixel width, so the dialog spans the screen; its
			// height stays as the theme and layout give it.
			WindowManager windowManager = (WindowManager) context
					.getSystemService(Context.WINDOW_SERVICE);
			DisplayMetrics dm = new DisplayMetrics();
			windowManager.getDefaultDisplay().getMetrics(dm);
			WindowManager.LayoutParams params = getWindow().getAttributes();
			params.width = dm.widthPixels;
			getWindow().setAttributes(params);
			
		}
		
	}
    /**
     * Registered in onCreate for the listed message-event codes and removed in onDestroy.
     */
    PropertyListener messageEventListener = new MessageEventListener(this);
    
    /**
     * Receives message 259 after a location update, 262 with a packet for codes 72158 to 72163,
     * and 260 two seconds after the connection closes.
     */
    Handler handler = new ServiceHandler(this);
    int counter= 0;
    /**
     * 定位监听器
     */
	LocationNotifier.OnLocationListener locationListener = new LocationResultListener(this);
	/**
	 * 1 after startHttpDownload, back to 0 only when stopHttpDownload stops an active handle.
	 */
	public static int downloadStatus;
	/**
	 * Cancels the previous timer and schedules a new SoundTimerTask every second after a
	 * one-second delay, then plays the named asset on the shared player. reset lets the reused
	 * player take a new data source. With looping on, the sound repeats until the player is
	 * stopped or reset.
	 */
	public void playSound(String fileName ){
		SoundTimerTask task = new SoundTimerTask(this);
    	if (timer != null) {
    		timer.cancel();
    	}
    	timer = new Timer();
    	timer.schedule(task, 1000L, 1000L); 
        try {
            if (mediaPlayer == null) {
                mediaPlayer = new MediaPlayer();

            }
            // 设置循环模式
            mediaPlayer.reset();
            
            mediaPlayer.setLooping(true);
            AssetFileDescriptor afd = AppConfig.context.getAssets().openFd(
                    fileName);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(),
                        afd.getStartOffset(), afd.getLength());
            } finally {
                // The descriptor is closed right after setDataSource returns, even when that call
                // fails, so the asset file is not left open.
                afd.close();
            }
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new SoundCompletionListener(this));
            // 声音播放
            mediaPlayer.start();
        } catch (Exception e) {
            // A missing asset or a prepare failure is only printed; the timer scheduled above
            // keeps running.
            e.printStackTrace();
        }
        
    }

	/**
	 * Stores the handle and marks the download status 1; DownloadCallback receives progress and
	 * the result for filePath.
	 */
	public void startHttpDownload(String filePath, String fileUrl) {
		httpHandler = HttpHelper.getInstance(AppConfig.context).getHttpUtils()
				.download(fileUrl, filePath, true, false, new DownloadCallback(this, filePath));
		downloadStatus =1;
	}

	/**
	 * Builds the sync JSON for the given user ids from the roster table and posts it to the roster
	 * sync path; RosterRequestCallback handles the reply.
	 */
	public void sendRosterRequest(ArrayList<String> uidList) {
		// 发送好友信息请求同步
		String rosterJson = DaoMaster.getInstance().getSession().getRosterDao().getRosterSyncJson(uidList);
		new ApiRequest().request(ApiPaths.ROSTER_SYNC,
				new RosterRequestCallback(this, rosterJson));
		
	}

	/**
	 * Delegates the upload of chat history for these users to ChatHistoryUpload.
	 */
	public void startHttpUpload(ArrayList<String> userIds) {
		new ChatHistoryUpload(this).upload(userIds);
	}

	/**
	 * Does nothing when no download is active, so downloadStatus changes only when a handle
	 * existed.
	 */
	public void stopHttpDownload() {
		if(httpHandler!=null){
			httpHandler.stop();
			httpHandler=null;
			downloadStatus = 0;
		}
	}

	/**
	 * Returns null when no download has been started or the last one was stopped.
	 */
	public HttpHandler.State getDownloadState() {
		return httpHandler != null ? httpHandler.getState():null;
	}
	@Override
	public void onBufferProgress(int arg0, int arg1, int arg2, String arg3) {}
	/**
	 * Runs after every spoken text, whatever the error argument, so a failed text does not stall
	 * the queue; an empty queue leaves speech idle until the next enqueueSpeech.
	 */
	@Override
	public void onCompleted(SpeechError arg0) {
		if(speechQueue.size()!=0){
			speak(speechQueue.get(0));
			speechQueue.remove(0);
		}
	}
	@Override
	public void onSpeakBegin() {}
	@Override
	public void onSpeakPaused() {}
	@Override
	public void onSpeakProgress(int arg0, int arg1, int arg2) {}
	@Override
	public void onSpeakResumed() {}
	
	/**
	 * After the base close handling, message 260 is posted to the handler with a two-second delay.
	 */
	@Override
	public void onConnectionClosed() {
		super.onConnectionClosed();
		handler.sendEmptyMessageDelayed(260, 2000L);
	}
	
	   /**
	    * 清除登录临时数据
	    */
		public void clearSessionData() {

			// 重置APP运行下的状态
			AppConfig.isLoginFinished = false;
			// Resets login flags and caches, clears the roster role maps and the speech queue,
			// marks the vehicle unlinked and cancels notification 0. It then queues a logout task
			// when the network is available, disconnects and releases XMPP, clears the connection
			// flags and reconnect count, releases HTTP, shuts down all task executors, clears the
			// message cache and releases the database and lane tracking.
			AppConfig.isRosterLoaded = false;
			RosterRoleConstants.friendRoles.clear();
			RosterRoleConstants.groupCache.clear();
			RosterRoleConstants.memberRoles.clear();
			RosterRoleConstants.roomRoles.clear();
			speechQueue.clear();
			ServiceLocator.getInstance(VehicleLogic.class).setLinked(false);
 			NotificationManager manager = (NotificationManager) AppConfig.context
 					.getSystemService(Context.NOTIFICATION_SERVICE);
 			// Notification id 0 is the one cancelled on logout.
 			manager.cancel(0);

			SessionCache.getInstance().clear();
 			// 退登通知到车脉宝
			if(NetworkUtils.isNetworkAvailable(AppConfig.context)){
				// Without network no logout task is queued, so nothing is sent for the logout.
				TaskExecutor.getInstance(GoloMessageService.class.getName()).execute(new LogoutTask(this));		
			}
			XmppManager.getInstance().disconnect();
			XmppManager.release();
			GoloService.isLoginSuccess = false;
			MessageParameters.isLogin = false;
			GoloService.isConnecting = false;
			XmppState.loggedIn = false;
			GoloService.reconnectTimes = 0;
			HttpHelper.release();
			// 停止所有Task
			TaskExecutor.shutdownAll();
			MessageCache.clear();
			// The database is released only when a user id is present.
			if (!StringUtils2.isEmpty(AppConfig.getUserId())
					) {
				DaoMaster.release();
			}
			LaneTrackManager.release();
		}
		/**
		 * Does nothing when there is no vehicle manager, no car list, an empty list or no default
		 * car; otherwise it starts tracking the default car.
		 */
		public void sendCarLocationIfAny(){
			if(carVehicleManager==null)
				return;
			List<CarCord> carList = carVehicleManager.getCarList();
			if(carList!=null&&carList.size()>0){
				CarCord defaultCar = carVehicleManager.getDefaultCar();
				if(defaultCar!=null){
					startTrackingCar(defaultCar);
				}} 
		}
		/**
		 * Demo mode uses the demo serial in place of the car's own. Tracking starts, with
		 * TrackCallback, only when that serial's link state is 3 and the serial is not empty.
		 */
		public void startTrackingCar(CarCord carCord){
			if(carCord != null){
			String carSerial = AppConfig.isDemo ? AppConfig.demoSerialNo : carCord.getSerial_no();
			if(VehicleLogic.getLinkState(carSerial)==3 
					&& !StringUtils.isEmpty(carSerial)){
				//需要注册监听上传轨迹
				new TrackInterface(this).startTrack(carSerial, true, null, new TrackCallback(this));
			}}
		}
		/**
		 * Acts only when the app is not in the foreground but still running. If the main activity
		 * is running, event 4244 fires; otherwise any open instance of it is finished and it is
		 * relaunched with type 1.
		 */
		public void launchCurrentActivity(){
			if (!Notifications.getInstance().isFrontStage()) {
				AppManager.getInstance();
				if(AppManager.isAppRunning(AppConfig.context)){
					if(AppManager.getInstance().isActivityRunning(
							AppConfig.context.getApplicationContext(), AppConfig.getMainActivityName())){
						ServiceLocator.getInstance(EventDispatcher.class).fireEvent(4244);
					}else{
						Class tClass;
						try {
							// If the main activity class cannot be found, the error is printed and
							// the launch below still goes ahead.
							tClass = Class.forName(AppConfig.getMainActivityName());
								AppManager.getInstance().finishActivity(tClass);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
						Intent intent = new Intent();
						intent.putExtra("type", 1);
						intent.setClassName(AppConfig.packageName,AppConfig.getMainActivityName());
						// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a
						// non-activity context such as this service; CLEAR_TOP removes activities
						// above an existing instance.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
						AppConfig.context.startActivity(intent);
					}
				}
			}
		}
}
