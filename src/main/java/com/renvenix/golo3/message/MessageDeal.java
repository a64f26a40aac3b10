/*
 * Singleton hub for the side effects of incoming messages: voice clip playback, system-alert
 * dialogs for lane track requests, track invites and help requests, and the exit cleanup. The
 * constructor registers MessageAddListener, MessageEventListener, XmppEventListener and
 * PhoneStateReceiver; they and the click listeners work directly on its package-private fields.
 * Dialog messages wait in messageQueue. Each dialog starts PlayMusic's countdown, and when it ends
 * DialogTimeupHandler trims the queue and shows a dialog for the new head. Voice clips pass
 * through voice_list and voice_list_wait, and PlaybackCompletionListener chains each next clip.
 */
package com.renvenix.golo3.message;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.android.internal.telephony.ITelephony;
import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.accept.AcceptLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.handler.ChatNotifier;
import com.renvenix.golo3.business.im.message.handler.MessageEventHandler;
import com.renvenix.golo3.business.im.message.manager.MessageObservers;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.im.message.widget.EmergencyNotifyDialog;
import com.renvenix.golo3.business.im.message.widget.LaneTrackNotifyDialog;
import com.renvenix.golo3.business.im.message.widget.NotifyDialog;
import com.renvenix.golo3.business.im.mine.logic.CurrencyLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.http.HttpHelper;
import com.renvenix.golo3.interfaces.car.connector.interfaces.CarConnectorInterface;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.map.activity.ShareTrackActivity;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.logic.MessageChatLogic;
import com.renvenix.golo3.message.view.EmergencyAcceptDialog;
import com.renvenix.golo3.message.view.RealIntercomActivity;
import com.renvenix.golo3.message.view.RedPackageShowActivity;
import com.renvenix.golo3.receiver.TimerZoneReceiver;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.FaceUrlUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StrUtils;
import com.renvenix.golo3.tools.TaskExecutor;

import java.io.IOException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import message.business.EventDispatcher;
import message.business.MessageParameters;
import message.event.AnimationChangeListener;
import message.event.CarModeListener;
import message.listener.ChatMessageListener;
import message.manager.ChatSession;
import message.manager.LaneTrackManager;
import message.manager.TrackSendManager;
import message.model.ChatMessage;
import message.service.GoloService;
import message.store.MessageStore;
import message.util.DebugLog;
import message.util.MessageCleaner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息 处理
 *
 */
public class MessageDeal {
    private static final String tag = "NPS";

    /**
     * Built lazily by getInstance and dropped by release, which exit calls at its end; the next
     * getInstance then builds and registers a fresh instance.
     */
    private static MessageDeal instance;

    /**
     * Filled by getphoner through reflection; it stays null until then, and a failed call leaves
     * it unchanged.
     */
    public static ITelephony iTelephony;
    // 语音播放 队列
    static ArrayList<ChatMessage> voice_list = new ArrayList<ChatMessage>();
    // 正在录音时，等待播放语音 队列
    static ArrayList<ChatMessage> voice_list_wait = new ArrayList<ChatMessage>();
    // 当前时间
    private static long rec_msg_current_time = 0;

    // 最后一条时间
    private static long rec_msg_last_time = 0;

    /**
     * Created by GrabOrderClickListener on first use and reused for later fixes.
     */
    LocationManager mapLocation;
    private String messageText;
    /**
     * Replaced with a new EmergencyInterface by LocationResultListener on each fix it submits.
     */
    EmergencyInterface emergencyInterface;

    /**
     * 通知对话框
     */
    NotifyDialog notifyDialog;

    // 紧急通知对话框=================================================================
    LaneTrackNotifyDialog lNotifyDialog;
    /**
     * New queued dialogs are shown only while both lNotifyDialog and eNotifyDialog are null;
     * DialogTimeupHandler nulls both when a dialog ends.
     */
    EmergencyNotifyDialog eNotifyDialog;
    /**
     * Built anew on each showEmergencyAcceptDialog call and dismissed by both of its button
     * listeners.
     */
    EmergencyAcceptDialog eAcceptDialog;
    // Dialog 消失监听处理
    private static final int DIALOG_TIMEUP = 257;
    // 下载 语音 播放
    private static final int DOWNLOAD_VOICE = 258;
    // dialog 1分钟 超时 远程重置
    private static final int DIALOG_TIMEUP_RESET_REMOTE = 259;

    // 当前接受的轨迹邀请消息
    ChatMessage inviteMessage;


    // 定时器==========
    Timer timer;

    /**
     * One player is shared by dialog prompts and voice clips. PlayMusic resets it for a looping
     * prompt, and autoVoice and startWaitVoice reset it for a clip. PlaybackCompletionListener
     * releases and nulls it once both voice lists are empty.
     */
    MediaPlayer mPlayer;
    /**
     * isAutoVoiceNoti is raised by MessageAddListener before autoVoice and lowered by stopVoice or
     * when playback runs out; startNoti plays nothing while isCalling is set.
     */
    boolean isAutoVoiceNoti = false, isCalling = false;

