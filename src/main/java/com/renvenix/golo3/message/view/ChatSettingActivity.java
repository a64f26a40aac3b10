/*
 * Runs the settings screen for one chat, picked by the ChatRoom parcel in the launching intent.
 * init() loads or creates the roster row for the target id, chooses which rows to show from the
 * target id, app type and role, and wires the check boxes; onDestroy() then sends the final
 * notify/refuse, warning-switch or subscription choice to the server. Boxes write through to the
 * roster DAO or LaneTrackManager as they change, and notify_val and refuse_val carry the last
 * state to onDestroy. Adding people runs from the contact picker result to a confirm dialog, a
 * background createGroup call and a createGroup ContactEvent that opens the new group chat. A new
 * background goes from camera or gallery to a preview screen and back to onActivityResult, which
 * saves the picture and a per-user, per-room path in the "chat_bg" preferences before reopening
 * the chat.
 */
package com.renvenix.golo3.message.view;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.ImMessages.ContactSorter;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.car.vehicle.activity.MyBoundVehiclesActivity;
import com.renvenix.golo3.car.vehicle.activity.ShareNewCarActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.diag.DiagConfirmDialog;
import com.renvenix.golo3.diag.DiagnoseProcessManager;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.interfaces.im.mine.interfaces.SubscriptionInterface;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.BitmapUtil;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.FileManager;
import com.renvenix.golo3.tools.HashUtil;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.LayoutLinear;
import com.renvenix.golo3.view.LayoutRelative;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.CheckView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.List;

import message.business.MessageParameters;
import message.manager.LaneTrackManager;
import message.util.DebugLog;
import message.model.ChatRoom;
import message.provider.PictureProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话设置
 */
