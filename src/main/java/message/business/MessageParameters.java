package message.business;

import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.service.GoloMessageService;

/**
 * Shared settings of the message module: the fixed room ids of the system rooms, the roster
 * roles, the clock offset to the server and the class names of the message service and of the
 * screen that notifications open.
 */
public class MessageParameters {

    /** 聊天类型: single 单聊, group 群聊 */
    public enum Type {
        single, group
    }

    /** 车小助 (car assistant) room */
    public static final String LITTLE_HELP_MSG = "10000";
    public static final String LITTLE_HELP_ID = LITTLE_HELP_MSG;
    public static String helperRoomId = LITTLE_HELP_MSG;
    public static String mailRoomId = LITTLE_HELP_MSG;
    public static final String GOLO_HELPER_ID = LITTLE_HELP_MSG;
    /** golo 资讯 room */
    public static final String GOLO_NEWS = "10001";
    public static final String GOLO_NEWS_ID = GOLO_NEWS;
    public static String newsRoomId = GOLO_NEWS;
    /** 群通知 room */
    public static final String GOLO_GROUP = "10002";
    public static final String GOLO_GROUP_ID = GOLO_GROUP;
    public static String groupRoomId = GOLO_GROUP;
    /** 客服 room */
    public static final String GOLO_VMT_CUSTOM = "10003";
    /** 新朋友 / 新群成员 rooms */
    public static final String NEW_FRIEND = "10004";
    public static final String NEW_GROUP = "10005";
    /** 聊天记录迁移 */
    public static final String CHAT_HISTORY_ID = "10006";
    public static final String MERCHANT_ID = "10007";
    public static final String MERCHANT_AGENT_ID = "10008";

    /** 小助手未读消息类型 */
    public static final String TYPE_ALARM_UNREAD_MSG = "alarm";
    public static final String TYPE_TRIP_UNREAD_MSG = "trip";
    public static final String TYPE_FENCE_UNREAD_MSG = "fence";
    public static final String TYPE_REPORT_UNREAD_MSG = "report";
    public static String noticeType = "notice";

    /** 联系人角色 */
    public static final int ROSTER_FRIEND = 0;
    public static final int ROSTER_STRANGER = 1;
    public static final int ROSTER_VMT = 2;
    public static final int ROSTER_PUBLIC = 3;
    public static final int ROSTER_PRO = 4;
    public static final int ROSTER_EXPERT = 5;
    public static final int ROSTER_GROUP = 6;
    public static final int ROSTER_CAR_GROUP = 7;

    /** 与服务器的时间差(毫秒), 发送消息时加在本地时间上 */
    public static long server_time_deviation = 0;
    public static long serverTimeOffset = 0;
    public static long TIME_OFFSET = 0;
    public static long timeOffset = 0;
    public static long timeDifference = 0;

    public static boolean isLogin = false;
    public static boolean isDialing = false;
    public static boolean isShielded = false;
    public static boolean isNoticeOfflineRecEnd = false;
    public static String carSnList = "";
    public static String carSnOwnList = "";

    /** 消息服务 */
    public static final String ServicePackageName = GoloMessageService.class.getName();
    public static final String serviceName = ServicePackageName;
    /** 点击通知打开的界面 */
    public static String main_class = GoloMainActivity.class.getName();

    private static MessageParameters instance;

    public static MessageParameters getInstance() {
        if (instance == null) {
            synchronized (MessageParameters.class) {
                if (instance == null) {
                    instance = new MessageParameters();
                }
            }
        }
        return instance;
    }

    /**
     * Resets the per-login state; called when the message service is created.
     */
    public void initParameters() {
        isLogin = false;
        isNoticeOfflineRecEnd = false;
        setServerTimeDeviation(0);
    }

    /** Sets every name of the server clock offset at once. */
    public static void setServerTimeDeviation(long deviation) {
        server_time_deviation = deviation;
        serverTimeOffset = deviation;
        TIME_OFFSET = deviation;
        timeOffset = deviation;
        timeDifference = deviation;
    }

    public static void startMsgService(Context context) {
        startMsgService(context, null);
    }

    /**
     * Starts the message service; with the action "action_login" it logs in to the chat server.
     */
    public static void startMsgService(Context context, String action) {
        if (context == null) {
            context = ApplicationConfig.context;
        }
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), ServicePackageName);
        if (action != null) {
            intent.setAction(action);
        }
        context.startService(intent);
    }

    public static void stopMsgService(Context context) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), ServicePackageName);
        context.stopService(intent);
    }
}