    /**
     * Empty means no room is chosen; MessageAddListener auto-plays only for the room stored here
     * while a listed screen is on top.
     */
    String autoVoiceRoomId = "";
    // 自动播放语音的界面 列表
    List<String> autoVoiceList;
    // dialog 1分钟 超时 取消紧急 远程
    int second = 0;
    // 当前需处理的紧急 类型：0 轨迹邀请 1 紧急

    int emergency_type = 0;

    /**
     * Set when an emergency dialog is built: the "help" payload's id, or empty for an invite
     * dialog.
     */
    public String emergency_id = "";

    /**
     * DialogTimeupHandler removes the head when a dialog ends and shows the next head;
     * MessageAddListener and VoiceDownloadCallback add entries at either end.
     */
    List<ChatMessage> messageQueue;

    /**
     * Handler's no-argument constructor binds to the looper of the thread that first calls
     * getInstance, and that thread needs a looper; MessageAddListener and XmppEventListener take
     * the same thread's looper.
     */
    Handler mHandler = new DialogTimeupHandler(this);

    /**
     * 播放监听 实现队列功能
     */
    MediaPlayer.OnCompletionListener playListener = new PlaybackCompletionListener(this);
    // 消息队列监听===================================================================

    public MessageEventHandler messageDealHandler = new MessageAddListener(
            this, Looper.myLooper());

    // phone================================
    private TelephonyManager manager;
    // 来电号码
    String inNumber = null;

    /**
     * Receives the phone-state, outgoing-call and "remote_refuse_stop_dismiss_dialog" broadcasts
     * registered in the constructor; destroySpeech unregisters it.
     */
    private BroadcastReceiver PhoneReceiver = new PhoneStateReceiver(this);

    private EventHandler eventListener = new XmppEventListener(this, Looper.myLooper());

    /**
     * Passed to shareTrack by InviteAcceptClickListener.
     */
    TrackSendManager.SendCallback callback = new TrackShareCallback(this);

    // 动画================

    private Animation rotateAnimation;
    // 通知监听

    private MessageListener updateListListener = new MessageEventListener(this);

    /**
     * Wires everything at creation: the rotate animation with a linear interpolator for the dialog
     * buttons, the message observer, the event-code listener for codes 151 and 131074, the
     * EventBus handler and the broadcast receiver. clearlisteners and destroySpeech undo these
     * registrations.
     */
    private MessageDeal() {
        rotateAnimation = AnimationUtils.loadAnimation(GoloApplication.context, R.anim.rotate_pic);
        LinearInterpolator interpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(interpolator);
        // 注册消息监听

        MessageObservers.register(messageDealHandler);

        ServiceLocator.get(MessageEventCodeManager.class).addListener(
                updateListListener, new int[]{151, 131074});

        messageQueue = new ArrayList<ChatMessage>();

        IntentFilter intentFilter = new IntentFilter();

        intentFilter.addAction("remote_refuse_stop_dismiss_dialog");

        // room下 自动播放
        autoVoiceList = new ArrayList<String>();

        // RealIntercomActivity starts in the list; addVoiceList and removeVoiceList change it
        // later.
        autoVoiceList.add("com.renvenix.golo3.message.view.RealIntercomActivity");

        EventBus.register(eventListener);
        // 电话监听====================================

        intentFilter.addAction("android.intent.action.PHONE_STATE");
        intentFilter.addAction("android.intent.action.NEW_OUTGOING_CALL");
        // RECEIVER_NOT_EXPORTED exists from API 33; older releases register with the two-argument
        // form, without export flags.
        if (Build.VERSION.SDK_INT >= 33) {
            AppConfig.context.registerReceiver(PhoneReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            AppConfig.context.registerReceiver(PhoneReceiver, intentFilter);
        }
    }

    /**
     * 添加 自动 播放列表
     *
     * @param name
     */
    public void addVoiceList(String name) {
        // Duplicates are allowed; each removeVoiceList call drops only one occurrence.
        autoVoiceList.add(name);

    }

    /**
     * 移除 自动 播放列表
     *
     * @param name
     */
    public void removeVoiceList(String name) {
        // List.remove drops only the first matching name, so a screen added twice needs two
        // removals.
        autoVoiceList.remove(name);
    }

    /**
     * 设置 自动语言播放 房间id
     *
     * @param roomId
     */
    public void setVoiceRoomId(String roomId) {
        autoVoiceRoomId = roomId;

    }

    public void removeVoiceRoomId() {
        autoVoiceRoomId = "";
    }


    /**
     * Synchronized so two threads cannot each build an instance and register every listener twice.
     */
    public static synchronized MessageDeal getInstance() {
        if (null == instance) {
            instance = new MessageDeal();
        }
        return instance;
    }

    /**
     * Only drops the reference; listeners and the receiver stay registered unless clearlisteners
     * or destroySpeech ran first.
     */
    public static synchronized void release() {
        instance = null;
    }

    /**
     * Undoes the observer, event-code and EventBus registrations, but leaves the phone receiver
     * registered.
     */
    public void clearlisteners(){
        MessageObservers.unregister((ChatMessageListener) messageDealHandler);
        ServiceLocator.get(MessageEventCodeManager.class).removeListener(updateListListener);
        EventBus.unregister(eventListener);
    }

    /**
     * 当前是否处于播放状态
     *
     * @return
     */
    public boolean isPlaying() {
        // False when no player exists, including after PlaybackCompletionListener released it.
        if (mPlayer != null) {
            return mPlayer.isPlaying();
        }
        return false;
    }

    /**
     * 停止播放
     */
    public void stopVoice() {
        // 停止 语音 播放
        voice_list_wait.clear();

        // With both lists empty, no further clip is started by a later completion.
        voice_list.clear();

        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.stop();
        }
        isAutoVoiceNoti = false;
    }

