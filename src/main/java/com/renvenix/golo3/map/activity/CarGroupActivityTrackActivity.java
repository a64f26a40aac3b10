/*
 * Shows a chat group's shared live driving track on a map and lets the user share or stop sharing
 * their own track and send push-to-talk voice messages to the group. onCreate reads the group id
 * and title from the intent, inflates the layout for the current orientation, builds a TrackLogic
 * for the group, and then wires the click, marker, grid and talk-button listeners. Member lists
 * reported for the group pass through handleShareUsers into displayUsers, popupUsers and allUsers;
 * onUserListLoaded or onUserSelectionChanged then picks a member, whose track
 * trackLogic.loadUserTrack fetches and updateTrackStats and updateTimeViews show. The selection
 * fields and the isActive and isPaused flags tie these steps together with the lifecycle methods,
 * which stop the track on pause and reload it on resume.
 */
package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.common.AppConfig;
import com.renvenix.golo3.common.EventBus;
import com.renvenix.golo3.business.im.message.ImMessages.ContactSorter;
import com.renvenix.golo3.business.im.message.ImMessages.MessageSender;
import com.renvenix.golo3.business.im.message.ImMessages.VoiceRecorder;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.MarkerStyle;
import com.renvenix.golo3.business.map.logic.TrackLogic;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.map.model.ActivityShareTrackInfo;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.adapter.UserIconAdapter;
import com.renvenix.golo3.map.fragment.NearbyFragment;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.message.MessageDeal;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Timer;

import message.manager.LaneTrackManager;
import message.logic.callback.ChatSendCallback;
import message.business.EventDispatcher;
import message.business.MessageParameters;
import message.util.DebugLog;
import message.event.AnimationChangeListener;
import message.model.ChatMessage;
import message.model.LaneTrackInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Location Share management main class<BR>
 * Shared location to other users
 */
public class CarGroupActivityTrackActivity extends GoloMapBaseActivity implements MarkerClickListener ,AnimationChangeListener{

    /**
     * Copied once from AppConfig.isDebug when the class is loaded.
     */
    static Boolean debugMode = AppConfig.isDebug;

    /**
     * Static, so every instance shares it. initViews recreates it for the current user id and
     * onDestroy sets it to null. Unit type 0 selects metric labels and values, and any other value
     * selects imperial.
     */
    protected static SharePreferenceUtils sharePrefs;

    /**
     * Static and shared by every instance. It comes from the "group_id" intent extra, and
     * onGroupInviteResult replaces it with the new group id after a successful invite.
     */
    public static String groupId;

    /**
     * Static. It is true from a successful recording start until release or slide-cancel;
     * ACTION_DOWN only vibrates when it is false.
     */
    public static boolean isVoiceRecording = false;

    ImageButton  locateButton;
    private ImageButton  posButton;
    private ImageButton  bigButton;
    private ImageButton talkButton;
    private TextView trafficButton;
    private LinearLayout trafficHead;
    
    private LinearLayout shareLayout;
    private ImageView shareIcon;
    private TextView shareText;
    
    private TextView startTimeView;
    private TextView startDateView;
    private TextView totalMileageView;
    private TextView speedView;
    private TextView speedUnitView;
    private TextView mileageUnitView;
    private TextView addHourView;
    private TextView addMinView;
	private TextView hourUnitView;
	private TextView minUnitView;
	
	GroupEntity groupEntity;
    private AnimationDrawable talkAnimation;

    private String selectedIds;
    String selectedNames;
    
    /**
     * Request codes that onActivityResult matches to choose between inviting members and creating
     * a group.
     */
    private final int REQUEST_INVITE_MEMBERS = 111;
    private final int REQUEST_CREATE_GROUP = 112;

    private int screenWidth;
    private int screenHeight;

    static String logTag = "CarGroupActivityTrackActivity";

    /**
     * Mileage baseline for the current trip. resetDisplay clears it, and while it is empty
     * updateTrackStats shows 0 instead of a difference.
     */
    String baseMileage = null;
    String lastMileage = null;
    String shareNote = ""; //分享说明
    
    boolean trackReady = false;

    private float trackDistance = 0.0f;
    boolean trackLoaded = false;

    TrackLogic trackLogic;

    UserIconAdapter userAdapter = null;
    UserIconAdapter popupAdapter = null;
    private GridView sharedUsersGrid;
    GridView sharedPopupGrid;

    boolean isSharingTrack = false;

    private Bundle intentExtras;

    String trackKey;

    /**
     * Holds displayUsers followed by popupUsers, so positions 0 to 4 match displayUsers and a
     * display index can be passed straight to loadUserTrack with this list.
     */
    List<NearbyUser>allUsers;
    private List<NearbyUser>pendingUsers;
    /**
     * At most five member icons for the main grid, plus an "isButton" placeholder at position 5
     * when more members exist.
     */
    List<NearbyUser>displayUsers;

    /**
     * onMarkerClick maps marker index i to entry i + 1 of this list.
     */
    List<NearbyUser>markerUsers;
    /** 用户队列 */
    List<NearbyUser>popupUsers;
    /** 用户队列 */
    List<NearbyUser>extraUsers;

    LcLatlng userLatlng;

    String[] shareMembers;
    
    long lastUpdateTime;

    private NearbyFragment userFragment;



    /**
     * Created on each press of the talk button and cancelled on release or slide-cancel.
     */
    Timer voiceTimer;
    /**
     * Start and end stamps of a recording in milliseconds; a gap under 1500 ms discards the clip.
     */
    private long voiceStartTime;
    private long voiceEndTime;

	private String eventName;

    long lastRequestTime;
    
    boolean needsReload = false;
  
    /** Current position */
    private LcLatlng currentPosition = null;
    /**
     * onMarkerClick ignores taps while this is false.
     */
    boolean markerClickEnabled = false;
    

    VoiceRecorder voiceRecorder = new VoiceRecorder();
    ChatSendCallback voiceSendCallback = new VoiceSendCallbackImpl(this);
    ChatSendCallback messageSendCallback = new MessageSendCallback(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The flags are set before initViews because the layout choice and the later pause and
        // resume logic read them; initListeners must run last because it attaches to views that
        // initViews looks up.
        super.onCreate(savedInstanceState);

        if (debugMode) {
        }

        // onPause on KitKat and later also clears isActive, which makes onResume reload the
        // selected track.
        isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        isActive = true;
        isPaused = false;
        isFirstLaunch = true;
        
        LoadingDialog.showLoading(CarGroupActivityTrackActivity.this, com.renvenix.golo3.map.R.string.string_loading);

        initViews();
        setLocateEnabled(true);
        initListeners();
        
    }
    
