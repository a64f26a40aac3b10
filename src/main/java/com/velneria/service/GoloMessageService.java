/*
 * Extends the messaging base service with app-specific reactions: it listens for internal event
 * codes, phone and screen broadcasts, and incoming chat messages. Incoming messages from the
 * little-help room are filtered by item_id, handed to ReceiveMessageTask, and may be spoken aloud
 * through MsgTTSController, depending on the user's sound settings. onCreate wires up the event
 * listener, the broadcast receiver, the speech controller and the keep-alive job scheduler, and
 * onDestroy undoes them. A login conflict is shown two seconds later through a main-thread
 * handler, which exits the app and then either posts a notification or opens a prompt screen.
 */
package com.velneria.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.service.GroupListCallback;
import com.renvenix.golo3.business.im.message.task.ReceiveMessageTask;
import com.renvenix.golo3.business.im.message.task.WorkTask;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.business.push.ConsultPushFromRoleMsg;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.six.utils.BroadCastRegistUtils;
import com.renvenix.golo3.six.utils.L;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.GoloApplication;

import java.util.ConcurrentModificationException;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.service.GoloService;
import message.task.SharePreferenceMsgUtils;
import message.tools.MsgUtils;
import message.xmpp.XConnection;
import message.xmpp.iq.ActivityIQ;

import org.jivesoftware.smack.packet.Packet;

public class GoloMessageService extends GoloService {

    private String TAG = GoloMessageService.class.getSimpleName();


    /**
     * Returned from onBind so a bound client can reach this service instance through getService.
     */
    private Binder serviceBinder = new DownLoadServiceBinder();

    public class DownLoadServiceBinder extends Binder {
        public GoloMessageService getService() {
            return GoloMessageService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return serviceBinder;
    }
    @Override
    public void onCreate() {
        // The listener is registered before super.onCreate, so events for codes 2451, 2456 and
        // 131080 can reach it from the start; the switch in updateListListener handles exactly
        // these three.
        Singlton.getInstance(MessageEventCodeManager.class).addListener(updateListListener,
                2451,
                2456,
                131080
        );
        super.onCreate();
        MessageParameters.getInstance().initParameters();
        // One receiver covers phone-state, outgoing-call, screen-on and screen-off broadcasts;
        // onDestroy unregisters it.
        BroadCastRegistUtils.register(this, PhoneReceiver, TelephonyManager.ACTION_PHONE_STATE_CHANGED, Intent.ACTION_NEW_OUTGOING_CALL,
                Intent.ACTION_SCREEN_ON, Intent.ACTION_SCREEN_OFF);
        rotateAnimation = AnimationUtils.loadAnimation(ApplicationConfig.context, R.anim.rotate_pic);
        LinearInterpolator localLinearInterpolator = new LinearInterpolator();
        rotateAnimation.setInterpolator(localLinearInterpolator);
        ttsController = MsgTTSController.getInstance(this);
        ttsController.init();
        commonInfoManager=new CommonInfoManager();
        // Starts the periodic job that checks whether the app is alive and re-initialises it if
        // not.
        JobSchedulerManager.getJobSchedulerInstance(this).startJobScheduler();//开始轮询job
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Singlton.getInstance(MessageEventCodeManager.class).removeListener(updateListListener);
        BroadCastRegistUtils.unRegister(PhoneReceiver);
        // callStateListener is set only after a phone-state broadcast has arrived; if one was
        // registered, listening is turned off with LISTEN_NONE.
        if (callStateListener != null) {
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
            callStateListener = null;
        }
        if (ttsController != null) {
            ttsController.destroy();
        }
    }

    @Override
    public void notifyMessageListener() {
        super.notifyMessageListener();
        // If the handler list changes while it is being iterated, the exception is caught and
        // logged, so the remaining handlers are not notified this time.
        try {
            for (MessageDealHandlerCustom custom : MessageListenerProvider.getMessageHandlers()) {
                custom.notifyMessageAdd(null, 2);
            }
        } catch (ConcurrentModificationException e) {
            e.printStackTrace();
        }
    }

