/*
 * Runs the live driving-track screen for one car: a map with the car's track, and a monitor panel
 * with three needle gauges, lamp and door icons, a grid of ten on/off items and trip figures such
 * as duration, mileage, fuel and idle ratio. Track samples arrive through the callback set in
 * reloadTrack and go to refreshStatus. In real-time mode the gauges are redrawn at once; otherwise
 * the sample is posted as message 100001 to uiHandler, which runs refreshDashboard, refreshCarData
 * and the lamp, door and item setters. monitorMode (0 map only, 1 monitor panel, 2 full panel)
 * decides how much of this is drawn. After every layout swap, initViews and then bindViews must
 * run again, because together they re-find the views and re-attach the listeners. Lifecycle
 * callbacks pause, clear and restart the track, location, compass and head-icon adapter, while the
 * share menu, onActivityResult and createGroup send the track to chats, car groups, phone contacts
 * and outside social platforms.
 */
package com.renvenix.golo3.map.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.format.Time;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.baidu.mobstat.StatService;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.sender.MessageSender;
import com.renvenix.golo3.business.im.message.service.GoloMessageService;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.TrafficPointLogic;
import com.renvenix.golo3.business.map.logic.TrackMapLogic;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.config.EventBus;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.model.DetailItem;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.activity.CarMonitorActivity;
import com.renvenix.golo3.map.activity.DrivingNavigationActivity;
import com.renvenix.golo3.map.activity.DrivingNearbyActivity;
import com.renvenix.golo3.map.activity.LifeFootPrintActivity;
import com.renvenix.golo3.map.activity.RecordAnalysisActivity;
import com.renvenix.golo3.map.activity.RecordListActivity;
import com.renvenix.golo3.map.activity.adapter.MonitorItemAdapter;
import com.renvenix.golo3.map.activity.adapter.SharedUserHeadAdapter;
import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MapUriDescriptionInfo;
import com.renvenix.golo3.map.manager.RouteSegment;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.EventListener;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OrientationView;
import com.renvenix.golo3.view.ShareMenu;
import com.renvenix.golo3.view.autoFitTextView.AutofitTextView;
import com.renvenix.golo3.widget.HorizontalListView;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import message.business.EventDispatcher;
import message.business.MessageParameters;
import message.manager.LaneTrackManager;
import message.manager.callback.ChatSendCallback;
import message.model.SharedTrackUserInfo;
import message.util.DebugLog;

public class DrivingFragment extends GoloMapBaseFragment implements View.OnClickListener, ShareMenu.ShareMenuListener {

	/**
	 * Static, so it is shared by every instance; initViews replaces it each time a layout is
	 * built.
	 */
	private static ApiRequest trackHelper;

	/**
	 * Gates the extra Log.v output in refreshDashboard, refreshSignals and refreshRemainMileage;
	 * while it is false those logs are skipped.
	 */
	private static Boolean debugEnabled = false;

	/**
	 * Read once, when the class loads, from AppConfig; onActivityResult branches on it before
	 * sending a single-chat share.
	 */
	static Boolean isDebugBuild = AppConfig.isDebug;

	static String logTag = "DrivingFragment";

	private TextView startTimeText;

	private TextView startDateText;

	private TextView totalMileageText;

	private TextView addTimeHourText;

	private TextView addTimeMinText;

	private TextView groupNotiText;

	private TextView waterTempValue;

	private TextView carRotateValue;

	private TextView carSpeedValue;

	private TextView waterTempUnit;

	private TextView carRotateUnit;

	private TextView totalMileageUnit;

	private TextView carSpeedUnit;

	private TextView voltageValue;

	private TextView oilValue;

	private TextView idleSpeedRatioValue;

	private TextView remainOilUnit;

	private TextView addTimeHourUnit;

	private TextView addTimeMinUnit;

	TextView overSpeedValue;

	TextView changeSpeedValue;

	private LinearLayout waterTempLayout;

	private LinearLayout carRotateLayout;

	private LinearLayout voltageLayout;

	private LinearLayout remainOilLayout;

	private LinearLayout idleSpeedRatioLayout;

	/**
	 * Cached in onCreate; initViews and setPanelState read it, so onCreate must have run before
	 * any layout is built.
	 */
	protected Resources resources;

	/**
	 * Preferences of the logged-in user, created in onCreateView; getUnitType() == 0 selects
	 * metric units everywhere in this class, and any other value selects imperial. It is set to
	 * null in onDestroy.
	 */
	SharePreferenceUtils prefUtils;

	/**
	 * Replaced with the current car on every getCarPermissionLevel call.
	 */
	private CarCord carCord;

	/**
	 * Recipient ids for a track share. onActivityResult rebuilds it, and the background thread in
	 * createGroup reads it.
	 */
	List<String> shareIds;

	String shareNames;

	String[] menuTitles;

	private NearbyFragment markerLayer;

	private String helpNotiText;

	LinearLayout overSpeedLayout;

	LinearLayout changeSpeedLayout;

	String carSerialNo;

	HorizontalListView headIconList;

	ListView userHeadList;

	SharedUserHeadAdapter headAdapter;

	/**
	 * Shared-track users loaded from the local database, newest first, and handed to the head-icon
	 * adapter; null until the first load succeeds.
	 */
	List<SharedTrackUserInfo> sharedUsers;

	private int screenWidth;

	private int screenHeight;

	MessageParameters.Type shareType;

	private ImageView fogLampIcon;

	private ImageView dippedHeadlightIcon;

	private ImageView highBeamIcon;

	private ImageView sideLampIcon;

	private ImageView backDoorIcon;

	private GridView otherGrid;

	private MonitorItemAdapter otherAdapter;

	private LinearLayout middleLayout;

	private LinearLayout middleTableLayout;

	private LinearLayout idleSpeedRadioLayout;

	private LinearLayout addMileageLayout;

	/** 中间表格中，“里程”与“空挡比”中间的空隙 **/
	private View middleTableGap;

	/** 底部包含了其余所有信息 **/
	private RelativeLayout bottomLayout;

	private View lineView;

	private View addMileageLine;

	/**
	 * Ten grid entries, in the order of itemTitleIds. resetDashboard rebuilds them, and
	 * setMonitorItems fills their states by index.
	 */
	private ArrayList<DetailItem> monitorItems;

	private String helpAlarmText;

	/**
	 * Daemon timer that hides the group notice; it is replaced on each scheduling and cancelled in
	 * onDestroy.
	 */
	Timer refreshTimer;

	private ImageView engineTempPoint;

	private ImageView mileagePoint;

	private ImageView speedPoint;

	TextView engineTempValue;

	TextView mileageValue;

	TextView speedValue;

	TextView carVoltageValue;

	TextView remainOilValue;

	TextView remainOilUnitText;

	TextView carVoltageUnit;

	TextView drivingMileageUnit;

	TextView addMileageUnit;

	TextView drivingMileageValue;

	private TextView remainOilName;

	private TextView remainMileageName;

	AutofitTextView addMileageValue;

	private TextView rightDoorFront;

	private TextView rightDoorRear;

	private TextView leftDoorFront;

	private TextView leftDoorRear;

	private TextView backDoorText;

	private TextView idleSpeedRadioValue;

	private ImageView turnLeftIcon;

	private ImageView turnRightIcon;

	ChatSendCallback shareListener;

	/**
	 * This timer and the two below are only cancelled and set to null, in resetDashboard.
	 */
	private Timer dataTimer;

	private Timer speedTimer;

	private Timer mileageTimer;

	/**
	 * A new set is made on each refreshDashboard call; only the water-temperature animation is
	 * added to it.
	 */
	private AnimationSet animSet;

	/**
	 * Holds at most one sample: the first one taken after resetState. refreshRemainMileage
	 * measures fuel use per distance against it.
	 */
	private List<TrackData> pastStatus;

	/**
	 * Latest sample from the track callback; it is replayed through refreshStatus when the panel
	 * mode changes, so the new panel is filled at once.
	 */
	TrackData lastStatus;

	TrafficPointLogic trackLayer;

	/**
	 * Built by showTimeStatus with the digits enlarged; refreshOilAndMileage shows it in the oil
	 * slot when the oil show type is "-1".
	 */
	private SpannableStringBuilder durationSpan;

	Context context;

	ImageButton posButton;

	private ImageButton bigButton;

	private ImageButton smallButton;

	private ImageButton navigateButton;

	private ImageButton nearbyButton;

	private ImageView monitorChangeIcon;

	private TextView trafficText;

	private LinearLayout trafficHead;

	private LinearLayout monMask;

	private LinearLayout monitorLayout;

	private LinearLayout monHeadShow;

	private LinearLayout monLeftShow;

	private LinearLayout monitorChange;

	private LinearLayout monitorChangeBtn;

	private LinearLayout monitorPanelTop;

	private RelativeLayout carGroupNotiArea;

	private RelativeLayout drivingLayout;

	/**
	 * Comes from TrackMapLogic.getInstance, except in the car-group share path when it is null. It
	 * is destroyed and set to null in onDestroy, so every caller here checks it first.
	 */
	TrackMapLogic mapLogic = null;

	private Boolean loading = false;

	/**
	 * Empty or "0" means no monitoring start time. That hides the idle ratio, changes the date
	 * label and blocks the record-analysis clicks.
	 */
	String monitorStartTime = "";

	String monitorEndTime = "";

	String startMileage = "";

	/**
	 * Must be non-empty and not "0" for addMapListeners to allow sharing; it is also formatted
	 * into the share messages.
	 */
	String trackStartTime = "";

	String trackEndTime = "";

	private String statusText = "";

	float remainOilFloat = 0.0F;

	/**
	 * "1" turns on the monitor features: the extra monitor menu entry, landscape switching and
	 * isMonitorSupported.
	 */
	String monitorEnabledFlag = "0";

	String monitorStateFlag = "0";

	private String pendingSerialNo = null;

	private ShareMenu shareMenu = null;

	private ArrayList<HashMap<String, Object>> shareMenuItems = null;

	/**
	 * Set to null during the rotation teardown and in onDestroy, so each use checks it for null.
	 */
	OrientationView orientationView = null;

	/**
	 * True from onCreate until the first onPause. After that, each onResume marks a pending
	 * reload.
	 */
	private boolean resumed = false;

	String lastStartText = "";

	private boolean monitorMenuEnabled = false;

	/**
	 * Chooses where the panel toggle goes from mode 1 (to 2 when true, to 0 when false) and which
	 * toggle icon mode 1 shows; onHiddenChanged resets it to false.
	 */
	boolean monitorPanelOpen = false;

	LcLatlng carLatLng = null;

	String carAddress = null;

	/**
	 * Last phone location from the map location callback; the locate button and navigation fall
	 * back to it.
	 */
	LocationResult locationResult = null;

	/**
	 * Raw idle-speed ratio string. showTimeStatus shows it only when a monitor start time and a
	 * non-zero duration exist.
	 */
	String idleRatioRaw = null;

	/**
	 * Set by onResume after a pause and by any successful activity result; onHiddenChanged reads
	 * it and then clears it.
	 */
	private boolean reloadPending = false;

	/**
	 * True only after a track start in onHiddenChanged or refreshTrack; every pause or clear of
	 * the track sets it back to false.
	 */
	boolean trackLoaded = false;

	boolean fragmentVisible = false;

	boolean viewHidden = false;

	/**
	 * 1 for the portrait layout and 0 for landscape; it chooses which head list and layout rules
	 * apply.
	 */
	int screenOrientation = 1;

	/**
	 * Whether the landscape layout is the one in place; onOrientationChanged compares it against
	 * the new orientation to decide whether the track must be reloaded.
	 */
	private boolean landscapeMode = false;

	/**
	 * Cleared when a rotation did not come from the user; set again on pause and on each reload.
	 */
	boolean orientationSynced = true;

	private String orientationText = "";

	boolean posEnabled = true;

	boolean needRefresh = true;

	private LayoutInflater layoutInflater = null;

	/**
	 * Marker view inflated in initViews and handed to the marker layer.
	 */
	private View markerView = null;

	/**
	 * First of four parallel arrays: index i in titles, close, open and no-support icons describes
	 * the same grid item. All four must keep the same length and order, and setMonitorItems maps
	 * its cases to these indexes.
	 */
	private int[] itemTitleIds = new int[] { R.string.car_monitor_windscreen_wiper,
			R.string.car_monitor_air_condition, R.string.car_monitor_air_gears,
			R.string.car_monitor_car_lock, R.string.car_monitor_parking,
			R.string.car_monitor_hazard_lamp, R.string.car_monitor_brake_disc,
			R.string.car_monitor_trouble_light, R.string.car_monitor_seat_belt,
			R.string.car_monitor_accelerator };

	private int[] itemCloseIcons = new int[] { R.drawable.monitor_windscreen_wiper_close,
			R.drawable.monitor_air_conditon_close, R.drawable.monitor_gears_close,
			R.drawable.monitor_car_locked_close, R.drawable.monitor_parking_close,
			R.drawable.monitor_hazard_lamp_close, R.drawable.monitor_brake_close,
			R.drawable.monitor_trouble_light_close, R.drawable.monitor_seat_belt_close,
			R.drawable.monitor_accelerator_close };

	private int[] itemOpenIcons = new int[] { R.drawable.monitor_windscreen_wiper_open,
			R.drawable.monitor_air_conditon_open, R.drawable.monitor_gears_open,
			R.drawable.monitor_car_locked_open, R.drawable.monitor_parking_open,
			R.drawable.monitor_hazard_lamp_open, R.drawable.monitor_brake_open,
			R.drawable.monitor_trouble_light_open, R.drawable.monitor_seat_belt_open,
			R.drawable.monitor_accelerator_open };

	private int[] itemNoSupIcons = new int[] { R.drawable.monitor_windscreen_wiper_nosup,
			R.drawable.monitor_air_conditon_nosup, R.drawable.monitor_gears_nosup,
			R.drawable.monitor_car_locked_nosup, R.drawable.monitor_parking_nosup,
			R.drawable.monitor_hazard_lamp_nosup, R.drawable.monitor_brake_nosup,
			R.drawable.monitor_trouble_light_nosup, R.drawable.monitor_seat_belt_nosup,
			R.drawable.monitor_accelerator_nosup };

	/**
	 * Panel mode: 0 map only, 1 monitor panel over a shortened map, 2 full panel. refreshStatus
	 * draws nothing in mode 0, and only mode 2 updates lamps, doors and the grid.
	 */
	int monitorMode = 0;

	/**
	 * Current angle, in degrees, of the water-temperature needle; the dial runs from 0 to 250.
	 */
	private float engineTempAngle = 0.0F;

	/**
	 * Current angle of the needle that shows speed (read from getSpeed); the dial runs from 0 to
	 * 263.
	 */
	private float mileageAngle = 0.0F;

	/**
	 * Current angle of the needle that shows engine rpm; the dial runs from 0 to 250.
	 */
	private float speedAngle = 0.0F;

	private boolean animating = false;

	/**
	 * While false, none of the needle animations are started.
	 */
	boolean animationsEnabled = true;

	private boolean dashboardShown = false;

	/**
	 * Set by resetState so that the next redraw places the needle directly on the value instead of
	 * sweeping it; the two flags below do the same for the other dials.
	 */
	private boolean firstTempDraw = false;

	private boolean firstMileageDraw = false;

	private boolean firstSpeedDraw = false;

	private Time lastTime = new Time();

	private String cachedText = "";

	/**
	 * True after resetState until refreshStatus stores a baseline sample in pastStatus.
	 */
	private boolean useDefaultMileage = true;

	/**
	 * Fuel ratio from mapLogic, refreshed on each remaining-mileage calculation; "-1" or empty
	 * means there is none.
	 */
	String mapMileageRatio = "";

	private int refreshCount = 0;

	private boolean firstRefresh = true;

	private String durationText = "";

	/**
	 * Trip distance text from refreshCarData, already in the selected unit; the remaining-mileage
	 * row falls back to it.
	 */
	private String tripMileageText = "";

	/**
	 * Idle ratio as shown; empty hides the idle-ratio cell of the bottom panel.
	 */
	private String idleRatioText = "";

	private boolean showIdleRatio = true;

	String overSpeedTimes = "";

	String changeSpeedTimes = "";

	/**
	 * Set just before the GPS dialog check in onHiddenChanged and refreshTrack, and cleared when
	 * the dialog is raised.
	 */
	boolean hiddenCheckPending = true;

	String lastHiddenState = "";

