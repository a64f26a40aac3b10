/*
 * Shows a group's shared live tracks on a map: member avatars appear in a grid and as map markers,
 * the selected member's trip figures fill the status views, a button starts or stops sharing your
 * own track, and holding the voice button records a voice message for the group. onCreate runs
 * initView, which reads the group id, inflates the layout and runs initData to create the
 * TrackLogic that loads tracks; initListeners then wires the buttons, grids and map.
 * refreshShareUsers splits the member list into a first row of at most five (visibleUsers), a
 * placeholder entry at index 5 and the rest (extraUsers); allUsers holds both in that order.
 * selectedIndex, selectedUserId and selectedUserSn name the member whose track TrackLogic loads;
 * marker clicks, grid clicks and the lifecycle methods change that selection, or stop and restart
 * loading.
 */
package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.async.AsyncTask;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.message.utils.ChatMediaUtils;
import com.renvenix.golo3.business.im.message.utils.MessageSender;
import com.renvenix.golo3.business.im.message.utils.VoiceRecorder;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.MarkerStyle;
import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.adapter.UserIconAdapter;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.message.MessageDeal;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.widget.RoundImageView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import message.business.EventDispatcher;
import message.business.MessageParameters;
import message.event.AnimationChangeListener;
import message.manager.ChatManager;
import message.manager.LaneTrackManager;
import message.model.ChatMessage;
import message.model.LaneTrackInfo;
import message.util.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CarGroupShareTrackActivity extends GoloMapBaseActivity implements MarkerClickListener, AnimationChangeListener {

    /**
     * Grid of overflow members, shown and hidden by showOverflowUsers.
     */
    GridView sharedPopUserGrid;
    /**
     * Position of the selected member in visibleUsers; it is passed to trackLogic.loadTrackData
     * together with allUsers.
     */
    int selectedIndex;
    String selectedUserId;
    /**
     * Serial number of the selected member; the pos button centres on that member's track only
     * when this is non-empty, and refreshShareUsers compares it to spot a changed device.
     */
    String selectedUserSn;
    /**
     * Set to 1 by onGroupCreated; buildMemberList then takes the member ids from group instead of
     * from the current user and group id.
     */
    int shareState;

    private int screenWidth;
    private int screenHeight;
    private LinearLayout shareLayout;
    private LinearLayout trafficHeadLayout;
    private GridView sharedUserGrid;
    private ImageView shareButtonImage;
    private Bundle intentExtras;
    private List<NearbyUser> userList;
    /**
     * Static, so every instance shares one value; onGroupCreated replaces it with the id of a
     * newly created group.
     */
    public static String groupId;
    /**
     * The row members followed by the overflow members, in grid order; this is the list handed to
     * trackLogic.loadTrackData with selectedIndex.
     */
    List<NearbyUser> allUsers;
    /**
     * First grid row: at most five members, plus a placeholder entry at index 5 when more members
     * exist.
     */
    List<NearbyUser> visibleUsers;
    /**
     * Read by onMarkerClick to turn a marker index into a user id.
     */
    List<NearbyUser> markerUsers;
    /**
     * Members past the first row, shown in the overflow grid.
     */
    List<NearbyUser> extraUsers;
    /**
     * Only checked for emptiness in rightClick and cleared in onDestroy here.
     */
    List<NearbyUser> shareUsers;

    /**
     * Background frame animation of the voice button; frame 3 is the idle frame that every stop
     * returns to.
     */
    private AnimationDrawable micAnimation;
    private static Boolean enabledFlag = false;
    static Boolean debug = AppConfig.isDebug;
    static String logTag = "CarGroupShareTrackActivity";
    /**
     * Public and static; true from a successful press of the voice button until it is released or
     * the drag-to-cancel fires.
     */
    public static boolean recording = false;

    ImageButton posButton;
    private ImageButton bigButton;
    private ImageButton smallButton;
    private ImageButton voiceButton;
    private TextView trafficView;

    private TextView startDateView;
    private TextView startTimeView;
    private TextView mileageView;
    private TextView durationHourView;
    private TextView durationMinView;
    private TextView shareTextView;
    private TextView speedView;

    private TextView mileageUnitView;
    private TextView speedUnitView;
    private TextView durationMinUnitView;
    private TextView durationHourUnitView;

    /**
     * Memory-only image cache that holds avatars by face URL, so showAvatarMarker can read the
     * bitmap that loadAvatar stored on the background thread.
     */
    private com.renvenix.golo3.afinal.bitmap.BitmapCache imageCache;
    private com.renvenix.golo3.afinal.bitmap.BitmapLoader bitmapLoader;
    private com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig bitmapConfig;
    private RoundImageView avatarView;
    private TextView nameView;

    /**
     * One inflated marker layout shared by all avatar markers; each marker fills it with its own
     * image and name before handing it over.
     */
    private View headView = null;

    String extraText = null;
    boolean flagI = false;
    private float scaleFactor = 0.0F;

    UserIconAdapter adapter = null;
    UserIconAdapter overflowAdapter = null;
    boolean sharing = false;
    private boolean paused = false;

    private boolean isKitKat = false;

    /**
     * Static preferences keyed by the current user id; unit type 0 means metric units, and any
     * other value, or null, gives imperial labels.
     */
    protected static SharePreferenceUtils preferences;
    private boolean ownerChanged = false;
    /**
     * Set by refreshShareUsers when members were added, removed or renamed.
     */
    boolean dataChanged = false;

    private boolean selfInGroup = false;
    /**
     * Set when the user picks a track by tapping a marker; while true, showAvatarMarker adds no
     * avatar markers.
     */
    boolean trackSelected = false;
    /**
     * Set to false in onCreate and onResume; no other use here.
     */
    boolean resumeState = false;

    /**
     * Time of the latest share-button tap; together with lastClickTime it spaces accepted taps at
     * least 2000 ms apart.
     */
    private long clickTime = 0;
    private long lastClickTime = 0L;

    TrackLogic trackLogic;
    String trackId;
    String eventName;
    /**
     * Handler and callback objects hold this activity so they can call back into it, partly
     * through the static forwarders below.
     */
    Handler trackHandler = new ShareTrackHandler(this);
    ChatManager.ChatSendCallback messageSendCallback = new MessageSendCallback(this);

    /**
     * Request codes that onActivityResult matches to choose between inviting members and creating
     * a group.
     */
    private final int inviteRequestCode = 111;
    private final int createRequestCode = 112;

    /**
     * Bound to the looper of the thread that builds the activity; registered on EventBus in
     * initView and unregistered in onDestroy.
     */
    private EventHandler uiHandler = new ContactEventHandler(this, Looper.myLooper());

    /**
     * Static, package-visible forwarder to the private updateCarStatus, so other classes holding
     * an instance can reach it; the forwarders below do the same for their own targets.
     */
    static void access$8900(CarGroupShareTrackActivity activity, TrackData trackData) {
        activity.updateCarStatus(trackData);
    }

    static boolean access$9100(CarGroupShareTrackActivity activity, List list) {
        return activity.refreshShareUsers(list);
    }

    static void access$11500(CarGroupShareTrackActivity activity, int index) {
        activity.requestTrackByIndex(index);
    }

    static void access$11600(CarGroupShareTrackActivity activity, List list) {
        activity.showUserMarkers(list);
    }

    static void access$11700(CarGroupShareTrackActivity activity, boolean visible) {
        activity.showOverflowUsers(visible);
    }

    static void access$13900(CarGroupShareTrackActivity activity, boolean start) {
        activity.toggleVoiceAnimation(start);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The loading dialog comes up before the views are built, and initView must run before
        // initListeners because the listeners attach to the views it looks up.
        super.onCreate(savedInstanceState);

        if (debug) {
        }

        // On KitKat and later, onPause also clears firstShow, which lets onResume reload the
        // track.
        isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        // firstShow makes the first refreshShareUsers split members by position instead of
        // matching them against an earlier grid row.
        firstShow = true;
        paused = false;
        loading = true;
        resumeState = false;
        LoadingDialog.show(CarGroupShareTrackActivity.this, com.renvenix.golo3.map.R.string.string_loading);
        initView();
        setLocateEnabled(true);
        initListeners();
    }

    /**
     * Function to initialize the bmap and some control.
     */
    private void initView() {

        // The orientation at creation picks the layout and later the share-button icons; it is not
        // read again by these methods.
        orientation3 = getResources().getConfiguration().orientation;

        // Registered here and unregistered in onDestroy, so contact events reach uiHandler only
        // while the activity exists.
        EventBus.register(uiHandler);

        // Every member list starts empty and is reused for the life of the activity;
        // clearUserLists empties them in place instead of replacing them.
        allUsers = new ArrayList<NearbyUser>();
        extraUsers = new ArrayList<NearbyUser>();
        visibleUsers = new ArrayList<NearbyUser>();
        userList = new ArrayList<NearbyUser>();
        markerUsers = new ArrayList<NearbyUser>();
        shareUsers = new ArrayList<NearbyUser>();

        // Bundle to transfer the parameters.
        intentExtras = getIntent().getExtras();
        // group id
        groupId = intentExtras.getString("group_id");

        currentGroup = DaoMaster.getInstance().getDaoSession().getGroupDao().getGroup(groupId);

        LogUtils.log(logTag, "initView99999999:" + groupId);

        if (orientation3 == Configuration.ORIENTATION_LANDSCAPE) {
            // The group name becomes the screen title; an orientation that is neither landscape
            // nor portrait adds no layout here.
            addSubContentView(currentGroup.getGroup_name(), R.layout.map_track_mode_main_land);
        } else if (orientation3 == Configuration.ORIENTATION_PORTRAIT) {
            addSubContentView(currentGroup.getGroup_name(), R.layout.map_track_mode_main);
        }

        headView = inflater.inflate(R.layout.find_onroad_head_layout, null);

        // preferences has to exist before initData, because TrackLogic is built with it and the
        // unit labels read it.
        preferences = new SharePreferenceUtils(CarGroupShareTrackActivity.this, ServiceLocator.getInstance(UserLogic.class).getUserId());

        posButton = (ImageButton) findViewById(R.id.pos);
        bigButton = (ImageButton) findViewById(R.id.big);
        smallButton = (ImageButton) findViewById(R.id.small);

        trafficView = (TextView) findViewById(R.id.traffic);
        trafficHeadLayout = (LinearLayout) findViewById(R.id.traffic_head);

        trafficView.setBackgroundResource(R.drawable.map_traffic_close);

        posButton.setVisibility(View.VISIBLE);
        trafficHeadLayout.setVisibility(View.VISIBLE);
        trafficView.setVisibility(View.VISIBLE);

        startTimeView = (TextView) findViewById(R.id.monstarttime);
        startDateView = (TextView) findViewById(R.id.monstartdate);
        durationHourView = (TextView) findViewById(R.id.monaddtimehour);
        durationMinView = (TextView) findViewById(R.id.monaddtimemin);
        durationHourUnitView = (TextView) findViewById(R.id.monaddtimehourunit);
        durationMinUnitView = (TextView) findViewById(R.id.monaddtimeminunit);
        mileageView = (TextView) findViewById(R.id.montotalmileage);

        speedView = (TextView) findViewById(R.id.car_speed_value);

        speedUnitView = (TextView) findViewById(R.id.carspeed_unit);
        mileageUnitView = (TextView) findViewById(R.id.cartotalmileage_unit);

        sharedUserGrid = (GridView) findViewById(R.id.sharedusericon);
        sharedPopUserGrid = (GridView) findViewById(R.id.sharedpopusericon);

        shareLayout = (LinearLayout) findViewById(R.id.share);
        shareButtonImage = (ImageView) findViewById(R.id.share_b);
        shareTextView = (TextView) findViewById(R.id.share_text);
        voiceButton = (ImageButton) findViewById(R.id.lanetrack_voice_btn);

        // The share button starts hidden; nothing in this class makes it visible again.
        shareLayout.setVisibility(View.INVISIBLE);
        // initData runs only after the views are found, because it writes the status views, the
        // unit labels and the voice-button background.
        initData();

        // Avatars are cached in memory only, using up to 30% of the memory cache budget, with no
        // disk cache.
        com.renvenix.golo3.afinal.bitmap.BitmapCache.CacheParams cParams = new com.renvenix.golo3.afinal.bitmap.BitmapCache.CacheParams("");
        cParams.setMemCacheSizePercent(CarGroupShareTrackActivity.this, 0.30f);
        cParams.setDiskCacheEnabled(false);
        imageCache = new com.renvenix.golo3.afinal.bitmap.BitmapCache(cParams);

        bitmapLoader = new com.renvenix.golo3.afinal.bitmap.BitmapLoader(new com.renvenix.golo3.afinal.download.BitmapDownloader(), imageCache);
        bitmapConfig = new com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig();
        bitmapConfig.setAnimation((Animation) null);
        bitmapConfig.setAnimationType(com.renvenix.golo3.afinal.bitmap.BitmapDisplayConfig.ANIMATION_FADE_IN);
        // Avatar bitmaps are requested at 60 by 60 and fade in when shown.
        bitmapConfig.setBitmapHeight(60);
        bitmapConfig.setBitmapWidth(60);

        markerIndex = 0;

    }

    /**
     * Registers the click, map and touch listeners.
     */
    private void initListeners() {

        // All four buttons and the share layout route to onClick, which switches on the view id.
        posButton.setOnClickListener(this);
        bigButton.setOnClickListener(this);
        smallButton.setOnClickListener(this);
        trafficHeadLayout.setOnClickListener(this);

        shareLayout.setOnClickListener(this);

        // 地图相关监听
        mapManager.setOnMarkerClickListener(this);
        // The map state listener and the grid and touch listeners below are built with this
        // activity so they can call back into it.
        setMapStateListener(new ShareTrackMapListener(this));

        sharedUserGrid.setOnItemClickListener(new MemberIconClickListener(this));
        sharedPopUserGrid.setOnItemClickListener(new OtherMemberClickListener(this));
        // The listener is given this activity; onVoiceTouch is the press, release and drag handler
        // it can call.
        voiceButton.setOnTouchListener(new HoldToTalkListener(this));


    }

    /**
     * 查询指定用户的轨迹信息
     */
    private void requestTrackByIndex(int index) {

        // Loads nothing itself: it only installs a callback that carries the index, and any work
        // happens when TrackLogic calls that callback.
        trackLogic.setTrackCallback(new TrackIndexCallback(this, index));

    }

    private void initData() {

        // Shows the placeholder values before any track data arrives.
        resetTrackViews();

        // Screen size sets the icon grids' column width, a seventh of the screen width.
        screenWidth = ScreenUtils.getScreenSize()[0];
        screenHeight = ScreenUtils.getScreenSize()[1];

        adapter = new UserIconAdapter(screenWidth, screenHeight, CarGroupShareTrackActivity.this);

        // trackId has to be read before addMapListeners runs, because that method uses it to
        // choose the user icon.
        trackLogic = new TrackLogic(CarGroupShareTrackActivity.this, mapManager, preferences, groupId);
        trackId = trackLogic.getTrackId();

        trackLogic.setMarkerStyle(addMapListeners());
        sharedPopUserGrid.setVisibility(View.GONE);
        // Unit type 0 gives metric labels; any other value, or no preferences, gives imperial
        // ones, matching the conversion in updateCarStatus.
        if (preferences != null && preferences.getUnitType() == 0) {
            speedUnitView.setText(R.string.car_monitor_speed_unit);
            mileageUnitView.setText(R.string.car_monitor_mileage_unit);
        } else {
            speedUnitView.setText(R.string.car_monitor_imperial_speed_unit);
            mileageUnitView.setText(R.string.car_monitor_imperial_mileage_unit);
        }

        // Frame 3 of the talk animation is the idle picture, so the button looks at rest until a
        // press starts it.
        voiceButton.setBackgroundResource(R.anim.share_real_time_track_talk);
        micAnimation = (AnimationDrawable) voiceButton.getBackground();
        micAnimation.selectDrawable(3);

        trackLogic.setMapMode(mapMode);
    }

    /**
     * share true shows the start-sharing label, meaning the next tap starts sharing; false shows
     * the stop label. An orientation other than landscape or portrait leaves the button as it is.
     */
    void updateShareButton(boolean share) {
        if (orientation3 == Configuration.ORIENTATION_LANDSCAPE) {
            if (share) {
                shareButtonImage.setBackgroundResource(R.drawable.monitor_share_land);
                shareTextView.setText(R.string.life_share);
            } else {
                shareButtonImage.setBackgroundResource(R.drawable.monitor_share_stop_land);
                shareTextView.setText(R.string.stop_shared_track);
            }

        } else if (orientation3 == Configuration.ORIENTATION_PORTRAIT) {
            if (share) {
                shareButtonImage.setBackgroundResource(R.drawable.monitor_share);
                shareTextView.setText(R.string.life_share);
            } else {
                shareButtonImage.setBackgroundResource(R.drawable.monitor_share_stop);
                shareTextView.setText(R.string.stop_shared_track);
            }
        }
    }

    /**
     * A start while the animation is already running first rewinds it to frame 3, so each press
     * plays from the idle frame; a stop always ends on frame 3. Nothing happens when micAnimation
     * is null.
     */
    private void toggleVoiceAnimation(boolean start) {
        if (micAnimation != null) {
            if (start) {
                if (micAnimation.isRunning()) {
                    micAnimation.stop();
                    micAnimation.selectDrawable(3);
                }
                micAnimation.start();
            } else {
                micAnimation.stop();
                micAnimation.selectDrawable(3);
            }
        }
    }

    /**
     * Set false here and not changed by any code shown in this class.
     */
    boolean hasUsers = false;

    String[] fieldStrings;
    long tempTimeOne;
    long tempTimeTwo;

    boolean overflowVisible = false;

    Timer voiceTimer;
    private long recordStartTime;
    private long recordEndTime;

    private String selectedIds;
    String selectedNames;

    /**
     * Clearing startMileage makes updateCarStatus show a mileage of 0 until a new starting value
     * is set.
     */
    final void resetTrackViews() {
        startMileage = null;
        speedView.setText("---");
        startDateView.setText("");
        startTimeView.setText("---");
        mileageView.setText("---");
        durationHourView.setText("---");
        durationMinView.setText("---");
    }

    /**
     * Builds the marker style for TrackLogic: car and user icons for online and offline states,
     * anchored at 0.5 by 0.6 of the icon, with info windows on. The user icon is replaced by
     * trackLogic.getCarIcon only when trackLogic exists, trackId is non-empty and preferences is
     * set.
     */
    public MarkerStyle addMapListeners() {

        MarkerStyle style = new MarkerStyle();
        style.setCarAnchor(0.5f, 0.6f);
        style.setUserAnchor(0.5f, 0.6f);
        style.setCarOfflineIcon(R.drawable.map_my_car_offline);
        style.setCarIcon(R.drawable.map_my_car);
        style.setMyCarOffIcon(R.drawable.mycar_position_off);
        style.setMyCarOnIcon(R.drawable.mycar_position_on);
        style.setUserOfflineIcon(R.drawable.user_location_unline);
        style.setUserIcon(R.drawable.user_location);
        style.setInfoBackground(R.drawable.mon_track_usr_info_bg);
        style.setShowInfo(true);
        if (trackLogic != null && !StringUtils.isEmpty(trackId) && preferences != null) {
            style.setUserIcon(trackLogic.getCarIcon(trackId, preferences));
        }
        style.setStartIcon(R.drawable.map_record_start);
        return style;
    }

    String startMileage = null;

    int voiceTimeCounter = 0;
    boolean cancelRecord;

    VoiceRecorder voiceRecorder = new VoiceRecorder();
    ChatManager.ChatSendCallback voiceSendCallback = new VoiceSendCallback(this);
    public int orientation3;

    boolean shouldRedraw = false;

    GroupEntity group;

    private GroupEntity currentGroup = null;

    int mapMode = 0;

    String unusedString = "";

    /**
     * The parameter shadows the field, so this.allUsers below is the field. Rebuilds visibleUsers,
     * extraUsers and the field allUsers from the incoming list and records what changed. It
     * returns true only when the previously selected member is still in the first row, and then
     * selectedIndex is already its new position there; on the first show it always returns false.
     */
    private boolean refreshShareUsers(List<NearbyUser> allUsers) {
        // All change flags are reset first, so every call reports only what this call found.
        dataChanged = false;
        ownerChanged = false;
        shouldRedraw = false;
        selfInGroup = false;
        List<NearbyUser> firstShareUsers = new ArrayList<NearbyUser>();
        List<NearbyUser> otherShareUsers = new ArrayList<NearbyUser>();

        boolean hasSelectedUser = false;

        LogUtils.log(logTag, "iniShareGroupUserData123323232:" + allUsers.size());

        // First show: the first five members by position go to the first row and the rest
        // overflow; the whole list counts as changed.
        if (firstShow) {
            for (int i = 0; i < allUsers.size(); i++) {
                if (i < 5) {
                    firstShareUsers.add(allUsers.get(i));
                } else {
                    otherShareUsers.add(allUsers.get(i));
                }
                if (allUsers.get(i).getUserId().equals(ServiceLocator.getInstance(UserLogic.class).getUserId())) {
                    selfInGroup = true;
                }
            }
            dataChanged = true;
            shouldRedraw = true;
            LogUtils.log(logTag, "iniShareGroupUserData323323232:" + firstShareUsers.size() + ":"
                    + otherShareUsers.size());
        } else {
            // Later calls keep the earlier row order. Each incoming member is looked up in the old
            // visibleUsers by user id; on a hit, the old entry is moved into the new row and
            // removed from visibleUsers, so whatever stays in visibleUsers afterwards has left the
            // group.
            for (int i = 0; i < allUsers.size(); i++) {

                boolean removeFlag = false;

                for (int idx = 0; idx < visibleUsers.size(); idx++) {

                    LogUtils.log(logTag, "iniShareGroupUserData7879999999:" + allUsers.get(i).getUserId()
                            + ":" + visibleUsers.get(idx).getUserId());

                    if (allUsers.get(i).getUserId().equals(visibleUsers.get(idx).getUserId())) {
                        // A changed name or face URL for a member who stays in the row counts as a
                        // data change, so the grid and markers are redrawn.
                        if (!allUsers.get(i).getUserName()
                                .equals(visibleUsers.get(idx).getUserName())
                                || !allUsers.get(i).getFaceUrl()
                                .equals(visibleUsers.get(idx).getFaceUrl())) {
                            LogUtils.log(logTag, "iniShareGroupUserData134679:");
                            dataChanged = true;
                            shouldRedraw = true;
                        }
                        LogUtils.log(logTag, "iniShareGroupUserData21212221111:" + selectedUserId

                                + ":" + visibleUsers.get(idx).getUserId());
                        // The entry kept is the old object from visibleUsers, not the incoming
                        // one.
                        firstShareUsers.add(visibleUsers.get(idx));
                        visibleUsers.remove(visibleUsers.get(idx));
                        removeFlag = false;
                        // The selected member keeps its selection, and selectedIndex moves to the
                        // member's new position in the row.
                        if (allUsers.get(i).getUserId().equals(selectedUserId)) {
                            hasSelectedUser = true;
                            selectedIndex = firstShareUsers.size() - 1;
                        }
                        break;
                    } else {
                        // removeFlag ends true only when the inner loop ran and found no id match;
                        // with an empty visibleUsers it stays false.
                        removeFlag = true;
                    }
                }

                if (allUsers.get(i).getUserId().equals(ServiceLocator.getInstance(UserLogic.class).getUserId())) {
                    selfInGroup = true;
                }

                if (selectedUserId != null && allUsers != null && allUsers.get(i) != null && allUsers.get(i).getUserId() != null) {
                    if (selectedUserId.equals(allUsers.get(i).getUserId())) {
                        // A different serial number for the selected member (null counts as a
                        // value) means the selected member's device changed.
                        if (selectedUserSn == null ? allUsers.get(i).getSerialNo() != null
                                : !selectedUserSn.equals(allUsers.get(i).getSerialNo())) {
                            LogUtils.log(logTag, "iniShareGroupUserData7676667766:"
                                    + allUsers.get(i).getUserId() + ":" + allUsers.get(i).getUserId());
                            ownerChanged = true;
                            shouldRedraw = true;
                        }
                    }

                }

                // Members not found in the old row go to the overflow list.
                if (removeFlag) {
                    otherShareUsers.add(allUsers.get(i));
                }

            }

            // New overflow members, or old row members that have gone, both count as changes.
            if (otherShareUsers.size() > 0) {
                dataChanged = true;
                shouldRedraw = true;
            }
            if (visibleUsers.size() > 0) {
                dataChanged = true;
                shouldRedraw = true;
            }

        }

        // Empties the three field lists in place before they are refilled below.
        clearUserLists();

        if (trackLogic != null && allUsers != null && allUsers.size() > 0) {

            visibleUsers.addAll(firstShareUsers);
            LogUtils.log(logTag, "iniShareGroupUserData565656:" + otherShareUsers.size());

            // Example: 3 kept row members and 4 others: 2 others move up to make 5 in the row, 2
            // stay in overflow, the placeholder goes to index 5, and allUsers ends up with 6 + 2 =
            // 8 entries.
            if (otherShareUsers.size() > 0 && visibleUsers.size() < 5) {
                // fill the first row up to five users
                int missingCount = 5 - visibleUsers.size();
                for (int i = 0; i < missingCount; i++) {
                    if (otherShareUsers.size() > 0) {
                        visibleUsers.add(otherShareUsers.get(0));
                        otherShareUsers.remove(otherShareUsers.get(0));
                    }
                }
            }
            // When members remain for the overflow, the row is already at five or more entries, so
            // inserting at index 5 stays within bounds.
            if (otherShareUsers.size() > 0) {
                // The placeholder has type 1, state 3, the name "isButton" and no serial number,
                // and it is stored in allUsers like a member.
                NearbyUser aUser = new NearbyUser();
                aUser.setType(1);
                aUser.setState(3);
                aUser.setUserName("isButton");
                aUser.setSerialNo(null);
                aUser.setSelected(false);
                visibleUsers.add(5, aUser);
                extraUsers.addAll(otherShareUsers);
            }

            // allUsers is rebuilt as the row, placeholder included, followed by the overflow,
            // matching the index layout that loadTrackData receives.
            this.allUsers.addAll(visibleUsers);
            if (extraUsers != null) {
                this.allUsers.addAll(extraUsers);
            }

            LogUtils.log(logTag, "iniShareGroupUserDataffffyyyyy:" + visibleUsers.size() + ":"
                    + this.allUsers.size());
        }

        return hasSelectedUser;

    }

    /**
     * Does nothing on an empty or null row. Example: on a 1080-pixel-wide screen each column is
     * 1080 / 7 = 154 pixels wide.
     */
    final void showShareUserGrid() {
        if (visibleUsers != null && visibleUsers.size() > 0) {
            LogUtils.log(logTag, "iniShareGroupUserIconGridView:" + visibleUsers.size());
            if (adapter == null) {
                adapter = new UserIconAdapter(screenWidth, screenHeight, CarGroupShareTrackActivity.this);
            }
            adapter.setData(visibleUsers);
            sharedUserGrid.setColumnWidth(screenWidth / 7);
            sharedUserGrid.setAdapter(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Picks a default member from the size of users and starts loading that member's track. When
     * the current user is in the group: more than 3 selects index 0, exactly 3 selects index 2,
     * exactly 2 selects index 1, and fewer selects nothing. Otherwise: more than 3 or exactly 3
     * selects index 0, exactly 2 selects index 1, and 0 or 1 clears the screen and shows the "no
     * shared track" toast once.
     */
    public void onShareUsersLoaded(List<NearbyUser> users) {
        LogUtils.log("getTrackCallBackListener", "iniSetCurSelectedUser666666:" + users.size());
        if (selfInGroup) {

            if (users.size() > 3) {
                selectedIndex = 0;
                adapter.setSelected(selectedIndex);
                if (visibleUsers != null && visibleUsers.size() > 0) {
                    selectedUserId = visibleUsers.get(0).getUserId();
                    selectedUserSn = visibleUsers.get(0).getSerialNo();
                }
                // Reset so avatar markers can be added again after a marker click had turned them
                // off.
                trackSelected = false;
                trackLogic.loadTrackData(selectedIndex, allUsers);
            } else if (users.size() == 3) {
                selectedIndex = 2;
                adapter.setSelected(selectedIndex);
                if (visibleUsers != null && visibleUsers.size() > 0) {
                    selectedUserId = visibleUsers.get(2).getUserId();
                    selectedUserSn = visibleUsers.get(2).getSerialNo();
                }
                trackLogic.loadTrackData(selectedIndex, allUsers);
            } else if (users.size() == 2) {
                selectedIndex = 1;
                adapter.setSelected(selectedIndex);
                if (visibleUsers != null && visibleUsers.size() > 0) {
                    selectedUserId = visibleUsers.get(1).getUserId();
                    selectedUserSn = visibleUsers.get(1).getSerialNo();
                }

                trackLogic.loadTrackData(selectedIndex, allUsers);
            }
        } else {
            if (users.size() > 3) {
                selectedIndex = 0;
                adapter.setSelected(selectedIndex);

                if (visibleUsers != null && visibleUsers.size() > 0) {
                    selectedUserId = visibleUsers.get(selectedIndex).getUserId();
                    selectedUserSn = visibleUsers.get(selectedIndex).getSerialNo();
                }
                trackSelected = false;
                trackLogic.loadTrackData(selectedIndex, allUsers);
            } else if (users.size() == 3) {
                selectedIndex = 0;
                adapter.setSelected(selectedIndex);
                if (visibleUsers != null && visibleUsers.size() > 0) {
                    selectedUserId = visibleUsers.get(selectedIndex).getUserId();
                    selectedUserSn = visibleUsers.get(selectedIndex).getSerialNo();
                }
                trackSelected = false;
                trackLogic.loadTrackData(selectedIndex, allUsers);
            } else if (users.size() == 2) {
                selectedIndex = 1;
                adapter.setSelected(selectedIndex);
                if (visibleUsers != null && visibleUsers.size() > 0) {
                    selectedUserId = visibleUsers.get(selectedIndex).getUserId();
                    selectedUserSn = visibleUsers.get(selectedIndex).getSerialNo();
                }

                trackLogic.loadTrackData(selectedIndex, allUsers);
            } else if (!noUserShown) {
                trackLogic.stopLoadTrackData();
                resetTrackViews();
                clearUserLists();
                // showShareUserGrid does nothing on an empty row, so the lines below hand the
                // now-empty list straight to the adapter to blank the grid.
                showShareUserGrid();
                adapter.setData(visibleUsers);
                sharedUserGrid.setAdapter(adapter);
                adapter.notifyDataSetChanged();

                Toast.makeText(CarGroupShareTrackActivity.this, getString(R.string.car_group_track_no_user_share_track),
                        Toast.LENGTH_SHORT).show();
                noUserShown = true;
            }

        }

    }

    /**
     * usersReduced true keeps selectedIndex and only refreshes the selected id and serial number
     * when the index is still inside the row. false redraws the grid, stops the current load and
     * runs the default selection again on the rebuilt row.
     */
    public void onSelectedUserRefresh(boolean usersReduced, List<NearbyUser> allUsers) {
        if (usersReduced) {
            LogUtils.log("getTrackCallBackListener",
                    "setCurSelectedUser0000:" + allUsers.size() + ":" + ownerChanged);
            adapter.setSelected(selectedIndex);
            if (visibleUsers != null && visibleUsers.size() > 0 && selectedIndex < visibleUsers.size()) {
                selectedUserId = visibleUsers.get(selectedIndex).getUserId();
                selectedUserSn = visibleUsers.get(selectedIndex).getSerialNo();
            }
        } else {
            LogUtils.log("getTrackCallBackListener", "setCurSelectedUser1111:" + allUsers.size());
            showShareUserGrid();
            trackLogic.stopLoadTrackData();
            resetTrackViews();
            if (visibleUsers != null && visibleUsers.size() > 0) {
                // The row passed here can include the placeholder entry, and its size chooses the
                // default selection.
                onShareUsersLoaded(visibleUsers);
            }
        }

    }

    /**
     * Registers the four TrackLogic listeners, each built with this activity so it can report
     * back.
     */
    final void initTrackListeners() {

        trackLogic.setTrackDataListener(new TrackDataListener(this));
        trackLogic.setShareUserListener(new ShareUserListener(this));
        trackLogic.setTrackFinishListener(new TrackFinishListener(this));
        trackLogic.setCurrentTrackListener(new CurrentTrackListener(this));

    }

    /**
     * Clears all markers and overlays, then loads each avatar in its own task. Markers are
     * numbered from 0 by their position in the list, whatever order their tasks finish in.
     */
    private void showUserMarkers(List<NearbyUser> allUsers) {
        if (allUsers != null && allUsers.size() > 0) {
            if (this.mapManager != null) {
                this.mapManager.clearMarkers();
                if (this.mapManager != null) {
                    this.mapManager.clearOverlays();
                }
                LogUtils.log(logTag, "showMarkerPosi5656565:" + allUsers.get(0).getUserName());
            }
            // Each task takes its marker index from its position in the list passed in here, not
            // from this counter.
            markerIndex = 0;
            for (int i = 0; i < allUsers.size(); i++) {
                NearbyUser nearbyUser = allUsers.get(i);
                new AvatarMarkerTask(i).execute(nearbyUser);
            }
        }
    }

    /**
     * Loads one member's avatar off the UI thread, then adds that member's marker on the UI
     * thread.
     */
    private class AvatarMarkerTask extends AsyncTask {

        /**
         * Position of the member in the list given to showUserMarkers; used as the marker index.
         */
        private final int index;

        AvatarMarkerTask(int index) {
            this.index = index;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            return loadAvatar(params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showAvatarMarker((NearbyUser) result);
        }

        /**
         * Skips the download once cancelled or when there is no face URL. The user is returned
         * either way, so onPostExecute still gets a marker to show, with or without a cached
         * image.
         */
        protected NearbyUser loadAvatar(Object... params) {
            NearbyUser nearbyUser = (NearbyUser) params[0];

            Bitmap bitmap = null;

            if (!isCancelled()) {
                if (nearbyUser.getFaceUrl() != null) {
                    bitmap = bitmapLoader.loadBitmap(nearbyUser.getFaceUrl(), bitmapConfig);
                }
            }

            if (bitmap != null) {
                if (imageCache != null) {
                    // The cache is keyed by face URL, which is the key showAvatarMarker reads
                    // back.
                    imageCache.putBitmap(nearbyUser.getFaceUrl(), bitmap);
                }
            }

            return nearbyUser;
        }

        protected void showAvatarMarker(NearbyUser nearbyUser) {

            // A task cancelled before this point adds no marker when mapManager is present.
            if (isCancelled()) {
                if (mapManager != null) {
                    nearbyUser = null;
                }
            }
            if (nearbyUser != null) {
                CarMarkerOptions markerOptions = new CarMarkerOptions();
                // The marker view is the shared headView, filled with this user's cached image and
                // name just before it is handed to the marker options.
                View locationInfoView = headView.findViewById(R.id.head_layout);
                avatarView = (RoundImageView) headView.findViewById(R.id.imgview_head);
                nameView = (TextView) headView.findViewById(R.id.textview_name);

                if (imageCache != null && nearbyUser.getFaceUrl() != null) {
                    avatarView.setImageBitmap(imageCache.getBitmap(nearbyUser.getFaceUrl()));

                }
                nameView.setText(nearbyUser.getUserName());

                markerOptions.setView(locationInfoView);
                LcLatlng latng = nearbyUser.getLatLng();
                markerOptions.setPosition(latng);
                markerOptions.setIndex(index);
                markerIndex++;
                markerOptions.setTag("groups");
                // Anchor x 0.5 and y 1.0 put the bottom centre of the avatar view on the member's
                // position.
                markerOptions.setAnchorY(1.0f);
                markerOptions.setAnchorX(0.5f);
                markerOptions.setDraggable(false);

                // While a marker-chosen track is shown, no avatar markers are added, so a finished
                // task cannot bring back the group view.
                if (!trackSelected) {
                    if (mapManager != null) {
                        mapManager.addMarker(markerOptions);
                    }
                }
            }
        }
    }

    /**
     * Asks TrackLogic for the group's shared tracks, passing the fixed values "1", "-1" and true.
     */
    final void loadShareTracks() {
        trackLogic.requestShareTracks(groupId, "1", "-1", true);

    }

    private int markerIndex = 0;

    boolean noUserShown = false;

    boolean loading = false;

    /**
     * Asks TrackLogic for the group's activity tracks.
     */
    final void loadActivityTracks() {

        LogUtils.log(logTag, "doActivityFunction");

        trackLogic.requestActivityTracks(groupId);

    }

    /**
     * An empty start time or "0" shows placeholders for the start date and time. The duration is
     * shown only when both times are set; it is parsed from the text returned by
     * DateUtils.getDuration, with hours before the "h" and minutes between the "h" and the last
     * character.
     */
    final void updateDurationViews(String startTime, String endTime) {
        if (!StringUtils.isEmpty(startTime) && !startTime.equals("0")) {
            startTimeView.setText(DateUtils.formatTime(startTime));
            startDateView.setText(getString(R.string.car_monitor_start_time_short) + " "
                    + DateUtils.formatDate(startTime));
            Log.v("xlc", "开始时间++" + DateUtils.formatTime(startTime));
        } else {
            startTimeView.setText("---");
            startDateView.setText("");
        }

        if (!StringUtils.isEmpty(startTime) && !startTime.equals("0") && !StringUtils.isEmpty(endTime) && !endTime.equals("0")) {

            String result = DateUtils.getDuration(startTime, endTime);
            if (!StringUtils.isEmpty(result.substring(0, result.indexOf("h")))) {
                int hour = Integer.valueOf(result.substring(0, result.indexOf("h")));
                // Example: "25h30m" gives hour 25, shown as 1 day and 1 hour, and the minutes are
                // dropped; "3h15m" shows 3 h and 15 min.
                if (hour >= 24) {
                    durationHourView.setText("" + (hour / 24));
                    durationMinView.setText("" + (hour % 24));
                    durationHourUnitView.setText(R.string.day_unit);
                    durationMinUnitView.setText(R.string.hour_unit);
                } else {
                    durationHourView.setText("" + result.substring(0, result.indexOf("h")));
                    durationMinView.setText("" + result.substring(result.indexOf("h") + 1, result.length() - 1));
                    durationHourUnitView.setText("h");
                    durationMinUnitView.setText("min");
                }
            }

            Log.v("xlc", "结束时间++" + DateUtils.formatDateTime(startTime));

        } else {
            durationHourView.setText("---");
            durationMinView.setText("---");
        }
    }

    /**
     * Mileage shows the trip distance as the absolute difference between the reported mileage and
     * startMileage, and is 0 when either value is missing. Speed is rounded to a whole number. The
     * imperial unit type multiplies both by 0.6213712, the kilometre-to-mile factor.
     */
    private void updateCarStatus(TrackData trackData) {

        // The Chinese locale gives a dot as the decimal separator, and "#.#" keeps at most one
        // decimal place.
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        df.applyPattern("#.#");

        if (trackData.getMileage() != null && !trackData.getMileage().equals("null") && !trackData.getMileage().equals("")) {
            if (preferences != null && preferences.getUnitType() == 0) {
                if (!StringUtils.isEmpty(startMileage)) {
                    // Example: mileage "120.5" with startMileage "100" shows 20.5; in imperial
                    // units 20.5 × 0.6213712 = 12.74, shown as 12.7.
                    mileageView
                            .setText(""
                                    + df.format(Math.abs(Float.valueOf(trackData.getMileage())
                                    - Float.valueOf(startMileage))));
                    Log.v("xlc", trackData.getMileage() + "累计里程:" + startMileage);
                } else {
                    mileageView.setText("0");
                }
            } else {
                if (!StringUtils.isEmpty(startMileage)) {
                    mileageView.setText(""
                            + df.format(Math.abs(Float.valueOf(trackData.getMileage()) - Float.valueOf(startMileage))
                            * 0.6213712));
                } else {
                    mileageView.setText("0");
                }
            }
        } else {
            mileageView.setText("0");
        }

        if (trackData.getSpeed() != null && !trackData.getSpeed().equals("null") && !trackData.getSpeed().equals("")) {
            if (preferences != null && preferences.getUnitType() == 0) {
                // Example: speed "65.4" shows 65 in metric; in imperial units 65.4 × 0.6213712 =
                // 40.64, shown as 41.
                speedView.setText("" + Math.round(Float.valueOf(trackData.getSpeed())));
            } else {
                speedView.setText("" + Math.round(Float.valueOf(trackData.getSpeed()) * 0.6213712));
            }
        } else {
            speedView.setText("0");
        }
    }

    /**
     * Each time it is shown, a new popup-mode adapter is built over extraUsers, so the overflow
     * grid reflects the latest split from refreshShareUsers.
     */
    private void showOverflowUsers(boolean visible) {
        this.overflowVisible = visible;
        if (visible) {
            sharedPopUserGrid.setVisibility(View.VISIBLE);
            overflowAdapter = new UserIconAdapter(screenWidth, screenHeight, CarGroupShareTrackActivity.this);
            overflowAdapter.setData(extraUsers);
            overflowAdapter.setPopupMode(true);
            sharedPopUserGrid.setColumnWidth(screenWidth / 7);
            sharedPopUserGrid.setAdapter(overflowAdapter);
        } else {
            sharedPopUserGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Empties the member lists in place and keeps the list objects; markerUsers and shareUsers are
     * not touched.
     */
    final void clearUserLists() {
        if (allUsers != null && allUsers.size() > 0) {
            allUsers.clear();
        }
        if (visibleUsers != null && visibleUsers.size() > 0) {
            visibleUsers.clear();
        }
        if (extraUsers != null && extraUsers.size() > 0) {
            extraUsers.clear();
        }
    }

    private LcLatlng selectedLatLng = null;

    /**
     * index is the marker's index, translated into a row position by matching user ids from
     * markerUsers against visibleUsers; if no id matches, selectedIndex keeps its previous value.
     * The user_sn and laLng arguments are not read.
     */
    @Override
    public void onMarkerClick(int index, String user_sn, LcLatlng laLng) {
        if (markerUsers != null && markerUsers.size() > 0) {
            if (index < visibleUsers.size()) {
                LoadingDialog.show(CarGroupShareTrackActivity.this, com.renvenix.golo3.map.R.string.string_loading);

                for (int i = 0; i < visibleUsers.size(); i++) {
                    if (markerUsers.get(index).getUserId().equals(visibleUsers.get(i).getUserId())) {
                        selectedIndex = i;
                        break;
                    }
                }
                adapter.setSelected(selectedIndex);
                adapter.notifyDataSetChanged();

                LogUtils.log(logTag, "onMarkerClick0000:" + selectedIndex);

                if (visibleUsers != null && visibleUsers.size() > 0) {
                    selectedUserId = visibleUsers.get(selectedIndex).getUserId();
                    selectedUserSn = visibleUsers.get(selectedIndex).getSerialNo();
                    LogUtils.log(logTag, "onMarkerClick4444:" + selectedUserId
                            + ":" + visibleUsers.get(selectedIndex).getRemark());
                    // The current load is stopped and the views cleared before the new member's
                    // track loads, and trackSelected is set so avatar markers stop being added.
                    trackLogic.stopLoadTrackData();
                    resetTrackViews();
                    trackSelected = true;
                    LogUtils.log(logTag, "onMarkerClick5555:" + visibleUsers.get(selectedIndex).getSerialNo());
                    trackLogic.loadTrackData(selectedIndex, allUsers);

                    // A member without a serial number has no car track; for any position other
                    // than 0 the loading dialog is closed and a toast explains this.
                    if (visibleUsers.get(selectedIndex).getSerialNo() == null) {
                        if (selectedIndex != 0) {
                            LoadingDialog.dismiss(CarGroupShareTrackActivity.this);
                            Toast.makeText(this,
                                    getString(R.string.car_monitor_track_mode_no_searial_sn), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }

                }

            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onPause() {
        // Pausing releases the wake lock, pauses avatar loading and stops track loading on every
        // Android version.
        releaseWakeLock();

        LogUtils.log(logTag, "onPause88888:");
        paused = true;

        if (adapter != null) {
            adapter.pauseLoading();
        }
        if (overflowAdapter != null) {
            overflowAdapter.pauseLoading();
        }

        if (!isKitKat) {
            if (trackLogic != null) {
                trackLogic.stopLoadTrackData();
            }
        } else {
            // On KitKat and later, clearing firstShow lets onResume reload the selected track
            // after this pause.
            firstShow = false;
            if (trackLogic != null) {
                trackLogic.stopLoadTrackData();
            }
        }

        super.onPause();
    }

    boolean firstShow = false;

    @Override
    public void onResume() {
        super.onResume();

        acquireWakeLock();

        resumeState = false;

        LogUtils.log(logTag, "onResume99999:");
        if (adapter != null) {
            adapter.resumeLoading();
        }
        if (overflowAdapter != null) {
            overflowAdapter.resumeLoading();
        }

        LogUtils.log(logTag, "onResumeaaaaaa:" + paused + ":" + firstShow);
        // Reloads only after a pause with firstShow cleared. Example: the first resume after
        // onCreate has paused false and does not reload; a resume after a pause on KitKat or later
        // reloads the selected member's track.
        if (paused && !firstShow) {
            LogUtils.log(logTag, "onResumebbbbbb:");
            paused = false;
            if (trackLogic != null) {
                trackLogic.loadTrackData(selectedIndex, allUsers);
            }
        }

    }

    @Override
    public void onDestroy() {
        // super.onDestroy runs first; then adapters, TrackLogic listeners, the event-bus
        // registration and the member lists are released.
        super.onDestroy();

        if (adapter != null) {
            adapter.release();
            adapter = null;
        }
        if (overflowAdapter != null) {
            overflowAdapter.release();
            overflowAdapter = null;
        }
        if (trackLogic != null) {
            trackLogic.unregisterListeners();
        }

        if (shareUsers != null && shareUsers.size() > 0) {
            shareUsers.clear();
        }
        shareUsers = null;

        EventBus.unregister(uiHandler);

        // This checks the view animation set on the button, not the frame animation in its
        // background.
        if (voiceButton.getAnimation() != null) {
            voiceButton.clearAnimation();
            voiceButton = null;
        }

        clearUserLists();

        allUsers = null;
        visibleUsers = null;
        extraUsers = null;

        if (trackLogic != null) {
            // Pending requests are cancelled before TrackLogic is stopped and destroyed, and the
            // field is then set to null so later callbacks here skip it.
            trackLogic.cancelRequests();
        }
        if (trackLogic != null) {
            trackLogic.stopLoadTrackData();
            trackLogic.destroy();
            trackLogic = null;
        }


        // micAnimation is stopped and set to null only when it is still running.
        if (micAnimation.isRunning()) {
            micAnimation.stop();
            micAnimation = null;
        }

        firstShow = false;
        // The static preferences is cleared, so a new instance creates it again in initView.
        preferences = null;
    }


    @Override
    protected void leftClick() {

        // Leaving through the left button tears down TrackLogic at once; with trackLogic null, a
        // later onResume skips the reload.
        super.leftClick();

        firstShow = false;
        paused = true;

        if (adapter != null) {
            adapter.pauseLoading();
        }
        if (overflowAdapter != null) {
            overflowAdapter.pauseLoading();
        }

        if (trackLogic != null) {
            trackLogic.cancelRequests();
        }
        if (trackLogic != null) {
            trackLogic.unregisterListeners();
            trackLogic.stopLoadTrackData();
            trackLogic.destroy();
            trackLogic = null;
        }
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);

        // Right button 0 opens the activity-track screen for the same group, but only when
        // shareUsers is non-empty; otherwise a toast says no one shares a track.
        if (index == 0) {
            if (shareUsers != null && shareUsers.size() > 0) {

                if (trackLogic != null) {
                    trackLogic.stopLoadTrackData();
                }
                clearUserLists();

                // firstShow true and paused false mean a return to this screen skips the reload in
                // onResume, and the next refreshShareUsers splits members by position again.
                firstShow = true;
                paused = false;

                Intent carActivityTrackActivity = new Intent(CarGroupShareTrackActivity.this,
                        CarGroupActivityTrackActivity.class);
                carActivityTrackActivity.putExtra("group_id", groupId);
                carActivityTrackActivity.putExtra("event_name", eventName);
                startActivity(carActivityTrackActivity);
            } else {
                Toast.makeText(context,
                        context.getString(R.string.car_activity_no_user_share_track), 1000).show();
            }
        }

    }

    String keyword = "";
    LcLatlng currentLatLng;

    @Override
    public void onClick(View view) {

        NBSEventTrace.onClickEvent(view);
        switch (view.getId()) {

            case R.id.pos:
                LogUtils.log(logTag, "pos:");

                // When the selected member has a serial number, the map centres on the current
                // position from TrackLogic; otherwise it falls back to locating this device.
                if (!StringUtils.isEmpty(selectedUserSn)) {
                    if (trackLogic != null) {
                        selectedLatLng = trackLogic.getCurrentLatLng();
                        LogUtils.log(logTag, "pos1111:");
                        if (selectedLatLng != null) {
                            LogUtils.log(logTag, "pos2222:");
                            mapManager.moveTo(true, selectedLatLng);
                        }
                    }
                } else {
                    setLocateEnabled(true);
                    startLocating();
                }

                break;

            case R.id.big:
                LogUtils.log(logTag, "big:");
                mapManager.zoomIn();
                break;

            case R.id.small:
                mapManager.zoomOut();
                break;

            case R.id.traffic_head:
                // The icon shows the state after the toggle: an enabled layer gets the closed icon
                // because toggleTraffic then turns it off.
                if (isLayerEnabled()) {
                    trafficView.setBackgroundResource(R.drawable.map_traffic_close);
                } else {
                    trafficView.setBackgroundResource(R.drawable.map_traffic_open);
                }
                toggleTraffic();
                break;

            case R.id.share:

                // lastClickTime moves only when a tap is accepted. Example: accepted at 10000 ms,
                // a tap at 11500 is ignored (1500 < 2000) and a tap at 12100 goes through.
                clickTime = System.currentTimeMillis();
                // 两次点击间隔不足2秒时忽略
                if (clickTime - lastClickTime >= 2000) {
                    List<String> to = new ArrayList<String>();
                    MessageParameters.Type type = MessageParameters.Type.group;
                    to.add(groupId);

                    // The current sharing state comes from TrackLogic, not from the field;
                    // extraType "0" asks to stop sharing and "1" to start.
                    sharing = trackLogic.isSharing(1);

                    UserLogic userLogic = ServiceLocator.getInstance(UserLogic.class);
                    String name = null;
                    // The notice names the user by nickname, or by the share_me string when there
                    // is no nickname or no UserLogic.
                    if (userLogic != null) {
                        name = userLogic.getNickName();
                        if (StringUtils.isEmpty(name)) {
                            name = context.getString(R.string.share_me);
                        }
                    } else {
                        name = context.getString(R.string.share_me);
                    }
                    String extraType = null;
                    String content = null;
                    if (sharing) {
                        extraType = "0";
                        content = (name + context.getString(R.string.somebody_stop_shared_track));
                        sharing = false;
                        // The button changes at once, before the share request returns;
                        // ShareStateCallback gets the recipients, notice text, chat type and
                        // extraType.
                        updateShareButton(sharing);
                    } else {
                        extraType = "1";
                        content = (name + context.getString(R.string.somebody_shared_track));
                        sharing = true;
                        updateShareButton(sharing);

                    }
                    // The track id is read again at tap time, as it may differ from the one read
                    // in initData.
                    trackId = trackLogic.getTrackId();
                    trackLogic.shareTrack(groupId, trackId, extraType, trackLogic.getShareInfo(), keyword,
                            new ShareStateCallback(this, to, content, type, extraType));

                    lastClickTime = clickTime;
                }
                break;

            default:
                break;
        }
    }

    /**
     * Press starts recording, release sends it, and dragging far enough upward cancels it.
     * cancelRecord carries a cancel or a start failure from the press or drag to the release,
     * which then sends nothing; the release always resets it for the next press.
     */
    protected void onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = (int) event.getY();
                toggleVoiceAnimation(true);
                try {
                    // The 300 ms vibration happens only when no recording is already running.
                    if (!recording) {
                        ChatMediaUtils.vibrate(CarGroupShareTrackActivity.this, 300L);
                    }
                    voiceRecorder.start(context);
                    recording = true;
                    recordStartTime = System.currentTimeMillis();
                    voiceTimeCounter = 0;
                    VoiceTimerTask voiceTimerTask = new VoiceTimerTask(this);
                    voiceTimer = new Timer();
                    // The timer first fires 1 second after the press and then every second.
                    voiceTimer.schedule(voiceTimerTask, 1000, 1000);
                } catch (Exception e) {
                    e.printStackTrace();
                    toggleVoiceAnimation(false);
                    recording = false;
                    cancelRecord = true;
                    // A failed start sets cancelRecord, so the matching release skips stop and
                    // send.
                    Toast.makeText(context, context.getResources().getString(R.string.operation_failure), 0).show();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!cancelRecord) {
                    toggleVoiceAnimation(false);
                    recording = false;
                    try {
                        File file = voiceRecorder.stop();
                        recordEndTime = System.currentTimeMillis();
                        voiceTimer.cancel();

                        // Recordings shorter than 1500 ms are discarded with a toast and their
                        // file is deleted; longer ones are sent to the group with voiceTimeCounter
                        // as the length.
                        if (recordEndTime - recordStartTime < 1500L) {
                            Toast.makeText(
                                    context,
                                    context.getResources().getString(R.string.recordvoice_time_lower1),
                                    1000).show();
                            {
                                if (file.exists()) {
                                    file.delete();
                                }
                            }
                        } else {
                            MessageParameters.Type type = MessageParameters.Type.group;
                            List<String> to = new ArrayList<String>();
                            to.add(groupId);
                            new MessageSender().sendVoice(to, file.getPath(), voiceSendCallback, type,
                                    String.valueOf(voiceTimeCounter));
                        }

                        // The end sound and the voice wait run for both short and sent recordings.
                        playVoiceEndSound();

                        MessageDeal.getInstance().startWaitVoice();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cancelRecord = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentY = (int) event.getY();
                // getY is relative to the button, so it goes negative above it. Example: with
                // startY 50 the condition -currentY - 50 > 300 needs currentY below -350, about
                // 400 pixels above the button's top.
                if (recording && (-currentY - startY > 300)) {
                    cancelRecord = true;
                    toggleVoiceAnimation(false);
                    recording = false;

                    // The timer and recorder stop here and the file is deleted; cancelRecord keeps
                    // the later release from sending.
                    voiceTimer.cancel();
                    File file = voiceRecorder.stop();
                    if (file.exists()) {
                        file.delete();
                    }
                }
                break;

            default:
                break;
        }
    }

    /**
     * Plays the end-of-recording sound with the application context and releases the player when
     * playback completes.
     */
    private void playVoiceEndSound() {
        MediaPlayer mMediaPlayer = MediaPlayer.create(GoloApplication.appContext, R.raw.voice_end);
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.release();
            }
        });
        mMediaPlayer.start();
    }

    private int startY = 0;
    private int currentY = 0;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled; the ids and names extras come back from the picker
        // that was started with the matching request code.
        if (resultCode == Activity.RESULT_OK) {
            LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
            if (requestCode == inviteRequestCode) {
                selectedIds = data.getStringExtra("ids");
                selectedNames = data.getStringExtra("names");
                inviteMembers(selectedIds);
            } else if (requestCode == createRequestCode) {
                selectedIds = data.getStringExtra("ids");
                selectedNames = data.getStringExtra("names");
                // The ids go in as createGroup's first argument and the names as its second.
                createGroup(selectedIds, selectedNames);
            }
        }
    }

    /**
     * 邀请群成员
     */

    protected void inviteMembers(String member) {
        LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));

        // The invite runs on a separate thread started with this activity.
        new InviteMembersThread(this, "inviteMembers", member).start();
    }

    /**
     * Either outcome closes the loading dialog; only a failure shows a toast.
     */
    protected void onContactResult(ContactEvent.Result result) {
        switch (result) {
            case failed:
                LoadingDialog.dismiss(context);
                Toast.makeText(context, context.getResources().getString(R.string.operation_failure), 0).show();
                break;
            case successfully:
                LoadingDialog.dismiss(context);
                break;
            default:
                break;
        }
    }

    /**
     * On success, the current user's lane track record for the old group is copied to the new
     * group when its share status is "1", and the share state is stamped with the current time.
     * The record must be read before groupId switches to the new id.
     */
    protected void onGroupCreated(ContactEvent.Result result, String id) {
        switch (result) {
            case failed:
                LoadingDialog.dismiss(context);
                Toast.makeText(context, context.getResources().getString(R.string.operation_failure), 0).show();
                break;
            case successfully:
                // 先更新状态
                LaneTrackInfo laneTrackInfo = LaneTrackManager.getInstance().getLaneTrackInfo(groupId,
                        ServiceLocator.getInstance(UserLogic.class).getUserId());

                // shareState 1 makes buildMemberList read member ids from group.
                shareState = 1;

                if (laneTrackInfo != null) {
                    if ("1".equals(laneTrackInfo.getShareStatus())) {
                        MessageParameters.Type type1 = MessageParameters.Type.group;
                        LaneTrackManager.getInstance().saveLaneTrackInfo(laneTrackInfo, id,
                                ServiceLocator.getInstance(UserLogic.class).getUserId());
                        LaneTrackManager.getInstance().updateLaneTrack(id,
                                ServiceLocator.getInstance(UserLogic.class).getUserId(), "1", System.currentTimeMillis(), type1);
                        LaneTrackManager.getInstance().updateGroupLaneTrack(id, "1", type1, System.currentTimeMillis());
                    }
                }

                // groupId is static, so this switch affects every user of the field.
                groupId = id;

                LoadingDialog.dismiss(context);
                ChatMessage chat = new ChatMessage();
                chat.setRoomId(id);
                chat.setRoomType(MessageParameters.Type.group.name());
                chat.setTime(Long.valueOf(System.currentTimeMillis()));
                EventDispatcher eventDispatcher = ServiceLocator.getInstance(EventDispatcher.class);
                // A chat message for the new group room, stamped with the current time, is sent as
                // event 147.
                eventDispatcher.fireEvent(147, new Object[]{chat});
                Log.e("TrackModeActivity", "successfully");

                break;
            default:
                break;
        }
    }

    /**
     * Collects the lane track share status of each group member.
     */
    final JSONArray buildMemberList() {

        // With shareState 1 the ids come from the comma-separated group.getUser_ids(); otherwise
        // the list is the current user's id and the group id. Members without a lane track record
        // are skipped. Example: "u1,u2" where only u1 has a record gives an array of one object.
        String tempUser = "";
        if (shareState == 1) {
            tempUser = group.getUser_ids();
        } else {
            tempUser = ServiceLocator.getInstance(UserLogic.class).getUserId() + "," + groupId;
        }
        String[] user_list = tempUser.split(",");
        JSONArray jsonMembers = new JSONArray();
        for (int i = 0; i < user_list.length; i++) {
            DebugLog.log("user_list" + i, user_list[i]);
            LaneTrackInfo laneTrackInfo = LaneTrackManager.getInstance().getLaneTrackInfo(groupId, user_list[i]);
            if (laneTrackInfo != null) {
                JSONObject json;
                try {
                    json = new JSONObject();
                    json.put("member", user_list[i]);
                    json.put("sharestatus", laneTrackInfo.getShareStatus());
                    json.put("id", laneTrackInfo.getTrackId());
                    json.put("starttime", laneTrackInfo.getStarttime());
                    json.put("sn", laneTrackInfo.getSn());
                    jsonMembers.put(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error discards all collected entries and returns null instead of a
                    // partial array.
                    return null;
                }
            }
        }
        return jsonMembers;
    }

    /**
     * Shows the loading dialog and creates the group on a separate thread started with this
     * activity.
     */
    protected void createGroup(String maxName, String member) {
        LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
        new CreateGroupThread(this, "createGroup", maxName, member).start();
    }

    @Override
    public void onAnimationChange(boolean isStart) {

        // runOnUiThread runs the task at once when already on the UI thread and posts it
        // otherwise, so the animation views are only touched on the UI thread.
        runOnUiThread(new TalkAnimationTask(this, isStart));

    }

}