    /**
     * Requires the launching intent to carry extras, since getExtras() returning null makes the
     * first getString call throw. It registers eventHandler before anything else so group events
     * can reach the activity, and creates every user list before views or track logic might use
     * them.
     */
    private void initViews() {
        userFragment = new NearbyFragment();
        orientation2 = getResources().getConfiguration().orientation;

        EventBus.register(eventHandler);

        allUsers = new ArrayList<NearbyUser>();
        popupUsers = new ArrayList<NearbyUser>();
        displayUsers = new ArrayList<NearbyUser>();
        pendingUsers = new ArrayList<NearbyUser>();
        markerUsers = new ArrayList<NearbyUser>();
        extraUsers = new ArrayList<NearbyUser>();

        intentExtras = getIntent().getExtras();
        groupId = intentExtras.getString("group_id");
        eventName = intentExtras.getString("event_name");
        
        // Loads the locally stored group record for groupId into groupEntityCache.
        groupEntityCache = DaoMaster.getInstance().getSession().getGroupDao().queryGroup(groupId);
        LogUtils.debug(logTag, "initView99999999:" + groupId);

        /**横竖屏添加全部标题栏 */
        if (orientation2 == Configuration.ORIENTATION_LANDSCAPE) //横屏
        {
            initSubView(eventName, R.layout.map_track_mode_main_land, new int[] { R.string.car_group_track_share });

        } else if (orientation2 == Configuration.ORIENTATION_PORTRAIT) //竖屏
        {
            initSubView(eventName, R.layout.map_track_mode_main, new int[] { R.string.car_group_track_share });
        }

        // inflater comes from the base class; the inflated header is only handed to
        // userFragment.init at the end of this method.
        headView = inflater.inflate(R.layout.find_onroad_head_layout, null);
        // Preferences are scoped to the logged-in user id, so unit settings are per user.
        sharePrefs = new SharePreferenceUtils(this,ServiceLocator.getManager(UserLogic.class).getUserId());

        locateButton = (ImageButton) findViewById(R.id.pos);
        // posButton is bound to R.id.big (zoom in) and bigButton to R.id.small (zoom out); onClick
        // dispatches by view id, not by these field names.
        posButton = (ImageButton) findViewById(R.id.big);
        bigButton = (ImageButton) findViewById(R.id.small);
        trafficButton = (TextView) findViewById(R.id.traffic);
        trafficHead = (LinearLayout) findViewById(R.id.traffic_head);
        // Starts with the traffic-off icon; onClick swaps the icon according to the layer state
        // before toggling it.
        trafficButton.setBackgroundResource(R.drawable.map_traffic_close);

        locateButton.setVisibility(View.VISIBLE);

        trafficHead.setVisibility(View.VISIBLE);
        trafficButton.setVisibility(View.VISIBLE);

        startTimeView = (TextView) findViewById(R.id.monstarttime);
        startDateView = (TextView) findViewById(R.id.monstartdate);
        addHourView = (TextView) findViewById(R.id.monaddtimehour);
        addMinView = (TextView) findViewById(R.id.monaddtimemin);
        hourUnitView = (TextView)findViewById(R.id.monaddtimehourunit);
        minUnitView = (TextView)findViewById(R.id.monaddtimeminunit);
        totalMileageView = (TextView) findViewById(R.id.montotalmileage);

        speedView = (TextView) findViewById(R.id.car_speed_value);

        speedUnitView = (TextView) findViewById(R.id.carspeed_unit);
        mileageUnitView = (TextView) findViewById(R.id.cartotalmileage_unit);

        sharedUsersGrid = (GridView) findViewById(R.id.sharedusericon);
        sharedPopupGrid = (GridView) findViewById(R.id.sharedpopusericon);

        shareLayout = (LinearLayout) findViewById(R.id.share);
        shareIcon = (ImageView) findViewById(R.id.share_b);
        shareText =(TextView) findViewById(R.id.share_text);
        talkButton = (ImageButton) findViewById(R.id.lanetrack_voice_btn);

        // The share toggle starts hidden.
        shareLayout.setVisibility(View.INVISIBLE);

        // initTrackView needs the text views and sharePrefs assigned above.
        initTrackView();
        userFragment.init(this, mapManager, headView, 1);
    }

   
    /**
     * The activity itself is the click listener for the five views, and onClick switches on their
     * ids. Each helper listener is given this activity.
     */
    private void initListeners() {
        locateButton.setOnClickListener(this);
        posButton.setOnClickListener(this);
        bigButton.setOnClickListener(this);
        trafficHead.setOnClickListener(this);
        shareLayout.setOnClickListener(this);

        mapManager.setOnMarkerClickListener(this);
        setMapStateListener(new MapReadyListener(this));

        sharedUsersGrid.setOnItemClickListener(new ShareUserItemClickListener(this));
        sharedPopupGrid.setOnItemClickListener(new ShareUserPopupClickListener(this));

        talkButton.setOnTouchListener(new TalkTouchListener(this));
    }



    /**
     * resetDisplay runs first so the statistic views show placeholders before any data arrives.
     */
    private void initTrackView() {
        resetDisplay();

        // Both grids use screenWidth / 7 as their column width.
        screenWidth = ScreenUtils.getScreenSize()[0];
        screenHeight = ScreenUtils.getScreenSize()[1];

        userAdapter = new UserIconAdapter(screenWidth, screenHeight, this);

        // trackKey is read right after the TrackLogic is built, so addMapListeners can look up the
        // per-key user icon; if trackKey were still empty, the default user icon would stay.
        trackLogic = new TrackLogic(this, mapManager, sharePrefs, groupId);
        trackKey = trackLogic.getTrackKey();

        trackLogic.setMarkerStyle(addMapListeners());

        sharedPopupGrid.setVisibility(View.GONE);

        // A missing sharePrefs also falls through to the imperial labels.
        if (sharePrefs != null && sharePrefs.getUnitType() == 0) {
            speedUnitView.setText(R.string.car_monitor_speed_unit);
            mileageUnitView.setText(R.string.car_monitor_mileage_unit);
        } else {
            speedUnitView.setText(R.string.car_monitor_imperial_speed_unit);
            mileageUnitView.setText(R.string.car_monitor_imperial_mileage_unit);
        }

        // Frame 3 of the talk animation is the image shown when not talking; setTalkAnimation
        // returns to the same frame whenever it stops.
        talkButton.setBackgroundResource(R.anim.share_real_time_track_talk);
        talkAnimation = (AnimationDrawable) talkButton.getBackground();

        talkAnimation.selectDrawable(3);

        // trackMode is 1 unless changed before this point.
        trackLogic.setTrackMode(trackMode);
    }

    /**
     * true sets the share icon with the life_share text, and false sets the stop icon with the
     * stop_shared_track text. Landscape uses the "_land" drawables. Any other orientation leaves
     * both views unchanged.
     */
    void updateShareButton(boolean isSharing) {
        if (orientation2 == Configuration.ORIENTATION_LANDSCAPE) //横屏
        {
        	if(isSharing)
        	{
            	shareIcon.setBackgroundResource(R.drawable.monitor_share_land);
            	shareText.setText(R.string.life_share);
        	}
        	else
        	{
        		shareIcon.setBackgroundResource(R.drawable.monitor_share_stop_land);
            	shareText.setText(R.string.stop_shared_track);
        	}
		} 
        else if (orientation2 == Configuration.ORIENTATION_PORTRAIT) //竖屏
		{
           	if(isSharing)
        	{
            	shareIcon.setBackgroundResource(R.drawable.monitor_share);
            	shareText.setText(R.string.life_share);
        	}
        	else
        	{
        		shareIcon.setBackgroundResource(R.drawable.monitor_share_stop);
            	shareText.setText(R.string.stop_shared_track);
        	}
		}
    	
    }