public class ChatSettingActivity extends BaseActivity implements
        OnClickListener, OnCheckedChangeListener {
    /**
     * Message code posted by the background history clear, so that dismissing the loading dialog
     * and showing the toast happen on the thread that owns handler rather than on the worker.
     */
    private static final int CLEAR_MESSAGE_DATE_END = 100312;
    private static final int GET_LITTLE_HELP_MESSAGE_END = 6;
    /**
     * Intent extra key shared with LittleHelpActivity. init reads it with a default of 0, and the
     * four little-help entry rows send 0 for alarm, 1 for trip, 2 for fence and 3 for
     * subscriptions.
     */
    public static String LITTLE_HELP_INDEX = "little_help_index";
    /**
     * Conversation being configured, read from the "ChatRoom" parcelable extra in init. Its room
     * id becomes target_id and also keys the background preference entry and the hashed background
     * file name.
     */
    ChatRoom chatRoom;
    /**
     * Last state of notifyCheck, set in init and kept up to date by onCheckedChanged; onDestroy
     * reads it together with refuse_val to choose which single message switch to send.
     */
    private boolean notify_val;
    /**
     * Last state of refuseCheck, set in init and updated by the refuse case of onCheckedChanged,
     * including when ticking notify unticks it.
     */
    private boolean refuse_val;
    /**
     * Roster row of the target. The tail of init reads it without a null check, so when no row is
     * found the resulting exception reaches the catch in onCreate and the activity is finished.
     */
    private RosterEntity contactEntity;
    private String userId;
    /**
     * Request codes for onActivityResult: 1 is the camera capture, REQUEST_CODE_SELECT_PICTURE (0)
     * the gallery pick and REQUEST_CODE_SELECT_PREVIEW (5) the preview; both picture sources end
     * in the preview request.
     */
    public static final int REQUEST_CODE_TAKE_PICTURE = 1;
    /**
     * Camera output file. Its path is also written to the "picture" preferences by takePicture and
     * read back at the start of onActivityResult, so the path is kept even if this field is reset
     * before the result arrives.
     */
    private File taskPicture = null;
    private int REQUEST_CODE_SELECT_PICTURE = 0;
    private int REQUEST_CODE_SELECT_PREVIEW = 5;
    private Button left = null;
    /**
     * Guard against stacking popups: clearPopWindow, setBgWindow and showConfirmDialog show their
     * dialog only while this is true and then set it false; the cancel, back-key and action paths
     * of those dialogs set it back to true.
     */
    boolean isUnique = true;
    /**
     * Image loader created in onCreate before init runs, because init uses it to show the
     * contact's face_url in the header image.
     */
    private FinalBitmap bitmapLoader;
    private CheckBox notifyCheck, refuseCheck;
    private LayoutRelative refuse_area;
    private LayoutRelative top_area;
    private LayoutRelative notify_area;
    private LayoutRelative speecher;
    private LayoutRelative chat_setting_my_share_car;
    private LayoutRelative chat_setting_little_help_alarm;
    private LayoutRelative chat_setting_little_help_fence;
    private LayoutRelative chat_setting_little_help_subscriptions;
    private LayoutRelative chat_setting_little_help_trip;
    LayoutRelative message_noti_area_alarm_noti;
    LayoutRelative message_noti_area_fence;
    LayoutRelative message_noti_area_subscriptions;
    LayoutRelative message_noti_area_trip;
    TextView speecher_name;
    ImageView faceImage;
    /**
     * Current car from VehicleLogic, refreshed together with serial_list on every resume by
     * getCarList.
     */
    CarCord currentcord;
    /**
     * Created while the activity is constructed, so with no looper argument it is bound to that
     * thread's looper; the clear-history task posts here from a background thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Only CLEAR_MESSAGE_DATE_END is handled; any other code is ignored.
            switch (msg.what) {
                case CLEAR_MESSAGE_DATE_END:
                    LoadingDialog.dismiss();
                    Toast.makeText(context, getString(R.string.clear_sucess), Toast.LENGTH_SHORT).show();
                    break;

            }
        }

    };

    /**
     * 事件监听器
     */
    private EventHandler eventListener = new EventHandler(Looper.myLooper()) {
        // Registered in onCreate and unregistered in onDestroy. Every event is ignored unless
        // creatingGroup is set and the event is a ContactEvent with the createGroup code.
        @Override
        public void onReceiveEvent(Event event) {
            // the group "add people" made (createGroup): its chat opens; a failure is told
            if (creatingGroup && event instanceof ContactEvent && ((ContactEvent) event).getCode() == ContactEvent.Code.createGroup) {
                creatingGroup = false;
                LoadingDialog.dismiss();
                if (((ContactEvent) event).getState() == ContactEvent.Result.successfully) {
                    // On success the event's result is cast to String and used as the new group's
                    // room id, paired with groupName from the invite result; after the group chat
                    // opens, this settings screen is finished.
                    Intent intent = new Intent(context, MessageActivity.class);
                    intent.putExtra("ChatRoom", new ChatRoom((String) ((ContactEvent) event).getResult(), groupName, MessageParameters.Type.group));
                    startActivity(intent);
                    AppManager.getInstance().finishActivity(ChatSettingActivity.this);
                } else {
                    Toast.makeText(context, getString(R.string.toast_failed), Toast.LENGTH_SHORT).show();
                }
            }
        }
    };
    /**
     * Cars returned by VehicleLogic.getSerialCars, reloaded in onResume. A click on the share-car
     * row treats null or empty as having no bound device and shows a prompt instead of opening
     * ShareNewCarActivity.
     */
    private List<CarCord> serial_list;
    /**
     * Display names for the speech picker; SpeechAdapter rows and the picker's item click index
     * straight into this array by list position.
     */
    String[] speechNames = GoloApplication.context.getResources().getStringArray(R.array.speench_name);
    String[] speechValues = GoloApplication.context.getResources().getStringArray(R.array.speench_value);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be in place before init, which looks up all of its views by id.
        initView(R.string.setting, R.layout.aamsg_activity_chat_setting);
        // Registered before init runs; the matching unregister is the first step of onDestroy.
        EventBus.register(eventListener);
        bitmapLoader = new FinalBitmap(context);
        // Any exception from init, such as a missing "ChatRoom" extra leaving chatRoom null, is
        // printed and the activity is finished instead of showing a half-wired screen.
        try {
            init();
        } catch (Exception e) {
            e.printStackTrace();
            AppManager.getInstance().finishCurrentActivity();
        }
    }

    @Override
    protected void onDestroy() {
        ChatInterface ci = new ChatInterface(AppConfig.context);
        EventBus.unregister(eventListener);
        // Server message switches are sent only for ordinary chats that have a target id and a
        // roster row; the little-help, group and news ids are excluded here and handled by the
        // blocks that follow.
        if (target_id != null && contactEntity != null
                && !target_id.equals(MessageParameters.LITTLE_HELP_ID) && !target_id.equals(MessageParameters.GOLO_GROUP_ID)
                && !target_id.equals(MessageParameters.GOLO_NEWS_ID)) {
            String switch_notify = null;
            String switch_reject = null;
            // Maps the two last check states to one switch: notify on with refuse off sends notify
            // "0"; notify off with refuse on sends reject "1"; any other pair sends notify "1".
            // The switch not chosen stays null, so notify_val false with refuse_val true sends
            // (null, "1").
            if (notify_val && !refuse_val) {
                switch_notify = "0";
            } else if (!notify_val && refuse_val) {
                switch_reject = "1";
            } else {
                switch_notify = "1";
            }
            ci.updateMessageSwitch(AppConfig.getUserId(), target_id, switch_notify, switch_reject);
        }
        // For the little-help chat, the four message-alert CheckViews are found again inside their
        // rows, and the upload below runs only if all four are present.
        if (MessageParameters.LITTLE_HELP_ID.equals(target_id)) {
            CheckView mCheck1 = (CheckView) message_noti_area_alarm_noti.findViewById(R.id.message_noti_check_alarm_noti);
            CheckView mCheck2 = (CheckView) message_noti_area_trip.findViewById(R.id.message_noti_check_trip);
            CheckView mCheck3 = (CheckView) message_noti_area_fence.findViewById(R.id.message_noti_check_fence);
            CheckView mCheck4 = (CheckView) message_noti_area_subscriptions.findViewById(R.id.message_noti_check_subscriptions);
            if (mCheck1 != null && mCheck2 != null && mCheck3 != null && mCheck4 != null) {
                // Builds {"1":a,"2":b,"3":c,"4":d} for alarm, trip, fence and subscriptions, with
                // "0" for checked and "1" for unchecked, the same encoding that getWarnSwitch is
                // read with in init. Only alarm checked gives {"1":"0","2":"1","3":"1","4":"1"}.
                JSONObject obj = new JSONObject();
                try {
                    obj.put("1", mCheck1.isChecked() ? "0" : "1");
                    obj.put("2", mCheck2.isChecked() ? "0" : "1");
                    obj.put("3", mCheck3.isChecked() ? "0" : "1");
                    obj.put("4", mCheck4.isChecked() ? "0" : "1");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ci.setWarnSwitch(obj.toString());
                DebugLog.log("ChatSettingActivity------------------>", obj.toString());
            }
        }

        // News chat: the subscription flag is "1" when checkbox_golo_news is checked and "0"
        // otherwise, matching the "data" value read by getSubscription in init; only the first
        // argument is filled, the rest are null, and the reply is just logged.
        if (MessageParameters.GOLO_NEWS_ID.equals(target_id)) {
            String flag = checkbox_golo_news.isChecked() ? "1" : "0";
            subscriptionInterface.updateSubscription(flag, null, null, null, null, null, null, null, new HttpResponseEntityCallBack<String>() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    DebugLog.log("SubscriptionInterface", response);
                }

                @Override
                public void onFailure(Throwable error, String msg) {
                    DebugLog.log("SubscriptionInterface", "error:" + msg);
                }
            });
        }


        // The base class is torn down last, after all the uploads above have been started.
        super.onDestroy();
    }

    /**
     * Looks up views, takes the room from the intent, then branches on the target id: the news,
     * group and little-help ids each load or create a ROLE_PUBLIC roster row and hide rows that do
     * not apply. The shared tail fills the name, face, top, refuse and notify boxes and the rows
     * that depend on the contact's role.
     */
    protected void init() {
        notifyCheck = (CheckBox) findViewById(R.id.notify_check);
        speecher = (LayoutRelative) findViewById(R.id.speecher);
        speecher.setOnClickListener(this);
        speecher_name = (TextView) findViewById(R.id.speecher_name);
        top_area = (LayoutRelative) findViewById(R.id.top_area);
        refuse_area = (LayoutRelative) findViewById(R.id.refuse_area);
        notify_area = (LayoutRelative) findViewById(R.id.notify_area);
        car_plate = (TextView) findViewById(R.id.car_plate);

        chat_setting_little_help_alarm = (LayoutRelative) findViewById(R.id.chat_setting_little_help_alarm);
        chat_setting_little_help_fence = (LayoutRelative) findViewById(R.id.chat_setting_little_help_fence);
        chat_setting_little_help_trip = (LayoutRelative) findViewById(R.id.chat_setting_little_help_trip);
        chat_setting_little_help_subscriptions = (LayoutRelative) findViewById(R.id.chat_setting_little_help_subscriptions);

        message_noti_area_alarm_noti = (LayoutRelative) findViewById(R.id.message_noti_area_alarm_noti);
        message_noti_area_fence = (LayoutRelative) findViewById(R.id.message_noti_area_fence);
        message_noti_area_trip = (LayoutRelative) findViewById(R.id.message_noti_area_trip);
        message_noti_area_subscriptions = (LayoutRelative) findViewById(R.id.message_noti_area_subscriptions);

        chat_setting_my_share_car = (LayoutRelative) findViewById(R.id.chat_setting_my_share_car);
        chat_setting_my_share_car.setOnClickListener(this);
        // The share-car row is hidden when appType is "141" or equals altAppType, before the
        // per-id branches below may hide it again.
        if ("141".equals(AppConfig.appType) || AppConfig.altAppType.equals(AppConfig.appType))
            chat_setting_my_share_car.setVisibility(View.GONE);

        // A missing extra leaves chatRoom null, and the getRoomId call two lines down then throws
        // into the catch in onCreate.
        chatRoom = getIntent().getParcelableExtra("ChatRoom");
        dateFormat = new SimpleDateFormat("yyyy-MM-dd,HH-mm-ss");
        target_id = chatRoom.getRoomId();
        roomType = chatRoom.getRoomType();

        // When launched with Roles set to ROLE_PUBLIC, the car row gets the shop bind-car label;
        // onResume checks the same extra to show the bound plates.
        if (getIntent().hasExtra("Roles")
                && RosterRoleConstants.ROLE_PUBLIC.equals(getIntent().getStringExtra("Roles"))) {
            ((TextView) findViewById(R.id.txt_chat_setting_car)).setText(R.string.shop_chat_setting_bindcar);
        }

        if (MessageParameters.GOLO_NEWS_ID.equals(target_id)) {
            subscriptionInterface = new SubscriptionInterface(context);
            checkbox_golo_news = (CheckBox) findViewById(R.id.checkbox_golo_news);
            // Loads the news roster row, or creates and saves one with the news nick name and
            // ROLE_PUBLIC, so the tail of init has a row to read; the group and little-help
            // branches follow the same pattern.
            contactEntity = DaoMaster.getInstance().getDaoSession().getRosterDao().getRoster(MessageParameters.GOLO_NEWS_ID, RosterDao.Type.single);
            if (contactEntity == null) {
                contactEntity = new RosterEntity(MessageParameters.GOLO_NEWS_ID, RosterDao.Type.single.name());
                contactEntity.setNick_name(getString(R.string.golo_news));
                contactEntity.setRoster_roles(RosterRoleConstants.ROLE_PUBLIC);
                DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(contactEntity);
            }

            chat_setting_my_share_car.setVisibility(View.GONE);
            top_area.setVisibility(View.GONE);
            refuse_area.setVisibility(View.GONE);
            TextView lr_set_talk_bg_line = (TextView) findViewById(R.id.lr_set_talk_bg_line);
            // Gives the divider full-width layout params with a height of one pixel, pinned to the
            // bottom of its parent.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lr_set_talk_bg_line.setLayoutParams(lp);

            findViewById(R.id.golo_news).setVisibility(View.VISIBLE);
            // The reply's "data" field sets the news box only when it is exactly "1" (checked) or
            // "0" (unchecked); any other value, a null reply, bad JSON or a failed call leaves the
            // box as laid out.
            subscriptionInterface.getSubscription(new HttpResponseEntityCallBack<String>() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    DebugLog.log("SubscriptionInterface", response);
                    if (null != response) {
                        CheckBox checkbox = (CheckBox) findViewById(R.id.checkbox_golo_news);

                        try {
                            JSONObject json = new JSONObject(response);
                            String sdata = json.optString("data");
                            if (!StringUtils2.isEmpty(sdata) && ("1".equals(sdata) || "0".equals(sdata)))
                                checkbox.setChecked("1".equals(sdata));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String msg) {
                    DebugLog.log("SubscriptionInterface", "error:" + msg);
                }
            });
        }


        // Group chat: loads or creates its ROLE_PUBLIC roster row in the same way and hides the
        // share-car, top and refuse rows.
        if (MessageParameters.GOLO_GROUP_ID.equals(target_id)) {

            contactEntity = DaoMaster.getInstance().getDaoSession().getRosterDao().getRoster(MessageParameters.GOLO_GROUP_ID, RosterDao.Type.single);
            if (contactEntity == null) {
                contactEntity = new RosterEntity(MessageParameters.GOLO_GROUP_ID, RosterDao.Type.single.name());
                contactEntity.setNick_name(getString(R.string.golo_group));
                contactEntity.setRoster_roles(RosterRoleConstants.ROLE_PUBLIC);
                DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(contactEntity);
            }


            TextView lr_set_talk_bg_line = (TextView) findViewById(R.id.lr_set_talk_bg_line);
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lr_set_talk_bg_line.setLayoutParams(lp);


            chat_setting_my_share_car.setVisibility(View.GONE);
            LinearLayout chat_setting_call = (LinearLayout) findViewById(R.id.chat_setting_call);
            top_area.setVisibility(View.GONE);
            refuse_area.setVisibility(View.GONE);
            chat_setting_call.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                }
            });

        }

        if (MessageParameters.LITTLE_HELP_ID.equals(target_id)) {
            chat_setting_my_share_car.setVisibility(View.GONE);


            // Little-help entry rows by app type: "121" shows all four; "141" hides all four and
            // shows subscriptions only when the intent's LITTLE_HELP_INDEX is 3; altAppType shows
            // subscriptions for index 3 and leaves the others as laid out; any other type keeps
            // the layout's visibility.
            if ("121".equals(AppConfig.appType)) {
                chat_setting_little_help_alarm.setVisibility(View.VISIBLE);
                chat_setting_little_help_fence.setVisibility(View.VISIBLE);
                chat_setting_little_help_trip.setVisibility(View.VISIBLE);
                chat_setting_little_help_subscriptions.setVisibility(View.VISIBLE);
            } else if ("141".equals(AppConfig.appType)) {
                chat_setting_little_help_alarm.setVisibility(View.GONE);
                chat_setting_little_help_fence.setVisibility(View.GONE);
                chat_setting_little_help_trip.setVisibility(View.GONE);
                chat_setting_little_help_subscriptions.setVisibility(View.GONE);
                if (3 == getIntent().getIntExtra(LITTLE_HELP_INDEX, 0)) {
                    chat_setting_little_help_subscriptions.setVisibility(View.VISIBLE);
                }
            } else if (AppConfig.appType.equals(AppConfig.altAppType)) {
                if (3 == getIntent().getIntExtra(LITTLE_HELP_INDEX, 0)) {
                    chat_setting_little_help_subscriptions.setVisibility(View.VISIBLE);
                }
            }

            // Each entry row opens LittleHelpActivity on a fixed index: alarm 0, trip 1, fence 2,
            // subscriptions 3.
            chat_setting_little_help_alarm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatSettingActivity.this, LittleHelpActivity.class);
                    intent.putExtra(LITTLE_HELP_INDEX, 0);
                    startActivity(intent);
                }
            });
            chat_setting_little_help_trip.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatSettingActivity.this, LittleHelpActivity.class);
                    intent.putExtra(LITTLE_HELP_INDEX, 1);
                    startActivity(intent);
                }
            });
            chat_setting_little_help_fence.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatSettingActivity.this, LittleHelpActivity.class);
                    intent.putExtra(LITTLE_HELP_INDEX, 2);
                    startActivity(intent);
                }
            });

            chat_setting_little_help_subscriptions.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatSettingActivity.this, LittleHelpActivity.class);
                    intent.putExtra(LITTLE_HELP_INDEX, 3);
                    startActivity(intent);
                }
            });

            // Top and refuse rows are hidden for the little-help chat; its roster row is then
            // loaded or created like the news and group rows.
            top_area.setVisibility(View.GONE);
            refuse_area.setVisibility(View.GONE);
            contactEntity = DaoMaster.getInstance().getDaoSession().getRosterDao().getRoster(MessageParameters.LITTLE_HELP_ID, RosterDao.Type.single);
            if (contactEntity == null) {
                contactEntity = new RosterEntity(MessageParameters.LITTLE_HELP_ID, RosterDao.Type.single.name());
                contactEntity.setNick_name(getString(R.string.golo_helper));
                contactEntity.setRoster_roles(RosterRoleConstants.ROLE_PUBLIC);
                DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(contactEntity);
            }


            // Speech options: four CheckViews start from LaneTrackManager's stored speech flags,
            // the header toggles all four rows together, and each change is written back to its
            // flag at once.
            LayoutRelative speech_area_alarm = (LayoutRelative) findViewById(R.id.speech_area_alarm);
            speech_area_alarm.setVisibility(View.VISIBLE);
            final ImageView mArrows = (ImageView) speech_area_alarm.findViewById(R.id.speech_area_alarm_icon);

            final LayoutRelative mLr1 = (LayoutRelative) findViewById(R.id.speech_area_alarm_noti);
            mLr1.setVisibility(View.VISIBLE);
            final CheckView mCheck1 = (CheckView) mLr1.findViewById(R.id.speech_check_alarm_noti);
            mCheck1.setChecked(LaneTrackManager.getInstance().isSpeechAlarm());

            final LayoutRelative mLr2 = (LayoutRelative) findViewById(R.id.speech_area_trip);
            mLr2.setVisibility(View.VISIBLE);
            final CheckView mCheck2 = (CheckView) mLr2.findViewById(R.id.speech_check_trip);
            mCheck2.setChecked(LaneTrackManager.getInstance().isSpeechTrip());

            final LayoutRelative mLr3 = (LayoutRelative) findViewById(R.id.speech_area_fence);
            mLr3.setVisibility(View.VISIBLE);
            final CheckView mCheck3 = (CheckView) mLr3.findViewById(R.id.speech_check_fence);
            mCheck3.setChecked(LaneTrackManager.getInstance().isSpeechFence());

            final LayoutRelative mLr4 = (LayoutRelative) findViewById(R.id.speech_area_subscriptions);
            mLr4.setVisibility(View.VISIBLE);
            final CheckView mCheck4 = (CheckView) mLr4.findViewById(R.id.speech_check_subscriptions);
            mCheck4.setChecked(LaneTrackManager.getInstance().isSpeechSubscriptions());

            // mLr1's visibility is the state test for the whole group; all four rows switch
            // together and the arrow icon flips with them.
            speech_area_alarm.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 展开或收起语音提醒选项
                    if (mLr1.getVisibility() == View.GONE) {
                        mArrows.setImageResource(R.drawable.ico_arrow_up);
                        mLr4.setVisibility(View.VISIBLE);
                        mLr2.setVisibility(View.VISIBLE);
                        mLr3.setVisibility(View.VISIBLE);
                        mLr1.setVisibility(View.VISIBLE);
                    } else {
                        mArrows.setImageResource(R.drawable.ico_arrow_down);
                        mLr4.setVisibility(View.GONE);
                        mLr2.setVisibility(View.GONE);
                        mLr3.setVisibility(View.GONE);
                        mLr1.setVisibility(View.GONE);
                    }

                }
            });


            // Writes the alarm speech flag as soon as the box changes; the trip, fence and
            // subscriptions boxes below do the same for their own flags.
            mCheck1.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setSpeechAlarm(Boolean.valueOf(checked));
                }
            });
            mCheck2.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setSpeechTrip(Boolean.valueOf(checked));
                }
            });
            mCheck3.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setSpeechFence(Boolean.valueOf(checked));
                }
            });
            mCheck4.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setSpeechSubscriptions(Boolean.valueOf(checked));
                }
            });


            // In the little-help chat, the single notify box is replaced by an arrow and four
            // message-alert boxes that keep their state in LaneTrackManager and are also sent to
            // the server from onDestroy.
            final ImageView mArrows2 = (ImageView) notify_area.findViewById(R.id.notify_icon);
            mArrows2.setVisibility(View.VISIBLE);
            notifyCheck.setVisibility(View.GONE);

            message_noti_area_alarm_noti.setVisibility(View.VISIBLE);
            final CheckView mCheck5 = (CheckView) message_noti_area_alarm_noti.findViewById(R.id.message_noti_check_alarm_noti);
            mCheck5.setChecked(LaneTrackManager.getInstance().isNotifyAlarm());

            message_noti_area_trip.setVisibility(View.VISIBLE);
            final CheckView mCheck6 = (CheckView) message_noti_area_trip.findViewById(R.id.message_noti_check_trip);
            mCheck6.setChecked(LaneTrackManager.getInstance().isNotifyTrip());

            message_noti_area_fence.setVisibility(View.VISIBLE);
            final CheckView mCheck7 = (CheckView) message_noti_area_fence.findViewById(R.id.message_noti_check_fence);
            mCheck7.setChecked(LaneTrackManager.getInstance().isNotifyFence());


            message_noti_area_subscriptions.setVisibility(View.VISIBLE);
            final CheckView mCheck8 = (CheckView) message_noti_area_subscriptions.findViewById(R.id.message_noti_check_subscriptions);
            mCheck8.setChecked(LaneTrackManager.getInstance().isNotifySubscriptions());


            // Runs after the app-type checks, so a restricted vehicle state hides all four entry
            // rows whatever the app type chose.
            if (ServiceLocator.getService(VehicleLogic.class).isRestricted()) {
                chat_setting_little_help_alarm.setVisibility(View.GONE);
                chat_setting_little_help_fence.setVisibility(View.GONE);
                chat_setting_little_help_trip.setVisibility(View.GONE);
                chat_setting_little_help_subscriptions.setVisibility(View.GONE);
            }

            // The alarm row's visibility is the state test; all four message-alert rows are shown
            // or hidden together and the arrow flips with them.
            notify_area.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    // 展开或收起消息提醒选项
                    if (message_noti_area_alarm_noti.getVisibility() == View.GONE) {
                        mArrows2.setImageResource(R.drawable.ico_arrow_up);
                        message_noti_area_subscriptions.setVisibility(View.VISIBLE);
                        message_noti_area_trip.setVisibility(View.VISIBLE);
                        message_noti_area_fence.setVisibility(View.VISIBLE);
                        message_noti_area_alarm_noti.setVisibility(View.VISIBLE);
                    } else {
                        mArrows2.setImageResource(R.drawable.ico_arrow_down);
                        message_noti_area_subscriptions.setVisibility(View.GONE);
                        message_noti_area_trip.setVisibility(View.GONE);
                        message_noti_area_fence.setVisibility(View.GONE);
                        message_noti_area_alarm_noti.setVisibility(View.GONE);
                    }

                }
            });


            // Each message-alert box writes its LaneTrackManager notify flag at once; the server
            // copy is sent only once, from onDestroy.
            mCheck5.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setNotifyAlarm(Boolean.valueOf(checked));

                }
            });
            mCheck6.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setNotifyTrip(Boolean.valueOf(checked));
                }
            });
            mCheck7.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setNotifyFence(Boolean.valueOf(checked));
                }
            });
            mCheck8.setOnCheckedChangeListener(new OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean checked) {
                    LaneTrackManager.getInstance().setNotifySubscriptions(Boolean.valueOf(checked));
                }
            });

            //从接口获取预警信息开关状态
            ChatInterface ci = new ChatInterface(context);
            // A box ends up checked only when the server's value for its key is "0" and the local
            // flag is on, so a server "0" with local alarm off leaves mCheck5 unchecked. A status
            // other than "200" goes to ToastNoAuthorization, which toasts only for "1"; bad JSON
            // or a failed call passes null and nothing is shown.
            ci.getWarnSwitch(new HttpResponseEntityCallBack<String>() {
                @Override
                public void onSuccess(int statusCode, String response) {
                    if (response != null) {
                        DebugLog.log("ci_getWarnSwitch", response);
                        JSONObject json;
                        try {
                            json = new JSONObject(response);
                            String status = json.optString("status");
                            if ("200".equals(status)) {
                                JSONObject data1 = json.optJSONObject("data");
                                if (null != data1) {
                                    //更新界面
                                    mCheck5.setChecked("0".equals(data1.optString("1")) && LaneTrackManager.getInstance().isNotifyAlarm());
                                    mCheck6.setChecked("0".equals(data1.optString("2")) && LaneTrackManager.getInstance().isNotifyTrip());
                                    mCheck7.setChecked("0".equals(data1.optString("3")) && LaneTrackManager.getInstance().isNotifyFence());
                                    mCheck8.setChecked("0".equals(data1.optString("4")) && LaneTrackManager.getInstance().isNotifySubscriptions());

                                    // 从本地更新
                                    if (!LaneTrackManager.getInstance().isNotifyAlarm())
                                        mCheck5.setChecked(false);
                                    if (!LaneTrackManager.getInstance().isNotifyTrip())
                                        mCheck6.setChecked(false);
                                    if (!LaneTrackManager.getInstance().isNotifyFence())
                                        mCheck7.setChecked(false);
                                    if (!LaneTrackManager.getInstance().isNotifySubscriptions())
                                        mCheck8.setChecked(false);
                                }
                            } else {
                                ToastNoAuthorization(status);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            ToastNoAuthorization(null);
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String msg) {
                    ToastNoAuthorization(null);
                }
            });

        } else {
            // Every id other than the little-help one reaches this branch, including the news and
            // group ids handled above, so contactEntity is reassigned from
            // RosterRoleConstants.getRoster. When that gives null and appType equals altAppType,
            // the group or news row is loaded or created again as before.
            contactEntity = RosterRoleConstants.getRoster(target_id);
            if (AppConfig.appType.equals(AppConfig.altAppType) && contactEntity == null) {
                if (MessageParameters.GOLO_GROUP_ID.equals(target_id)) {
                    contactEntity = DaoMaster.getInstance().getDaoSession().getRosterDao().getRoster(MessageParameters.GOLO_GROUP_ID, RosterDao.Type.single);
                    if (contactEntity == null) {
                        contactEntity = new RosterEntity(MessageParameters.GOLO_GROUP_ID, RosterDao.Type.single.name());
                        contactEntity.setNick_name(getString(R.string.golo_group));
                        contactEntity.setRoster_roles(RosterRoleConstants.ROLE_PUBLIC);
                        DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(contactEntity);
                    }
                } else if (MessageParameters.GOLO_NEWS_ID.equals(target_id)) {
                    contactEntity = DaoMaster.getInstance().getDaoSession().getRosterDao().getRoster(MessageParameters.GOLO_NEWS_ID, RosterDao.Type.single);
                    if (contactEntity == null) {
                        contactEntity = new RosterEntity(MessageParameters.GOLO_NEWS_ID, RosterDao.Type.single.name());
                        contactEntity.setNick_name(getString(R.string.golo_news));
                        contactEntity.setRoster_roles(RosterRoleConstants.ROLE_PUBLIC);
                        DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(contactEntity);
                    }
                }
            }
        }
        // From here on contactEntity is used without a null check; if no row was found, the
        // exception ends in onCreate's catch and the activity finishes.
        String userName = contactEntity.getNick_name();
        DebugLog.log("ChatSettingActivity", userName
                + "-");

        faceImage = (ImageView) findViewById(R.id.chat_setting_user_image);

        bitmapLoader.display(faceImage, contactEntity.getFace_url());
        TextView userNameTv = (TextView) findViewById(R.id.chat_setting_user_name);
        userNameTv.setText(userName);
        ImageView newFriend = (ImageView) findViewById(R.id.chat_setting_add);
        newFriend.setOnClickListener(this);
        faceImage.setOnClickListener(this);
        CheckBox topCheck = (CheckBox) findViewById(R.id.top_check);
        refuseCheck = (CheckBox) findViewById(R.id.refuse_check);
        View bt_clear_talking_history = findViewById(R.id.lr_clear_talking_history);
        View bt_set_bg = findViewById(R.id.lr_set_talk_bg);
        bt_clear_talking_history.setOnClickListener(this);
        bt_set_bg.setOnClickListener(this);

        // Boxes are set from the roster strings before their listeners are attached, so these
        // first setChecked calls do not run onCheckedChanged and resave the row; "0" means
        // unchecked and any other value, such as "1", means checked.
        topCheck.setChecked(!contactEntity.getTop().equals("0"));
        refuseCheck.setChecked(!contactEntity.getRefuse().equals("0"));
        refuse_val = refuseCheck.isChecked();
        topCheck.setOnCheckedChangeListener(this);
        refuseCheck.setOnCheckedChangeListener(this);
        // In the little-help chat the notify box mirrors LaneTrackManager's alarm notify flag;
        // other chats use the roster's notify string.
        if (MessageParameters.LITTLE_HELP_ID.equals(target_id)) {
            notifyCheck.setChecked(LaneTrackManager.getInstance().isNotifyAlarm());
        } else {
            notifyCheck.setChecked(!contactEntity.getNotify().equals("0"));
        }

        notify_val = notifyCheck.isChecked();
        notifyCheck.setOnCheckedChangeListener(this);


        // Effective role: with no contact row the target is a stranger; a contact whose roster
        // role is not ROLE_PUBLIC counts as a friend; ROLE_PUBLIC contacts keep that role.
        String mRosterRoles = contactEntity.getRoster_roles();
        ContactEntity cinfo = DaoMaster.getInstance().getDaoSession().getContactDao().getContact(target_id);
        if (cinfo == null) {
            mRosterRoles = RosterRoleConstants.ROLE_STRANGER;
        } else if (!mRosterRoles.equals(RosterRoleConstants.ROLE_PUBLIC)) {
            mRosterRoles = RosterRoleConstants.ROLE_FRIEND;
        }
        LayoutRelative black = (LayoutRelative) findViewById(R.id.chat_setting_black);
        LayoutRelative delete = (LayoutRelative) findViewById(R.id.chat_setting_delete);
        // Strangers and public accounts get no blacklist, delete or header rows, and public
        // accounts also lose the refuse row; only the remaining case wires the black and delete
        // rows to their dialogs.
        if (RosterRoleConstants.ROLE_STRANGER.equals(mRosterRoles)
                || RosterRoleConstants.ROLE_PUBLIC.equals(contactEntity.getRoster_roles())) {
            if (RosterRoleConstants.ROLE_PUBLIC.equals(contactEntity.getRoster_roles())) {
                refuse_area.setVisibility(View.GONE);
            }
            black.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            LayoutLinear headview = (LayoutLinear) findViewById(R.id.chat_setting_headview);
            headview.setVisibility(View.GONE);
        } else {
            black.setOnClickListener(this);
            delete.setOnClickListener(this);
        }
    }

    /**
     * Plate list for public-role chats, filled or hidden in onResume.
     */
    private TextView car_plate;

    /**
     * Shared listener for the top, notify and refuse boxes, all of which edit the same
     * contactEntity. Notify and refuse are kept exclusive: ticking one unticks the other, which
     * runs this method again for the other box.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.top_check:
                // The top flag is saved to the roster as soon as it changes, as "1" or "0".
                contactEntity.setTop(isChecked ? "1" : "0");
                DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(contactEntity);
                break;
            case R.id.notify_check:
                // In the little-help chat the notify box only drives LaneTrackManager's alarm
                // notify flag and returns before touching the roster row.
                if (MessageParameters.LITTLE_HELP_ID.equals(target_id)) {
                    LaneTrackManager.getInstance().setNotifyAlarm(Boolean.valueOf(isChecked));
                    return;
                }
                // Ticking notify first calls refuseCheck.setChecked(false); that runs the refuse
                // case with false, setting refuse "0" and refuse_val false, before notify "1" is
                // stored and the row saved.
                if (isChecked) {
                    refuseCheck.setChecked(!isChecked);
                    contactEntity.setNotify("1");
                } else
                    contactEntity.setNotify("0");
                notify_val = isChecked;
                DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(contactEntity);
                break;
            // The refuse case does not save the row itself: its value reaches the database when a
            // later top or notify change saves the same row, and reaches the server through
            // refuse_val in onDestroy. Ticking refuse first unticks notify, and that case saves
            // the row with notify "0".
            case R.id.refuse_check:
                if (isChecked) {
                    notifyCheck.setChecked(!isChecked);
                    contactEntity.setRefuse("1");
                } else
                    contactEntity.setRefuse("0");
                refuse_val = isChecked;
                break;
            default:
                break;
        }

    }

    /**
     * Handles this screen's rows and also the buttons of the background and clear-history popups,
     * which are wired to this same listener; the base class sees each click first.
     */
    @Override
    public void onClick(View view) {
        NBSEventTrace.onClickEvent(view);
        super.onClick(view);
        switch (view.getId()) {
            // Opens the profile screen with skip type "2" for ROLE_BUSINESS rosters and "1" for
            // any other role; nothing happens when contactEntity is null.
            case R.id.chat_setting_user_image:
                Intent skip = new Intent(context, InformationAty.class);
                if (contactEntity != null) {
                    if (contactEntity.getRoster_roles().equals(RosterRoleConstants.ROLE_BUSINESS)) {

                        skip.putExtra("INFOMATION_SKIP_TYPE_KEY", "2");

                    } else {

                        skip.putExtra("INFOMATION_SKIP_TYPE_KEY", "1");
                    }
                    skip.putExtra("INFOMATION_SKIP_TARGET_KEY", target_id);
                    context.startActivity(skip);
                }
                break;
            // The contact's roles string is parsed as an integer and its lowest bit adds the "vmt"
            // extra, so "3" adds it and "2" does not. Without a contact row the picker is not
            // opened; its result comes back under INVITE_REQUEST.
            case R.id.chat_setting_add:
                Intent conf = new Intent(this, SelectContactActivity.class);
                conf.putExtra("group", target_id);
                ContactEntity cinfo = DaoMaster.getInstance().getDaoSession().getContactDao().getContact(target_id);
                if (cinfo != null) {
                    int roles = Integer.parseInt(cinfo.getRoles());
                    if ((roles & 1) == 1) {
                        conf.putExtra("vmt", "vmt");
                    }
                    startActivityForResult(conf, INVITE_REQUEST);
                }

                break;
            case R.id.lr_set_talk_bg:
                Log.i("showSetWindow", "true");
                setBgWindow();
                break;
            // Public-role chats open the bound-vehicle list for this account. Otherwise the
            // diagnose-state check must pass; then an empty serial_list shows the add-box prompt,
            // and a non-empty one opens ShareNewCarActivity with the friend id and, when set, the
            // room name.
            case R.id.chat_setting_my_share_car:
                if (getIntent().hasExtra("Roles") && RosterRoleConstants.ROLE_PUBLIC.equals(getIntent().getStringExtra("Roles"))) {
                    Intent intent_my_share_car = new Intent(ChatSettingActivity.this, MyBoundVehiclesActivity.class);
                    intent_my_share_car.putExtra("pub_id", target_id);
                    startActivity(intent_my_share_car);
                } else if (DiagnoseProcessManager.checkDiagnoseState(this)) {

                    if (serial_list == null || serial_list.size() <= 0) {

                        DiagConfirmDialog con2 = new DiagConfirmDialog(context, 0, new DiagConfirmDialog.ConfirmClick() {

                            @Override
                            public void clickSure() {
                            }
                        });
                        con2.show();
                        con2.setTitle(R.string.friends_set_add_golo_box);
                        con2.setCancelText(R.string.cancle);
                        con2.setConfirmButton(R.string.activated_immediately, 0);
                    } else {
                        Intent intent_share_new_car = new Intent(ChatSettingActivity.this, ShareNewCarActivity.class);
                        intent_share_new_car.putExtra("friend_id", target_id);
                        if (!StringUtils2.isEmpty(chatRoom.getRoomName()))
                            intent_share_new_car.putExtra("friend_name", chatRoom.getRoomName());
                        startActivity(intent_share_new_car);
                    }

                }

                break;
            case R.id.chat_setting_black:
                showAddBackDialog();
                break;
            case R.id.chat_setting_delete:
                showDelDialog();
                break;
            case R.id.speecher:
                // The speech picker is a plain AlertDialog whose window content is replaced after
                // show(); picking an item sets speecher_name from speechNames at that position and
                // closes the dialog.
                final AlertDialog dialog = new AlertDialog.Builder(ChatSettingActivity.this).create();
                dialog.show();
                Window window = dialog.getWindow();
                window.setContentView(R.layout.aamsg_speech_dialog);
                ListView listView = (ListView) window.findViewById(R.id.speech_listview);
                listView.setAdapter(new SpeechAdapter());

                listView.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        speecher_name.setText(speechNames[position]);
                        dialog.dismiss();

                    }
                });
                break;
            case R.id.lr_clear_talking_history:
                Log.i("showClearWindow", "true");
                clearPopWindow();
                break;
            // The popup closes and takePicture starts the camera; the photo comes back as
            // REQUEST_CODE_TAKE_PICTURE and goes on to the preview.
            case R.id.menu_picture_camera:
                setBgWindow.dismiss();
                isUnique = true;
                takePicture();
                break;
            case R.id.menu_picture_gallery:
                // Gallery pick of any image type; the result comes back under
                // REQUEST_CODE_SELECT_PICTURE and is passed on to the preview screen.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_CODE_SELECT_PICTURE);
                setBgWindow.dismiss();
                isUnique = true;
                break;
            // Restores the default background: the key made of user id plus room id is removed
            // from "chat_bg", then the chat is reopened and this screen finished. For the
            // little-help chat any open LittleHelpActivity is finished before a new one is
            // started.
            case R.id.menu_picture_system:
                setBgWindow.dismiss();
                Intent isetSystem;
                SharedPreferences settings = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
                if (settings != null) {
                    Editor editor = settings.edit();
                    editor.remove(AppConfig.getUserId() + chatRoom.getRoomId());
                    editor.commit();
                }

                if (target_id.equals(MessageParameters.LITTLE_HELP_ID)) {
                    isetSystem = new Intent(this, LittleHelpActivity.class);
                    if (LittleHelpActivity.activity != null)
                        AppManager.getInstance().finishActivity(LittleHelpActivity.activity);
                } else {
                    isetSystem = new Intent(this, MessageActivity.class);
                    isetSystem.putExtra("ChatRoom", chatRoom);
                }
                startActivity(isetSystem);

                AppManager.getInstance().finishCurrentActivity();
                break;
            case R.id.menu_picture_cancel:
                setBgWindow.dismiss();
                isUnique = true;
                break;
            // Clear history: the loading dialog stays up while clearDb runs on a TaskExecutor task
            // keyed by this class name; the task then posts CLEAR_MESSAGE_DATE_END, and handler
            // dismisses the dialog and shows the toast.
            case R.id.bt_clear_talking:
                clearWindow.dismiss();
                LoadingDialog.show(context, context.getString(R.string.please_wait));
                TaskExecutor.getInstance(ChatSettingActivity.class.getName()).execute(new AsyncTask<Object, Object, Object>() {

                    @Override
                    protected Object doInBackground(Object... param) {
                        ServiceLocator.get(com.renvenix.golo3.business.im.manager.ImMessageManager.class).clearDb(chatRoom.getId(), chatRoom.getType());
                        handler.sendEmptyMessage(CLEAR_MESSAGE_DATE_END);
                        return null;
                    }

                });
                isUnique = true;
                break;
            case R.id.bt_cancle_clear:
                clearWindow.dismiss();
                isUnique = true;
                break;
            default:
                break;
        }
    }

    /**
     * Shared by noSupport and activitionJoint; each dismisses the one currently showing before
     * replacing it.
     */
    ConfirmDialog2 dialog;

    /**
     * Built once by showConfirmDialog and then reused, with only its title updated on each call.
     */
    ConfirmDialog confirmDialog;

    private SimpleDateFormat dateFormat;

    /**
     * Full-width confirm dialog. Confirming marks the roster row deleted with isdel "1" locally
     * and finishes the screen; no server call is made here, and when no row exists the screen
     * still closes.
     */
    private void showDelDialog() {

        confirm = new ConfirmDialog(this);
        TextView dialog_title = confirm.getTitleView();
        Button dialog_cancel = confirm.getCancelButton();
        Button dialog_confirm = confirm.getConfirmButton();
        dialog_title.setText(getResources().getString(
                R.string.confirm_delete_friends));
        dialog_title.setTextSize(16);
        dialog_cancel.setText(getResources().getString(R.string.gre_cancel));
        dialog_confirm.setText(getResources().getString(R.string.confirm));
        // The window width is set to the display width in pixels, so the dialog spans the whole
        // screen.
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Window window = confirm.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        confirm.show();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirm.dismiss();
            }
        });
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RosterEntity re = DaoMaster.getInstance().getDaoSession().getRosterDao()
                        .getRoster(target_id, RosterDao.Type.single);
                if (re != null) {
                    re.setIsdel("1");
                    DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(re);
                }
                confirm.dismiss();
                finish();
            }
        });
    }

    /**
     * Same layout as the delete dialog. Confirming marks the row isdel "1" and asks the server to
     * blacklist its user_id; the screen closes only when callBack_black reports success, and with
     * no row nothing is sent and the screen stays open.
     */
    private void showAddBackDialog() {

        // Reuses the confirm field, so the cancel and confirm listeners dismiss whichever confirm
        // dialog was created last.
        confirm = new ConfirmDialog(this);
        TextView dialog_title = confirm.getTitleView();
        Button dialog_cancel = confirm.getCancelButton();
        Button dialog_confirm = confirm.getConfirmButton();
        dialog_title.setText(getResources().getString(R.string.confirm_addblacklist));
        dialog_title.setTextSize(16);
        dialog_cancel.setText(getResources().getString(R.string.gre_cancel));
        dialog_confirm.setText(getResources().getString(R.string.confirm));
        WindowManager wm = getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        Window window = confirm.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
        confirm.show();
        dialog_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                confirm.dismiss();
            }
        });
        dialog_confirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RosterEntity re = DaoMaster.getInstance().getDaoSession().getRosterDao().getRoster(target_id, RosterDao.Type.single);
                if (re != null) {
                    re.setIsdel("1");
                    DaoMaster.getInstance().getDaoSession().getRosterDao().saveRoster(re);

                    ChatInterface ci = new ChatInterface(context);
                    ci.addBlacklist(re.getUser_id(), callBack_black);

                }
                confirm.dismiss();
            }
        });
    }

    ConfirmDialog confirm = null;

    HttpResponseEntityCallBack<String> callBack = new HttpResponseEntityCallBack<String>() {

        @Override
        public void onSuccess(int statusCode, String response) {
            finish();
        }

        @Override
        public void onFailure(Throwable error, String resTxt) {
            DebugLog.log("ChatSettingActivity", "onFailure : " + resTxt);
        }
    };

    /**
     * 加入黑名单httpCallBack回调事件
     */
    HttpResponseEntityCallBack<String> callBack_black = new HttpResponseEntityCallBack<String>() {

        // Success closes the settings screen; a failure is only logged and leaves it open.
        @Override
        public void onSuccess(int statusCode, String response) {
            finish();
        }

        @Override
        public void onFailure(Throwable error, String resTxt) {
            DebugLog.log("ChatSettingActivity", "onFailure : " + resTxt);
        }


    };

    /**
     * Both popups are created again each time they open; the fields let onClick and the back-key
     * handlers dismiss the current one.
     */
    Dialog clearWindow = null;
    Dialog setBgWindow = null;

    /**
     * Builds a full-width dialog using the dialog_anim animation whose two buttons route to
     * onClick. Back dismisses it, resets isUnique and returns true to consume the key; the dialog
     * is shown only while isUnique is true.
     */
    @SuppressLint("NewApi")
    private void clearPopWindow() {

        View popv = inflater.inflate(R.layout.aamsg_clear_talk_history, null);
        clearWindow = new Dialog(this, R.style.dialog_full);
        clearWindow.setContentView(popv);
        clearWindow.getWindow().setWindowAnimations(R.style.dialog_anim);
        int width = clearWindow.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = clearWindow.getWindow().getAttributes();
        lp.width = width;
        clearWindow.getWindow().setAttributes(lp);
        Button bt_clear_talking = (Button) popv
                .findViewById(R.id.bt_clear_talking);
        Button bt_cancle_clear = (Button) popv.findViewById(R.id.bt_cancle_clear);
        bt_clear_talking.setOnClickListener(this);
        bt_cancle_clear.setOnClickListener(this);
        clearWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    clearWindow.dismiss();
                    isUnique = true;
                    return true;
                }
                return false;
            }
        });
        if (isUnique) {
            clearWindow.show();
            isUnique = false;
        }
    }

    /**
     * Uses the plain picture menu or, when "chat_bg" holds a non-empty path for this user and
     * room, the variant from setBackGroundLayout with a restore-default button wired to onClick.
     * Width, animation, back key and the isUnique guard work as in clearPopWindow.
     */
    private void setBgWindow() {

        View popv = inflater.inflate(R.layout.chat_menu_picture, null);
        SharedPreferences settings = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
        // The preference key is the user id followed directly by the room id, so user "42" and
        // room "7" give "427".
        if (settings != null && !settings.getString(AppConfig.getUserId() + chatRoom.getRoomId(), "")
                .equals("")) {
            popv = setBackGroundLayout();
            Button button = (Button) popv.findViewById(R.id.menu_picture_system);
            button.setOnClickListener(this);
        }
        setBgWindow = new Dialog(this, R.style.dialog_full);
        setBgWindow.setContentView(popv);
        setBgWindow.getWindow().setWindowAnimations(R.style.dialog_anim);
        int width = setBgWindow.getWindow().getWindowManager()
                .getDefaultDisplay().getWidth();
        WindowManager.LayoutParams lp = setBgWindow.getWindow().getAttributes();
        lp.width = width;
        setBgWindow.getWindow().setAttributes(lp);
        Button bt_get_picture_camera = (Button) popv
                .findViewById(R.id.menu_picture_camera);
        Button bt_get_picture_gallery = (Button) popv
                .findViewById(R.id.menu_picture_gallery);
        Button bt_picture_cancel = (Button) popv
                .findViewById(R.id.menu_picture_cancel);
        bt_get_picture_camera.setOnClickListener(this);
        bt_get_picture_gallery.setOnClickListener(this);
        bt_picture_cancel.setOnClickListener(this);
        setBgWindow.setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    setBgWindow.dismiss();
                    isUnique = true;
                    return true;
                }
                return false;
            }
        });
        if (isUnique) {
            setBgWindow.show();
            isUnique = false;
        }
    }

    /**
     * Creates a file named after the current time in milliseconds, asks the camera app to write
     * the photo to it, and stores its path under "picture_path" in the "picture" preferences for
     * onActivityResult. It returns null; the image arrives later through onActivityResult.
     */
    private Bitmap takePicture() {

        Bitmap bitmap = null;
        Log.i("enter_picturemethod", "true");
        taskPicture = PictureProvider.createPictureFile(String.valueOf(System.currentTimeMillis()));
        Log.i("intent_totake_picture", taskPicture.getPath() + "");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(taskPicture));
        startActivityForResult(intent, REQUEST_CODE_TAKE_PICTURE);
        SharedPreferences picturePreferences = getSharedPreferences("picture", Context.MODE_PRIVATE);
        Editor editor = picturePreferences.edit();
        editor.putString("picture_path", taskPicture.getPath());
        editor.commit();
        Log.i("cy_takepicture", "true");
        return bitmap;
    }

    /**
     * Request code for the contact picker opened from the add button; its result carries the "ids"
     * and "names" extras.
     */
    private final int INVITE_REQUEST = 111;

    /**
     * Built on first use with listeners that read memberIDS and groupName only when clicked, so
     * later calls just refresh the title, which is the add string, groupName and the add-to-group
     * string joined together. Confirming starts createGroup with the current memberIDS.
     */
    public void showConfirmDialog() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(ChatSettingActivity.this);
            confirmDialog.getConfirmButton().setText(getResources().getString(R.string.confirm_string));
            confirmDialog.getCancelButton().setText(getResources().getString(R.string.gre_cancel));

            Button dialog_confirm = confirmDialog.getConfirmButton();
            dialog_confirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    isUnique = true;
                    createGroup(memberIDS);
                }
            });

            Button confirm_cancel = confirmDialog.getCancelButton();
            confirm_cancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    isUnique = true;
                }
            });

        }

        confirmDialog.getTitleView().setText(getResources().getString(R.string.add_string) + groupName + getResources().getString(R.string.add_to_group));

        if (isUnique) {
            confirmDialog.show();
            isUnique = false;
        }
    }


    /**
     * Comma-separated member ids from the contact picker's "ids" extra, set before the confirm
     * dialog opens.
     */
    String memberIDS;
    /** set while the group "add people" asked for is being made */
    boolean creatingGroup;
    CheckBox checkbox_golo_news;
    private SubscriptionInterface subscriptionInterface;
    private MessageParameters.Type roomType;
    /**
     * Names from the picker's "names" extra, used in the confirm title, in the createGroup call
     * and as the new group ChatRoom's name.
     */
    String groupName;
    /**
     * Room id of chatRoom, set in init; it stays null if init fails first, which onDestroy checks
     * before the switch upload.
     */
    String target_id;

    /**
     * Sets creatingGroup before starting the background call, so eventListener accepts the
     * createGroup ContactEvent that follows; the loading dialog stays up until that event arrives,
     * and the outcome is taken only from it.
     */
    protected void createGroup(final String memberIDs) {

        LoadingDialog.show(context, context.getString(R.string.please_wait));
        creatingGroup = true;
        TaskExecutor.getInstance(ChatSettingActivity.class.getName()).execute(new AsyncTask<Object, Object, Object>() {

            @Override
            protected Object doInBackground(Object... param) {
                DebugLog.log("createGroup", memberIDs);
                new ChatInterface(context).createGroup(memberIDs, groupName);
                return null;
            }

        });

    }


    /**
     * The saved camera path is restored into taskPicture first, for every result. A result that is
     * not RESULT_OK does nothing further and does not reach the base class.
     */
    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    Intent intent) {
        SharedPreferences picturePreferences = getSharedPreferences("picture", Context.MODE_PRIVATE);
        if (picturePreferences != null) {
            String picture_path = picturePreferences.getString("picture_path", "");
            if (picture_path != null && !picture_path.equals("")) {
                taskPicture = new File(picture_path);
            }
        }
        if (resultCode == RESULT_OK) {
            Log.i("cy_result", "ok");
            if (requestCode == INVITE_REQUEST) {
                memberIDS = intent.getStringExtra("ids");
                groupName = intent.getStringExtra("names");

                // Rejects more than 249 members: "a,b,c" splits into 3 ids, while 250 ids show the
                // too-many toast and open no dialog.
                if (memberIDS.split(",").length > 249) {
                    Toast.makeText(this, getString(R.string.create_group_too_much), 3000).show();
                    return;
                }
                showConfirmDialog();
            } else if (requestCode == REQUEST_CODE_TAKE_PICTURE) {
                // The photo path is read from preferences rather than from the intent, and a "bg"
                // preview of that file is opened; its result comes back as
                // REQUEST_CODE_SELECT_PREVIEW.
                SharedPreferences settings = getSharedPreferences("picture", Context.MODE_PRIVATE);
                String sPath = settings
                        .getString("picture_path", "");
                if (sPath != null) {
                    Uri uri = Uri.fromFile(new File(sPath));
                    Intent previewIntent = new Intent(this,
                            PicturePreviewActivity.class);
                    previewIntent.setData(uri);
                    previewIntent.putExtra("bg", "true");
                    startActivityForResult(previewIntent, REQUEST_CODE_SELECT_PREVIEW);
                }
            } else if (requestCode == REQUEST_CODE_SELECT_PREVIEW) {
                Intent intent1;


                // The returned data URI string is used as the file path. If that file exists, the
                // image is decoded with BitmapUtil.decodeFile(path, 200), written to a file named
                // HashUtil.hash(roomId + "background") in place of any old one, and that path is
                // stored under the user-plus-room key before the chat reopens.
                String path = intent.getData().toString();
                Log.i("cy_getData", path + "");
                if (path != null) {
                    taskPicture = new File(path);
                }
                if (taskPicture != null && taskPicture.exists()) {

                    if (target_id.equals(MessageParameters.LITTLE_HELP_ID)) {
                        intent1 = new Intent(this, LittleHelpActivity.class);
                        if (LittleHelpActivity.activity != null)
                            AppManager.getInstance().finishActivity(LittleHelpActivity.activity);
                    } else {
                        intent1 = new Intent(this, MessageActivity.class);
                        intent1.putExtra("ChatRoom", chatRoom);
                    }

                    SharedPreferences settings = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);

                    try {
                        Bitmap bitmap = BitmapUtil.decodeFile(path, 200);

                        File f = FileManager.getInstance().getFile(HashUtil.hash(chatRoom.getRoomId() + "background"));
                        if (f.exists()) {
                            f.delete();
                        }
                        ContactSorter.saveBitmap(f, bitmap);
                        if (settings == null) {
                            settings = getSharedPreferences("chat_bg", Context.MODE_PRIVATE);
                        }
                        Editor editor = settings.edit();
                        editor.putString(AppConfig.getUserId() + chatRoom.getRoomId(), f.getPath());
                        editor.commit();
                        DebugLog.log("chat_setChatBackgroud", f.getPath());
                        startActivity(intent1);
                        AppManager.getInstance().finishCurrentActivity();
                    } catch (Exception e) {
                        // A decode or save failure is only printed; no path is stored and this
                        // screen stays open.
                        e.printStackTrace();

                    }
                } else {

                    // No readable file: the chat is reopened and this screen finished without
                    // saving a background.
                    if (target_id.equals(MessageParameters.LITTLE_HELP_ID)) {
                        intent1 = new Intent(this, LittleHelpActivity.class);
                        if (LittleHelpActivity.activity != null)
                            AppManager.getInstance().finishActivity(LittleHelpActivity.activity);
                    } else {
                        intent1 = new Intent(this, MessageActivity.class);
                        intent1.putExtra("ChatRoom", chatRoom);
                    }
                    Log.i("cy_setBG", "false");
                    startActivity(intent1);
                    AppManager.getInstance().finishCurrentActivity();
                }
            } else if (requestCode == REQUEST_CODE_SELECT_PICTURE) {
                // The gallery result is not used directly; it goes through the same "bg" preview
                // as a camera photo.
                Uri uri = intent.getData();
                Intent previewIntent = new Intent(this, PicturePreviewActivity.class);
                previewIntent.setData(uri);
                previewIntent.putExtra("bg", "true");
                startActivityForResult(previewIntent, REQUEST_CODE_SELECT_PREVIEW);
            }

            // Reached only for RESULT_OK, after the request-specific handling above.
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Picture menu variant used once a custom background is set; it includes the
     * menu_picture_system button for restoring the default.
     */
    private View setBackGroundLayout() {
        return inflater.inflate(R.layout.aamsg_chat_menu_picture, null);

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // For public-role chats the plate text is rebuilt on every resume, so it reflects the
        // current car list after returning from the bound-vehicle screen.
        if (getIntent().hasExtra("Roles")
                && RosterRoleConstants.ROLE_PUBLIC.equals(getIntent().getStringExtra("Roles"))) {
            List<CarCord> carList = ServiceLocator.getService(VehicleLogic.class).getCarList();
            if (carList != null && !carList.isEmpty() && carList.size() > 0) {
                car_plate.setVisibility(View.VISIBLE);
                String plates = "";
                if (carList != null && carList.size() > 0) {
                    // 拼接绑定到该公众号的自有车辆车牌
                    for (int index = 0; index < carList.size(); index++) {
                        CarCord cord = carList.get(index);
                        if ("0".equals(cord.getBelong()) && !StringUtils2.isEmpty(cord.getSerial_no())
                                && target_id.equals(cord.getPub_id())) {
                            plates = plates + cord.getMine_car_plate_num() + "\u3001";
                        }
                    }
                }
                if (!StringUtils2.isEmpty(plates) && plates.length() > 0) {
                    car_plate.setText(plates.substring(0, plates.length() - 1));
                } else {
                    car_plate.setText("");
                }
            } else {
                car_plate.setVisibility(View.GONE);
                car_plate.setText("");
            }
        }
        // Runs on every resume, public-role or not, so the share-car click sees a fresh
        // serial_list.
        getCarList();
    }

    /**
     * Refreshes serial_list and currentcord from VehicleLogic; the int array is passed unchanged
     * as getSerialCars' filter.
     */
    private void getCarList() {
        serial_list = ServiceLocator.getService(VehicleLogic.class).getSerialCars(new int[]{3, 4, 1});
        currentcord = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
    }

    /**
     * Shows the no-permission toast and returns true only for status "1"; null, empty or any other
     * status returns false without a toast.
     */
    final boolean ToastNoAuthorization(String status) {
        if (!StringUtils2.isEmpty(status) && "1".equals(status)) {
            Toast.makeText(this, getString(R.string.you_no_jurisdiction), 1000).show();
            return true;
        }
        return false;
    }

    /**
     * Replaces the shared dialog with a notice whose cancel button is hidden; confirming only
     * dismisses it.
     */
    final void noSupport() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog2(this, null, getString(R.string.does_not_support), getString(R.string.car_cancle),
                getString(R.string.confirm));
        dialog.getCancelButton().setVisibility(View.GONE);
        dialog.setConfirmClickListener(new ConfirmDialog2.ConfirmDialog2Click() {

            @Override
            public void clickSure() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Replaces the shared dialog with an activation reminder that has later and now buttons;
     * confirming only dismisses it.
     */
    final void activitionJoint() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = new ConfirmDialog2(this, null, getString(R.string.activation_reminder), getString(R.string.activate_later),
                getString(R.string.activated_immediately));
        dialog.setConfirmClickListener(new ConfirmDialog2.ConfirmDialog2Click() {

            @Override
            public void clickSure() {
                dialog.dismiss();
            }
        });
    }

    /**
     * Lists speechNames in order; every item id is 0, so the click handler works by position. Rows
     * reuse their ViewHolder through the view tag: a row is inflated only when convertView is
     * null, and reused rows just get new text.
     */
    class SpeechAdapter extends BaseAdapter {

        public SpeechAdapter() {
        }

        @Override
        public int getCount() {
            return speechNames.length;
        }

        @Override
        public String getItem(int position) {
            return speechNames[position];
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v;
            ViewHolder mViewHolder;
            if (convertView == null) {
                v = LayoutInflater.from(context).inflate(
                        R.layout.aamsg_speech_item, null);
                mViewHolder = new ViewHolder();
                mViewHolder.name = (TextView) v.findViewById(R.id.name);
                v.setTag(mViewHolder);
            } else {
                v = convertView;
                mViewHolder = (ViewHolder) v.getTag();
            }
            String name = getItem(position);
            mViewHolder.name.setText(name);
            return v;
        }

        /**
         * Keeps the row's name TextView found once at inflation, so reused rows skip the lookup.
         */
        public class ViewHolder {
            public TextView name;
        }
    }
}