	/**
	 * Bound to the looper of the thread that constructs the fragment, so posts from timers and
	 * worker threads run there. It handles two codes: 100001 for a track sample and 203 for a
	 * failed share.
	 */
	Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 100001:
				// isAdded guards against touching views after the fragment has left its activity.
				if (isAdded() && (msg.obj != null)) {
					TrackData item = (TrackData) msg.obj;
					try {
						// refreshDashboard parses the readings with Float.parseFloat; the
						// ParseException clause only covers its declared throws.
						refreshDashboard(item);
					} catch (ParseException e) {
						e.printStackTrace();
					}
					refreshCarData(item);
					// Lamps, doors and the item grid are only drawn in the full panel.
					if (monitorMode == 2) {
						setLightStatus(item);
						setDoorStatus(item);
						setMonitorItems(item);
					}
				}
				break;
			case 203:
				// Sent by the share callbacks, by onShareFinished and by the catch blocks of the
				// send paths.
				if (isAdded()) {
					Toast.makeText(DrivingFragment.this.getActivity(),
							getString(R.string.car_track_share_fail), Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Registered for event 147 in initViews; each event checks again whether the car-group notice
	 * is recent enough to show.
	 */
	private PropertyListener msgListener = new PropertyListener() {
		@Override
		public void onMessageReceive(int eventId, Object... data) {
			if (isAdded()) {
				startTrackTimer();
			}
		}
	};

	/**
	 * Created with the looper of the constructing thread. initViews registers it on EventBus, and
	 * any event re-applies the unit labels.
	 */
	private EventListener eventListener = new EventListener(Looper.myLooper()) {
		@Override
		public void onEvent(int eventId, Object data) {
			if (isAdded()) {
				updateUnits();
			}
		}
	};

	/** 单点分享 **/
	private ChatSendCallback shareListenerSingle = new ChatSendCallback() {
		@Override
		public void onChatSendCallback(boolean success, String errorMsg) {
			// Only failures are reported; a successful send stays silent.
			if (!success) {
				uiHandler.sendEmptyMessage(203);
			}
		}
	};

	/** 组内分享 **/
	ChatSendCallback shareListenerGroup = new ChatSendCallback() {
		@Override
		public void onChatSendCallback(boolean success, String errorMsg) {
			if (!success) {
				uiHandler.sendEmptyMessage(203);
			}
		}
	};

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity, kept for dialogs, toasts and intents; every later method uses this
		// field rather than calling getActivity each time.
		context = getActivity();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.resources = getResources();
		// Marks that no pause has happened yet; onResume reads this flag.
		resumed = true;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Released with the same context in onDestroy.
		ShareManager.getInstance().init(context);
		layoutInflater = inflater;
		// Keyed by the user id, so each user keeps separate preferences such as the unit type.
		prefUtils = new SharePreferenceUtils(context,
				ServiceLocator.getService(UserLogic.class).getUserId());
		viewHidden = false;
		// The replacer callback runs the portrait setup, initViews and then bindViews, on the view
		// that the base class puts in place.
		this.setSubContentWithPreference(new GoloMapBaseFragment.ViewReplacer() {
			@Override
			public void onViewReplaced(View view) {
				initViews(view, false);
				bindViews(false);
			}
		}, prefUtils, "DrivingFragment", 0, new int[] { R.layout.map_realtime_track_main });
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	private void initViews(View rootView, boolean isLandscape) {
		shareIds = new ArrayList<String>();
		if (!AppConfig.isLiteVersion()) {
			loadSharedUsers();
		}

		// Each initViews call registers again; onOrientationChanged unregisters before rebuilding,
		// and onDestroy unregisters at the end.
		EventBus.register(eventListener);

		helpNotiText = resources.getString(R.string.little_help_noti);
		helpAlarmText = resources.getString(R.string.little_help_alarm);

		ServiceLocator.getService(EventDispatcher.class).addListener(msgListener, 147);

		trackHelper = new ApiRequest();

		// Starts every newly built layout at zoom level 18.
		mapManager.setZoomLevel(18);

		// A second initViews, after a rotation, first stops and destroys the previous marker layer
		// so that its markers do not stay on the map.
		if (markerLayer != null) {
			if (!markerLayer.isStopped()) {
				markerLayer.stop();
			}
			markerLayer.destroy();
		}
		markerLayer = new NearbyFragment();
		markerView = layoutInflater.inflate(R.layout.map_car_posi_marker_layout, null);

		// Screen width and height in pixels, used by layoutHeadList to size the head icons.
		screenWidth = ScreenUtils.getScreenSize()[0];
		screenHeight = ScreenUtils.getScreenSize()[1];

		posButton = (ImageButton) rootView.findViewById(R.id.pos);
		bigButton = (ImageButton) rootView.findViewById(R.id.big);
		smallButton = (ImageButton) rootView.findViewById(R.id.small);
		navigateButton = (ImageButton) rootView.findViewById(R.id.navigate);
		nearbyButton = (ImageButton) rootView.findViewById(R.id.nearby);

		orientationView = (OrientationView) rootView.findViewById(R.id.phone_compass);

		startTimeText = (TextView) rootView.findViewById(R.id.monstarttime);
		startDateText = (TextView) rootView.findViewById(R.id.monstartdate);
		addTimeHourText = (TextView) rootView.findViewById(R.id.monaddtimehour);
		addTimeMinText = (TextView) rootView.findViewById(R.id.monaddtimemin);
		addTimeHourUnit = (TextView) rootView.findViewById(R.id.monaddtimehourunit);
		addTimeMinUnit = (TextView) rootView.findViewById(R.id.monaddtimeminunit);
		totalMileageText = (TextView) rootView.findViewById(R.id.montotalmileage);

		waterTempLayout = (LinearLayout) rootView.findViewById(R.id.watertemplayout);
		carRotateLayout = (LinearLayout) rootView.findViewById(R.id.carrotatelayout);
		voltageLayout = (LinearLayout) rootView.findViewById(R.id.voltagelayout);
		remainOilLayout = (LinearLayout) rootView.findViewById(R.id.remainoilayout);
		idleSpeedRatioLayout = (LinearLayout) rootView.findViewById(R.id.idlespeedratiolayout);

		waterTempValue = (TextView) rootView.findViewById(R.id.watertemp_value);
		carRotateValue = (TextView) rootView.findViewById(R.id.car_rotate_value);
		carSpeedValue = (TextView) rootView.findViewById(R.id.car_speed_value);

		waterTempUnit = (TextView) rootView.findViewById(R.id.watertemp_unit);
		carRotateUnit = (TextView) rootView.findViewById(R.id.car_totate_unit);
		carSpeedUnit = (TextView) rootView.findViewById(R.id.carspeed_unit);
		totalMileageUnit = (TextView) rootView.findViewById(R.id.cartotalmileage_unit);
		voltageValue = (TextView) rootView.findViewById(R.id.monvoltage);
		oilValue = (TextView) rootView.findViewById(R.id.oil);
		idleSpeedRatioValue = (TextView) rootView.findViewById(R.id.idlespeedratio);

		remainOilUnit = (TextView) rootView.findViewById(R.id.mremainoilunit);

		overSpeedLayout = (LinearLayout) rootView.findViewById(R.id.overspeedlayout);
		overSpeedValue = (TextView) rootView.findViewById(R.id.overspeed_value);
		changeSpeedLayout = (LinearLayout) rootView.findViewById(R.id.changespeedlayout);
		changeSpeedValue = (TextView) rootView.findViewById(R.id.changespeed_value);

		carGroupNotiArea = (RelativeLayout) rootView.findViewById(R.id.car_group_noti_area);
		groupNotiText = (TextView) rootView.findViewById(R.id.car_group_noti_text);
		// The landscape layout uses a vertical head list; the portrait layout has a horizontal one
		// plus the outer driving layout that setPanelState measures.
		if (isLandscape) {
			userHeadList = (ListView) rootView.findViewById(R.id.userHeadList);
			userHeadList.setVisibility(View.VISIBLE);
		} else {
			monitorPanelTop = (LinearLayout) rootView.findViewById(R.id.monitor_panel_top);
			drivingLayout = (RelativeLayout) rootView.findViewById(R.id.driving_layout);
			headIconList = (HorizontalListView) rootView.findViewById(R.id.userheadiconlist);
			headIconList.setVisibility(View.VISIBLE);
		}

		// Landscape keeps temperature and rpm visible and drops navigation and nearby; portrait
		// does the reverse and also binds the traffic toggle and the panel switch.
		if (isLandscape) {
			waterTempLayout.setVisibility(View.VISIBLE);
			carRotateLayout.setVisibility(View.VISIBLE);
			navigateButton.setVisibility(View.GONE);
			nearbyButton.setVisibility(View.GONE);
			idleSpeedRatioLayout.setVisibility(View.GONE);
		} else {
			navigateButton.setVisibility(View.VISIBLE);
			nearbyButton.setVisibility(View.VISIBLE);
			trafficText = (TextView) rootView.findViewById(R.id.traffic);
			trafficHead = (LinearLayout) rootView.findViewById(R.id.traffic_head);
			monitorChange = (LinearLayout) rootView.findViewById(R.id.monitor_change);
			monitorChangeIcon = (ImageView) rootView.findViewById(R.id.monitor_change_icon);
			trafficText.setBackgroundResource(R.drawable.map_traffic_close);
			monitorChange.setVisibility(View.VISIBLE);
			trafficHead.setVisibility(View.VISIBLE);
			waterTempLayout.setVisibility(View.GONE);
			carRotateLayout.setVisibility(View.GONE);
			idleSpeedRatioLayout.setVisibility(View.GONE);

			monLeftShow = (LinearLayout) rootView.findViewById(R.id.monleftshow);
			monHeadShow = (LinearLayout) rootView.findViewById(R.id.monheadshow);
		}
		monMask = (LinearLayout) rootView.findViewById(R.id.monmask);
		monitorLayout = (LinearLayout) rootView.findViewById(R.id.monitor_layout);

		// These tiles stay hidden until refreshCarData finds a valid reading for them.
		voltageLayout.setVisibility(View.GONE);
		remainOilLayout.setVisibility(View.GONE);
		overSpeedLayout.setVisibility(View.GONE);
		changeSpeedLayout.setVisibility(View.GONE);
		// Binds the bottom panel and calls resetDashboard, which needs those views, so it runs
		// before any data can arrive.
		bindBottomViews(rootView, isLandscape);
		if (mapLogic == null) {
			mapLogic = TrackMapLogic.getInstance(getActivity(), prefUtils);
		}
		Bundle bundle = getArguments();
		// The car serial is read from the fragment arguments through mapLogic.
		carSerialNo = mapLogic.getSerialNo(bundle);
		markerLayer.init(getActivity(), mapManager, markerView, 0);
		markerLayer.setShowMarker(true);
		// A previous traffic-point layer is destroyed before a new one is made, so only one layer
		// draws the congestion icon.
		if (trackLayer != null) {
			trackLayer.destroy();
		}
		trackLayer = new TrafficPointLogic();
		trackLayer.init(context, mapManager, R.drawable.track_yongdu_icon);
		LogUtils.log(logTag, "setUserVisibleHint:" + carSerialNo);
		// Called after all unit views are bound, because it writes to them.
		updateUnits();

		// Placeholders until the first sample: "---" for unknown values and "0" for counters.
		startDateText.setText("");
		startTimeText.setText("---");
		totalMileageText.setText("0");
		addTimeHourText.setText("---");
		addTimeMinText.setText("---");
		waterTempValue.setText("---");
		carRotateValue.setText("0");
		carSpeedValue.setText("0");
		voltageValue.setText("---");
		oilValue.setText("---");
		posButton.setVisibility(View.VISIBLE);
		trafficText.setVisibility(View.VISIBLE);

		orientationView.setVisibility(View.GONE);
		// 权限判断
		getCarPermissionLevel();
		// 头像列表数据适配显示
		layoutHeadList();
		// Any compass turn shows the locate button again.
		orientationView.setOnCallBackRefreshStatus(new OrientationView.OrientationCallback() {
			@Override
			public void onChangeOrientation(float direction) {
				if (posButton != null) {
					posButton.setVisibility(View.VISIBLE);
				}
			}
		});
	}

	private void bindBottomViews(View rootView, boolean isLandscape) {
		// Finds every view of the bottom monitor panel; the lookups must come before setPanelState
		// and resetState, which write to these views.
		bottomLayout = (RelativeLayout) rootView.findViewById(R.id.monbottomlayout);
		engineTempPoint = (ImageView) rootView.findViewById(R.id.enginetemp_point);
		mileagePoint = (ImageView) rootView.findViewById(R.id.enginemileage_point);
		speedPoint = (ImageView) rootView.findViewById(R.id.enginespeed_point);
		engineTempValue = (TextView) rootView.findViewById(R.id.enginetemp_value);
		mileageValue = (TextView) rootView.findViewById(R.id.enginemileage_value);
		speedValue = (TextView) rootView.findViewById(R.id.enginespeed_value);
		carVoltageValue = (TextView) rootView.findViewById(R.id.moncarvoltagevalue);
		remainOilValue = (TextView) rootView.findViewById(R.id.monremainoilvalue);
		remainOilName = (TextView) rootView.findViewById(R.id.monremainoilname);

		remainOilUnitText = (TextView) rootView.findViewById(R.id.monremainoilunit);
		carVoltageUnit = (TextView) rootView.findViewById(R.id.moncarvoltageunit);

		remainMileageName = (TextView) rootView.findViewById(R.id.monremainmileagename);
		drivingMileageUnit = (TextView) rootView.findViewById(R.id.mondrivingmileageunit);
		addMileageUnit = (TextView) rootView.findViewById(R.id.monaddmileageunit);
		drivingMileageValue = (TextView) rootView.findViewById(R.id.mondrivingmileagevalue);
		addMileageValue = (AutofitTextView) rootView.findViewById(R.id.monaddmileagevalue);

		otherGrid = (GridView) rootView.findViewById(R.id.monitorother);
		rightDoorFront = (TextView) rootView.findViewById(R.id.tvmoncarrightdoor1);
		rightDoorRear = (TextView) rootView.findViewById(R.id.tvmoncarrightdoor2);
		leftDoorFront = (TextView) rootView.findViewById(R.id.tvmoncarleftdoor1);
		leftDoorRear = (TextView) rootView.findViewById(R.id.tvmoncarleftdoor2);
		backDoorText = (TextView) rootView.findViewById(R.id.tvmoncarbackdoor);

		backDoorIcon = (ImageView) rootView.findViewById(R.id.tvmoncardoorback);
		turnLeftIcon = (ImageView) rootView.findViewById(R.id.monturnleftsig);
		turnRightIcon = (ImageView) rootView.findViewById(R.id.monturnrightsig);
		fogLampIcon = (ImageView) rootView.findViewById(R.id.monfoglamp);
		dippedHeadlightIcon = (ImageView) rootView.findViewById(R.id.mondipheadlight);
		highBeamIcon = (ImageView) rootView.findViewById(R.id.monhighbeam);
		sideLampIcon = (ImageView) rootView.findViewById(R.id.monsidelamp);

		monitorChangeBtn = (LinearLayout) rootView.findViewById(R.id.monitor_change_btn);
		lineView = rootView.findViewById(R.id.layout_line);
		idleSpeedRadioLayout = (LinearLayout) rootView.findViewById(R.id.layout_idle_speed_radio);
		middleLayout = (LinearLayout) rootView.findViewById(R.id.layout_middle);
		middleTableLayout = (LinearLayout) rootView.findViewById(R.id.layout_middle_table);
		middleTableGap = rootView.findViewById(R.id.layout_middle_table_gap);

		idleSpeedRadioValue = (TextView) rootView.findViewById(R.id.tvPanelIdealSpeedRadioValue);
		addMileageLine = rootView.findViewById(R.id.layout_addMileage_line);
		addMileageLayout = (LinearLayout) rootView.findViewById(R.id.layout_addMileage);

		// Starts on the map-only panel and then clears all needles, icons and grid states.
		setPanelState(0);
		resetState();
	}

	/** 切换面板显示状态：0 地图，1 监控面板，2 完整面板 **/
	private void setPanelState(int state) {
		// Applies one of the three panel modes to the views and resizes the map to match.
		switch (state) {
		case 0:
			// The map takes the driving layout's height, and the left and head overlays come back.
			setMapLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, drivingLayout.getHeight()));
			monitorLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
			monitorChange.setVisibility(View.VISIBLE);
			monitorChangeIcon.setImageResource(R.drawable.track_change_panel_btn);
			monLeftShow.setVisibility(View.VISIBLE);
			monHeadShow.setVisibility(View.VISIBLE);
			break;
		case 1:
			// The map is cut to the dp_210 dimension so the monitor panel shows underneath; the
			// toggle icon depends on monitorPanelOpen.
			monitorLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.GONE);
			monitorChange.setVisibility(View.VISIBLE);
			if (monitorPanelOpen) {
				monitorChangeIcon.setImageResource(R.drawable.track_change_mon_btn);
			} else {
				monitorChangeIcon.setImageResource(R.drawable.track_change_map_btn);
			}
			monLeftShow.setVisibility(View.GONE);
			monHeadShow.setVisibility(View.GONE);
			setMapLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					(int) resources.getDimension(com.renvenix.golo3.map.R.dimen.dp_210)));
			break;
		case 2:
			// The full panel hides the toggle and keeps the map at the driving layout's height.
			monitorLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
			monitorChange.setVisibility(View.GONE);
			monLeftShow.setVisibility(View.GONE);
			monHeadShow.setVisibility(View.GONE);
			setMapLayoutParams(new FrameLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, drivingLayout.getHeight()));
			break;
		default:
			break;
		}
	}

	private void refreshStatus(boolean refresh, TrackData item) {
		// Mode 0 shows no gauges, so samples are dropped there; lastStatus still holds the latest
		// one for a later switch.
		if (monitorMode != 0) {
			// In real-time mode the needles are drawn directly with short animations, without
			// going through the handler.
			if ((mapLogic != null) && mapLogic.isRealTime()) {
				if (item != null) {
					refreshSignals(item);
					if (monitorMode == 2) {
						setLightStatus(item);
						setDoorStatus(item);
						setMonitorItems(item);
					}
				}
			} else {
				// The first sample after resetState replaces anything in pastStatus and becomes
				// the baseline for computing fuel use per distance.
				if (useDefaultMileage) {
					if ((pastStatus != null) && (pastStatus.size() > 0)) {
						pastStatus.clear();
					}
					if ((pastStatus != null) && (item != null)) {
						pastStatus.add(item);
						useDefaultMileage = false;
					}
				}
				if (item != null) {
					// The other path goes through uiHandler as message 100001, so the dashboard
					// redraw runs on the handler's thread.
					uiHandler.sendMessage(uiHandler.obtainMessage(100001, item));
				}
			}
		}
	}

	private void resetState() {
		// All three needles return to first-draw behaviour, and the next sample becomes the new
		// mileage baseline.
		firstTempDraw = true;
		firstMileageDraw = true;
		firstSpeedDraw = true;
		useDefaultMileage = true;
		pastStatus = new ArrayList<TrackData>();
		resetDashboard();
	}

	/**
	 * Each lamp setter follows the same rule: "1" shows the open icon, "0" the closed icon, and
	 * null or any other value the not-supported icon.
	 */
	private void setLeftTurnSignal(String leftTurnSigValue) {
		if (leftTurnSigValue != null) {
			if (leftTurnSigValue.equals("1")) {
				turnLeftIcon
						.setImageResource(R.drawable.monitor_left_turn_signal_open);
			} else if (leftTurnSigValue.equals("0")) {
				turnLeftIcon
						.setImageResource(R.drawable.monitor_left_turn_signal_close);
			} else {
				turnLeftIcon
						.setImageResource(R.drawable.monitor_left_turn_signal_nosup);
			}
		} else {
			turnLeftIcon
					.setImageResource(R.drawable.monitor_left_turn_signal_nosup);
		}

	}

	private void setRightTurnSignal(String rightTurnSigValue) {
		if (rightTurnSigValue != null) {
			if (rightTurnSigValue.equals("1")) {
				turnRightIcon
						.setImageResource(R.drawable.monitor_right_turn_signal_open);
			} else if (rightTurnSigValue.equals("0")) {
				turnRightIcon
						.setImageResource(R.drawable.monitor_right_turn_signal_close);
			} else {
				turnRightIcon
						.setImageResource(R.drawable.monitor_right_turn_signal_nosup);
			}
		} else {
			turnRightIcon
					.setImageResource(R.drawable.monitor_right_turn_signal_nosup);
		}
	}

	private void setFogLamp(String fogLampValue) {
		if (fogLampValue != null) {
			if (fogLampValue.equals("1")) {
				fogLampIcon.setImageResource(R.drawable.monitor_fog_lamp_open);
			} else if (fogLampValue.equals("0")) {
				fogLampIcon.setImageResource(R.drawable.monitor_fog_lamp_close);
			} else {
				fogLampIcon.setImageResource(R.drawable.monitor_fog_lamp_nosup);
			}
		} else {
			fogLampIcon.setImageResource(R.drawable.monitor_fog_lamp_nosup);
		}
	}

	private void setDippedHeadlight(String dippedHeadlightValue) {
		if (dippedHeadlightValue != null) {
			if (dippedHeadlightValue.equals("1")) {
				dippedHeadlightIcon
						.setImageResource(R.drawable.monitor_dipped_headlight_open);
			} else if (dippedHeadlightValue.equals("0")) {
				dippedHeadlightIcon
						.setImageResource(R.drawable.monitor_dipped_headlight_close);
			} else {
				dippedHeadlightIcon
						.setImageResource(R.drawable.monitor_dipped_headlight_nosup);
			}
		} else {
			dippedHeadlightIcon
					.setImageResource(R.drawable.monitor_dipped_headlight_nosup);
		}
	}

	private void setHighBeam(String highBeam) {
		if (highBeam != null) {
			if (highBeam.equals("1")) {
				highBeamIcon.setImageResource(R.drawable.monitor_high_beam_open);
			} else if (highBeam.equals("0")) {
				highBeamIcon.setImageResource(R.drawable.monitor_high_beam_close);
			} else {
				highBeamIcon.setImageResource(R.drawable.monitor_high_beam_nosup);
			}
		} else {
			highBeamIcon.setImageResource(R.drawable.monitor_high_beam_nosup);
		}
	}

	private void setSideLamp(String sideLampValue) {
		if (sideLampValue != null) {
			if (sideLampValue.equals("1")) {
				sideLampIcon.setImageResource(R.drawable.monitor_car_small_lamp_open);
			} else if (sideLampValue.equals("0")) {
				sideLampIcon
						.setImageResource(R.drawable.monitor_car_small_lamp_close);
			} else {
				sideLampIcon.setImageResource(R.drawable.monitor_car_small_lamp_nosup);
			}
		} else {
			sideLampIcon.setImageResource(R.drawable.monitor_car_small_lamp_nosup);
		}
	}

	/**
	 * "1" shows the open-trunk background and its label; "0", null or any other value shows the
	 * closed background and hides the label.
	 */
	private void setBackDoor(String backDoorValue) {
		if (backDoorValue != null) {
			if (backDoorValue.equals("1")) {
				backDoorIcon.setBackgroundResource(R.drawable.monitor_status_car_backdoor_bg);
				backDoorText.setVisibility(View.VISIBLE);// 车门开了的话，显示后备厢
			} else if (backDoorValue.equals("0")) {
				backDoorIcon.setBackgroundResource(R.drawable.monitor_status_cardoor_bg);
				backDoorText.setVisibility(View.INVISIBLE);// 车门关闭的话,不显示后备厢
			} else {
				backDoorIcon
						.setBackgroundResource(R.drawable.monitor_status_cardoor_bg);
				backDoorText.setVisibility(View.INVISIBLE);// 车门关闭的话,不显示后备厢
			}
		} else {
			backDoorIcon.setBackgroundResource(R.drawable.monitor_status_cardoor_bg);
			backDoorText.setVisibility(View.INVISIBLE);// 车门关闭的话,不显示后备厢
		}
	}

	/**
	 * Door markers are shown only for "1"; every other value, null included, hides them.
	 */
	private void setRightDoorFront(String rightFrontDoor) {
		if (rightFrontDoor != null) {
			if (rightFrontDoor.equals("1")) {
				rightDoorFront.setVisibility(View.VISIBLE);
			} else if (rightFrontDoor.equals("0")) {
				rightDoorFront.setVisibility(View.INVISIBLE);
			} else {
				rightDoorFront.setVisibility(View.INVISIBLE);
			}
		} else {
			rightDoorFront.setVisibility(View.INVISIBLE);
		}
	}

	private void setRightDoorRear(String rightBackDoor) {
		if (rightBackDoor != null) {
			if (rightBackDoor.equals("1")) {
				rightDoorRear.setVisibility(View.VISIBLE);
			} else if (rightBackDoor.equals("0")) {
				rightDoorRear.setVisibility(View.INVISIBLE);
			} else {
				rightDoorRear.setVisibility(View.INVISIBLE);
			}
		} else {
			rightDoorRear.setVisibility(View.INVISIBLE);
		}
	}

	private void setLeftDoorFront(String leftFrontDoor) {
		if (leftFrontDoor != null) {
			if (leftFrontDoor.equals("1")) {
				leftDoorFront.setVisibility(View.VISIBLE);
			} else if (leftFrontDoor.equals("0")) {
				leftDoorFront.setVisibility(View.INVISIBLE);
			} else {
				leftDoorFront.setVisibility(View.INVISIBLE);
			}
		} else {
			leftDoorFront.setVisibility(View.INVISIBLE);
		}
	}

	private void setLeftDoorRear(String leftBackDoor) {
		if (leftBackDoor != null) {
			if (leftBackDoor.equals("1")) {
				leftDoorRear.setVisibility(View.VISIBLE);
			} else if (leftBackDoor.equals("0")) {
				leftDoorRear.setVisibility(View.INVISIBLE);
			} else {
				leftDoorRear.setVisibility(View.INVISIBLE);
			}
		} else {
			leftDoorRear.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		// Only becoming visible matters: it enables and starts location. Becoming invisible
		// changes nothing here.
		super.setUserVisibleHint(isVisibleToUser);
		LogUtils.log(logTag, "setUserVisibleHint:");

		if (isVisibleToUser) {
			fragmentVisible = true;
			setLocationEnabled(true);
			startLocation();
		}

	}

	/**
	 * Returns -1 for the car owner. Otherwise it returns 1 when the user holds permission codes 2
	 * and 1, 2 when only code 2, 3 when only code 1, and 4 when neither. The menu and refresh
	 * checks compare against these values, and each call also refreshes carCord.
	 */
	private int getCarPermissionLevel() {
		carCord = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
		// 判断指定车辆是否绑定
		if (ServiceLocator.getService(VehicleLogic.class).isCarOwner(carCord)) {
			return -1;
		} else {
			// The checks ask for code 2 first and then code 1, so levels 1 and 2 share code 2, and
			// levels 1 and 3 share code 1.
			if (ServiceLocator.getService(VehicleLogic.class).hasPermission(carCord, new int[] { 2 })) {
				if (ServiceLocator.getService(VehicleLogic.class).hasPermission(carCord, new int[] { 1 })) {
					return 1;
				} else {
					return 2;
				}
			} else {
				if (ServiceLocator.getService(VehicleLogic.class).hasPermission(carCord, new int[] { 1 })) {
					return 3;
				} else {
					return 4;
				}
			}
		}
	}

	/**
	 * 更新车辆数据单位信息
	 */
	private void updateUnits() {
		// Nothing is written until mapLogic exists. Unit type 0 sets metric labels and anything
		// else sets imperial labels; the rpm label is the same in both.
		if (mapLogic != null) {
			if ((prefUtils != null)
					&& (prefUtils.getUnitType() == 0)) {
				waterTempUnit.setText(R.string.car_monitor_temp_unit);
				carRotateUnit.setText(R.string.car_monitor_engine_rotate_unit);
				carSpeedUnit.setText(R.string.car_monitor_speed_unit);
				totalMileageUnit.setText(R.string.car_monitor_mileage_unit);
			} else {
				waterTempUnit.setText(R.string.car_monitor_imperial_temp_unit);
				carRotateUnit.setText(R.string.car_monitor_engine_rotate_unit);
				carSpeedUnit.setText(R.string.car_monitor_imperial_speed_unit);
				totalMileageUnit.setText(R.string.car_monitor_imperial_mileage_unit);
			}
		}
	}

	/**
	 * 获取和车辆关联的车队成员头像信息
	 */
	private void loadSharedUsers() {
		// When the database is not ready the previous list is kept.
		if (DaoMaster.getInstance() != null) {
			sharedUsers = DaoMaster.getInstance().getDaoSession()
					.getSharedTrackUserInfoDao().loadAll();
		}
		if (sharedUsers != null) {
			// Sorted by createTime in descending order, so the most recent user comes first.
			Collections.sort(sharedUsers, new Comparator<SharedTrackUserInfo>() {
				@Override
				public int compare(SharedTrackUserInfo lhs, SharedTrackUserInfo rhs) {
					return rhs.getCreateTime() - lhs.getCreateTime();
				}
			});
		}
	}

	/**
	 * Sizes the head list from the screen width in pixels, then attaches a new adapter and hides
	 * the list when there are no shared users.
	 */
	private void layoutHeadList() {
		ViewGroup.LayoutParams params;
		if (screenOrientation == 1) {

			params = headIconList.getLayoutParams();
			// Portrait height is w/7 + w/49 + w/98; for w = 1080 that is 154 + 22 + 11 = 187 px,
			// with padding of 11, 22, 11 and 11.
			params.height = (screenWidth / 7) + (screenWidth / 49) + (screenWidth / 98);
			params.width = ViewGroup.LayoutParams.MATCH_PARENT;
			headIconList.setLayoutParams(params);
			headIconList.setPadding(screenWidth / 98, screenWidth / 49, screenWidth / 98,
					screenWidth / 98);
			headAdapter = new SharedUserHeadAdapter(getActivity(), false,
					screenWidth, screenHeight);
			headAdapter.setData(sharedUsers);
			headIconList.setAdapter(headAdapter);

			if ((sharedUsers != null) && !sharedUsers.isEmpty()) {
				headIconList.setVisibility(View.VISIBLE);
			} else {
				headIconList.setVisibility(View.GONE);
			}
		} else if (screenOrientation == 0) {
			params = userHeadList.getLayoutParams();
			params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
			// Landscape width is (w - w/36) / 6; for w = 1920 that is (1920 - 53) / 6 = 311 px,
			// with 26 px padding on each side.
			params.width = (screenWidth - (screenWidth / 36)) / 6;
			userHeadList.setLayoutParams(params);
			userHeadList.setPadding(screenWidth / 72, screenWidth / 72, screenWidth / 72,
					screenWidth / 72);
			headAdapter = new SharedUserHeadAdapter(getActivity(), true,
					screenWidth, screenHeight);
			headAdapter.setData(sharedUsers);
			userHeadList.setAdapter(headAdapter);

			if ((sharedUsers != null) && !sharedUsers.isEmpty()) {
				userHeadList.setVisibility(View.VISIBLE);
			} else {
				userHeadList.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * bind view event.
	 */
	private void bindViews(boolean isLandscape) {
		// All clicks are routed to onClick(View), which switches on the view id.
		posButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		smallButton.setOnClickListener(this);
		trafficHead.setOnClickListener(this);
		monitorChange.setOnClickListener(this);
		navigateButton.setOnClickListener(this);
		nearbyButton.setOnClickListener(this);
		monitorChangeBtn.setOnClickListener(this);
		waterTempLayout.setOnClickListener(this);
		carRotateLayout.setOnClickListener(this);
		voltageLayout.setOnClickListener(this);
		overSpeedLayout.setOnClickListener(this);
		changeSpeedLayout.setOnClickListener(this);
		// Stores each location fix for the locate and navigation buttons.
		setLocationCallback(new GoloMapBaseFragment.LocationCallBack() {
			@Override
			public void onLocationResult(LocationResult result) {
				locationResult = result;
			}
		});
		// Only the list that exists in the current layout gets the listener; both lead to
		// onHeadItemClick.
		if (!isLandscape) {
			headIconList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onHeadItemClick(position);
				}
			});
		} else {
			userHeadList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					onHeadItemClick(position);
				}
			});
		}

		// A rebuilt layout checks again at once for a recent car-group notice.
		if (mapLogic != null) {
			startTrackTimer();
			if (trackLayer != null) {
				// The result callback is set with an empty body; traffic-point results are not
				// handled here.
				trackLayer.setDataCallback(new TrafficPointLogic.DataCallback() {
					@Override
					public void handleResult(String resultCode, String resultMsg) {
					}
				});
			}
		}

	}

	/** 点击头像后切换到对应车辆的轨迹 **/
	private void onHeadItemClick(int position) {
		// Switches the map to the selected shared user's car: it pauses the current track, clears
		// the traffic points, stops the icon adapter and starts tracking the new serial.
		if (headAdapter != null) {
			SharedTrackUserInfo data = (SharedTrackUserInfo) headAdapter.getItem(position);
			// The tapped user's car id replaces carSerialNo, so later shares and the locate button
			// use that car.
			carSerialNo = data.getCarId();
			LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
			if (mapLogic != null) {
				mapLogic.pause();
				trackLayer.clear();
			}
			headAdapter.stop();
			if (mapLogic != null) {
				mapLogic.startTrack(carSerialNo, initMapView(), mapManager);
			}
		}
	}

	private void startTrackTimer() {
		// Age, in milliseconds, of the last message seen by GoloMessageService.
		long helpNotiTime = System.currentTimeMillis() - GoloMessageService.lastMessageTime;
		// A notice is shown only if its message is between 1 ms and 60 s old; a zero or negative
		// age, from a missing or future timestamp, is ignored.
		if ((helpNotiTime <= 60000L) && (helpNotiTime > 0L)) {
			String helpNotiInfo = GoloMessageService.lastSpeechText;
			String messageId = GoloMessageService.lastMessageId;

			// The message id must match the car on screen, so notices about other cars are not
			// shown.
			if (!StringUtils.isEmpty(helpNotiInfo) && !StringUtils.isEmpty(messageId)
					&& messageId.equals(carSerialNo) && isAdded()) {
				showGroupNoti(true, helpNotiInfo);
				// Timer tasks run on the timer's own thread, so the hide step is posted through
				// uiHandler to reach the views.
				TimerTask timerTask = new TimerTask() {
					@Override
					public void run() {
						uiHandler.post(new Runnable() {
							@Override
							public void run() {
								showGroupNoti(false, null);
							}
						});
					}
				};
				if (refreshTimer != null) {
					refreshTimer.cancel();
				}
				refreshTimer = new Timer(true);
				// Fires when the 60 s window ends: for a message 15 s old the notice hides after
				// 45 s, then every 45 s after that, which only hides it again.
				refreshTimer.schedule(timerTask, 60000L - helpNotiTime,
						60000L - helpNotiTime);
			}
		}
	}

	/**
	 * true shows the notice area with the given text; false empties and hides it. Both do nothing
	 * when the layout has no notice area.
	 */
	private void showGroupNoti(boolean isNewsState, String newsInfo) {
		if (isNewsState) {
			if (carGroupNotiArea != null) {
				carGroupNotiArea.setVisibility(View.VISIBLE);
				groupNotiText.setVisibility(View.VISIBLE);
				groupNotiText.setText(newsInfo);
			}
		} else {
			if (carGroupNotiArea != null) {
				groupNotiText.setText("");
				carGroupNotiArea.setVisibility(View.GONE);
				groupNotiText.setVisibility(View.GONE);
			}
		}

	}

	public RouteSegment initMapView() {
		// Route settings for a new track: the car icon is anchored at 50% across and 60% down,
		// with separate online and offline icons, a blue line, a start icon and no end icon.
		RouteSegment info = new RouteSegment();
		info.setAnchor(0.5f, 0.6f);
		info.setOfflineAnchor(0.5f, 0.6f);
		info.setOfflineIcon(R.drawable.map_my_car_offline);
		info.setOnlineIcon(R.drawable.map_my_car);
		info.setLineColor(Color.BLUE);
		info.setShowCar(true);
		// The car logo is looked up only when a serial and preferences are both known; otherwise
		// the default icons are used.
		if ((mapLogic != null) && !StringUtils.isEmpty(carSerialNo) && (prefUtils != null)) {
			info.setCarLogo(mapLogic.getCarLogo(carSerialNo, prefUtils));
		}
		info.setPoints((List) null);
		info.setTitle((String) null);
		info.setStartIcon(R.drawable.map_record_start);
		info.setInfoVisibility(View.GONE);
		info.setShowEndIcon(false);
		return info;
	}

	/** 重新载入轨迹和图标，并且开始地图绘制 **/
	final void reloadTrack() {
		// Re-reads the serial from the arguments, stops any running track and starts a new one.
		if (mapLogic == null) {
			mapLogic = TrackMapLogic.getInstance(getActivity(), prefUtils);
		}
		Bundle bundle = getArguments();
		carSerialNo = mapLogic.getSerialNo(bundle);
		if ((mapLogic != null) && mapLogic.isRunning()) {
			mapLogic.stop();
		}
		setLocationEnabled(true);
		startLocation();
		// The callback is set before startTrack so that the first sample reaches refreshStatus;
		// lastStatus is updated first so that a later panel switch can replay it.
		mapLogic.setTrackCallback(new TrackMapLogic.TrackCallback() {
			@Override
			public void onTrackData(TrackData item) {
				lastStatus = item;
				refreshStatus(true, item);
			}
		});

		mapLogic.startTrack(carSerialNo, initMapView(), mapManager);
		// Marks orientation as in sync and asks for a fresh refresh after the reload.
		orientationSynced = true;
		needRefresh = true;
	}

	private void showTimeStatus(String startTimes, String endTimes) {
		// Fills in the start time, the elapsed duration and the idle ratio; it does nothing once
		// the fragment is detached.
		if (isAdded()) {
			// An empty or "0" start time shows "---" with no date.
			if (StringUtils.isEmpty(startTimes) || startTimes.equals("0")) {
				startTimeText.setText("---");
				startDateText.setText("");
			} else {
				startTimeText.setText(DateUtils.formatTime(startTimes));
				// The date label wording depends on whether a monitor start time is known.
				if (StringUtils.isEmpty(monitorStartTime) || monitorStartTime.equals("0")) {
					startDateText.setText(getString(R.string.stop_shared_track) + " "
							+ DateUtils.formatDate(startTimes));
				} else {
					startDateText.setText(getString(R.string.car_monitor_start_time_short) + " "
							+ DateUtils.formatDate(startTimes));
				}
				Log.v("drv", "开始时间++" + DateUtils.formatTime(startTimes));
			}

			// Elapsed seconds; it stays 0 unless both times are valid, and the idle ratio below is
			// shown only when it is non-zero.
			long addTimes = 0;
			if (!StringUtils.isEmpty(startTimes) && !startTimes.equals("0")) {
				if (!StringUtils.isEmpty(endTimes) && !endTimes.equals("0")) {
					// The code reads the hours before the first "h" and the minutes between that
					// "h" and the last character, so a value shaped like "25h30m" gives 25 and 30.
					String addTimeString = DateUtils.getDuration(startTimes, endTimes);
					if (!StringUtils.isEmpty(addTimeString.substring(0,
							addTimeString.indexOf("h")))) {
						int adHour = Integer.valueOf(addTimeString.substring(0,
								addTimeString.indexOf("h")));
						int addMin = Integer.valueOf(addTimeString.substring(
								addTimeString.indexOf("h") + 1, addTimeString.length() - 1));
						addTimes = (adHour * 3600) + (addMin * 60);
						// From 24 hours up the two fields show days and hours: 25 h 30 min gives
						// 91800 s and shows "1" day "1" hour; below 24 h it shows hours and
						// minutes.
						int addDay = adHour / 24;
						int addHour = adHour % 24;
						if (adHour >= 24) {
							addTimeHourText.setText("" + addDay);
							addTimeMinText.setText("" + addHour);
							addTimeHourUnit.setText(R.string.day_unit);
							addTimeMinUnit.setText(R.string.hour_unit);
							durationText = addDay + getString(R.string.day_unit) + addHour
									+ getString(R.string.hour_unit);

							// 在进行格式化输出
							int dayIndex = durationText.indexOf("d");
							int hourIndex = durationText.indexOf("h");
							durationSpan = new SpannableStringBuilder(durationText);

							// The digit runs before the day mark and between the day and hour
							// marks get a 16 dp size; the unit letters keep the default size.
							if (dayIndex >= 0) {
								durationSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, dayIndex,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								durationSpan.setSpan(new AbsoluteSizeSpan(16, true), dayIndex + 1,
										hourIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

						} else {
							addTimeHourText.setText("" + adHour);
							addTimeMinText.setText("" + addMin);
							addTimeHourUnit.setText("h");
							addTimeMinUnit.setText("min");
							durationText = adHour + "h" + addMin + "min";

							int hourIndex = durationText.indexOf("h");
							int minIndex = durationText.indexOf("min");
							durationSpan = new SpannableStringBuilder(durationText);

							// The hour and minute digits are enlarged the same way, ending at the
							// "min" unit.
							if (hourIndex >= 0) {
								durationSpan.setSpan(new AbsoluteSizeSpan(16, true), 0, hourIndex,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
								durationSpan.setSpan(new AbsoluteSizeSpan(16, true),
										hourIndex + 1, minIndex,
										Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							}

						}
					}
					Log.v("drv", "结束时间++" + DateUtils.formatDateTime(startTimes));
				} else {
					addTimeHourText.setText("---");
					addTimeMinText.setText("---");
				}
			} else {
				addTimeHourText.setText("---");
				addTimeMinText.setText("---");
			}

			// The idle ratio is shown only with a known monitor start and a non-zero duration; in
			// every other case it is cleared and hidden.
			if (!StringUtils.isEmpty(idleRatioRaw)) {
				if (!StringUtils.isEmpty(monitorStartTime) && !monitorStartTime.equals("0")
						&& (addTimes != 0)) {
					NumberFormat nf1 = NumberFormat.getPercentInstance();
					nf1.setMaximumIntegerDigits(3);
					nf1.setMaximumFractionDigits(1);
					idleRatioText = idleRatioRaw;
					// 10 or more is coloured red and anything below dark green: "12.5" is red, "8"
					// is green. The raw string itself is shown.
					if (Double.parseDouble(idleRatioRaw) >= 10) {
						idleSpeedRatioValue.setTextColor(getResources().getColor(R.color.red));
					} else {
						idleSpeedRatioValue.setTextColor(getResources().getColor(
								R.color.drive_dark_green));
					}
					LogUtils.log("showTimeStatus", "showTimeStatus123:" + idleRatioRaw);
					idleSpeedRatioLayout.setVisibility(View.VISIBLE);
					idleSpeedRatioValue.setText(idleRatioText);
				} else {
					idleRatioText = "";
					idleSpeedRatioValue.setText("---");
					idleSpeedRatioLayout.setVisibility(View.GONE);

				}
				Log.v("drv", "开始时间++" + idleRatioText);
			} else {
				idleRatioText = "";
				idleSpeedRatioValue.setText("---");
				idleSpeedRatioLayout.setVisibility(View.GONE);
			}
		}

	}

	private void refreshCarData(TrackData item) {
		// Updates the top tiles from one sample. Empty values and "-1" count as missing, and a
		// missing value hides its tile or shows a placeholder.
		if (isAdded() && (item != null)) {
			// A "#.#" pattern gives at most one decimal, with the China locale fixing the decimal
			// separator: 12.46 becomes "12.5", 12.0 becomes "12".
			DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance(Locale.CHINA);
			df.applyPattern("#.#");

			// 设置蓄电池
			if (!StringUtils.isEmpty(item.getCarVoltage()) && !item.getCarVoltage().equals("-1")) {
				voltageLayout.setVisibility(View.VISIBLE);
				// The car voltage is preferred; the monitor voltage is used only when the car
				// voltage is missing. Both are shown as absolute values.
				voltageValue.setText("" + df.format(Math.abs(Float.valueOf(item.getCarVoltage()).floatValue())));
			} else if (!StringUtils.isEmpty(item.getMonVoltage()) && !item.getMonVoltage().equals("-1")) {
				voltageLayout.setVisibility(View.VISIBLE);
				voltageValue.setText("" + df.format(Math.abs(Float.valueOf(item.getMonVoltage()).floatValue())));
			} else {
				voltageValue.setText("---");
				voltageLayout.setVisibility(View.GONE);
			}
			// 燃油

			if (!StringUtils.isEmpty(item.getRemainOil()) && !item.getRemainOil().equals("-1")) {
				remainOilLayout.setVisibility(View.VISIBLE);
				remainOilUnit.setVisibility(View.VISIBLE);
				oilValue.setText(""
						+ Math.round(Float.valueOf(item.getRemainOil()).floatValue()));
			} else if (!StringUtils.isEmpty(item.getRemainOilPercent()) && !item.getRemainOilPercent().equals("-1")) {
				remainOilLayout.setVisibility(View.VISIBLE);
				remainOilUnit.setVisibility(View.GONE);
				oilValue.setText(item.getRemainOilPercent() + getString(R.string.car_monitor_oil_percent_unit));
			} else {
				remainOilUnit.setVisibility(View.GONE);
				oilValue.setText("---");
				remainOilLayout.setVisibility(View.GONE);
			}

			// 冷却水温度
			Log.v("drv", "getMonwatertemp22222:" + item.getWaterTemp());
			// Temperature arrives in Celsius and is rounded for display.
			if (!StringUtils.isEmpty(item.getWaterTemp()) && !item.getWaterTemp().equals("-1")) {
				waterTempLayout.setVisibility(View.VISIBLE);
				if ((prefUtils != null)
						&& (prefUtils.getUnitType() == 0)) {
					waterTempValue.setText("" + Math.round(Float.valueOf(item.getWaterTemp()).floatValue()));
				} else {
					// Imperial converts to Fahrenheit: 90 °C gives 90 × 9/5 + 32 = 194.
					waterTempValue.setText(""
							+ Math.round((Float.valueOf(item.getWaterTemp()).floatValue() * 9.0F / 5.0F) + 32.0F));
				}
			} else {
				waterTempValue.setText("---");
				// A missing temperature hides the tile in portrait but keeps it, with "---", in
				// landscape.
				if (screenOrientation == 1) {
					waterTempLayout.setVisibility(View.GONE);
				} else if (screenOrientation == 0) {
					waterTempLayout.setVisibility(View.VISIBLE);
				}
			}
			// 累计里程
			if ((item != null) && !StringUtils.isEmpty(item.getTotalMileage())
					&& !item.getTotalMileage().equals("-1") && !StringUtils.isEmpty(startMileage)
					&& !startMileage.equals("-1")) {
				// Trip distance is |total - startMileage|. It is 0 unless both readings are valid;
				// tripMileageText keeps the result for the remaining-mileage row.
				if ((prefUtils != null)
						&& (prefUtils.getUnitType() == 0)) {
					if (!StringUtils.isEmpty(startMileage)) {
						tripMileageText = ""
								+ df.format(Math.abs(Float.valueOf(item.getTotalMileage()).floatValue()
										- Float.valueOf(startMileage).floatValue()));
						totalMileageText.setText(tripMileageText);
						Log.v("drv", item.getTotalMileage() + "累计里程:" + startMileage);
					} else {
						tripMileageText = "0";
						totalMileageText.setText("0");
					}
				} else {
					if (!StringUtils.isEmpty(startMileage)) {
						// Imperial multiplies the km difference by 0.6213712 before formatting:
						// 45.6 km gives "28.3".
						tripMileageText = ""
								+ df.format(Math.abs(Float.valueOf(item.getTotalMileage()).floatValue()
										- Float.valueOf(startMileage).floatValue())
										* 0.6213712);
						totalMileageText.setText(tripMileageText);
					} else {
						tripMileageText = "0";
						totalMileageText.setText("0");
					}
				}
			} else {
				tripMileageText = "0";
				totalMileageText.setText("0");
			}

			// 车速
			if (!StringUtils.isEmpty(item.getSpeed()) && !item.getSpeed().equals("-1")) {
				// Speed is rounded; imperial converts km/h to mph, so 100 becomes 62.
				if (prefUtils.getUnitType() == 0) {
					carSpeedValue.setText(""
							+ Math.round(Float.valueOf(item.getSpeed()).floatValue()));
				} else {
					carSpeedValue.setText(""
							+ Math.round(Float.valueOf(item.getSpeed()).floatValue() * 0.6213712));
				}
			} else {
				carSpeedValue.setText("0");
			}

			// 发动机转速
			if (!StringUtils.isEmpty(item.getEngineRpm()) && !item.getEngineRpm().equals("-1")) {
				carRotateLayout.setVisibility(View.VISIBLE);
				carRotateValue.setText(""
						+ Math.round(Float.valueOf(item.getEngineRpm()).floatValue()));
			} else {
				carRotateValue.setText("0");
				if (screenOrientation == 1) {
					carRotateLayout.setVisibility(View.GONE);
				} else {
					carRotateLayout.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	/**
	 * 判断当前轨迹是否可以分享
	 */
	public boolean addMapListeners() {
		// Sharing is allowed only when the share id, the car serial and the track start time are
		// all non-empty and none of them is "0".
		return (mapLogic != null)
				&& !StringUtils.isEmpty(mapLogic.getShareId())
				&& !StringUtils.isEmpty(carSerialNo)
				&& !StringUtils.isEmpty(trackStartTime)
				&& !mapLogic.getShareId().equals("0")
				&& !carSerialNo.equals("0")
				&& !trackStartTime.equals("0");

	}

	/**
	 * 显示分享气泡
	 */
	private void showShareMenu(LinearLayout moreBtn) {
		// Builds the eight share targets, each with a text, an icon and an id counted up from
		// 2130706432 by position. onClick(int) and handleBottomMenu rely on this order: in-app
		// friend, car group, chat friend, QQ friend, Qzone, chat moments, phone contacts, Weibo.
		int i = 0;
		shareMenu = new ShareMenu(getActivity());
		shareMenuItems = new ArrayList<HashMap<String, Object>>();
		String[] menuStrings = new String[] {
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_golo_friend),
				resources.getString(R.string.find_group_golo_text),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_friend),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_zone),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend_circle),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_phonecontracts),
				resources.getString(com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_sin_weibo) };
		int[] imgIcons = new int[] { com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_friend_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_group,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_qq_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_zone_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_circle_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_contracts_friend_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_sinweibo_b };
		for (; i < menuStrings.length; i++) {
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("id", 2130706432 + i);
			item.put("text", menuStrings[i]);
			item.put("img_id", imgIcons[i]);
			shareMenuItems.add(item);
		}
		shareMenu.setListener(this);
		// The menu calls back through onClick(int), which this fragment implements.
		shareMenu.show(shareMenuItems, moreBtn, 3);
	}

	/**
	 * 罗盘取消定位
	 */
	public void stopCompass() {
		// Stops the compass sensor, if a compass view is bound.
		if (orientationView != null) {
			orientationView.stopSensor();
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		LogUtils.log(logTag, "onStop");
	}

	@Override
	public void onPause() {
		// Pausing resets orientation sync, ends page statistics and clears the first-run flag. It
		// then stops location, the compass, the track and the head adapter, clears the traffic
		// points and releases the wake lock.
		orientationSynced = true;
		super.onPause();
		StatService.onPageEnd(getActivity(), DrivingFragment.class.getName());
		resumed = false;
		// A pause cancels any pending reload; onResume decides again.
		reloadPending = false;
		stopLocation();
		if (orientationView != null) {
			orientationView.stopSensor();
		}
		LogUtils.log(logTag, "onPause");
		if (mapLogic != null) {
			mapLogic.pause();
			trackLoaded = false;
			trackLayer.clear();
		}

		if (headAdapter != null) {
			headAdapter.stop();
		}
		this.releaseWakeLock();

	}

	@Override
	public void onResume() {

		super.onResume();
		// Pairs with StatService.onPageEnd in onPause so that page time is counted.
		StatService.onPageStart(getActivity(), DrivingFragment.class.getName());

		if (headAdapter != null) {
			headAdapter.start();
		}
		setLocationEnabled(true);
		startLocation();

		// A logged-in user returning to landscape gets the layout re-applied for the current
		// configuration: 0 for landscape, 1 for portrait, flagged as a user action so the track is
		// not reloaded.
		if (landscapeMode && ServiceLocator.getService(UserLogic.class).isLogin()) {
			onOrientationChanged(true, (this.getResources().getConfiguration().orientation
					== Configuration.ORIENTATION_LANDSCAPE) ? 0 : 1);
		}

		// resumed is false after any pause, so every resume after the first marks a reload for
		// onHiddenChanged.
		if (!resumed) {
			reloadPending = true;
		}

		trackLoaded = false;

		// Refreshes carCord for the current car; the level itself is not used here.
		getCarPermissionLevel();

		LogUtils.log(logTag, "drivingFragment onResume");
		// Pairs with releaseWakeLock in onPause.
		this.acquireWakeLock();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// Both monitor flags are reset whenever visibility changes, so the menu and the panel
		// start closed.
		monitorMenuEnabled = false;
		monitorPanelOpen = false;
		if (!hidden) {
			hiddenCheckPending = true;
			// The dialog is raised only when lastHiddenState is "0" and isCarUnbound finds the car
			// bound, owned and with track state "0".
			if ("0".equals(lastHiddenState) && !isCarUnbound() && hiddenCheckPending) {
				hiddenCheckPending = false;
				confirmGpsDialog(carSerialNo);
			}
			fragmentVisible = true;
			LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));

			LogUtils.log(logTag, "onHiddenChanged:" + reloadPending);
			if (orientationView != null) {
				orientationView.startSensor();
			}
			this.acquireWakeLock();
			getCarPermissionLevel();

			if (!AppConfig.isLiteVersion()) {
				loadSharedUsers();
			}

			startTrackTimer();
			viewHidden = false;
			// Any running track is stopped before a possibly different serial is tracked again
			// below.
			if ((mapLogic != null) && mapLogic.isRunning()) {
				mapLogic.stop();
			}
			setLocationEnabled(true);
			startLocation();
			// After a pause the head adapter is restarted with the newly loaded users, and the
			// list in the current orientation is hidden when it is empty.
			if (!resumed && (headAdapter != null)) {
				headAdapter.start();
				headAdapter.setData(sharedUsers);
				headAdapter.notifyDataSetChanged();
				if (screenOrientation == 1) {
					if ((sharedUsers != null) && !sharedUsers.isEmpty()) {
						headIconList.setVisibility(View.VISIBLE);
					} else {
						headIconList.setVisibility(View.GONE);
					}
				} else {
					if ((sharedUsers != null) && !sharedUsers.isEmpty()) {
						userHeadList.setVisibility(View.VISIBLE);
					} else {
						userHeadList.setVisibility(View.GONE);
					}
				}
			}

			// The track is restarted unless a reload is pending while a track is already loaded,
			// so a reload is never skipped when nothing is loaded.
			if ((mapLogic != null) && (mapManager != null) && (!reloadPending || !trackLoaded)) {
				LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));

				Bundle bundle = getArguments();
				carSerialNo = mapLogic.getSerialNo(bundle);
				mapLogic.startTrack(carSerialNo, initMapView(), mapManager);
				trackLoaded = true;
				needRefresh = true;
			}

			reloadPending = false;
		} else {
			// Hiding releases the wake lock and stops location, the map listeners, the compass,
			// the adapter and the track, then closes any loading dialog.
			fragmentVisible = false;
			this.releaseWakeLock();
			viewHidden = true;
			stopLocation();
			if (mapLogic != null) {
				mapLogic.removeListeners();
			}
			if (orientationView != null) {
				orientationView.stopSensor();
			}

			if (headAdapter != null) {
				headAdapter.stop();
			}
			LogUtils.log(logTag, "onHiddenChanged1133");
			if (mapLogic != null) {
				mapLogic.pause();
				trackLoaded = false;
				trackLayer.clear();
			}

			LoadingDialog.dismiss(context);
		}
		// The superclass is notified only after this class's own handling.
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onDestroy() {
		LogUtils.log(logTag, "onDestroy");
		// Teardown runs in this order: map layers, compass, adapter, event listener, wake lock,
		// track logic and share manager, and finally the notice timer.
		if (markerLayer != null) {
			if (!markerLayer.isStopped()) {
				markerLayer.stop();
			}
			markerLayer.destroy();
		}
		if (trackLayer != null) {
			trackLayer.destroy();
		}

		if (orientationView != null) {
			orientationView.stopSensor();
			orientationView = null;
		}
		if (headAdapter != null) {
			headAdapter.release();
		}
		orientationView = null;
		EventBus.unregister(eventListener);
		this.releaseWakeLock();
		if (mapLogic != null) {
			mapLogic.destroy();
		}
		// Set to null after destroy, so the null checks elsewhere skip the track logic from here
		// on.
		mapLogic = null;
		prefUtils = null;
		ShareManager.getInstance().release(context);
		// Cancelling stops a pending notice hide from posting after destruction.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onClick(int id) {
		// Share menu callback. The menu closes first, and nothing is shared while addMapListeners
		// is false.
		shareMenu.dismiss();
		if (addMapListeners()) {
			// The first two targets, in-app friend and car group, open an in-app picker and need
			// no URL; all the others need the share URL from mapLogic.
			if ((id == 2130706432) || (id == 2130706433)) {
				handleBottomMenu(id, null);
			} else {
				if (mapLogic != null) {
					String url = mapLogic.getShareUrl();
					if (!StringUtils.isEmpty(url)) {
						handleBottomMenu(id, url);
					} else {
						Toast.makeText(getActivity(), getString(R.string.get_url_fail),
								100).show();
					}
				} else {
					Toast.makeText(getActivity(), getString(R.string.get_url_fail),
							100).show();
				}
			}
		} else {
			Toast.makeText(getActivity(), getString(R.string.no_track_to_share),
					100).show();
		}
	}

	private void handleBottomMenu(int id, String url) {
		// Each menu id leads to one target. Request codes 201 (recent chats), 204 (car group) and
		// 200 (phone contacts) are matched by onActivityResult.
		switch (id) {
		case 2130706432:
			LogUtils.log(logTag, " BottomMenu.ITEM_VIEW_ID_00000000000");
			Intent intent = new Intent(getActivity(), RecentlyChatActivity.class);
			intent.putExtra("lanetrack", "lanetrack");
			// The "lanetrack" extra is passed to the chat picker; the chosen ids come back under
			// "ids".
			startActivityForResult(intent, 201);
			break;
		case 2130706433:
			if (headAdapter != null) {
				// The adapter is stopped while the car-group picker is open.
				headAdapter.stop();
			}
			LogUtils.log(logTag, " BottomMenu.ITEM_VIEW_ID_111111111111");
			Intent intent1 = new Intent(context, MyCarGroupActivity.class);
			intent1.putExtra("flag", 19);
			startActivityForResult(intent1, 204);
			break;

		case 2130706434:
			// 微信好友
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.setUrl(url);
			sp.setText(getString(R.string.share_webo_realtime));
			sp.setImageUrl("http://file.example/face/def/g2x.jpg");
			sp.shareType = 4;
			sp.title = getString(R.string.car_track_share);
			ShareManager.getInstance().share(getActivity(), Wechat.NAME, sp);
			// The result listener is installed right after each share call; it reports failures
			// through message 203.
			onShareFinished();
			break;
		case 2130706435:// QQ好友
			QQ.ShareParams sp2 = new QQ.ShareParams();
			sp2.setUrl(url);
			sp2.setTitleUrl(url);
			sp2.setTitle(getString(R.string.car_track_share));
			sp2.setText(getString(R.string.share_webo_realtime));
			sp2.setImageUrl("http://file.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, sp2);
			onShareFinished();
			break;
		case 2130706436: // QQ空间
			QZone.ShareParams qq;
			qq = new QZone.ShareParams();
			qq.setText(getString(R.string.share_webo_realtime));
			qq.setUrl(url);
			qq.setSiteUrl(url);
			qq.setSite(getString(R.string.share_webo_realtime));
			qq.setShareType(4);
			qq.setTitle(getString(R.string.car_track_share));
			qq.setTitleUrl(url);
			qq.setImageUrl("http://file.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QZone.NAME, qq);
			onShareFinished();
			break;

		case 2130706437:
			// 微信朋友圈
			shareWebPage(true, url);
			onShareFinished();
			break;
		case 2130706438:
			// Leaving for the contact picker pauses the track and clears the traffic points first.
			if (mapLogic != null) {
				mapLogic.pause();
				trackLoaded = false;
				trackLayer.clear();
			}
			Intent phintent = new Intent(getActivity(), MobileSelectActivity.class);
			phintent.putExtra("lanetrack", "lanetrack");
			startActivityForResult(phintent, 200);
			Toast.makeText(context, "手机通讯录", Toast.LENGTH_LONG).show();
			break;
		case 2130706439:
			shareWebPage(false, url);
			onShareFinished();
			break;
		default:
			break;
		}
	}

	/**
	 * 分享回调
	 */
	private void onShareFinished() {
		// Errors and cancellations both lead to the share-failure toast; a completed share stays
		// silent.
		ShareManager.getInstance().setPlatformActionListener(new PlatformActionListener() {

			@Override
			public void onError(Platform platform, int action, Throwable throwable) {
				uiHandler.sendEmptyMessage(203);
			}

			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
			}

			@Override
			public void onCancel(Platform platform, int action) {
				uiHandler.sendEmptyMessage(203);
			}
		});
	}

	private void shareWebPage(boolean choose, String url) {
		// share webpage
		Wechat.ShareParams sp = new Wechat.ShareParams();
		// true sends the page to chat moments and false to Weibo, both with the same text, image,
		// URL and title.
		sp.text = getString(R.string.share_webo_realtime);
		sp.url = url;
		if (choose) {
			ShareManager.getInstance().shareWechatMoments(context, sp.text,
					"http://file.example/face/def/g2x.jpg", sp.url,
					getString(R.string.car_track_share));
		} else {
			ShareManager.getInstance().shareSinaWeibo(context, sp.text,
					"http://file.example/face/def/g2x.jpg", sp.url,
					getString(R.string.car_track_share));
		}
	}

	/**
	 * 重新刷新地图和图标
	 */
	public void refreshTrack() {
		// Re-checks the GPS dialog condition, pauses the old track and reloads only for permission
		// levels -1, 1 and 3.
		hiddenCheckPending = true;
		// 判断指定车辆是否绑定
		if ("0".equals(lastHiddenState) && !isCarUnbound() && hiddenCheckPending) {
			hiddenCheckPending = false;
			confirmGpsDialog(carSerialNo);

		}
		if (mapLogic != null) {
			mapLogic.pause();
			trackLayer.clear();
		}
		if (headAdapter != null) {
			headAdapter.stop();
		}
		LogUtils.log(logTag, "onLeftBtnClick:" + carSerialNo);
		// With no arguments bundle, the serial is taken from mapLogic's own state rather than from
		// the fragment arguments.
		carSerialNo = mapLogic.getSerialNo((Bundle) null);
		LogUtils.log(logTag, "onLeftBtnClick11111:" + carSerialNo);
		// Levels -1, 1 and 3 are the owner and the users holding permission code 1.
		if ((getCarPermissionLevel() == -1) || (getCarPermissionLevel() == 1)
				|| (getCarPermissionLevel() == 3)) {
			LogUtils.log(logTag, "onLeftBtnClick22222:" + getCarPermissionLevel());
			if (!AppConfig.isLiteVersion()) {
				loadSharedUsers();
				layoutHeadList();
			}
			setLocationEnabled(true);
			startLocation();
			mapLogic.startTrack(carSerialNo, initMapView(), mapManager);
			trackLoaded = true;
			needRefresh = true;
		}
	}

	/**
	 * 监控菜单点击处理
	 */
	public void onMonitorMenuClick(LinearLayout moreBtn, int position) {
		// With the monitor menu on and the flag "1", the menu has four entries with car monitor
		// first; otherwise it has three, and each remaining action moves up one position.
		if (monitorMenuEnabled && monitorEnabledFlag.equals("1")) {
			// Every path here leaves or covers the map, so the screen no longer needs to stay on.
			releaseWakeLock();
			switch (position) {
			case 0:
				if (mapLogic != null) {
					mapLogic.pause();
					trackLoaded = false;
					trackLayer.clear();
				}
				if (headAdapter != null) {
					headAdapter.stop();
				}
				// Car monitoring needs level -1, 1 or 3, which is the owner or permission code 1.
				if ((getCarPermissionLevel() == -1) || (getCarPermissionLevel() == 3)
						|| (getCarPermissionLevel() == 1)) {
					Intent intent = new Intent(getActivity(), CarMonitorActivity.class);
					intent.putExtra("monitor_SerialNo", carSerialNo);
					startActivity(intent);
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(R.string.you_no_jurisdiction),
							Toast.LENGTH_SHORT).show();
				}

				break;
			case 1:
				if (mapLogic != null) {
					mapLogic.pause();
					trackLoaded = false;
					trackLayer.clear();
				}
				if (headAdapter != null) {
					headAdapter.stop();
				}
				// Records and the footprint view need level -1, 1 or 2, which is the owner or
				// permission code 2, or the lite build.
				if ((getCarPermissionLevel() == 1) || (getCarPermissionLevel() == 2)
						|| (getCarPermissionLevel() == -1) || AppConfig.isLiteVersion()) {
					Intent intent2 = new Intent(getActivity(), RecordListActivity.class);

					startActivity(intent2);
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(R.string.you_no_jurisdiction),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (mapLogic != null) {
					mapLogic.pause();
					trackLoaded = false;
					trackLayer.clear();
				}
				if (headAdapter != null) {
					headAdapter.stop();
				}
				if ((getCarPermissionLevel() == 1) || (getCarPermissionLevel() == 2)
						|| (getCarPermissionLevel() == -1) || AppConfig.isLiteVersion()) {
					Intent intent3 = new Intent(getActivity(), LifeFootPrintActivity.class);
					startActivity(intent3);
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(R.string.you_no_jurisdiction),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 3:
				// Only the owner (level -1) may share, and only while addMapListeners allows it.
				if (getCarPermissionLevel() == -1) {
					if (addMapListeners()) {
						showShareMenu(moreBtn);
					} else {
						Toast.makeText(getActivity(), getString(R.string.no_track_to_share),
								100).show();
					}
				} else {
					Toast.makeText(context,
							context.getResources().getString(R.string.you_no_jurisdiction),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		} else {
			// This three-entry menu has the same rules as above, with records first and share
			// last.
			switch (position) {
			case 0:
				if (mapLogic != null) {
					mapLogic.pause();
					trackLoaded = false;
					trackLayer.clear();
				}
				if (headAdapter != null) {
					headAdapter.stop();
				}
				if ((getCarPermissionLevel() == 1) || (getCarPermissionLevel() == 2)
						|| (getCarPermissionLevel() == -1) || AppConfig.isLiteVersion()) {
					Intent intent2 = new Intent(getActivity(), RecordListActivity.class);

					startActivity(intent2);
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(R.string.you_no_jurisdiction),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 1:
				if (mapLogic != null) {
					mapLogic.pause();
					trackLoaded = false;
					trackLayer.clear();
				}
				if (headAdapter != null) {
					headAdapter.stop();
				}
				if ((getCarPermissionLevel() == 1) || (getCarPermissionLevel() == 2)
						|| (getCarPermissionLevel() == -1) || AppConfig.isLiteVersion()) {
					Intent intent3 = new Intent(getActivity(), LifeFootPrintActivity.class);
					startActivity(intent3);
				} else {
					Toast.makeText(
							context,
							context.getResources().getString(R.string.you_no_jurisdiction),
							Toast.LENGTH_SHORT).show();
				}
				break;
			case 2:
				if (getCarPermissionLevel() == -1) {
					if (addMapListeners()) {
						showShareMenu(moreBtn);
					} else {
						Toast.makeText(getActivity(), getString(R.string.no_track_to_share),
								100).show();
					}
				} else {
					Toast.makeText(context,
							context.getResources().getString(R.string.you_no_jurisdiction),
							Toast.LENGTH_SHORT).show();
				}
				break;
			default:
				break;
			}
		}

	}

	/**
	 * 返回监控功能是否支持
	 */
	public boolean isMonitorSupported() {
		// True only for the exact value "1".
		return !StringUtils.isEmpty(monitorEnabledFlag) && monitorEnabledFlag.equals("1");
	}

	/**
	 * 返回面板类型
	 */
	public int getPanelType() {
		// Returns monitorMode: 0 map, 1 monitor panel, 2 full panel.
		return monitorMode;
	}

	/** The panel mode (0 map only), which decides whether the screen may turn. */
	public int getScreenMode() {
		return getPanelType();
	}

	/** Landscape is offered only with the monitor on and the map-only panel. */
	public boolean canSwitchLandscape() {
		return "1".equals(monitorEnabledFlag) && monitorMode == 0;
	}

	public void switchOrientation(boolean userActionFlag, int orientation) {
		// Delegates to onOrientationChanged with the same arguments.
		onOrientationChanged(userActionFlag, orientation);
	}

	/** The user logged out: the car's figures and the people on the map are cleared. */
	public void onLogout() {
		// resetState puts the needles back to zero and rebuilds the empty grid before the map
		// overlays are removed.
		resetState();
		if (markerLayer != null) {
			markerLayer.clearMarkers();
		}
		if (mapManager != null) {
			mapManager.clearOverlays();
		}
	}

	/** 界面显示方向变化监听 **/
	public void onOrientationChanged(boolean userActionFlag, int orientation) {
		LogUtils.log(logTag,
				"DrivingFragment onMyOrientationListener00000:" + orientation);
		// A rotation that did not come from the user marks orientation as out of sync.
		if (!userActionFlag) {
			orientationSynced = false;
		}
		// Layouts are swapped only with monitoring on and the map-only panel. Listeners, the
		// compass and the adapter are torn down first, because initViews and bindViews register
		// fresh ones.
		if (!StringUtils.isEmpty(monitorEnabledFlag) && monitorEnabledFlag.equals("1")
				&& (monitorMode == 0)) {

			if (orientationView != null) {
				orientationView.stopSensor();
				orientationView = null;
			}
			if (headAdapter != null) {
				headAdapter.release();
				headAdapter = null;
			}
			EventBus.unregister(eventListener);
			if (mapLogic != null) {
				mapLogic.removeListeners();
			}
			// Recorded before initViews, which reads screenOrientation through layoutHeadList.
			screenOrientation = orientation;
			setPanelState(0);
			monitorMode = 0;
			if (orientation == 0) {

				LogUtils.log(logTag,
						"DrivingFragment  onMyOrientationListener11111:" + orientation);
				if ((getActivity() != null) && (context != null)) {
					// monMask covers the screen while the layout is swapped and is hidden again
					// afterwards.
					monMask.setVisibility(View.VISIBLE);
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
					View rootView = replaceSubContent(context, R.layout.map_realtime_track_main_land);

					initViews(rootView, true);
					bindViews(true);

					// The track is reloaded only when the rotation came from the device and the
					// layout really changed from portrait to landscape.
					if (!userActionFlag && !landscapeMode) {
						if (mapLogic != null) {
							mapLogic.pause();
							trackLoaded = false;
							trackLayer.clear();
						}
						reloadTrack();
					}
					monMask.setVisibility(View.GONE);
					acquireWakeLock();
				}
				landscapeMode = true;
			} else if (orientation == 1) {
				LogUtils.log(logTag, "DrivingFragment  onMyOrientationListener22222:"
						+ orientation + ":" + userActionFlag);
				monMask.setVisibility(View.VISIBLE);
				if ((getActivity() != null) && (context != null)) {
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					View rootView = replaceSubContent(context, R.layout.map_realtime_track_main);

					initViews(rootView, false);
					bindViews(false);

					// The portrait path reloads only when the device rotated the screen out of
					// landscape.
					if (!userActionFlag && landscapeMode) {
						if (mapLogic != null) {
							mapLogic.pause();
							trackLoaded = false;
							trackLayer.clear();
						}
						reloadTrack();
					}
					monMask.setVisibility(View.GONE);
					acquireWakeLock();
				}
				landscapeMode = false;
			}
		} else {
			LogUtils.log(logTag,
					"DrivingFragment  onMyOrientationListener88888:" + orientation);
			// If monitoring or the panel mode no longer allows landscape, a landscape screen is
			// forced back to portrait, and the track is reloaded unless the user asked for it.
			if (landscapeMode) {
				if (mapLogic != null) {
					mapLogic.pause();
					trackLoaded = false;
					trackLayer.clear();
				}
				if (orientationView != null) {
					orientationView.stopSensor();
					orientationView = null;
				}
				if (headAdapter != null) {
					headAdapter.release();
					headAdapter = null;
				}
				EventBus.unregister(eventListener);
				if (mapLogic != null) {
					mapLogic.removeListeners();
				}
				if ((getActivity() != null) && (context != null)) {
					screenOrientation = 1;
					getActivity().setRequestedOrientation(
							ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
					LogUtils.log(logTag,
							"DrivingFragment  onMyOrientationListener44444:" + orientation);
					View rootView = replaceSubContent(context, R.layout.map_realtime_track_main);

					initViews(rootView, false);
					bindViews(false);

					if (!userActionFlag) {
						reloadTrack();
					}
					acquireWakeLock();
				}
				landscapeMode = false;
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Reports the click to the analytics agent before it is handled.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.changespeedlayout:
			// Each analysis tile opens the record analysis for the track's time window, with its
			// own type id, and only when a monitor start time exists.
			if (!StringUtils.isEmpty(monitorStartTime) && !monitorStartTime.equals("0")) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", carSerialNo);
				intent.putExtra("sT", "" + DateUtils.toMillis(trackStartTime));
				intent.putExtra("eT", "" + DateUtils.toMillis(trackEndTime));
				intent.putExtra("typeId", "0000030B");
				intent.putExtra("speedType", "changespeed");
				// Counts are passed on only when known; the analysis screen receives no count
				// extra otherwise.
				if (!StringUtils.isEmpty(changeSpeedTimes)) {
					intent.putExtra("changeSpeedTimes", changeSpeedTimes);
				}
				startActivity(intent);
			}

			break;
		case R.id.overspeedlayout:
			if (!StringUtils.isEmpty(monitorStartTime) && !monitorStartTime.equals("0")) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", carSerialNo);
				intent.putExtra("sT", "" + DateUtils.toMillis(trackStartTime));
				intent.putExtra("eT", "" + DateUtils.toMillis(trackEndTime));
				intent.putExtra("typeId", "0000030B");
				intent.putExtra("speedType", "overspeed");
				if (!StringUtils.isEmpty(overSpeedTimes)) {
					intent.putExtra("overSpeedTimes", overSpeedTimes);
				}
				startActivity(intent);
			}
			break;
		case R.id.watertemplayout:
			if (!StringUtils.isEmpty(monitorStartTime) && !monitorStartTime.equals("0")) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", carSerialNo);
				intent.putExtra("sT", "" + DateUtils.toMillis(trackStartTime));
				intent.putExtra("eT", "" + DateUtils.toMillis(trackEndTime));
				intent.putExtra("typeId", "00000305");
				startActivity(intent);
			}
			break;
		case R.id.carrotatelayout:
			if (!StringUtils.isEmpty(monitorStartTime) && !monitorStartTime.equals("0")) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", carSerialNo);
				intent.putExtra("sT", "" + DateUtils.toMillis(trackStartTime));
				intent.putExtra("eT", "" + DateUtils.toMillis(trackEndTime));
				intent.putExtra("typeId", "00000300");
				startActivity(intent);
			}
			break;
		case R.id.voltagelayout:
			if (!StringUtils.isEmpty(monitorStartTime) && !monitorStartTime.equals("0")) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", carSerialNo);
				intent.putExtra("sT", "" + DateUtils.toMillis(trackStartTime));
				intent.putExtra("eT", "" + DateUtils.toMillis(trackEndTime));
				intent.putExtra("typeId", "000001F0");
				startActivity(intent);
			}
			break;
		case R.id.monitor_change_btn:
		case R.id.monitor_change:
			// The panel toggle goes 0 → 1, 1 → 2 when monitorPanelOpen is true and 1 → 0
			// otherwise, and 2 → 0.
			switch (monitorMode) {
			case 0:
				monitorMode = 1;
				break;
			case 1:
				if (monitorPanelOpen) {
					monitorMode = 2;
				} else {
					monitorMode = 0;
				}
				break;
			case 2:
				monitorMode = 0;
				break;
			default:
				break;
			}
			setPanelState(monitorMode);
			// Replays the last sample so the newly shown panel has data right away.
			refreshStatus(true, lastStatus);
			break;

		case R.id.pos:
			LogUtils.log(logTag, "pos:");
			setLocationEnabled(true);
			startLocation();
			// The map centres on the car, with the first argument taken from whether the car is
			// online; without a car position it falls back to the phone's last location.
			if ((carSerialNo != null) && posEnabled && (mapLogic != null)) {
				carLatLng = mapLogic.getCarLatLng();
				boolean markerState = mapLogic.isCarOnline();
				if (carLatLng != null) {
					if (markerState) {
						mapManager.moveToPoint(true, carLatLng);
					} else {
						mapManager.moveToPoint(false, carLatLng);
					}
				} else if (locationResult != null) {
					mapManager.moveToPoint(false, locationResult.getLclatlng());
				}
			}
			break;
		case R.id.big:
			LogUtils.log(logTag, "big:");
			zoomIn();
			break;
		case R.id.small:
			zoomOut();
			break;
		case R.id.traffic_head:
			// The icon is set from the state before toggling, so it shows the state after it: when
			// traffic is on, the closed icon is set and traffic is turned off.
			if (isTrafficEnabled()) {
				trafficText.setBackgroundResource(R.drawable.map_traffic_close);
			} else {
				trafficText.setBackgroundResource(R.drawable.map_traffic_open);
			}
			toggleTraffic();
			break;
		case R.id.nearby:
			LogUtils.log("getNearbyUsrInfoData", "getNearbyUsrInfoData");
			if (!ServiceLocator.getService(UserLogic.class).isLogin()) { // 未登录，弹出登录的界面
				Intent i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
			} else {
				if (!StringUtils.isEmpty(carSerialNo)) {
					if (mapLogic != null) {
						carLatLng = mapLogic.getCarLatLng();
					}
					// Nearby search needs a known car position; the track is paused before
					// leaving.
					if (carLatLng != null) {
						if (mapLogic != null) {
							mapLogic.pause();
							trackLoaded = false;
							trackLayer.clear();
						}
						Intent intent = new Intent(getActivity(), DrivingNearbyActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("carSerialno", carSerialNo);
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						Toast.makeText(context, getString(R.string.get_car_position_fail),
								100).show();
					}
				} else {
					Toast.makeText(context, getString(R.string.get_position_fail), 100)
							.show();
				}
			}
			break;
		case R.id.navigate:
			if (!ServiceLocator.getService(UserLogic.class).isLogin()) { // 未登录，弹出登录的界面
				Intent i = new Intent(getActivity(), LoginActivity.class);
				startActivity(i);
			} else {
				MapUriDescriptionInfo mapInfo = new MapUriDescriptionInfo();
				LogUtils.log("jumpToMapDirection", "jumpToMapDirection click000:"
						+ locationResult);
				if (mapLogic != null) {
					carLatLng = mapLogic.getCarLatLng();
				}
				LcLatlng srcLcLatlng = null;
				// The route starts at the phone, marked as BD09, and ends at the car, marked as
				// WGS. Either end is null when unknown, and the mode is walking.
				if (locationResult != null) {
					mapInfo.setCityName(locationResult.getCityName());
					srcLcLatlng = locationResult.getLclatlng();
					srcLcLatlng.setDescription(getString(R.string.my_phone_postion));
					srcLcLatlng.setType(LcLatlng.MAP_POINT_BD09);
					mapInfo.setsAddress(locationResult.getAddress());
				}
				mapInfo.setsPoint(srcLcLatlng);
				mapInfo.setLineType("0");
				mapInfo.setMode("walking");
				LcLatlng eLcLatlng = carLatLng;
				if (eLcLatlng != null) {
					eLcLatlng.setDescription(getString(R.string.my_car_postion));
					eLcLatlng.setType(LcLatlng.MAP_POINT_WGS);
				}
				mapInfo.setePoint(eLcLatlng);
				mapInfo.setSrc("golo");
				mapInfo.setSerialNo(carSerialNo);
				if (mapLogic != null) {
					mapLogic.pause();
					trackLoaded = false;
					trackLayer.clear();
				}
				Intent intent = new Intent(getActivity(), DrivingNavigationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("mapUriInfo", mapInfo);
				// The current map type goes along so the navigation screen uses the same map.
				bundle.putInt("goloMapType", mapManager.getMapType());
				intent.putExtras(bundle);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Only logs the new orientation; layout changes go through onOrientationChanged.
		Log
				.i("info",
						"portrait3333:"
								+ ((newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) ? "屏幕设置为：横屏"
										: "屏幕设置为：竖屏"));

	}

	public String joinShareIds(List<String> shareIdsparentIds) {
		// Joins the ids with commas: ["a", "b"] gives "a,b". The list must hold at least one id,
		// since the last character is removed without a check.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < shareIdsparentIds.size(); i++) {
			sb.append(shareIdsparentIds.get(i)).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		return sb.toString();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		LogUtils.log(logTag, "onActivityResult:" + resultCode + ":" + requestCode);
		getActivity();
		// Any successful result marks a pending reload for the next onHiddenChanged.
		if (resultCode == Activity.RESULT_OK) {
			reloadPending = true;
			switch (requestCode) {
			case 201:

				// Recipients from the chat picker arrive as a comma-separated "ids" string.
				if (shareIds != null) {
					shareIds.clear();
				}
				String ids = data.getStringExtra("ids");
				DebugLog.log("ids_lane", ids);
				shareNames = data.getStringExtra("names");
				if ((ids != null) && !StringUtils.isEmpty(ids)) {
					// A repeated id is removed and added again, so each id appears once at its
					// last position: "a,b,a" gives [b, a].
					String idstrings[] = ids.split(",");
					for (int i = 0; i < idstrings.length; i++) {
						if (shareIds.contains(idstrings[i])) {
							shareIds.remove(idstrings[i]);
						}
						shareIds.add(idstrings[i]);
					}
				}

				// More than one recipient goes through createGroup on a worker thread; one
				// recipient is sent here, as a single chat unless "sharetype" says otherwise.
				if (shareIds.size() > 1) { // 创建组

					createGroup(ids);
				} else {
					// 单聊
					shareType = MessageParameters.Type.single;
					shareListener = shareListenerSingle;
					// "sharetype" "0" keeps a single chat; any other value sends to a group with
					// the group callback.
					if (data.hasExtra("sharetype")) {
						if ("0".equals(data.getStringExtra("sharetype"))) {// 单聊
							shareType = MessageParameters.Type.single;
							shareListener = shareListenerSingle;
						} else { // 组聊
							shareType = MessageParameters.Type.group;
							shareListener = shareListenerGroup;
						}
					}
					MessageSender sender = new MessageSender();
					// Nothing is sent without a track start time; the start time is reformatted as
					// yyyy-MM-dd HH:mm:ss.
					if (!StringUtils.isEmpty(trackStartTime)) {
						lastStartText = ""
								+ DateUtils.formatByPatterns(trackStartTime,
										new String[] { "yyyy-MM-dd HH:mm:ss" });
						try {
							if (isDebugBuild) {

								sender.sendTrackShare(shareIds, "" + getString(R.string.share_webo_realtime),
										carSerialNo, monitorStartTime, lastStartText, shareType,
										"1", shareListener);

							} else {

								sender.sendTrackShare(shareIds, "" + getString(R.string.share_webo_realtime),
										carSerialNo, monitorStartTime, lastStartText, shareType,
										"1", shareListener);
							}

							if (debugEnabled) {
								LogUtils.log(logTag, "REQUEST_CODE_FORWARD");

							}
						} catch (Exception e) {

							// A send that throws shows the share-failure toast through message
							// 203.
							e.printStackTrace();
							uiHandler.sendEmptyMessage(203);
						}
					}
				}
				break;
			case 204: // 选中我的车队的好友
				// Car-group recipients come back as a serializable list under "shareIds"; an empty
				// or missing list sends nothing.
				List imageNames = (List) data
						.getSerializableExtra("shareIds");
				if ((imageNames != null) && (imageNames.size() > 0)) {
					if (shareIds != null) {
						shareIds.clear();
					}
					if (!StringUtils.isEmpty(trackStartTime)) {
						// When mapLogic is null, a new TrackMapLogic is made with the same
						// preferences.
						if (mapLogic == null) {
							mapLogic = new TrackMapLogic(getActivity(), prefUtils);
						}

						lastStartText = ""
								+ DateUtils.formatByPatterns(trackStartTime,
										new String[] { "yyyy-MM-dd HH:mm:ss" });
						LogUtils.log(logTag, "REQUEST_CODE_FORWARD8888:" + joinShareIds(imageNames)
								+ ":" + monitorStartTime + ":" + lastStartText + ":" + carSerialNo);
						// The joined ids are sent to the car group; only result code "0" shows the
						// success toast.
						mapLogic.shareToCarGroup(joinShareIds(imageNames), carSerialNo, new TrackMapLogic.ShareCallback() {
							@Override
							public void handleResult(String resultCode, String resultMsg) {
								if ("0".equals(resultCode)) {
									Toast.makeText(
											DrivingFragment.this.getActivity(),
											getString(R.string.car_track_share_send_sucess),
											Toast.LENGTH_LONG).show();
								}

							}
						});

					}
				}
				break;

			default:
				break;
			}
		}
		// The contact invite is handled outside the RESULT_OK check: whenever data comes back, the
		// selected mobiles get the share text with the track URL appended.
		if ((requestCode == 200) && (mapLogic != null)) {
			String url = mapLogic.getShareUrl();
			if (data != null) {
				List friendsMobile = (List) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
				ImagePicker.sendInvite(getActivity(), friendsMobile, String.format(
						resources.getString(R.string.business_share_info),
						getString(R.string.car_track_share))
						+ url);
			}
		}
	}

	/**
	 * 刷新车辆信息
	 * */
	private void refreshDashboard(TrackData item) throws ParseException {
		// Converts one sample into needle angles and animates each needle whose angle changed,
		// then fills the bottom panel. Values at or below zero count as zero.
		float zero = 0.0F;
		// 水温数据
		String waterTemp = item.getWaterTemp();
		if (debugEnabled) {
			Log.v("refreshCarDashBoard", "refreshCarDashBoard0000" + waterTemp);
		}
		// A new set per sample, so it never holds animations from earlier samples.
		animSet = new AnimationSet(true);
		if (!StringUtils.isEmpty(waterTemp)) {
			float tempNumber = Float.parseFloat(waterTemp);
			// Temperature angle is value / 0.56, so 90 gives 160.7 degrees; the stored angle is
			// not clamped, but the animation clamps it to 0–250.
			float nAngle = (tempNumber <= 0.0F ? 0.0F : tempNumber) / 0.56f;
			if (engineTempAngle != nAngle) {
				animateEngineTempAngle(engineTempAngle, nAngle);
			}
			engineTempAngle = nAngle;
		}

		String mileageString = item.getSpeed();
		if (!StringUtils.isEmpty(mileageString)) {
			float mNumber = Float.parseFloat(mileageString);
			// Speed angle is value / 0.8365019, so 100 gives 119.5 degrees, clamped to 0–263 when
			// drawn.
			float mAngle = (mNumber <= 0.0F ? 0.0F : mNumber) / 0.8365019f;
			if (mileageAngle != mAngle) {
				animateMileageAngle(mileageAngle, mAngle);
			}
			mileageAngle = mAngle;

		}

		String speedString = item.getEngineRpm();
		if (!StringUtils.isEmpty(speedString)) {
			float sNumber = Float.parseFloat(speedString);
			// Rpm angle is value / 28, so 2800 gives 100 degrees, clamped to 0–250 when drawn.
			float sAngle = (!(sNumber <= 0.0F) ? sNumber : zero) / 28f;

			if (speedAngle != sAngle) {
				animateSpeedAngle(speedAngle, sAngle);
			}
			speedAngle = sAngle;
		}
		// The bottom panel is filled only while the fragment is attached.
		if (isAdded()) {
			refreshOilAndMileage(item);
		}
	}

	/** 刷新车辆信息 **/
	private void refreshSignals(TrackData item) {
		String waterTemp = item.getWaterTemp();
		if (debugEnabled) {
			Log.v("refreshCarDashBoard", "refreshCarDashBoard0000" + waterTemp);
		}
		// Real-time path: an empty reading counts as "0", and each needle takes a 300 ms sweep.
		animateEngineTemp(StringUtils2.isEmpty(waterTemp) ? "0" : waterTemp);
		String mileageString = item.getSpeed();
		animateMileage((StringUtils2.isEmpty(mileageString) ? "0" : mileageString));
		String speedString = item.getEngineRpm();
		animateSpeed((StringUtils2.isEmpty(speedString) ? "0" : speedString));
		if (isAdded()) {
			refreshOilAndMileage(item);
		}
	}

	/**
	 * 刷新车辆信息
	 */
	private void refreshOilAndMileage(TrackData item) {
		// Fills the bottom panel. Voltage, oil or duration, remaining mileage, idle ratio and
		// added mileage are each filled from the first source that has data.
		if ((item.getCarVoltage() != null) && !item.getCarVoltage().equals("null")
				&& !item.getCarVoltage().equals("")) {
			// The literal string "null" and the empty string count as missing, just like null.
			carVoltageValue.setText(item.getCarVoltage());
			carVoltageUnit.setVisibility(View.VISIBLE);

		} else if ((item.getMonVoltage() != null) && !item.getMonVoltage().equals("null")
				&& !item.getMonVoltage().equals("")) {
			carVoltageValue.setText("" + item.getMonVoltage());
			carVoltageUnit.setVisibility(View.VISIBLE);
		} else {
			carVoltageValue.setText("---");
			carVoltageUnit.setVisibility(View.GONE);
		}

		// Show type "-1" uses the oil slot for the elapsed-time span, "0" for litres with a unit,
		// and "1" for a percentage; any other value leaves the slot unchanged.
		if (item.getOilShowType().equals("-1")) {
			// 设置累计时间
			remainOilName.setText(R.string.car_monitor_add_time_short);
			remainOilValue.setText(durationSpan);
			remainOilValue.setPadding(0, 0, 0, -5);
			remainOilUnitText.setVisibility(View.GONE);
		} else if (item.getOilShowType().equals("0")) {
			// 设置剩余油量
			remainOilName.setText(R.string.remain_oil);
			remainOilUnitText.setVisibility(View.VISIBLE);
			if (!StringUtils.isEmpty(item.getRemainOil()) && !item.getRemainOil().equals("-1")) {
				remainOilValue.setText(item.getRemainOil());
			} else {
				remainOilValue.setText("---");
			}
		} else if (item.getOilShowType().equals("1")) {
			// 设置剩余油量
			remainOilName.setText(R.string.remain_oil);
			remainOilUnitText.setVisibility(View.GONE);
			if (!StringUtils.isEmpty(item.getRemainOilPercent())
					&& !item.getRemainOilPercent().equals("-1")) {
				remainOilValue.setText(item.getRemainOilPercent() + getString(R.string.car_monitor_oil_percent_unit));
			} else {
				remainOilValue.setText("---");
			}
		}

		// Must run after refreshCarData has set tripMileageText, which is its fallback.
		this.refreshRemainMileage(item);

		// With an idle ratio, the middle table shares its row at weight 0.5; without one, it takes
		// the whole row at weight 1.
		if (!StringUtils.isEmpty(idleRatioText)) {
			lineView.setVisibility(View.VISIBLE);
			idleSpeedRadioLayout.setVisibility(View.VISIBLE);
			middleTableLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 0.5f));
			idleSpeedRadioValue.setText(idleRatioText);
		} else {
			lineView.setVisibility(View.GONE);
			idleSpeedRadioLayout.setVisibility(View.GONE);
			idleSpeedRadioValue.setText("---");
			middleTableLayout.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, 1f));

		}
		// 增里程
		if ((item.getAddMileage() != null) && !item.getAddMileage().equals("null")
				&& !item.getAddMileage().equals("-1")) {
			addMileageLine.setVisibility(View.VISIBLE);
			addMileageLayout.setVisibility(View.VISIBLE);
			addMileageUnit.setVisibility(View.VISIBLE);
			// The value text may shrink so that it fits next to the unit.
			addMileageValue.setMaxTextSize(16.0F);

			addMileageUnit.setTextSize(12.0F);
			addMileageUnit.setText(R.string.car_monitor_mileage_unit);
			// 得到TextView的Paint
			TextPaint paint = new TextPaint();
			paint.set(addMileageUnit.getPaint());
			paint.setTextSize(ScreenUtils.spToPx(12.0F));
			// 重新得到TextView要显示的宽度
			String unitString = getString(R.string.car_monitor_mileage_unit);
			// Width of the unit text at 12 sp, subtracted below from the layout width.
			float textLength = paint.measureText(unitString, 0, unitString.length());

			addMileageLayout.setEnabled(true);
			addMileageUnit.setEnabled(true);
			addMileageValue.setEnabled(true);
			addMileageValue.setText("---");
			// The value is written only once the layout has a width: available width = layout
			// width - unit width - left and right padding. Before the first layout pass it stays
			// "---".
			if (addMileageLayout.getWidth() > 0) {
				float valueMaxWidth = addMileageLayout.getWidth() - textLength
						- addMileageLayout.getPaddingLeft()
						- addMileageLayout.getPaddingRight();
				addMileageValue.setLimitWidth(valueMaxWidth);
				addMileageValue.setText(item.getAddMileage());
			}
		} else if (!StringUtils.isEmpty(monitorStartTime) && !monitorStartTime.equals("0")
				&& (remainOilFloat > 0.0F)) {
			// With a monitor start time and remainOilFloat above zero, the added-mileage cell and
			// its divider are hidden.
			addMileageLine.setVisibility(View.GONE);
			addMileageLayout.setVisibility(View.GONE);
		} else {
			// Otherwise the cell stays visible with "---" and no unit.
			addMileageLine.setVisibility(View.VISIBLE);
			addMileageLayout.setVisibility(View.VISIBLE);
			addMileageUnit.setVisibility(View.GONE);
			addMileageValue.setText("---");
		}

	}

	/**
	 * 刷新剩余里程，无法计算时显示累计里程
	 */
	private void refreshRemainMileage(TrackData item) {
		// Shows the remaining range when it can be worked out and the trip distance when it
		// cannot, with the row label changed to match.
		if (mapLogic != null) {
			mapMileageRatio = mapLogic.getFuelRatio();
		}
		// A range reported in the sample wins over any calculation.
		if (!StringUtils.isEmpty(item.getRemainMileage()) && !item.getRemainMileage().equals("-1")) {
			remainMileageName.setText(R.string.driving_mileage);
			drivingMileageUnit.setVisibility(View.VISIBLE);
			drivingMileageValue.setText(item.getRemainMileage());
		} else if (!StringUtils.isEmpty(item.getRemainOil()) && !item.getRemainOil().equals("-1")) {
			// 先计算燃油消耗值，然后结合剩余燃油状态做计算
			if (!StringUtils.isEmpty(item.getFuelConsumption()) && !item.getFuelConsumption().equals("-1")) {
				// From consumption per 100: remaining = oil / consumption × 100, so 40 with 8
				// gives 500.
				float consumptionFloat = Float.parseFloat(item.getFuelConsumption());
				float oilFloat = Float.parseFloat(item.getRemainOil());
				remainMileageName.setText(R.string.driving_mileage);
				drivingMileageUnit.setVisibility(View.VISIBLE);
				drivingMileageValue.setText(""
						+ Math.round(oilFloat / consumptionFloat * 100.0F));
				if (debugEnabled) {
					Log.v("setRemainMileage", "setRemainMileage000:"
							+ Math.round(oilFloat / consumptionFloat * 100.0F));
				}
			} else if (!StringUtils.isEmpty(mapMileageRatio) && !mapMileageRatio.equals("-1")) {
				// The same formula with the fuel ratio held by mapLogic when the sample has no
				// consumption.
				float ratioFloat = Float.parseFloat(mapMileageRatio);
				float oilFloat = Float.parseFloat(item.getRemainOil());
				remainMileageName.setText(R.string.driving_mileage);
				drivingMileageUnit.setVisibility(View.VISIBLE);
				drivingMileageValue.setText(""
						+ Math.round(oilFloat / ratioFloat * 100.0F));
				if (debugEnabled) {
					Log.v("setRemainMileage", "setRemainMileage000:"
							+ Math.round(oilFloat / ratioFloat * 100.0F));
				}
			} else if (!useDefaultMileage && (pastStatus != null)
					&& (pastStatus.size() > 0)) {
				// The last resort compares this sample with the baseline in pastStatus: ratio =
				// (fuel now - fuel then) / (mileage now - mileage then).
				String pastMileage = pastStatus.get(0).getTotalMileage();
				String latestMileage = item.getTotalMileage();
				String pastOil = pastStatus.get(0).getTotalFuel();
				String latestOil = item.getTotalFuel();
				if (!StringUtils.isEmpty(pastMileage) && !pastMileage.equals("-1")
						&& !StringUtils.isEmpty(latestMileage) && !latestMileage.equals("-1")
						&& !StringUtils.isEmpty(pastOil) && !pastOil.equals("-1")
						&& !StringUtils.isEmpty(latestOil) && !latestOil.equals("-1")) {
					float remainOilValueFloat = Float.parseFloat(item.getRemainOil());
					float pastMileFloat = Float.parseFloat(pastMileage);
					float latestMileFloat = Float.parseFloat(latestMileage);
					float pastOilFloat = Float.parseFloat(pastOil);
					float latestOilFloat = Float.parseFloat(latestOil);
					// Example: mileage 1000 → 1050 and fuel 200 → 204 give 0.08 per unit of
					// distance, so 40 left gives 500.
					float carRatio = (latestOilFloat - pastOilFloat)
							/ (latestMileFloat - pastMileFloat);
					if (debugEnabled) {
						Log.v("setRemainMileage", "setRemainMileage1111:"
								+ remainOilValueFloat + ":" + pastMileFloat + ":" + latestMileFloat);
						Log.v("setRemainMileage", "setRemainMileage2222:" + pastOilFloat + ":"
								+ latestOilFloat + ":" + carRatio);
					}
					// No fuel used since the baseline gives no range, so the trip distance is
					// shown instead.
					if (carRatio == 0.0F) {
						useDefaultMileage = false;

						remainMileageName.setText(R.string.friends_car_trip_mile);
						drivingMileageValue.setText(tripMileageText);
						drivingMileageUnit.setVisibility(View.VISIBLE);
					} else if (carRatio > 0.0F) {
						// Only a positive ratio produces a range; a negative one leaves the row as
						// it was.
						remainMileageName.setText(R.string.driving_mileage);
						drivingMileageUnit.setVisibility(View.VISIBLE);
						drivingMileageValue.setText(""
								+ Math.round(remainOilValueFloat / carRatio));
					}
				} else {
					// When any of the four readings is missing, the trip distance is shown.
					useDefaultMileage = false;
					remainMileageName.setText(R.string.friends_car_trip_mile);
					drivingMileageValue.setText(tripMileageText);
					drivingMileageUnit.setVisibility(View.VISIBLE);
				}
			} else {
				remainMileageName.setText(R.string.friends_car_trip_mile);
				drivingMileageValue.setText(tripMileageText);
				drivingMileageUnit.setVisibility(View.VISIBLE);
			}
		} else {
			remainMileageName.setText(R.string.friends_car_trip_mile);
			drivingMileageValue.setText(tripMileageText);
			drivingMileageUnit.setVisibility(View.VISIBLE);
		}

	}

	private void animateEngineTemp(String waterTemp) {
		// 250 is the default end angle, so any reading at or above 250 degrees leaves the needle
		// at full scale.
		float endAngle = 250.0F;
		float tempNumber = Float.parseFloat(waterTemp);
		if (tempNumber <= 0) {
			tempNumber = 0;
		}
		// 0.56 per degree: 140 gives 250 degrees, the top of the dial.
		float nAngle = tempNumber / 0.56f;
		// 范围0-250
		if (engineTempPoint.getAnimation() != null) {
			engineTempPoint.clearAnimation();
		}
		// The start angle is pulled into 0–250 first, so a stored out-of-range angle does not spin
		// the needle.
		if (engineTempAngle >= 250) {
			engineTempAngle = 250;
		} else if (engineTempAngle <= 0) {
			engineTempAngle = 0;
		}
		if (!(nAngle >= 250)) {
			if (nAngle <= 0) {
				endAngle = 0;
			} else {
				endAngle = nAngle;
			}
		}
		// Rotates about the image centre; fill-after keeps the needle at the end angle after the
		// 300 ms sweep.
		RotateAnimation animation = new RotateAnimation(engineTempAngle, endAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(300);
		animation.setFillEnabled(true);
		animation.setFillBefore(true);
		animation.setFillAfter(true);
		// The text shows the rounded reading even when the needle is capped: 150 shows "150" at
		// 250 degrees.
		engineTempValue.setText("" + Math.round(tempNumber));
		engineTempPoint.startAnimation(animation);
		engineTempAngle = endAngle;
	}

	private void animateMileage(String mileage) {
		// Same steps for speed with a 0–263 range: 220 gives 263 degrees.
		float endAngle = 263.0F;
		float mNumber = Float.parseFloat(mileage);
		if (mNumber <= 0) {
			mNumber = 0;
		}
		float mAngle = mNumber / 0.8365019f;
		// 范围0-263
		if (mileagePoint.getAnimation() != null) {
			mileagePoint.clearAnimation();
		}
		if (mileageAngle >= 263) {
			mileageAngle = 263;
		} else if (mileageAngle <= 0) {
			mileageAngle = 0;
		}
		if (!(mAngle >= 263)) {
			if (mAngle <= 0) {
				endAngle = 0;
			} else {
				endAngle = mAngle;
			}
		}
		RotateAnimation animation = new RotateAnimation(mileageAngle, endAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(300);
		animation.setFillEnabled(true);
		animation.setFillBefore(true);
		animation.setFillAfter(true);
		mileageValue.setText("" + Math.round(mNumber));

		mileagePoint.startAnimation(animation);
		mileageAngle = endAngle;
	}

	private void animateSpeed(String speed) {
		// Same steps for rpm at 28 per degree, capped at 250 degrees, which is 7000.
		float endAngle = 250.0F;
		float sNumber = Float.parseFloat(speed);
		if (sNumber <= 0) {
			sNumber = 0;
		}
		float sAngle = sNumber / 28f;
		// 范围0-250
		if (speedPoint.getAnimation() != null) {
			speedPoint.clearAnimation();
		}
		if (speedAngle >= 250) {
			speedAngle = 250;
		} else if (speedAngle <= 0) {
			speedAngle = 0;
		}
		if (!(sAngle >= 250)) {
			if (sAngle <= 0) {
				endAngle = 0;
			} else {
				endAngle = sAngle;
			}
		}
		RotateAnimation animation = new RotateAnimation(speedAngle, endAngle,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		animation.setDuration(300);
		animation.setFillEnabled(true);
		animation.setFillBefore(true);
		animation.setFillAfter(true);

		speedValue.setText("" + Math.round(sNumber));

		speedPoint.startAnimation(animation);
		speedAngle = endAngle;
	}

	/** 把角度限制在表盘范围内：0 水温与 2 转速为 0-250，1 车速为 0-263 **/
	private float clampAngle(int type, float angle) {
		// Types 0 and 2 clamp to 0–250 and type 1 to 0–263; any other type returns the angle
		// unchanged.
		switch (type) {
		case 0:
			if (angle >= 250.0F) {
				angle = 250.0F;
				break;
			}
			if (angle <= 0.0F) {
				angle = 0.0F;
			}
			break;
		case 1:
			if (angle >= 263.0F) {
				angle = 263.0F;
				break;
			}
			if (angle <= 0.0F) {
				angle = 0.0F;
			}
			break;
		case 2:
			if (angle >= 250.0F) {
				angle = 250.0F;
				break;
			}
			if (angle <= 0.0F) {
				angle = 0.0F;
			}
			break;
		default:
			break;
		}
		return angle;
	}

	private void animateEngineTempAngle(final float fromAngle, final float toAngle) {
		// Sweeps the temperature needle over 4.9 s between clamped angles. The first draw after a
		// reset holds the end angle instead, so the needle starts at the reading rather than at
		// zero.
		if (engineTempPoint.getAnimation() != null) {
			engineTempPoint.clearAnimation();
		}
		float startAngle = clampAngle(0, fromAngle);
		float endAngle = clampAngle(0, toAngle);
		if (firstTempDraw) {
			RotateAnimation animation = new RotateAnimation(endAngle, endAngle,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(4900L);
			animation.setFillEnabled(true);
			animation.setFillBefore(true);
			animation.setFillAfter(true);
			// The text is recomputed from the clamped angle: 160.7 × 140 / 250 + 0.5 truncated
			// gives 90, and full scale shows 140.
			engineTempValue.setText("" + (int) (endAngle * 140.0F / 250.0F + 0.5));
			if (animationsEnabled) {
				animSet.addAnimation(animation);
				engineTempPoint.startAnimation(animation);
			}
			firstTempDraw = false;
		} else {
			// Later draws update the text only when the animation ends; with animations off it is
			// never started, so the text keeps its last value.
			RotateAnimation animation = new RotateAnimation(startAngle, endAngle,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(4900L);
			animation.setFillEnabled(true);
			animation.setFillBefore(true);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation anim) {
				}

				@Override
				public void onAnimationRepeat(Animation anim) {
				}

				@Override
				public void onAnimationEnd(Animation anim) {
					engineTempValue.setText("" + (int) (clampAngle(0, toAngle) * 140.0F / 250.0F + 0.5));
				}
			});
			if (animationsEnabled) {
				animSet.addAnimation(animation);
				engineTempPoint.startAnimation(animation);
			}
		}
	}

	private void animateMileageAngle(final float fromAngle, final float toAngle) {
		// Speed needle: the text is the clamped angle × 220 / 263, so 119.5 degrees shows 100 and
		// full scale shows 220.
		if (mileagePoint.getAnimation() != null) {
			mileagePoint.clearAnimation();
		}
		float startAngle = clampAngle(1, fromAngle);
		float endAngle = clampAngle(1, toAngle);
		if (firstMileageDraw) {
			RotateAnimation animation = new RotateAnimation(endAngle, endAngle,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(4900L);
			animation.setFillEnabled(true);
			animation.setFillBefore(true);
			animation.setFillAfter(true);
			mileageValue.setText("" + (int) (endAngle * 220.0F / 263.0F + 0.5));
			if (animationsEnabled) {
				mileagePoint.startAnimation(animation);
			}
			firstMileageDraw = false;
		} else {
			RotateAnimation animation = new RotateAnimation(startAngle, endAngle,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(4900L);
			animation.setFillEnabled(true);
			animation.setFillBefore(true);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation anim) {
				}

				@Override
				public void onAnimationRepeat(Animation anim) {
				}

				@Override
				public void onAnimationEnd(Animation anim) {
					mileageValue.setText("" + (int) (clampAngle(1, toAngle) * 220.0F / 263.0F + 0.5));
				}
			});
			if (animationsEnabled) {
				mileagePoint.startAnimation(animation);
			}
		}
	}

	private void animateSpeedAngle(final float fromAngle, final float toAngle) {
		// Rpm needle: the text uses the unclamped toAngle × 28, so 100 degrees shows 2800 even
		// when the needle is capped.
		if (speedPoint.getAnimation() != null) {
			speedPoint.clearAnimation();
		}
		float startAngle = clampAngle(2, fromAngle);
		float endAngle = clampAngle(2, toAngle);
		if (firstSpeedDraw) {
			RotateAnimation animation = new RotateAnimation(endAngle, endAngle,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(4900L);
			animation.setFillEnabled(true);
			animation.setFillBefore(true);
			animation.setFillAfter(true);
			speedValue.setText("" + (int) (28.0F * toAngle + 0.5));
			if (animationsEnabled) {
				speedPoint.startAnimation(animation);
			}
			firstSpeedDraw = false;
		} else {
			RotateAnimation animation = new RotateAnimation(startAngle, endAngle,
					Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
			animation.setDuration(4900L);
			animation.setFillEnabled(true);
			animation.setFillBefore(true);
			animation.setFillAfter(true);
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation anim) {
				}

				@Override
				public void onAnimationRepeat(Animation anim) {
				}

				@Override
				public void onAnimationEnd(Animation anim) {
					speedValue.setText("" + (int) (28.0F * toAngle + 0.5));
				}
			});
			if (animationsEnabled) {
				speedPoint.startAnimation(animation);
			}
		}
	}

	/** 重置仪表盘和各状态图标 **/
	public void resetDashboard() {
		// Clears the timers, stops the needle animations, zeroes the angles, sets lamps to
		// not-supported and doors to closed, and rebuilds the ten grid items with no state.
		// bindBottomViews must have run first.
		new TrackData().clear();
		if (dataTimer != null) {
			dataTimer.cancel();
			dataTimer = null;
		}
		if (speedTimer != null) {
			speedTimer.cancel();
			speedTimer = null;
		}
		if (mileageTimer != null) {
			mileageTimer.cancel();
			mileageTimer = null;
		}
		if (engineTempPoint.getAnimation() != null) {
			engineTempPoint.clearAnimation();
		}
		if (mileagePoint.getAnimation() != null) {
			mileagePoint.clearAnimation();
		}
		if (speedPoint.getAnimation() != null) {
			speedPoint.clearAnimation();
		}
		engineTempAngle = 0.0F;
		mileageAngle = 0.0F;
		speedAngle = 0.0F;
		// null selects the not-supported icon for every lamp.
		setLeftTurnSignal((String) null);
		setRightTurnSignal((String) null);
		setFogLamp((String) null);
		setDippedHeadlight((String) null);
		setHighBeam((String) null);
		setSideLamp((String) null);
		// "0" hides the trunk label and the door markers.
		setBackDoor("0");
		setRightDoorFront("0");
		setRightDoorRear("0");
		setLeftDoorFront("0");
		setLeftDoorRear("0");
		// The existing list is cleared and refilled rather than replaced, so the adapter keeps the
		// same instance.
		if (monitorItems == null) {
			monitorItems = new ArrayList<DetailItem>();
		} else if (monitorItems.size() > 0) {
			monitorItems.clear();
		}
		// Each item takes index i from all four arrays, so they must stay aligned.
		for (int i = 0; i < itemTitleIds.length; i++) {
			DetailItem detailItem = new DetailItem();
			detailItem.setName(getString(itemTitleIds[i]));
			detailItem.setCloseIcon(itemCloseIcons[i]);
			detailItem.setOpenIcon(itemOpenIcons[i]);
			detailItem.setNoSupIcon(itemNoSupIcons[i]);
			detailItem.setState(null);
			monitorItems.add(detailItem);
		}
		// The adapter is created once and reused across resets.
		if (otherAdapter == null) {
			otherAdapter = new MonitorItemAdapter(getActivity());
		}
		otherAdapter.setData(monitorItems);
		otherGrid.setAdapter(otherAdapter);
		otherAdapter.notifyDataSetChanged();
		engineTempValue.setText("0");
		mileageValue.setText("0");
		speedValue.setText("0");
		carVoltageUnit.setVisibility(View.GONE);
		drivingMileageUnit.setVisibility(View.GONE);
		remainOilUnitText.setVisibility(View.GONE);
		addMileageUnit.setVisibility(View.GONE);
		carVoltageValue.setText("---");
		remainOilValue.setText("---");
		drivingMileageValue.setText("---");
		addMileageValue.setText("---");
	}

	private void setLightStatus(TrackData item) {
		// Lamp states go straight to the tri-state setters above.
		setLeftTurnSignal(item.getLeftTurnSignal());
		setRightTurnSignal(item.getRightTurnSignal());
		setFogLamp(item.getFogLamp());
		setDippedHeadlight(item.getDippedHeadlight());
		setHighBeam(item.getHighBeam());
		setSideLamp(item.getSideLamp());
	}

	private void setDoorStatus(TrackData item) {
		// Door states go straight to their setters; only "1" shows a door as open.
		setRightDoorFront(item.getRightFrontDoor());
		setRightDoorRear(item.getRightRearDoor());
		setLeftDoorFront(item.getLeftFrontDoor());
		setLeftDoorRear(item.getLeftRearDoor());
		setBackDoor(item.getBackDoor());
	}

	private void setMonitorItems(TrackData item) {
		// The case numbers follow the order of itemTitleIds; adding or reordering an item means
		// changing both together.
		for (int i = 0; i < itemTitleIds.length; i++) {
			switch (i) {
			case 0:
				monitorItems.get(i).setState(item.getWiper());
				break;
			case 1:
				monitorItems.get(i).setState(item.getAirCondition());
				break;
			case 2:
				monitorItems.get(i).setState(item.getGears());
				break;
			case 3:
				monitorItems.get(i).setState(item.getCarLock());
				break;
			case 4:
				monitorItems.get(i).setState(item.getParking());
				break;
			case 5:
				monitorItems.get(i).setState(item.getHazardLamp());
				break;
			case 6:
				monitorItems.get(i).setState(item.getBrake());
				break;
			case 7:
				// 任一故障灯亮起即显示为亮
				if ((item.getTroubleLight() == null) && (item.getSecondTroubleLight() == null)
						&& (item.getThirdTroubleLight() == null)) {
					// When none of the three trouble lights is reported, the item shows not
					// supported.
					monitorItems.get(i).setState(null);
					break;
				}
				if ((item.getTroubleLight() != null) && item.getTroubleLight().equals("1")) {
					monitorItems.get(i).setState("1");
					break;
				}
				if ((item.getSecondTroubleLight() != null) && item.getSecondTroubleLight().equals("1")) {
					monitorItems.get(i).setState("1");
					break;
				}
				if ((item.getThirdTroubleLight() != null) && item.getThirdTroubleLight().equals("1")) {
					monitorItems.get(i).setState("1");
					break;
				}
				// At least one light is reported and none is "1", so the item shows off.
				monitorItems.get(i).setState("0");
				break;
			case 8:
				monitorItems.get(i).setState(item.getSeatBelt());
				break;
			case 9:
				monitorItems.get(i).setState(item.getAccelerator());
				break;
			default:
				break;
			}
		}
		// One notify redraws the whole grid after all ten states are set.
		otherAdapter.notifyDataSetChanged();
	}

	/**
	 * 创建组
	 */
	protected void createGroup(final String ids) {
		// Sends a group track share on a worker thread, with a loading dialog shown on the calling
		// thread.
		LoadingDialog.show(context, context.getString(com.renvenix.golo3.map.R.string.string_loading));
		// Sending runs off the calling thread; failures reach the UI through message 203.
		new Thread("createGroup") {
			@Override
			public void run() {
				try {
					lastStartText = "" + DateUtils.formatByPatterns(trackStartTime,
							new String[] { "yyyy-MM-dd HH:mm:ss" });
					new MessageSender().sendTrackShare(shareIds, "" + getString(R.string.share_webo_realtime),
							carSerialNo, monitorStartTime, lastStartText,
							MessageParameters.Type.group, "1", shareListenerGroup);
				} catch (Exception e) {
					e.printStackTrace();
					uiHandler.sendEmptyMessage(203);
				}
				// The dialog is closed through uiHandler, whether the send succeeded or not.
				uiHandler.post(new Runnable() {
					@Override
					public void run() {
						LoadingDialog.dismiss(context);
					}
				});
			}
		}.start();
	}

	/**
	 * 车辆处于GPS信号差状态
	 */
	public void confirmGpsDialog(String serialno) {
		// Builds a dialog that cannot be cancelled; confirming dismisses it and reloads the track,
		// cancelling only dismisses it.
		final ConfirmDialog2 dialog = new ConfirmDialog2(context,
				getString(R.string.diag_alert_title_info),
				getString(R.string.gps_dialog_des),
				getString(R.string.btn_cancel), getString(com.renvenix.golo3.map.R.string.confirm));
		dialog.setCancelable(false);
		dialog.setOnDialogListener(new ConfirmDialog2.OnDialogListener() {

			@Override
			public void onConfirm() {
				dialog.dismiss();
				reloadTrack();
			}

			@Override
			public void onCancel() {
				dialog.dismiss();
			}
		});
	}

	/**
	 * 车辆是否解绑
	 */
	public boolean isCarUnbound() {
		// True when there is no current car, the car has no serial, belong is not "0", or the
		// lane-track state is not "0"; only a car with both values "0" counts as bound.
		CarCord cord = ServiceLocator.getService(VehicleLogic.class).getCurrentCar();
		return (cord == null) || StringUtils2.isEmpty(cord.getSerial_no())
				|| !"0".equals(cord.getBelong())
				|| !"0".equals(LaneTrackManager.getInstance().getTrackState(cord.getSerial_no()));
	}
}