    private PropertyListener updateListListener= new PropertyListener() {
        @Override
        public void onMessageReceive(Object objectType, int messageType, Object... object) {
            // Only events fired by MessageEventCodeManager are handled; the payload in object[0]
            // is cast according to the code.
            if (objectType instanceof MessageEventCodeManager) {
                switch (messageType) {
                    case 131080://收到新消息
                        ChatMessage msg = (ChatMessage) object[0];
                        startReceiveMessage(msg,false);
                        break;
                    case 2451://取消通知，未登录IM时打开提示页
                        Notifications.getInstance().cancelNoti();
                        // The prompt activity is started only when the IM login flag is the string
                        // "0"; FLAG_ACTIVITY_NEW_TASK is needed because the start uses the
                        // application context.
                        if ("0".equals(GoloService.getIsLoginIm())){
                            Intent intent = new Intent();
                            intent.setClassName(ApplicationConfig.packageName, "com.renvenix.golo3.message.view.RushingToBoardActivity");
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            ApplicationConfig.context.startActivity(intent);
                        }
                        break;
                    case 2456://语音播报文字
                        String text = (String) object[0];
                        ttsController.playText(text);
                        break;
                }
            }
        }
    };


    MsgTTSController ttsController;
    private PhoneStateListener callStateListener;
    /** 自定义广播接收器 */
    private BroadcastReceiver PhoneReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_NEW_OUTGOING_CALL.equals(action)) {
            } else if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action)) {
                TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                // Every phone-state broadcast stores the same listener and calls listen again, so
                // onDestroy can later unregister it.
                callStateListener = listener;
                tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {//亮屏
                // 连接断开时重新登录
                if (!XConnection.getInstance().isConnected()) {
                    // After screen-on, a login is attempted only if the XMPP connection is down.
                    login();
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {//息屏
            }

        }

        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                super.onCallStateChanged(state, incomingNumber);
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        // When a call returns to idle, the no-argument playText is called.
                        ttsController.playText();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        break;
                }
            }
        };
        ;
    };

    private Animation rotateAnimation;
    @Override
    public void startReceiveMessage(ChatMessage msg, boolean isOffline) {
        super.startReceiveMessage(msg,isOffline);
        L.e(TAG,"startReceiveMessage",msg.getContentJsonObject().toString()+"-");
        // Type 5 messages go through the base handling only and are never passed to
        // ReceiveMessageTask.
        if(msg.getType()==5){
            return;
        }
        String roomId = msg.getRoomId();
        int item_id=msg.getContentJsonObject().optInt("item_id");
        if (MessageParameters.LITTLE_HELP_MSG.equals(roomId)) {
            // item_id is read with optInt, so a missing field gives 0. Item 120 always fires event
            // 131079 but continues only when notice_type is "3"; optString returns an empty string
            // when the key is missing, so such messages stop here.
            if(item_id==120){
                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(131079, msg);
                if(!msg.getContentJsonObject().optString("notice_type").equals("3")){
                    return;
                }

            }
            if(item_id==199){
                return;
            }
        }
        ReceiveMessageTask task = new ReceiveMessageTask(msg);
        //如果是离线消息  走一个单独的流程
        if (isOffline){
            task.receiveNoThread();
            return;
        }
        task.receive();
        if (MessageParameters.LITTLE_HELP_MSG.equals(roomId)) {
            // Little-help messages carrying a sharetrack key are stored but not spoken.
            if(msg.getContentJsonObject().has("sharetrack")){
                return;
            }
            String mReText= msg.getText();
            //收到消息后开始播报语音
            if (item_id==33 || item_id==34){//多行时只播报第一行
                // Only the text before the first line break is spoken for item_ids 33 and 34; for
                // example, "Left area\nat 9:00" becomes "Left area". Single-line text is left
                // unchanged.
                String [] fence=mReText.replaceAll("\\n", "\n").split("\n");
                if(fence.length>1){
                    mReText=fence[0];
                }

            }
            if(item_id==6){
                Singlton.getInstance(MessageEventCodeManager.class).fireEvent(131075);
            }
            boolean isVoice = true;
            // The voice setting is chosen by item_id: 107, 33 and 34 use the trip setting, 31 and
            // 32 the fence setting, and all other values the alarm setting.
            if (107==item_id) {
                isVoice = SharePreferenceMsgUtils.getInstance().getVoiceTripSetting();// 行程设置
            }else if (199==item_id) {
                isVoice = SharePreferenceMsgUtils.getInstance().getVoiceMySetting();
            } else if (31==item_id || 32==item_id) {
                isVoice = SharePreferenceMsgUtils.getInstance().getVoiceFenceSetting();// 区域设置
            } else if (33==item_id || 34==item_id) {
                isVoice = SharePreferenceMsgUtils.getInstance().getVoiceTripSetting();// 行程设置
            } else {
                isVoice = SharePreferenceMsgUtils.getInstance().getVoiceAlarmSetting();
            }

            // Speech needs commonInfoManager to be set, both getSound and getIsAccept to return
            // "1", and WorkTask to allow notifications. The message service is restarted first if
            // it is not running.
            if(commonInfoManager!=null&&"1".equals(commonInfoManager.getSound())&&"1".equals(commonInfoManager.getIsAccept())){
                WorkTask wt = new WorkTask();
                if(wt.getIsNoti()){
                    if (!MsgUtils.isServiceRunning(ApplicationConfig.context, MessageParameters.ServicePackageName)) {
                        MessageParameters.startMsgService(ApplicationConfig.context);
                    }
                    ttsController.playText(mReText);

                }
            }
        }
    }

    public static final int AUTO_REPORT = 6;

    @Override
    public void restartService() {
        super.restartService();
        MessageParameters.startMsgService(ApplicationConfig.context);
    }

    @Override
    public void onReceiveOfficeMsgEnd() {
        super.onReceiveOfficeMsgEnd();
        // Fetches the group list with type filter "0,1,2,3"; onAddedToGroup makes the same call.
        new GroupInterface(this).getGroups("0,1,2,3", new GroupListCallback(this));
    }

    @Override
    public void onAddedToGroup() {
        super.onAddedToGroup();
        new GroupInterface(this).getGroups("0,1,2,3", new GroupListCallback(this));
    }

    @Override
    public void startNoti(ChatMessage msg) {
        super.startNoti(msg);
        WorkTask wt = new WorkTask();

        // The notification is shown only if WorkTask reports that notifications are enabled.
        if (wt.getIsNoti()) {
            wt.startNoti(msg);
        }
    }
    @Override
    public void refreshMsgCount() {
        super.refreshMsgCount();
        // Fires code 153 on UnReadMsg, then notifies the history listeners, so unread counts and
        // message history both refresh.
        Singlton.getInstance(UnReadMsg.class).fireEvent(153);
        WorkTask.notifyMessageGetHistoryListener();
    }


    private static final int SHOW_CONFLICT = 260; // 显示冲突提示
    private CommonInfoManager commonInfoManager;
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The app exits first. If it is not in the foreground, a notification is posted;
            // otherwise the prompt activity is opened in a new task.
            if (msg.what == SHOW_CONFLICT) {
                GoloApplication.exit();
                if (!Notifications.getInstance().isFrontStage()) {
                    Notifications.getInstance().showConflictNotify();
                } else {
                    Intent intent = new Intent();
                    intent.setClassName(ApplicationConfig.packageName, "com.renvenix.golo3.message.view.RushingToBoardActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ApplicationConfig.context.startActivity(intent);
                }
            }
        }
    };

    @Override
    public String getLoginUserId() {
        return UserInfoManager.getInstance().getUserId();
    }
    @Override
    public void packetReceive(Packet packet) {
        super.packetReceive(packet);

        if (packet instanceof ActivityIQ) {
            final ActivityIQ activityIQ = (ActivityIQ) packet;
            if (activityIQ != null) {
                // getActivityType must hold a decimal integer, otherwise parseInt throws
                // NumberFormatException. Only types 32 and 1241 are acted on.
                int type = Integer.parseInt(activityIQ.getActivityType());
                switch (type) {
                    case 32:
                        Singlton.getInstance(UnReadMsg.class).putSellerUnReadMsg(type);
                        break;
                    case 1241:
                        // For type 1241, the per-post reply count is updated only when the ring
                        // value is also "1241".
                        if (activityIQ.getRing().equals("1241")) {
                            Singlton.getInstance(ConsultPushFromRoleMsg.class).putMsgCountFromReplyRoleForPostId(
                                    activityIQ.getPost_id(), activityIQ.getReplyRole());
                        }
                        break;
                }

            }
        }
    }

    @Override
    public void conflict() {
        super.conflict();
        // The conflict prompt is posted 2000 ms later on mHandler, which runs on the thread that
        // created this service.
        mHandler.sendEmptyMessageDelayed(SHOW_CONFLICT, 2000);
    }

}