    /**
     * Plays the first deferred clip, marks it played in the chat database, and notifies the
     * animation listeners and, for group chats, the car-mode listeners; the completion listener
     * plays the rest. A clip that cannot be opened is dropped, and the completion listener is
     * called directly to move on.
     */
    public void startWaitVoice() {

        if (voice_list_wait.size() > 0) {
            try {
                if (mPlayer == null) {
                    mPlayer = new MediaPlayer();
                }
                mPlayer.reset();
                mPlayer.setDataSource(voice_list_wait.get(0).getVoicePath());
                mPlayer.setOnCompletionListener(playListener);
                mPlayer.prepare();
                mPlayer.start();

                voice_list_wait.get(0).setPlayed(true);
                DaoMaster.getInstance().getSession().getChatDao().updateMessage(
                        voice_list_wait.get(0));
                notifyLineTrackListener(true);
                if (voice_list_wait.get(0).getChatType().equals(MessageParameters.Type.group.name()))
                    notifyCarModeListener(true, voice_list_wait.get(0).getFromId());

            } catch (IOException e1) {
                e1.printStackTrace();
                voice_list_wait.remove(0);
                playListener.onCompletion(mPlayer);
                return;
            }
            // The head is removed only after it started and the listeners have read it.
            voice_list_wait.remove(0);
        }
    }

