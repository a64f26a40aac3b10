/*
 * Posts the app's status-bar notifications for incoming chat messages and plays sound or vibration
 * according to stored settings. showNotify works out a title from the room, builds body text by
 * message type, wraps a launch intent for the main screen, hands them to notifyNotification, and
 * then plays a sound through GroupSound or SoundAndVibrate. A single instance created on first use
 * shares the system services and the notification title, and the icon is a static field shared by
 * all callers. Every message notification reuses one id, so each new one replaces the last.
 */
package com.renvenix.golo3.business.im.message.event;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;

import com.renvenix.golo3.business.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.renvenix.golo3.tools.StringUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications {
    /**
     * Separate ids keep the LED-only notification from replacing the message notification;
     * NOTIFY_ID is reused for every message, so only the latest is shown.
     */
    public static final int ID_LED = 1;
    public static final int NOTIFY_ID = 0;

    private static Notifications instance;
    /**
     * Static, so setIcon affects every caller; on API 21 and above notifyNotification overwrites
     * it on each post.
     */
    private static int noti_icon = R.drawable.golo3_launcher;
    /**
     * Read when the instance is built, so ApplicationConfig.context must be set before the first
     * getInstance.
     */
    private String noti_title = ApplicationConfig.context.getString(R.string.app_name);
    private AudioManager mAudioManager;
    private ActivityManager activityManager;
    private NotificationManager mNotificationManager;
    /**
     * One shared listener releases each player when playback ends; the players are not held
     * anywhere else.
     */
    private static final MediaPlayer.OnCompletionListener RELEASE_ON_COMPLETION = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            mp.release();
        }
    };

    private Notifications() {
        mAudioManager = (AudioManager) ApplicationConfig.context.getSystemService(Context.AUDIO_SERVICE);
        activityManager = (ActivityManager) ApplicationConfig.context.getSystemService(Context.ACTIVITY_SERVICE);
        mNotificationManager = (NotificationManager) ApplicationConfig.context.getSystemService(Context.NOTIFICATION_SERVICE);
    }


    /**
     * Created on first call and reused afterwards.
     */
    public static Notifications getInstance() {
        if (instance == null) {
            instance = new Notifications();
        }
        return instance;
    }

    /**
     * Removes every notification this app has posted, the LED one included; a SecurityException is
     * only printed.
     */
    public void cancelNoti() {
        try {
            if (mNotificationManager != null) {
                mNotificationManager.cancelAll();
            }
        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    public void showNotify(final ChatMessage message) {
        try {
            // Defaults to the room id; only single-chat rooms are renamed below, so group
            // notifications keep the room id as their title.
            String title = message.getRoomId();
            // A raw sound resource id, not a drawable; the branches below may swap it.
            int icon = R.raw.notificationsound;// 提示音

            if (message.getRoomType().equals(MessageParameters.Type.single.name())) {
                // 单聊
                RosterEntity roster;
                if (MessageParameters.LITTLE_HELP_MSG.equals(message.getRoomId())) {
                    title = ApplicationConfig.context.getString(R.string.golo_helper);
                } else if (MessageParameters.GOLO_GROUP.equals(message.getRoomId())) {
                    title = ApplicationConfig.context.getString(R.string.golo_group);
                } else if (MessageParameters.GOLO_NEWS.equals(message.getRoomId())) {
                    title = ApplicationConfig.context.getString(R.string.golo_news);
                } else if (MessageParameters.NEW_FRIEND.equals(message.getRoomId()) || MessageParameters.NEW_GROUP.equals(message.getRoomId())) {
                    // New-friend and new-group rooms keep the room id as title.
                    ;
                } else {
                    // When no roster entry or nickname is found, the room id stays as title.
                    roster = MessageContent.getRoster(message.getRoomId());
                    if (roster != null && roster.getNick_name() != null) {
                        title = roster.getNick_name();
                    }
                }
            }

            // Stays null for types without a case (such as 5 or 10); the ticker and body then
            // become "".
            CharSequence contentText = null;

            switch (message.getType()) {
                case 1:// 文本
                    // Matches "[@" plus three digits plus "]", e.g. "[@012]"; any such match shows
                    // the face label instead of the text.
                    Pattern p = Pattern
                            .compile("\\[@([0-9]{3})]");
                    Matcher m = p.matcher(message.getText());
                    if (m.find()) {
                        contentText = title + "[" + ApplicationConfig.context.getString(R.string.chat_select_grid_face) + "]";
                    } else {
                        String text = title;
                        // Adds the mention label when the text contains "@" followed by the user's
                        // own nickname: for nickname "abc" and text "hi @abc" the body is title +
                        // label + ":hi @abc".
                        if (message.getText().contains("@") && message.getText().contains("@" + UserInfoManager.getInstance().getUserInfo().nick_name)) {
                            text += ApplicationConfig.context.getString(R.string.someone_noti_me);
                        }
                        contentText = text + ":" + message.getText();
                    }
                    break;
                case 2:
                    contentText = title + ":[" + ApplicationConfig.context.getString(R.string.share_void_read) + "]";
                    break;
                case 3:
                    contentText = title + ":[" + ApplicationConfig.context.getString(R.string.favor_picture) + "]";
                    break;
                case 4:
                    contentText = title + ":[" + ApplicationConfig.context.getString(R.string.position) + "]";
                    break;
                case 6://文件
                    contentText = title + ":[" + ApplicationConfig.context.getString(R.string.file) + "]";
                    break;
                case 7:
                    contentText = title + ":" + "[" + ApplicationConfig.context.getString(R.string.chat_select_vedio) + "]";
                    break;
                case 8:
                    // Non-empty text is shown as is, with no title prefix.
                    if (!StringUtils.isEmpty(message.getText())) {
                        contentText = message.getText();
                    } else {
                        contentText = title + ":" + ApplicationConfig.context.getString(R.string.notification);
                    }
                    break;
                case 12:
                    // Shows the title of the first entry in the "news" array, or nothing after the
                    // label when there is none; a JSONException leaves contentText null.
                    try {
                        String newsTitle = "";
                        if (message.getContentJsonObject().has("news")) {
                            JSONArray news = new JSONArray(message.getContentJsonObject().getString("news"));
                            if (news.length() > 0) {
                                JSONObject cont = news.getJSONObject(0);
                                if (cont.has("title")) {
                                    newsTitle = cont.getString("title");
                                }
                            }
                        }
                        contentText = title + ":[" + ApplicationConfig.context.getString(R.string.news) + "]" + newsTitle;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                // Order notices show a fixed string with no title prefix.
                case 65542:
                    contentText = ApplicationConfig.context.getString(R.string.notice_order);
                    break;
                case 65543:
                    contentText = ApplicationConfig.context.getString(R.string.notice_client_order);
                    break;
            }

            // Opens MessageParameters.main_class in this package with the room id, room type and
            // item id as extras.
            Intent intent = new Intent();
            intent.putExtra("tag", "MsgHanlder");
            intent.setClassName(ApplicationConfig.packageName, MessageParameters.main_class);
            Bundle extras = new Bundle();
            extras.putString("room_id", message.getRoomId());
            extras.putString("room_type", message.getRoomType());
            extras.putString("item_id", message.getItemId());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtras(extras);
            // Request code 1001 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes
            // its extras; showConflictNotify uses the same code.
            PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationConfig.context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            // The body doubles as ticker text; noti_title is the heading.
            notifyNotification(pendingIntent, contentText != null ? contentText.toString() : "", noti_title, contentText != null ? contentText.toString() : "");
            // Switches to the track sound when the content has "lanetrack" or is a type-10 askfor
            // or invite message.
            if (message.getContentJsonObject() != null) {
                if (message.getContentJsonObject().has("lanetrack") || legacy(message)
                        || invited(message)) {// 约见他
                    icon = R.raw.tracknoti;
                }
            }
            // Group sound setting: "1" plays, null defaults to playing, any other value is silent;
            // vibration is decided separately inside GroupSound.
            if (message.getRoomType().equals(MessageParameters.Type.group.name())) {
                CommonInfoManager mIMShare = new CommonInfoManager();
                if (mIMShare.getGsound() != null) {
                    GroupSound(mIMShare.getGsound().equals("1") ? true : false, icon);
                } else {
                    GroupSound(true, icon);
                }
            } else {
                // The helper room gets its own sound.
                if (MessageParameters.LITTLE_HELP_MSG.equals(message.getRoomId())) {
                    icon = R.raw.newmail;
                }
                SoundAndVibrate(icon);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the conflict tip as both ticker and body, then plays the default sound.
     */
    public void showConflictNotify() {
        Intent intent = new Intent();
        intent.setClassName(ApplicationConfig.packageName, MessageParameters.main_class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(ApplicationConfig.context, 1001, intent, PendingIntent.FLAG_UPDATE_CURRENT);

        String title = ApplicationConfig.context.getString(R.string.conflict_tips);
        String contentText = ApplicationConfig.context.getString(R.string.conflict_tips);
        notifyNotification(pendingIntent, title, noti_title, contentText);
        SoundAndVibrate(R.raw.notificationsound);
    }

    void notifyNotification(PendingIntent pendingIntent, String tickerText, String contentTitle, String contentText) {
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(ApplicationConfig.context);
        // On API 21 and above the small icon is replaced with the white variant on every call.
        if(Build.VERSION.SDK_INT >= 21) {
            noti_icon = R.drawable.little_help_noti_white;
        }
        mBuilder.setContentIntent(pendingIntent).setDefaults(Notification.DEFAULT_LIGHTS).setSmallIcon(noti_icon).setTicker(tickerText)
                .setWhen(System.currentTimeMillis()).setAutoCancel(true).setContentTitle(contentTitle).setContentText(contentText).setColor(ContextCompat.getColor(ApplicationConfig.context,R.color.six_green_normal));

        Notification notification = mBuilder.build();
        // Sets the icon field as well and adds FLAG_SHOW_LIGHTS on top of the DEFAULT_LIGHTS
        // default.
        notification.icon = noti_icon;
        notification.flags |= Notification.FLAG_SHOW_LIGHTS;
        // Same id each time, so this replaces any earlier message notification.
        mNotificationManager.notify(NOTIFY_ID, notification);
    }

    // 判断当前与自己有关的界面是不是Top界面
    public boolean isFrontStage() {
        // Asks for at most one task, the top one, and compares its top activity's package with
        // this app's package.
        List<ActivityManager.RunningTaskInfo> activityList = activityManager.getRunningTasks(1);
        if (activityList != null && activityList.size() > 0) {
            String packagename = activityList.get(0).topActivity
                    .getPackageName();
            if (ApplicationConfig.context.getPackageName().equals(packagename)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each setting counts as on when it is "1" or null, and off for any other value; sound also
     * needs ring volume above 0. Example: sound "0" with shock null gives vibration only.
     */
    public void SoundAndVibrate(int id) {
        boolean sound;
        boolean isShock;
        CommonInfoManager mIMShare = new CommonInfoManager();
        if (mIMShare.getIsShock() != null) {
            isShock = mIMShare.getIsShock().equals("1") ? true : false;
        } else {
            isShock = true;
        }
        if (mIMShare.getSound() != null) {
            sound = mIMShare.getSound().equals("1") ? true : false;
        } else {
            sound = true;
        }
        if (sound && mAudioManager.getStreamVolume(AudioManager.STREAM_RING) > 0) {
            // create returns null when the resource cannot be prepared, so start is guarded.
            MediaPlayer mp = MediaPlayer.create(ApplicationConfig.context, id);
            if (mp != null) {
                mp.setOnCompletionListener(RELEASE_ON_COMPLETION);
                mp.start();
            }
        }
        if (isShock) {
            Vibrator vibrator = (Vibrator) ApplicationConfig.context.getSystemService(Context.VIBRATOR_SERVICE);
            // Vibrates for 1000 ms.
            vibrator.vibrate(1000);
        }
    }

    /**
     * type is the group sound flag worked out by the caller; the general sound setting is not read
     * here, only the flag and the ring volume.
     */
    public void GroupSound(boolean type, int id) {
        boolean isShock;
        CommonInfoManager mIMShare = new CommonInfoManager();
        if (mIMShare.getIsShock() != null) {
            isShock = mIMShare.getIsShock().equals("1") ? true : false;
        } else {
            isShock = true;
        }
        int mode = mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
        if (type && mode > 0) {
            MediaPlayer mp = MediaPlayer.create(ApplicationConfig.context, id);
            mp.setOnCompletionListener(RELEASE_ON_COMPLETION);
            mp.start();
        }

        if (isShock) {
            Vibrator vibrator = (Vibrator) ApplicationConfig.context.getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(1000);
        }

    }

    /**
     * Posts a light-only notification under ID_LED that blinks on for 1000 ms and off for 2000 ms;
     * exceptions are printed.
     */
    public void showLight() {
        try {
            Notification lightNtfc = new Notification();
            lightNtfc.ledARGB = 0x00FF00;
            lightNtfc.ledOnMS = 1000;
            lightNtfc.ledOffMS = 2000;
            lightNtfc.flags = Notification.FLAG_SHOW_LIGHTS;
            mNotificationManager.notify(ID_LED, lightNtfc);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Type-10 message whose content contains "askfor".
     */
    private boolean legacy(final ChatMessage message) {
        return message.getType() == 10 && message.getContent().contains("askfor");
    }

    /**
     * Type-10 message whose content is exactly "invite".
     */
    private boolean invited(ChatMessage message) {
        return message.getType() == 10 && message.getContent().equals("invite");
    }

    /**
     * Changes the heading of notifications posted later by this instance.
     */
    public void setTitle(String title) {
        noti_title = title;
    }

    /**
     * Static field, so this holds for all callers, but only below API 21, since notifyNotification
     * overwrites it from API 21 up.
     */
    public void setIcon(int id) {
        noti_icon = id;
    }
}