    /**
     * AnimationDrawable.start() does nothing while already running, so a running animation is
     * stopped and reset first, and a new press then replays it from the beginning.
     */
    void setTalkAnimation(boolean isOn) {
        if (talkAnimation != null) {
            if (isOn) {
                if (talkAnimation.isRunning()) {
                    talkAnimation.stop();
                    talkAnimation.selectDrawable(3);
                }
                talkAnimation.start();
            } else {
                talkAnimation.stop();
                talkAnimation.selectDrawable(3);
            }
        }
    }

    /**
     * Clearing baseMileage makes the next updateTrackStats show 0 mileage until a baseline is set.
     * The unit labels are left unchanged.
     */
    final void resetDisplay() {
        baseMileage = null;

        speedView.setText("---");
        startDateView.setText("");
        startTimeView.setText("---");
        totalMileageView.setText("---");
        addHourView.setText("---");
        addMinView.setText("---");

    }

    /**
     * Builds the marker style used for the track map.
     */
    public MarkerStyle addMapListeners() {
        MarkerStyle style = new MarkerStyle();

        style.setCarAnchor(0.5f, 0.6f);
        style.setUserAnchor(0.5f, 0.6f);
        style.setCarOfflineIcon(R.drawable.map_my_car_offline);
        style.setCarIcon(R.drawable.map_my_car);
        
        style.setPositionOffIcon(R.drawable.mycar_position_off);
        style.setPositionOnIcon(R.drawable.mycar_position_on);
        style.setUserOfflineIcon(R.drawable.user_location_unline);
        style.setUserIcon(R.drawable.user_location);

        style.setInfoBackground(R.drawable.mon_track_usr_info_bg);

        style.setShowInfo(true);

        // The per-key user icon replaces the default only when both trackLogic and trackKey are
        // present; otherwise R.drawable.user_location stays.
        if (trackLogic != null && !StringUtils.isEmpty(trackKey)) {
            if (sharePrefs != null) {
                if (trackLogic != null) {
                    style.setUserIcon(trackLogic.getUserIconRes(trackKey, sharePrefs));
                }
            }
        }

        style.setStartIcon(R.drawable.map_record_start);
        style.setShowStart(true);

        return style;
    }

    /**
     * Set by handleShareUsers when the logged-in user appears in the latest member list;
     * onUserListLoaded uses it to pick the default selection.
     */
    private boolean isSelfInGroup = false;
    boolean isFirstLaunch = false;
    boolean isMarkerSelected = false;
    /**
     * Rebuilds displayUsers, popupUsers and allUsers from latestUsers and sets needsUiUpdate,
     * needsRefresh and isSelectedUserChanged. It returns true only when the previously selected
     * user was found again among the shown users. While isActive is true, the list is split by
     * position. Otherwise each latest user is matched by id against the current displayUsers, so
     * icons that stay keep their order.
     */
    boolean handleShareUsers(List<NearbyUser>latestUsers)
    {
        needsUiUpdate = false;
        isSelectedUserChanged = false;
        needsRefresh = false;
        isSelfInGroup = false;

        List<NearbyUser>tmpDisplayUsers = new ArrayList<NearbyUser>();
        List<NearbyUser>tmpPopupUsers = new ArrayList<NearbyUser>();
        
        boolean isKeepSelectUser = false;

        LogUtils.debug(logTag, "iniShareGroupUserData123323232:" + latestUsers.size());

        // 整理用户列表显示正确userAdapter
        if (isActive) {
            // Positional split: with 8 users, entries 0 to 4 go to the display list and 5 to 7 to
            // the popup list.
            for (int x = 0; x < latestUsers.size(); x++) {
                if (x < 5) {
                    tmpDisplayUsers.add(latestUsers.get(x));
                } else {
                    tmpPopupUsers.add(latestUsers.get(x));
                }

                if (latestUsers.get(x).getUserId().equals(ServiceLocator.getManager(UserLogic.class).getUserId())) {
                    isSelfInGroup = true;
                }
            }

            needsUiUpdate = true;
            needsRefresh = true;

            LogUtils.debug(logTag, "iniShareGroupUserData323323232:" + tmpDisplayUsers.size() + ":" + tmpPopupUsers.size());
        } else {
            // Merge pass: a matched user is moved out of displayUsers into the temporary list, so
            // after the loop displayUsers holds only previously shown users that are no longer
            // reported.
            for (int x = 0; x < latestUsers.size(); x++) {
                boolean hasFound = false;
                // a user only counts as new if it was compared against at least one displayed user
                boolean hasCompared = false;

                for (int y = 0; y < displayUsers.size(); y++) {
                	
                    LogUtils.debug(logTag, "iniShareGroupUserData7879999999:" + latestUsers.get(x).getUserId() + ":" + displayUsers.get(y).getUserId());

                    // Only the stored entry is kept, not the new object; a changed latitude or
                    // longitude just raises the update flags.
                    if (latestUsers.get(x).getUserId().equals(displayUsers.get(y).getUserId())) { 

                        if (!latestUsers.get(x).getLatitude().equals(displayUsers.get(y).getLatitude()) || !latestUsers.get(x).getLongitude().equals(displayUsers.get(y).getLongitude())) {
                            LogUtils.debug(logTag, "iniShareGroupUserData134679:");

                            needsUiUpdate = true;
                            needsRefresh = true;
                        }

                        LogUtils.debug(logTag, "iniShareGroupUserData21212221111:" + selectedUserId + ":" + displayUsers.get(y).getUserId());

                        tmpDisplayUsers.add(displayUsers.get(y));
                        // Removing inside the loop is safe because the break below leaves the loop
                        // at once.
                        displayUsers.remove(displayUsers.get(y));


                        if (latestUsers.get(x).getUserId().equals(selectedUserId)) {
                            // The selected user's new slot is its position in the rebuilt display
                            // order.
                            selectedUserIndex = tmpDisplayUsers.size() - 1;
                            isKeepSelectUser = true;
                        }

                        hasFound = true;

                        break;
                    }
                    hasCompared = true;
                }

                if (latestUsers.get(x).getUserId().equals(ServiceLocator.getManager(UserLogic.class).getUserId())) {
                    isSelfInGroup = true;
                }

                if (selectedUserId != null && latestUsers != null && latestUsers.get(x) != null && latestUsers.get(x).getUserId() != null) {
                    if (selectedUserId.equals(latestUsers.get(x).getUserId())) {
                        // A change of serial number for the selected user, including to or from
                        // null, marks the selection as changed.
                        if (selectedUserPhone == null ? latestUsers.get(x).getSerialNo() != null : !selectedUserPhone.equals(latestUsers.get(x).getSerialNo())) {
                            LogUtils.debug(logTag, "iniShareGroupUserData7676667766:" + latestUsers.get(x).getUserId() + ":" + latestUsers.get(x).getUserId());

                            isSelectedUserChanged = true;
                            needsRefresh = true;
                        }
                    }
                }

                // hasCompared becomes true only after a non-matching comparison, so an unmatched
                // user goes to the popup list only when displayUsers was not empty. If
                // displayUsers is empty on entry, both temporary lists stay empty and nothing is
                // shown.
                if (hasCompared && !hasFound) {
                    tmpPopupUsers.add(latestUsers.get(x));
                }
            }

            if (tmpPopupUsers.size() > 0) {
                needsUiUpdate = true;
                needsRefresh = true;
            }

            // Compares the count of dropped users with the count of kept ones. For example, 5
            // shown and 4 still reported gives 1 against 4, which forces a refresh.
            if (displayUsers.size() != tmpDisplayUsers.size()) {
                needsUiUpdate = true;
                needsRefresh = true;
            }
        }

        // Rebuilding starts from empty lists; if trackLogic is null or latestUsers is empty, they
        // stay empty.
        clearUserLists();

        if (trackLogic != null) {
            if (latestUsers != null && latestUsers.size() > 0) {
                displayUsers.addAll(tmpDisplayUsers);

                LogUtils.debug(logTag, "iniShareGroupUserData565656:" + tmpPopupUsers.size());

                // Tops the display up to five from the front of the popup list; for example, 3
                // kept and 4 pending moves 2, leaving 5 shown and 2 in the popup.
                if (tmpPopupUsers.size() > 0 && displayUsers.size() < 5) {
                    int missingCount = 5 - displayUsers.size();
                    for (int x = 0; x < missingCount; x++) {
                        if (tmpPopupUsers.size() > 0) {
                            displayUsers.add(tmpPopupUsers.get(0));
                            tmpPopupUsers.remove(tmpPopupUsers.get(0));
                        }
                    }
                }

                // Reaching this point means the top-up stopped at five, so displayUsers has at
                // least five entries and add(5, …) is in range. The extra entry is the "isButton"
                // placeholder that stands for the overflow members.
                if (tmpPopupUsers.size() > 0) {
                    NearbyUser exitUser = new NearbyUser();
                    exitUser.setType(1);
                    exitUser.setIconType(3);
                    exitUser.setMarkerTag("isButton");
                    exitUser.setSerialNo(null);
                    exitUser.setChecked(false);

                    displayUsers.add(5, exitUser);
                    popupUsers.addAll(tmpPopupUsers);
                }

                allUsers.addAll(displayUsers);

                if (popupUsers != null) {
                    allUsers.addAll(popupUsers);
                }

                LogUtils.debug(logTag, "iniShareGroupUserDataffffyyyyy:" + displayUsers.size() + ":" + allUsers.size());
            }
        }

        return isKeepSelectUser;
    }