    /**
     * Queues a voice message and starts it when the player is idle. While any of the three screens
     * records, the message goes to voice_list_wait instead, for startWaitVoice or
     * PlaybackCompletionListener, which drains that list first.
     */
    final void autoVoice(ChatMessage msg) {

        if (ShareTrackActivity.isRecording || RealIntercomActivity.isRecording || MessageChatLogic.isRecording) {
            // 正在录音，等待其结束 后 再 播放
            voice_list_wait.add(msg);
            return;
        }

        voice_list.add(msg);


        try {
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            // A busy player leaves msg at the tail of voice_list, and the completion listener
            // plays it in turn.
            if (mPlayer.isPlaying()) {
                return;
            }
            // The head of voice_list is played, which is msg only when the list was empty before
            // this call.
            mPlayer.reset();
            mPlayer.setDataSource(voice_list.get(0).getVoicePath());
            mPlayer.setOnCompletionListener(playListener);
            mPlayer.prepare();
            mPlayer.start();
            voice_list.get(0).setPlayed(true);
            DaoMaster.getInstance().getSession().getChatDao().updateMessage(
                    voice_list.get(0));
            notifyLineTrackListener(true);
            if (msg.getChatType().equals(MessageParameters.Type.group.name()))
                notifyCarModeListener(true, voice_list.get(0).getFromId());
        } catch (IOException e1) {
            e1.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        // Reached after a start or a caught exception, so the head is dropped either way; only the
        // busy-player return skips this.
        voice_list.remove(0);
    }

    /**
     * 通知 车队帐改变
     *
     * @param id
     * @param extraData
     */
    public void notifyCarModeListener(boolean id, String extraData) {
        // Sends the speaking flag and sender id to every car-mode listener: true with the sender
        // when a group clip starts, false with null when playback runs out.
        for (CarModeListener listener : MessageObservers.getCarModeListeners()) {
            listener.onMemberSpeakering(id, extraData);
        }

    }

    /**
     * 动画改变 返回
     */
    public void notifyLineTrackListener(boolean isPlayer) {
        // Sends true when a clip starts and false when PlaybackCompletionListener finds both lists
        // empty.
        for (AnimationChangeListener listener : MessageObservers.getAnimationListeners()) {
            listener.onAnimationChange(isPlayer);
        }

    }

    /**
     * 播放声音
     *
     * @param msg
     */
    final void startNoti(ChatMessage msg) {

        // Does nothing while isCalling is set. In the background the message goes to
        // ChatNotifier.notifyMessage. In the foreground a sound is picked: tracknoti for lane
        // track shares or type-10 content containing "askfor", newmail for the mail room, which
        // overrides tracknoti, otherwise notificationsound.
        int resid = R.raw.notificationsound;
        if (!isCalling) {
            if (!ChatNotifier.getInstance().isInForeground()) {
                ChatNotifier.getInstance().notifyMessage(msg);
            } else {
                // A message without extras keeps the default sound unless it belongs to the mail
                // room.
                if (msg.getExtras() != null) {
                    if (msg.getExtras().has("lanetrack")
                            || (msg.getMsgType() == 10 && msg.getContent().contains("askfor"))) {
                        // 左轨迹 邀请 音效
                        resid = R.raw.tracknoti;
                    }
                }

                if (new CurrencyLogic() != null) {
                    //邮件播放特殊提醒
                    if (MessageParameters.mailRoomId.equals(msg.getRoomId())) {
                        resid = R.raw.newmail;
                    }
                    DebugLog.log("SoundAndVibrate", "SoundAndVibrate");
                    ChatNotifier.getInstance().playSound(resid);
                }
            }
        }
    }

    /**
     * 发送信息 到 指定 电话
     *
     * @param phone
     * @param message
     */
    public void sendSMS(String phone, String message) {
        // divideMessage splits text longer than one SMS into parts, each sent to the same number
        // without sent or delivery intents.
        SmsManager manager = SmsManager.getDefault();
        List<String> divideContents = manager.divideMessage(message);
        for (String text : divideContents) {
            manager.sendTextMessage(phone, null, text, null, null);
        }

    }

    /**
     * 显示通知
     */
    void showNotification() {

        // Posts notification id 0 with blue lights, titled golo_remind_call and reading the
        // incoming number followed by golo_remind_call_unmber; exit cancels id 0.
        NotificationManager nm = (NotificationManager) GoloApplication.context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        int icon = R.drawable.golo_launch;
        CharSequence tickerText = "golo";
        long when = System.currentTimeMillis();

        Notification notification = new Notification(icon, tickerText, when);

        notification.flags |= Notification.FLAG_SHOW_LIGHTS;

        notification.defaults = Notification.DEFAULT_LIGHTS;

        notification.ledARGB = Color.BLUE;

        CharSequence contentTitle = GoloApplication.context
                .getString(R.string.golo_remind_call);

        CharSequence contentText = inNumber
                + GoloApplication.context
                .getString(R.string.golo_remind_call_unmber);

        notification.setLatestEventInfo(GoloApplication.context, contentTitle,
                contentText, null);

        int NOTIFICATION_ID = 0;

        nm.notify(NOTIFICATION_ID, notification);
    }

    /**
     * Reaches the hidden getITelephony method of TelephonyManager by reflection and stores the
     * result in the static iTelephony; any failure is logged.
     */
    public void getphoner() {
        manager = (TelephonyManager) GoloApplication.context
                .getSystemService(Context.TELEPHONY_SERVICE);
        try {
            Method method = TelephonyManager.class
                    .getDeclaredMethod("getITelephony");
            method.setAccessible(true);
            iTelephony = (ITelephony) method.invoke(manager);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Unregisters the phone receiver, logging the IllegalArgumentException that comes when it is
     * not registered, then the message observer and event-code listener. It empties all voice and
     * dialog queues and dismisses any showing dialog.
     */
    public void destroySpeech() {
        try {
            GoloApplication.context.unregisterReceiver(PhoneReceiver);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        MessageObservers.unregister((ChatMessageListener) messageDealHandler);

        ServiceLocator.get(MessageEventCodeManager.class).removeListener(updateListListener);

        voice_list.clear();

        voice_list_wait.clear();

        autoVoiceList.clear();

        // The queue is cleared before the dialogs close, so the DIALOG_TIMEUP posted below finds
        // no next message and falls through to startWaitVoice on the already emptied wait list.
        messageQueue.clear();

        // 移除 定时器
        if (lNotifyDialog != null) {

            if (lNotifyDialog.isShowing()) {
                lNotifyDialog.dismiss();
                mHandler.obtainMessage(DIALOG_TIMEUP, 1, 0).sendToTarget();
            }
        }
        if (eNotifyDialog != null) {
            if (eNotifyDialog.isShowing()) {
                eNotifyDialog.dismiss();
                mHandler.obtainMessage(DIALOG_TIMEUP, 1, 0).sendToTarget();
            }
        }
        // The accept dialog is dismissed but its field is kept.
        if (eAcceptDialog != null && eAcceptDialog.isShowing()) {
            eAcceptDialog.dismiss();
        }

    }

    /**
     * The dialog is built once with the first text. Later calls reuse it without changing the text
     * and return early while it is showing; dismissNotifyDialog nulls it, so the next call
     * rebuilds with new text.
     */
    public void showNotifyDialog(String msg) {

        if (notifyDialog == null) {
            notifyDialog = new NotifyDialog(GoloApplication.context);
            // TYPE_SYSTEM_ALERT lets the dialog appear from the application context outside any
            // activity; the app needs the system alert window permission for it.
            notifyDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
            notifyDialog.getMessageText().setText(msg);
            notifyDialog.getConfirmButton().setOnClickListener(
                    new LogoutClickListener(this));

        } else {
            if (notifyDialog.isShowing()) {
                return;
            }
        }

        notifyDialog.show();

    }

    public void dismissNotifyDialog() {

        // A dialog that exists but is hidden is kept, not nulled.
        if (notifyDialog != null && notifyDialog.isShowing()) {
            notifyDialog.dismiss();
            notifyDialog = null;
        }
    }

    /**
     * 退出清理
     */
    public void exit() {
        // 下线
        AppConfig.isOnline = false;
        // 清理 缓存
        RosterRoleConstants.rosterCache.clear();
        // exit tears the session down in order: caches and vehicle connections, dialogs,
        // destroySpeech, notification id 0, pending events, a network exit task when online,
        // message stores and service flags, background tasks, and finally release and the database
        // close, so a later getInstance starts from scratch.
        RosterRoleConstants.groupCache.clear();
        RosterRoleConstants.memberCache.clear();
        RosterRoleConstants.roomCache.clear();

        // 停止监听
        ServiceLocator.get(VehicleLogic.class).setEnabled(false);
        ServiceLocator.get(CarConnectorInterface.class).disconnect();
        AppManager.getInstance().finishActivity(
                RedPackageShowActivity.class);

        if (eAcceptDialog != null) {
            eAcceptDialog.dismiss();
        }
        // Each dialog is dismissed here even when hidden, so destroySpeech below sees them not
        // showing and posts no second DIALOG_TIMEUP.
        if (lNotifyDialog != null) {
            if (lNotifyDialog.isShowing()) {
                mHandler.obtainMessage(DIALOG_TIMEUP, 1, 0).sendToTarget();
            }
            lNotifyDialog.dismiss();
        }
        if (eNotifyDialog != null) {
            if (eNotifyDialog.isShowing()) {
                mHandler.obtainMessage(DIALOG_TIMEUP, 1, 0).sendToTarget();
            }
            eNotifyDialog.dismiss();
        }
        // 结束语音 播放，去除对话框==================
        destroySpeech();
        // 清除通知

        ((NotificationManager) GoloApplication.context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(0);

        EventBus.getInstance().clear();
        // ExitCallback runs on the executor named after this class, and only when a network is
        // available.
        if (NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
            // 网络处于联网状态。
            TaskExecutor.get(MessageDeal.class.getName()).execute(
                    new ExitCallback(this));
        }
        MessageStore.getInstance().clearAll();
        MessageStore.clear();

        // With GoloService.connected false, MessageAddListener stops auto-playing voice, ignores
        // type-10 requests and queues lane track shares without a dialog.
        GoloService.connected = false;

        MessageParameters.isDialing = false;

        GoloService.bound = false;

        ChatSession.active = false;
        TimerZoneReceiver.cancel();
        GoloService.loginState = 0;
        HttpHelper.release();
        // 后台定时任务
        TaskExecutor.shutdown();

        MessageCleaner.clear();
        // After release the next getInstance builds a new MessageDeal with new registrations.
        release();
        GoloApplication.getInstance().clearCache();
        MessageMainFragment.isShowing = false;
        // The database is closed only when a user id is set.
        if (!StrUtils.isEmpty(AppConfig.getUserId()))
            DaoMaster.close();
        LaneTrackManager.release();
    }

    /**
     * 请求医学诊疗 弹出对话框
     */
    public void showEmergencyAcceptDialog(final ChatMessage msg,
                                          final RosterEntity roster) {
        // A new accept dialog is built on every call, showing the roster's face and nick name,
        // with send and call buttons bound to AcceptSendClickListener and AcceptCallClickListener.
        // The face loads from face_path first and is replaced by face_url when that is set.
        eAcceptDialog = new EmergencyAcceptDialog(GoloApplication.context);
        eAcceptDialog.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        GoloApplication.getInstance().loadFace(eAcceptDialog.getAccept_head(),roster.getFace_path());
        if (roster.getNick_name() != null) {
            eAcceptDialog.getAccept_name().setText(roster.getNick_name());
        }
        eAcceptDialog.getAccept_send().setOnClickListener(
                new AcceptSendClickListener(this, roster));
        eAcceptDialog.getAccept_call().setOnClickListener(
                new AcceptCallClickListener(this, msg));
        if (roster.getFace_url() != null) {
            GoloApplication.getInstance().loadFace(eAcceptDialog.getAccept_head(),
                    roster.getFace_url());
        }
        eAcceptDialog.show();

    }


    /**
     * 左轨迹相关
     *
     * @param msg
     * @param type 提示音类型
     */
    public void showLaneTrackNotifyDialog(final ChatMessage msg, int type) {

        // The text comes from the message: shared_a_lanetrack for a "lanetrack" extra,
        // initiate_a_diag for type 10, which also stores the room's nick name, else help.text,
        // left empty when missing.
        String helpText = "";

        if (msg.getExtras().has("lanetrack")) {
            helpText = GoloApplication.context.getString(R.string.shared_a_lanetrack);
        } else {
            if (msg.getMsgType() == 10) {
                helpText = GoloApplication.context.getString(R.string.initiate_a_diag);
                // 存储房间昵称
                LaneTrackManager.getInstance().updateNickName(msg.getRoomId(), msg.getNickName());
            } else {
                try {
                    helpText = msg.getExtras().getJSONObject("help")
                            .getString("text");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        String name = msg.getRoomId();
        String faceUrl = null;
        // Single chats take name and face from the roster cache by room id; groups look up the
        // sender in the room's member table. Both fall back to the room id and no face.
        if (msg.getChatType().equals(MessageParameters.Type.single.name())) {
            RosterEntity roster = RosterRoleConstants.getRoster(msg
                    .getRoomId());
            if (roster != null) {
                name = roster.getNick_name();
                faceUrl = roster.getFace_url();
            }
        } else {
            // 多成员

            ChatMember member = DaoMaster.getInstance().getSession().getMemberDao().findMember(msg.getRoomId(), msg.getFromId());
            if (member != null) {
                name = member.getName();
                faceUrl = member.getFaceUrl();
            }
        }
        // The dialog and its listeners are only built when lNotifyDialog is null. A call while it
        // exists just reshows it and restarts sound and countdown, keeping the text and listeners
        // of the message it was built for.
        if (lNotifyDialog == null) {
            lNotifyDialog = new LaneTrackNotifyDialog(GoloApplication.context,
                    R.style.Dialog_Fullscreen);
            lNotifyDialog.getWindow().setType(
                    WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

            lNotifyDialog.getContentText().setText(helpText);

            lNotifyDialog.getNameText().setText(name);

            // Without a face URL the head uses the single or group default image.
            if (faceUrl == null) {
                if (msg.getChatType().equals(MessageParameters.Type.single.name())) {
                    lNotifyDialog.getHeadImage().setBackgroundResource(
                            R.drawable.square_default_head);
                } else {
                    // 组默认头像
                    lNotifyDialog.getHeadImage().setBackgroundResource(
                            R.drawable.group_face_bg);
                }

            } else {
                GoloApplication.getInstance().loadFace(lNotifyDialog.getHeadImage(),
                        faceUrl);
            }

            lNotifyDialog.getRefuseButton().setOnClickListener(
                    new LaneTrackRefuseClickListener(this, msg));
            lNotifyDialog.getOpenButton().setOnClickListener(
                    new LaneTrackOpenClickListener(this, msg));
        }
        if (!lNotifyDialog.isShowing()) {
            lNotifyDialog.show();
            // The open button spins with the shared rotate animation while the dialog is up.
            lNotifyDialog.getOpenButton().startAnimation(rotateAnimation);
        }

        // Restarts the countdown on every call; type 0, passed by MessageAddListener and
        // DialogTimeupHandler, loops the asset prompt.
        PlayMusic("dialogsound.mp3", type, msg);
    }

    /**
     * 显示紧急通知 对话框
     */
    @SuppressLint("NewApi")
    final void showEmergencyNotifyDialog(final ChatMessage msg) {
        // Builds eNotifyDialog only when it is null and fills it from the message. Track invites
        // get the roster's profile, the receive_diagnose title and InviteAcceptClickListener; help
        // messages get name, money, distance, address, configuration, car and face from "help",
        // plus GrabOrderClickListener. emergency_type and emergency_id record which kind is up,
        // for DialogCountdownTask and the accepted check. Any JSONException nulls eNotifyDialog so
        // the next call rebuilds it.
        DebugLog.log("showEmergencyNotifyDialog", "showEmergencyNotifyDialog");
        try {
            if (eNotifyDialog == null) {
                eNotifyDialog = new EmergencyNotifyDialog(GoloApplication.context,
                        R.style.Dialog_Fullscreen);
                eNotifyDialog.getWindow().setType(
                        WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                // The time text is the message timestamp formatted by DateUtils.
                eNotifyDialog.getTimeText().setText(
                        DateUtils.formatTime(msg.getTimestamp()));
                if (msg.getExtras().has("invitetrack")) {
                    emergency_type = 0;
                    emergency_id = "";
                    // Without a roster entry the invite dialog keeps its layout defaults for
                    // signature, text, name, sex and face.
                    RosterEntity roster = DaoMaster.getInstance().getSession().getRosterDao().findRoster(msg.getRoomId(), RosterDao.Type.single);
                    if (roster != null) {
                        eNotifyDialog.getSignatureText().setText(
                                roster.getSignature());
                        eNotifyDialog.getContentText().setText(msg.getTitle());

                        eNotifyDialog.getNameText().setText(roster.getNick_name());
                        // Roster sex "0" shows the female icon; anything else, including null,
                        // shows male.
                        if ("0".equals(roster.getSex())) {
                            eNotifyDialog.getSexView().setBackgroundResource(
                                    R.drawable.friends_female);
                        } else {
                            eNotifyDialog.getSexView().setBackgroundResource(
                                    R.drawable.friends_male);
                        }

                        GoloApplication.getInstance().loadFace(eNotifyDialog.getHeadImage(),
                                roster.getFace_url());
                    }
                    eNotifyDialog.getSignatureView().setVisibility(View.GONE);
                    eNotifyDialog.getTitleView().setText(
                            GoloApplication.context
                                    .getString(R.string.receive_diagnose));
                    eNotifyDialog.getAcceptButton().setOnClickListener(
                            new InviteAcceptClickListener(this, msg));
                } else {
                    emergency_type = 1;
                    JSONObject jsonobject = msg.getExtras().getJSONObject(
                            "help");
                    emergency_id = jsonobject.getString("id");
                    // When AcceptLogic.isAccepted returns true for this id, no dialog is shown for it.
                    if (ServiceLocator.get(AcceptLogic.class).isAccepted(emergency_id)) {
                        // 当前紧急救援，处于 已经抢单，直接处理 下一条
                        eNotifyDialog = null;
                        // remove drops the first equal entry. No DIALOG_TIMEUP is posted here, so
                        // nothing in this path moves on to the next head.
                        messageQueue.remove(msg);
                        return;
                    }
                    eNotifyDialog.getSignatureText().setVisibility(View.GONE);
                    eNotifyDialog.getContentText().setVisibility(View.GONE);
                    // A "sex" of "0" shows the female icon; any other value or a missing key shows
                    // male.
                    if (jsonobject.has("sex")) {
                        if (jsonobject.getString("sex").equals("0")) {
                            eNotifyDialog.getSexView().setBackgroundResource(
                                    R.drawable.friends_female);
                        } else {
                            eNotifyDialog.getSexView().setBackgroundResource(
                                    R.drawable.friends_male);
                        }

                    } else {
                        eNotifyDialog.getSexView().setBackgroundResource(
                                R.drawable.friends_male);
                    }
                    eNotifyDialog.getNameText().setText(
                            jsonobject.getString("name"));
                    eNotifyDialog.getMoneyView().setText(
                            "￥" + jsonobject.getString("money"));
                    if (jsonobject.has("addr")) {
                        // When "addr" is present, "distance" is read too. An empty distance or
                        // address hides its view, and a non-empty address becomes clickable
                        // through AddressClickListener.
                        if ("".equals(jsonobject.getString("distance"))) {
                            eNotifyDialog.getDistanceView().setVisibility(
                                    View.GONE);
                        } else {
                            eNotifyDialog.getDistanceView().setText(
                                    "(" + jsonobject.getString("distance")
                                            + "km)");
                        }

                        if ("".equals(jsonobject.getString("addr"))) {
                            eNotifyDialog.getAddressView().setVisibility(
                                    View.GONE);
                        } else {
                            eNotifyDialog.getAddressView().setText(
                                    jsonobject.getString("addr"));
                            eNotifyDialog.getAddressView()
                                    .setOnClickListener(
                                            new AddressClickListener(this,
                                                    jsonobject));
                        }
                    } else {
                        eNotifyDialog.getAddressView().setVisibility(View.GONE);
                        eNotifyDialog.getDistanceView().setVisibility(View.GONE);
                    }
                    // Only the first configuration entry's name is shown, and only when present;
                    // "extends" itself must exist or the dialog is dropped through the
                    // JSONException path.
                    if (jsonobject.getJSONObject("extends").has("configuration")) {
                        if (jsonobject.getJSONObject("extends")
                                .getJSONArray("configuration").length() > 0) {
                            if (jsonobject.getJSONObject("extends")
                                    .getJSONArray("configuration")
                                    .getJSONObject(0).has("name")) {
                                eNotifyDialog
                                        .getConfigView()
                                        .setText(
                                                jsonobject
                                                        .getJSONObject(
                                                                "extends")
                                                        .getJSONArray(
                                                                "configuration")
                                                        .getJSONObject(0)
                                                        .getString("name"));
                            }
                        }

                    }

                    String carSeries;

                    // A non-empty car_series joins car_brand with a slash, e.g. brand "A" and
                    // series "B" give "A/B"; an empty one leaves only the brand.
                    if (jsonobject.getJSONObject("car_info").getString(
                            "car_series") != null
                            && !"".equals(jsonobject.getJSONObject(
                            "car_info").getString("car_series"))) {
                        carSeries = "/"
                                + jsonobject.getJSONObject("car_info")
                                .getString("car_series");
                    } else {
                        carSeries = "";
                    }

                    eNotifyDialog.getCarView().setText(
                            jsonobject.getJSONObject("car_info").getString(
                                    "car_brand")
                                    + carSeries);
                    eNotifyDialog.getAcceptButton().setOnClickListener(
                            new GrabOrderClickListener(this, jsonobject, msg));
                    // The face URL is built from the help user's id and face_param's set_face_time
                    // and reg_zone.
                    GoloApplication.getInstance().loadFace(
                            eNotifyDialog.getHeadImage(),
                            FaceUrlUtils.buildUrl(jsonobject.getString("user_id"),
                                    jsonobject.getJSONObject("face_param")
                                            .getString("set_face_time"),
                                    jsonobject.getJSONObject("face_param")
                                            .getString("reg_zone")));
                }
            }
            // Reached whether the dialog was just built or reused from an earlier call; an
            // accepted id skips binding, showing and sound.
            if (!ServiceLocator.get(AcceptLogic.class).isAccepted(emergency_id)) {
                eNotifyDialog.getCancelButton().setOnClickListener(
                        new CancelGrabClickListener(this));

                if (!eNotifyDialog.isShowing()) {
                    eNotifyDialog.show();
                    eNotifyDialog.getAcceptButton()
                            .startAnimation(rotateAnimation);
                    DebugLog.log("showEmergencyNotifyDialog", "show");
                }

                // Invites loop the asset prompt. Help messages loop their downloaded voice file
                // when help.extends has "voice"; otherwise type 2 starts only the countdown.
                if (msg.getExtras().has("invitetrack")) {
                    PlayMusic("dialogsound.mp3", 0, msg);
                } else {
                    if (msg.getExtras().getJSONObject("help")
                            .getJSONObject("extends").has("voice")) {
                        DebugLog.log("msg.getPath()", msg.getVoicePath());
                        PlayMusic(msg.getVoicePath(), 1, msg);
                    } else {
                        PlayMusic("", 2, msg);
                    }
                }
            }
        } catch (JSONException e) {
            eNotifyDialog = null;
            e.printStackTrace();
        }

    }

    /**
     * 播放 对话框 提示 的声音
     * type 0：assets 中的文件，1：本地文件路径，2：不播放
     */
    public void PlayMusic(String fileUrl, int type, ChatMessage msg) {

        // 定时器控制超时 取消
        TimerTask task = new DialogCountdownTask(this, msg);
        // Every call replaces the countdown. The old Timer is cancelled, and a new one runs
        // DialogCountdownTask after 1 second and then every second, so from the 0 that
        // DialogTimeupHandler leaves, the counter reaches 59 about a minute later. The sound then
        // follows type: 0 opens fileUrl from assets, 1 treats it as a file path, and 2 returns
        // before touching the player.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(task, 1000, 1000);

        try {
            if (type == 2) {
                return;
            }
            // Created on demand, since PlaybackCompletionListener nulls the field after releasing
            // it.
            if (mPlayer == null) {
                mPlayer = new MediaPlayer();
            }
            mPlayer.reset();
            // A looping player does not report completion, so the prompt plays until
            // DialogTimeupHandler stops it.
            mPlayer.setLooping(true);
            if (type == 0) {
                AssetManager assetmanager = GoloApplication.context.getAssets();

                AssetFileDescriptor fileDescriptor = assetmanager
                        .openFd(fileUrl);
                mPlayer.setDataSource(fileDescriptor.getFileDescriptor(),
                        fileDescriptor.getStartOffset(),
                        fileDescriptor.getLength());
                fileDescriptor.close();

            } else if (type == 1) {
                mPlayer.setDataSource(fileUrl);
            }
            mPlayer.prepare();
            mPlayer.setOnCompletionListener(new PlayerStopListener(this));
            mPlayer.start();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a system-alert confirm dialog with the grab-success title, a contact message and one
     * button; submitting it sends an SMS to phone through GrabSuccessDialogListener.
     */
    void grabOrderSuccess(String phone) {
        ConfirmDialog2 dialog2 = new ConfirmDialog2(GoloApplication.context, 0,
                new GrabSuccessDialogListener(this, phone));
        dialog2.getWindow().setType(
                WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        dialog2.show();
        dialog2.setTitle(R.string.emergency_grab_order_success);
        dialog2.setMessage(R.string.maintenance_contact_delay);
        dialog2.setButton(R.string.maintenance_contact_inmit, 1);
    }

    /**
     * 驾驶模式下，应用处于前台时跳转至 驾驶模式 界面
     */
    public void jumpToDrivingFragment() {
        // Acts only when driving mode is on and the app is in the foreground. If the driving
        // activity is running, event 4244 is fired for it; otherwise that activity is brought to
        // front and started with "type" 1.
        boolean enable = GoloService.drivingEnabled;
        if (enable) { // 设置驾驶模式
            // 只有当前使用软件才能跳转
            if (AppManager.getInstance().isForeground(AppConfig.context)) {
                if (AppManager.getInstance().isActivityRunning(
                        AppConfig.context.getApplicationContext(),
                        AppConfig.getDrivingActivityName())) {
                    // 说明：在mainactivity 中或下的某个子activity
                    ServiceLocator.get(EventDispatcher.class).fireEvent(4244);
                } else {
                    // 说明： 当前activity 处于 非 mainactivity
                    try {
                        // A missing class is only logged; the intent below is still sent by class
                        // name.
                        Class<?> clazz = Class.forName(AppConfig
                                .getDrivingActivityName());
                        AppManager.getInstance().bringToFront(clazz);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.setClassName(AppConfig.packageName,
                            AppConfig.getDrivingActivityName());
                    // CLEAR_TOP finishes any activities above an existing driving activity and
                    // hands it the intent; NEW_TASK allows the start from a non-activity context.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                            | Intent.FLAG_ACTIVITY_NEW_TASK);
                    AppConfig.context.startActivity(intent);
                }
            }
        }
    }

}