    final void refreshUserIcons() {
        if (displayUsers != null && displayUsers.size() > 0) {
            LogUtils.debug(logTag, "iniShareGroupUserIconGridView:" + displayUsers.size());
            if (userAdapter == null) {
                userAdapter = new UserIconAdapter(screenWidth, screenHeight, this);
            }

            userAdapter.setUsers(displayUsers);

            sharedUsersGrid.setColumnWidth(screenWidth / 7);
            sharedUsersGrid.setAdapter(userAdapter);
            userAdapter.notifyDataSetChanged();
        }
    }

    boolean noUserToastShown = false;
    /**
     * Chooses the default member to track from the number of entries in addedUsers and reloads
     * that member's track. With the logged-in user present, 3 entries select slot 2, 2 select slot
     * 1 and more than 3 select slot 0; with 1 or 0 entries nothing happens. userAdapter must
     * already exist.
     */
    public void onUserListLoaded(List<NearbyUser>addedUsers) {
        LogUtils.debug("getTrackCallBackListener", "iniSetCurSelectedUser666666:" + addedUsers.size());
        if (isSelfInGroup) {
            if (addedUsers.size() > 3) {
                selectedUserIndex = 0;
                userAdapter.setSelectedIndex(selectedUserIndex);

                if (displayUsers != null && displayUsers.size() > 0) {
                    selectedUserId = displayUsers.get(0).getUserId();
                    selectedUserPhone = displayUsers.get(0).getSerialNo();
                }

                isMarkerSelected = false;
                trackLogic.loadUserTrack(selectedUserIndex, allUsers);
            } else if (addedUsers.size() == 3) {
                selectedUserIndex = 2;
                userAdapter.setSelectedIndex(selectedUserIndex);

                if (displayUsers != null && displayUsers.size() > 0) {
                    selectedUserId = displayUsers.get(2).getUserId();
                    selectedUserPhone = displayUsers.get(2).getSerialNo();
                }

                trackLogic.loadUserTrack(selectedUserIndex, allUsers);
            } else if (addedUsers.size() == 2) {
                selectedUserIndex = 1;
                userAdapter.setSelectedIndex(selectedUserIndex);

                if (displayUsers != null && displayUsers.size() > 0) {
                    selectedUserId = displayUsers.get(1).getUserId();
                    selectedUserPhone = displayUsers.get(1).getSerialNo();
                }

                trackLogic.loadUserTrack(selectedUserIndex, allUsers);
            }
        }
        else {
            // Without the logged-in user, 3 or more entries select slot 0 and 2 select slot 1.
            // Fewer entries reset the map, statistics and grid once and show a toast.
            if (addedUsers.size() > 3) {
                selectedUserIndex = 0;
                userAdapter.setSelectedIndex(selectedUserIndex);

                if (displayUsers != null && displayUsers.size() > 0) {
                    selectedUserId = displayUsers.get(0).getUserId();
                    selectedUserPhone = displayUsers.get(0).getSerialNo();
                }

                isMarkerSelected = false;
                trackLogic.loadUserTrack(selectedUserIndex, allUsers);
            } else if (addedUsers.size() == 3) {
                selectedUserIndex = 0;
                userAdapter.setSelectedIndex(selectedUserIndex);

                if (displayUsers != null && displayUsers.size() > 0) {
                    selectedUserId = displayUsers.get(0).getUserId();
                    selectedUserPhone = displayUsers.get(0).getSerialNo();
                }

                isMarkerSelected = false;
                trackLogic.loadUserTrack(selectedUserIndex, allUsers);
            } else if (addedUsers.size() == 2) {
                selectedUserIndex = 1;
                userAdapter.setSelectedIndex(selectedUserIndex);

                if (displayUsers != null && displayUsers.size() > 0) {
                    selectedUserId = displayUsers.get(1).getUserId();
                    selectedUserPhone = displayUsers.get(1).getSerialNo();
                }

                trackLogic.loadUserTrack(selectedUserIndex, allUsers);
            }
            else {
                // noUserToastShown makes this reset and toast run only once per activity instance;
                // later loads with one or no members leave the screen as it is.
                if (!noUserToastShown) {
                	trackLogic.stopTrack();
                	resetDisplay();
                	clearUserLists();
                	refreshUserIcons();
                	// refreshUserIcons skips an empty list, so the adapter is given the emptied
                	// list directly to clear the grid.
                	if (userAdapter != null) {
                	    userAdapter.setUsers(displayUsers);
                	    userAdapter.notifyDataSetChanged();
                	}
                	Toast.makeText(this, getString(R.string.car_group_track_no_user_share_track), Toast.LENGTH_SHORT).show();
                    noUserToastShown = true;
                }
            }
        }
    }

    /**
     * When the previous selection survived, the index that handleShareUsers recorded is reapplied
     * and the id and serial number are refreshed from that slot. Otherwise the track is stopped,
     * the display is reset and onUserListLoaded picks the default member again, using
     * displayUsers, which may include the placeholder, as the count.
     */
    public void onUserSelectionChanged(boolean isKeepSelect, List<NearbyUser>addedUsers) {
        if (isKeepSelect) {
            LogUtils.debug("getTrackCallBackListener", "setCurSelectedUser0000:" + addedUsers.size() + ":" + isSelectedUserChanged);
            userAdapter.setSelectedIndex(selectedUserIndex);

            if (displayUsers != null && displayUsers.size() > 0) {
                // The bound check keeps an index from a longer earlier list from reading past the
                // end.
                if (selectedUserIndex < displayUsers.size()) {
                    selectedUserId = displayUsers.get(selectedUserIndex).getUserId();
                    selectedUserPhone = displayUsers.get(selectedUserIndex).getSerialNo();
                }

            }
        } else {
            LogUtils.debug("getTrackCallBackListener", "setCurSelectedUser1111:" + addedUsers.size());
            refreshUserIcons();
            trackLogic.stopTrack();
            resetDisplay();

            if (displayUsers != null && displayUsers.size() > 0) {
                onUserListLoaded(displayUsers);
            }
        }
    }

    /**
     * Trip mileage is the absolute difference between the reported odometer value and baseMileage,
     * formatted to one decimal with Locale.CHINA, which uses a dot as separator. For example,
     * 1523.4 with a baseline of 1500 gives "23.4", or 14.5 in miles. Speed is rounded to a whole
     * number, so 88.6 shows 89, or 55 in mph. Only null, "null" and "" are filtered out, so any
     * other non-numeric text makes Float.valueOf throw NumberFormatException.
     */
    void updateTrackStats(TrackData trackData) {
        DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
        df.applyPattern("#.#");

        if (trackData.getMileage() != null && !trackData.getMileage().equals("null") && !trackData.getMileage().equals("")) {
            if (sharePrefs != null && sharePrefs.getUnitType() == 0) {
                if (!StringUtils.isEmpty(baseMileage)) {
                    totalMileageView.setText(""+df.format(Math.abs(Float.valueOf(trackData.getMileage()) - Float.valueOf(baseMileage))));
                    Log.v("xlc",trackData.getMileage() +"累计里程:"+baseMileage);
                } else {
                    totalMileageView.setText("0");
                }
            } else {
                if (!StringUtils.isEmpty(baseMileage)) {
                    // 0.6213712 converts kilometres to miles, and the same factor converts km/h to
                    // mph below.
                    totalMileageView.setText(""+df.format(Math.abs(Float.valueOf(trackData.getMileage()) - Float.valueOf(baseMileage)) * 0.6213712));
                } else {
                    totalMileageView.setText("0");
                }
            }

        } else {
            totalMileageView.setText("0");
        }

        if (trackData.getSpeed() != null && !trackData.getSpeed().equals("null") && !trackData.getSpeed().equals("")) {
            if (sharePrefs != null && sharePrefs.getUnitType() == 0) {
                speedView.setText(""+Math.round(Float.valueOf(trackData.getSpeed())));
            } else {
                speedView.setText(""+Math.round(Float.valueOf(trackData.getSpeed()) * 0.6213712));
            }
        } else {
            speedView.setText("0");
        }
    }

    /**
     * Registers three helper listeners on trackLogic, each holding this activity. trackLogic must
     * not be null here.
     */
    final void bindTrackCallbacks() {
        trackLogic.setTrackDataListener(new TrackDataListener(this));

        trackLogic.setTrackStatusListener(new TrackStatusListener(this));

        trackLogic.setTrackUserListener(new TrackUserListener(this));
    }

    /**
     * Hands a non-empty list to userFragment with the "groups" label; null or empty lists are
     * ignored.
     */
    private void showGroupSelector(List<NearbyUser>addedUsers) {
        if (addedUsers != null && addedUsers.size() > 0) {
            userFragment.showUsers(addedUsers, "groups", true, 1);
        }
    }

    /**
     * Uses the static groupId, which a successful invite may have changed.
     */
    final void startTrackSession() {
        LogUtils.debug(logTag, "doActivityFunction");
        
        trackLogic.startGroupTrack(groupId);
   
    }

    boolean isPopupShown = false;

    /**
     * Each time the popup is shown, a new adapter is built from popupUsers; hiding only sets the
     * grid to GONE and keeps the last adapter.
     */
    void showPopupUsers(boolean isMostDisplayed) {
        isPopupShown = isMostDisplayed;

        if (isMostDisplayed) {
            sharedPopupGrid.setVisibility(View.VISIBLE);

            popupAdapter = new UserIconAdapter(screenWidth, screenHeight, this);
            popupAdapter.setUsers(popupUsers);
            popupAdapter.setPopup(true);

            sharedPopupGrid.setColumnWidth(screenWidth / 7);
            sharedPopupGrid.setAdapter(popupAdapter);
        } else {
            sharedPopupGrid.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the lists in place instead of replacing them, and skips any list that onDestroy has
     * already set to null.
     */
    final void clearUserLists() {
        if (allUsers != null && allUsers.size() > 0) {
            allUsers.clear();
        }
        
        if (displayUsers != null && displayUsers.size() > 0) {
            displayUsers.clear();
        }
        
        if (popupUsers != null && popupUsers.size() > 0) {
            popupUsers.clear();
        }
    }

    /**
     * An empty or "0" start time shows placeholders. The duration needs both times and is read
     * from DateUtils.formatDuration: the hours come from before the "h" and the minutes from
     * between the "h" and the final character. The result must contain "h", because indexOf
     * returning -1 makes substring throw.
     */
    final void updateTimeViews(String sTime, String eTime) {
        if (StringUtils.isEmpty(sTime) || sTime.equals("0")) {
            startTimeView.setText("---");
            startDateView.setText("");
        } else {
            startTimeView.setText(DateUtils.formatTime(sTime));
            startDateView.setText(getString(R.string.car_monitor_start_time_short) + " " + DateUtils.formatDate(sTime));
            Log.v("xlc", "开始时间++"+DateUtils.formatTime(sTime));
        }

        if (StringUtils.isEmpty(sTime) || sTime.equals("0") || StringUtils.isEmpty(eTime) || eTime.equals("0")) {
            addHourView.setText("---");
            addMinView.setText("---");
        } else {
            String mTime = DateUtils.formatDuration(sTime, eTime);
            // If nothing comes before the "h", the duration views keep their previous values.
            if (!StringUtils.isEmpty(mTime.substring(0, mTime.indexOf("h")))) {
            	int mHourTemp = Integer.valueOf(mTime.substring(0, mTime.indexOf("h")));
            	// 24 hours or more is shown as days and hours, and the minutes are dropped: 50
            	// hours shows 2 day units and 2 hour units.
            	if (mHourTemp >= 24) {
                    addHourView.setText("" + mHourTemp / 24);
                    addMinView.setText("" + mHourTemp % 24);
                    hourUnitView.setText(R.string.day_unit);
                    minUnitView.setText(R.string.hour_unit);
				}
            	else {
            		 // Both branches set the unit labels, so a duration that drops back under a
            		 // day switches the labels from days to h and min.
            		 addHourView.setText("" + mTime.substring(0, mTime.indexOf("h")));
            		 addMinView.setText("" + mTime.substring(mTime.indexOf("h") + 1, mTime.length() - 1));
            		 hourUnitView.setText("h");
            		 minUnitView.setText("min");
				}
			}
          
            Log.v("xlc", "结束时间++"+DateUtils.formatDateTime(sTime));
        }
    }

    /**
     * Share clicks are debounced over 2000 ms. lastShareTime is updated only when a click goes
     * through, and its starting value of 0 lets the first click pass.
     */
    private long lastShareClick = 0;
    private long lastShareTime = 0;
    String shareUserName = "";

    @Override
    public void onMarkerClick(int index, String curId, LcLatlng location) {
        if (markerUsers == null || markerUsers.size() <= 0 || index+1 >= markerUsers.size()) {
            return;
        }
        
        String markerId = markerUsers.get(index+1).getUserId();

        if (markerClickEnabled) {
			if (index >= 0) {
				LoadingDialog.showLoading(CarGroupActivityTrackActivity.this, com.renvenix.golo3.map.R.string.string_loading);

				boolean hasAdded = false;
				for (int x = 0; x < displayUsers.size(); x++) {
					if (displayUsers != null) {
						if (displayUsers.get(x) != null) {
							String userId = displayUsers.get(x).getUserId();
							if (!StringUtils.isEmpty(markerId)
									&& !StringUtils.isEmpty(userId)
									&& markerId.equals(userId)) {
								hasAdded = true;
								selectedUserIndex = x;
								break;
							}
						}
					}
				}

				if (!hasAdded) {
					// Needs at least five displayed entries; with fewer, remove(4) throws
					// IndexOutOfBoundsException.
					displayUsers.remove(4);
                    displayUsers.add(4, markerUsers.get(index+1));
                    selectedUserIndex = 4;
				}

                userAdapter.setSelectedIndex(selectedUserIndex);
                userAdapter.notifyDataSetChanged();

                LogUtils.debug(logTag, "onMarkerClick0000:" + selectedUserIndex);

                if (displayUsers != null && displayUsers.size() > 0) {

                    selectedUserId = displayUsers.get(selectedUserIndex).getUserId();
                    selectedUserPhone = displayUsers.get(selectedUserIndex).getSerialNo();

                    LogUtils.debug(logTag, "onMarkerClick4444:" + selectedUserId + ":" + displayUsers.get(selectedUserIndex).getNickName());


                    trackLogic.stopTrack();
                    resetDisplay();


                    isMarkerSelected = true;
                    LogUtils.debug(logTag, "onMarkerClick5555:" + displayUsers.get(selectedUserIndex).getSerialNo());

                    // The load is requested before the serial-number check, so a member without a
                    // serial number still gets a request, and then the loading dialog is dismissed
                    // with a toast. Slot 0 is exempt from the toast.
                    trackLogic.loadUserTrack(selectedUserIndex, allUsers);
                    if (displayUsers.get(selectedUserIndex).getSerialNo() == null && selectedUserIndex != 0) {
                        LoadingDialog.dismiss(CarGroupActivityTrackActivity.this);
                        Toast.makeText(CarGroupActivityTrackActivity.this, getString(R.string.car_monitor_track_mode_no_searial_sn), Toast.LENGTH_SHORT).show();
                        return;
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
        // Releases the wake lock that onResume acquires, so the screen lock only applies while the
        // activity is in the foreground.
        releaseWakeLock();

        isPaused = true;
        if (userAdapter != null) {
            userAdapter.pause();
        }

        if (popupAdapter != null) {
            popupAdapter.pause();
        }

        // Both branches stop the track, but only KitKat and later clear isActive, and isActive
        // being false is what lets onResume reload the track.
        if (!isKitKat) {
            // We must stop things
            if (trackLogic != null) {
            	trackLogic.stopTrack();
            }
        } else {
            isActive = false;

            // We must stop things
            if (trackLogic != null) {
            	trackLogic.stopTrack();
            }
        }

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Acquired on every resume and released in onPause.
        acquireWakeLock();

        needsReload = false;
        if (userAdapter != null) {
            userAdapter.resume();
        }

        if (popupAdapter != null) {
            popupAdapter.resume();
        }

        // A reload needs both isPaused and !isActive, which holds after onPause on KitKat and
        // later. After leftClick the flags also match, but trackLogic is null then, so nothing is
        // loaded. The first resume after onCreate has isPaused false.
        if (isPaused) {
            if (!isActive) {
                isPaused = false;

                if (trackLogic != null) {
                    // We reacquire our selected tracks data.
                    trackLogic.loadUserTrack(selectedUserIndex, allUsers);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Teardown order: adapters, map markers, the event registration from initViews, the talk
        // button, the user lists, and then pending requests are cancelled before the track is
        // stopped and trackLogic is destroyed.
        super.onDestroy();

        if (userAdapter != null) {
            userAdapter.release();
            userAdapter = null;
        }
        if (popupAdapter != null) {
            popupAdapter.release();
            popupAdapter = null;
        }
        if (trackLogic != null) {
            trackLogic.removeMarkers();
        }

        EventBus.unregister(eventHandler);
        // getAnimation returns a view Animation set through startAnimation, which is separate from
        // the background AnimationDrawable handled below.
        if (talkButton.getAnimation() != null) {
            talkButton.clearAnimation();
            talkButton = null;
        }

        clearUserLists();
        allUsers = null;
        displayUsers = null;
        popupUsers = null;
        if (trackLogic != null) {
        	trackLogic.cancelRequests();
        }
        if (trackLogic != null) {
        	trackLogic.stopTrack();
        	trackLogic.destroy();
            trackLogic = null;
        }

        if (talkAnimation.isRunning()) {
            talkAnimation.stop();
            talkAnimation = null;
        }

        isActive = false;
        // sharePrefs is static, so clearing it here also affects any other instance.
        sharePrefs = null;
    }

    @Override
    protected void leftClick() {
        super.leftClick();

        isActive = false;
        isPaused = true;

        if (userAdapter != null) {
            userAdapter.pause();
        }

        if (popupAdapter != null) {
            popupAdapter.pause();
        }

        if (trackLogic != null) {
        	trackLogic.cancelRequests();
        }
        if (trackLogic != null) {
        	trackLogic.removeMarkers();
        	
        	trackLogic.stopTrack();
        	trackLogic.destroy();
            trackLogic = null;
        }
    }

    @Override
    protected void rightClick(int index) {
        super.rightClick(index);

        if (index == 0) {
            if (userAdapter != null) {
                userAdapter.pause();
            }

            if (popupAdapter != null) {
                popupAdapter.pause();
            }

            if (trackLogic != null) {
            	trackLogic.cancelRequests();
            }
            
            if (trackLogic != null) {
            	trackLogic.stopTrack();
            	trackLogic.destroy();
                trackLogic = null;
            }

            resetDisplay();
            clearUserLists();
            isActive = true;
            isPaused = false;
            AppManager.getInstance().finishActivity();
        }
    }

    @Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.pos: {
			LogUtils.debug(logTag, "pos:");
			// A non-empty selectedUserPhone means a member with a serial number is selected, so
			// the map moves to that member's current position. Otherwise the map locates the
			// device itself.
			if (!StringUtils.isEmpty(selectedUserPhone)) {
				if (trackLogic != null) {
                    currentPosition = trackLogic.getCurrentLatlng();
                    LogUtils.debug(logTag, "pos1111:");
					if (currentPosition != null) {
                        LogUtils.debug(logTag, "pos2222:");
						mapManager.moveToPosition(true, currentPosition);
					}
				}
			} else {
				setLocateEnabled(true);
				startLocating();
			}

			break;
		}

		case R.id.big: {
			LogUtils.debug(logTag, "big:");

			mapManager.zoomIn();

			break;
		}

		case R.id.small: {
			mapManager.zoomOut();

			break;
		}

		case R.id.traffic_head:
			// The icon is chosen from the layer state before toggleTraffic flips it, so it shows
			// the state after the toggle.
			if (isLayerEnabled()) {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_close);
			} else {
				trafficButton.setBackgroundResource(R.drawable.map_traffic_open);
			}
			toggleTraffic();
			break;

		case R.id.share: {
			lastShareClick = System.currentTimeMillis();
			// Example: a share at t = 10000 ms goes through, a click at 11500 is dropped (gap 1500
			// < 2000), and one at 12100 is accepted.
			if (lastShareClick - lastShareTime < 2000) {
				return;
			}

			List<String> shareGroupIds = new ArrayList<String>();
			MessageParameters.Type msgType = MessageParameters.Type.group;
			shareGroupIds.add(groupId);

			// The current sharing state comes from trackLogic, not the local flag: sharing sends
			// "0" to stop, otherwise "1" to start. The button and flag change before the server
			// answers.
			isSharingTrack = trackLogic.isSharing(1);

			UserLogic userLogic = ServiceLocator.getManager(UserLogic.class);
			if (userLogic != null) {
				shareUserName = userLogic.getNickName();
				if (StringUtils.isEmpty(shareUserName)) {
					// A missing UserLogic or an empty nickname both fall back to the share_me text
					// at the start of the group notice.
					shareUserName = context.getString(R.string.share_me);
				}
			} else {
				shareUserName = context.getString(R.string.share_me);
			}

			String isShared;
			String sharedStr;
			if (isSharingTrack) {
				isShared = "0";
				sharedStr = shareUserName
						+ context.getString(R.string.somebody_stop_shared_track);
				isSharingTrack = false;
				updateShareButton(isSharingTrack);
			} else {
				isShared = "1";
				sharedStr = shareUserName
						+ context.getString(R.string.somebody_shared_track);
				isSharingTrack = true;
				updateShareButton(isSharingTrack);
			}
			trackKey = trackLogic.getTrackKey();
			// ShareCallback receives the group ids, notice text, message type and new status to
			// act on once shareTrack reports back.
			trackLogic.shareTrack(groupId, trackKey, isShared,
					trackLogic.getTrackId(), shareNote, new ShareCallback(this,
							shareGroupIds, sharedStr, msgType, isShared));

			lastShareTime = lastShareClick;

			break;
		}

		default: {
			break;
		}

		}
	}

    /**
     * Set when recording fails to start or the finger slides far enough to cancel. The next
     * ACTION_UP or ACTION_CANCEL then skips sending and resets it.
     */
    boolean cancelVoice = false;

    /**
     * Press starts a recording and a one-second timer. Release sends the clip to the group unless
     * it is under 1500 ms or was cancelled. Sliding far enough during recording stops it and
     * deletes the file.
     */
    protected void onVoiceTouch(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownY = (int) event.getY();

                setTalkAnimation(true);
                try {
                    if (!isVoiceRecording) {
                        ContactSorter.vibrate(CarGroupActivityTrackActivity.this, 300L);
                    }

                    voiceRecorder.startRecord(context);
                    isVoiceRecording = true;
                    voiceStartTime = System.currentTimeMillis();
                    // voiceDuration restarts at 0 for each recording and is sent as text with the
                    // clip.
                    voiceDuration = 0;

                    VoiceTimerTask voiceTask = new VoiceTimerTask(this);
                    voiceTimer = new Timer();
                    // The timer first fires after one second and then every second until it is
                    // cancelled.
                    voiceTimer.schedule(voiceTask, 1000, 1000);

                } catch (Exception e) {
                    e.printStackTrace();
                    setTalkAnimation(false);
                    isVoiceRecording = false;
                    cancelVoice = true;
                    Toast.makeText(context, context.getResources().getString(R.string.operation_failure), Toast.LENGTH_SHORT).show();
                }

                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:

                // Exceptions from stopping or sending are caught here, so a failed clip neither
                // crashes nor raises a toast.
                if (!cancelVoice) {
                    setTalkAnimation(false);
                    isVoiceRecording = false;

                    try {
                        File now = voiceRecorder.stopRecord();
                        voiceEndTime = System.currentTimeMillis();

                        voiceTimer.cancel();

                        // Clips shorter than 1500 ms are deleted, not sent; the end sound and
                        // startWaitVoice run in both cases.
                        if ((voiceEndTime - voiceStartTime) < 1500) {
                            Toast.makeText(context, context.getResources().getString(R.string.recordvoice_time_lower1), 1000).show();
                            if (now.exists()) {
                                now.delete();
                            }
                        } else {
                            MessageParameters.Type msgType = MessageParameters.Type.group;
                            List<String> shareGroupIds = new ArrayList<String>();
                            shareGroupIds.add(groupId);
                            new MessageSender().sendVoice(shareGroupIds, now.getPath(), voiceSendCallback, msgType, String.valueOf(voiceDuration));

                        }
                        playVoiceEndSound();
                        MessageDeal.getInstance().startWaitVoice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                cancelVoice = false;
                break;

            case MotionEvent.ACTION_MOVE:
                touchStartY = (int) event.getY();
                // The condition is -y - downY > 300, so the finger must be more than downY + 300
                // pixels above the top of the button; with a press at y = 400, a move to y = -750
                // cancels (750 - 400 = 350).
                if (isVoiceRecording && -touchStartY - touchDownY > 300) {
                    cancelVoice = true;
                    setTalkAnimation(false);
                    isVoiceRecording = false;

                    voiceTimer.cancel();
                    File now = voiceRecorder.stopRecord();
                    if (now.exists()) {
                        now.delete();
                    }
                }
                break;

            default:
                break;
        }

    }

    /**
     * Uses the application context and releases the player from its completion callback, so each
     * call creates a player that frees itself after playing.
     */
    private void playVoiceEndSound() {
        MediaPlayer mp = MediaPlayer.create(GoloApplication.appContext, R.raw.voice_end);
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer player) {
                player.release();
            }
        });
        mp.start();
    }

    private GroupEntity groupEntityCache = null;
    private View headView = null;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled. The "ids" and "names" extras are passed on to the
        // invite or group-creation task that the request code selects.
        if (resultCode == Activity.RESULT_OK) {
            LoadingDialog.showLoadingText(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));

            if (requestCode == REQUEST_INVITE_MEMBERS) {
                selectedIds = data.getStringExtra("ids");
                selectedNames = data.getStringExtra("names");
                inviteMembers(selectedIds);
            } else if (requestCode == REQUEST_CREATE_GROUP) {
                selectedIds = data.getStringExtra("ids");
                selectedNames = data.getStringExtra("names");
                createGroup(selectedIds, selectedNames);
            }
        }
    }

    /**
     * The invite runs on InviteMembersTask's own thread started here; results arrive through the
     * group event handler.
     */
    protected void inviteMembers(String ids) {

        LoadingDialog.showLoadingText(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
        new InviteMembersTask(this, "inviteMembers", ids).start();
    }

    /**
     * Both outcomes dismiss the loading dialog; only failure also shows a toast.
     */
    protected void onOperationResult(ContactEvent.Result result) {
        switch (result) {
            case successfully: //成功
                LoadingDialog.dismiss(context);

                break;

            case failed: //失败
                LoadingDialog.dismiss(context);
                Toast.makeText(context, context.getResources().getString(R.string.operation_failure), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    private boolean isKitKat = false;

    /**
     * On success, if the user's track in the current group has share status "1", it is moved to
     * the new group and marked as shared there for both the user and the group. isGroupShare = 1
     * makes buildMemberJson read the group member list.
     */
    protected void onGroupInviteResult(ContactEvent.Result result, String gid) {
        switch (result) {
            case successfully: //成功
                // The lookup uses the old groupId, so it must run before groupId is replaced with
                // gid below.
                LaneTrackInfo pInfo = LaneTrackManager.getInstance().getTrackInfo(groupId, ServiceLocator.getManager(UserLogic.class).getUserId());

                isGroupShare = 1;
                if (pInfo != null) {
                    if ("1".equals(pInfo.getShareStatus())) { //已分享
                        MessageParameters.Type operType = MessageParameters.Type.group;
                        LaneTrackManager.getInstance().moveTrackToGroup(pInfo, gid, ServiceLocator.getManager(UserLogic.class).getUserId());

                        LaneTrackManager.getInstance().updateShareStatus(gid, ServiceLocator.getManager(UserLogic.class).getUserId(), "1", System.currentTimeMillis(), operType);

                        LaneTrackManager.getInstance().updateGroupShareStatus(gid, "1", operType, System.currentTimeMillis());
                    }
                }


                groupId = gid;
                LoadingDialog.dismiss(context);

                // APP层通知自己
                ChatMessage inviteMsg = new ChatMessage();
                inviteMsg.setRoomId(gid);
                inviteMsg.setType(MessageParameters.Type.group.name());
                inviteMsg.setTime(System.currentTimeMillis());
                // Posts event 147 with a group ChatMessage for the new room.
                ServiceLocator.getManager(EventDispatcher.class).fireEvent(147, new Object[] { inviteMsg });
                Log.e("TrackModeActivity", "successfully");
                break;
            case failed: //失败
                LoadingDialog.dismiss(context);
                Toast.makeText(context, context.getResources().getString(R.string.operation_failure), Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    int isGroupShare;

    /**
     * Builds the share status of every member as JSON, or null if building fails.
     */
    final JSONArray buildMemberJson() {
        // For a group share, the member ids are the group entity's comma-separated user ids.
        // Otherwise the list is "userId,groupId", which splits into two entries.
        String[] share_member = (isGroupShare == 1 ? groupEntity.getUser_ids()
                : ServiceLocator.getManager(UserLogic.class).getUserId() + "," + groupId).split(",");

        JSONArray shareStatus = new JSONArray();
        for (int m = 0; m < share_member.length; m++) {

            DebugLog.log("user_list" + m, share_member[m]);

            LaneTrackInfo trackInfo = LaneTrackManager.getInstance().getTrackInfo(groupId, share_member[m]);
            // Members with no stored track info are left out; a JSONException while building any
            // entry returns null for the whole array.
            if (trackInfo != null) {
                JSONObject subObj = null;
                try {
                    subObj = new JSONObject();
                    subObj.put("member", share_member[m]);
                    subObj.put("sharestatus", trackInfo.getShareStatus());
                    subObj.put("id", trackInfo.getTrackId());
                    subObj.put("starttime", trackInfo.getStarttime());
                    subObj.put("sn", trackInfo.getSn());
                    shareStatus.put(subObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                    return null;
                }
            }
        }
        return shareStatus;
    }

    /**
     * Group creation runs on CreateGroupTask's own thread; the loading dialog stays until a result
     * handler dismisses it.
     */
    protected void createGroup(String ids, String names) {
        LoadingDialog.showLoadingText(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
        new CreateGroupTask(this, "createGroup", ids, names).start();
    }
    
    /**
     * Read once in initViews; it chooses the layout there and the share button drawables in
     * updateShareButton.
     */
    public int orientation2;

	@Override
	public void onAnimationChange(boolean isChange) {
        // The change is passed to the UI thread; runOnUiThread runs it at once when already on
        // that thread.
        runOnUiThread(new AnimationChangeRunnable(this,isChange));
	}

    private EventHandler eventHandler;


    private boolean isSelectedUserChanged = false;    //是否用户切换过
    boolean needsRefresh = false;

    /**
     * Lifecycle flags: onCreate sets active and not paused. onPause on KitKat and later, and
     * leftClick, clear isActive, and onResume reloads only when the activity is paused and
     * inactive.
     */
    boolean isActive = false;
    boolean isPaused = false;
    /**
     * Passed to trackLogic.setTrackMode in initTrackView.
     */
    int trackMode = 1;

    Handler uiHandler;
    private int touchDownY = 0;
    private int touchStartY = 0;

    int voiceDuration=0;
    boolean needsUiUpdate = false;

    String selectedUserId;
    /**
     * Snapshot of the selected member's id and serial number, used to find that member again after
     * the list changes and to decide whether the locate button centers on a member.
     */
    String selectedUserPhone;
    /**
     * Index into displayUsers, and because allUsers starts with displayUsers, also into allUsers
     * for loadUserTrack.
     */
    int selectedUserIndex;


    private ActivityShareTrackInfo shareTrackInfo = null;

    String ownerId = "";

    {
        // Runs while the activity object is constructed, before onCreate, so eventHandler already
        // exists when initViews registers it. Both handlers are bound to the looper of the
        // constructing thread.
        uiHandler = new ActivityHandler(this);

        eventHandler = new GroupContactEventHandler(this, Looper.myLooper());
    }

}
