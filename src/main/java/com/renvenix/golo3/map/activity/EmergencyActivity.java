/*
 * Runs a roadside-help screen where a user records a voice request, picks a service and sends it
 * to nearby technicians or repair shops, and where shop builds instead show a list of incoming
 * requests to grab. onCreate wires services, views and the map in a fixed order, and server
 * results arrive through the shared callback, which fills serverList, the label lists and the
 * marker coordinate lists that switchMode then redraws. The voice button drives a press-to-record
 * flow that ends in a send popup, whose form plus photos, report, location and car id become an
 * EmergencyInputParams for emergencyLogic.sendEmergency. Popups, the confirm dialog and the photo
 * and report pickers share fields such as imgMap, img_type, addCount and conf_tag.
 */
package com.renvenix.golo3.map.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.accept.AcceptLogic;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.consult.ConsultManager;
import com.renvenix.golo3.business.im.message.record.VoiceRecorder;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.business.map.logic.FindNearbyLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.TipDialog;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.favorite.model.report.ReportItem;
import com.renvenix.golo3.interfaces.map.interfaces.EmergencyInterface;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.interfaces.map.model.EmergencyLabel;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.NearbyEmergencyResult;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.interfaces.map.model.ReceiverInfo;
import com.renvenix.golo3.map.activity.adapter.EmergencyAdapter;
import com.renvenix.golo3.map.activity.adapter.MyEmergencyAdapter;
import com.renvenix.golo3.map.fragment.RepairRouteFragment;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.report.activity.MyReportActivity;
import com.renvenix.golo3.search.SearchEmergencyActivity;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.RoundProgressBar;
import com.renvenix.golo3.widget.PagerSlidingTabStrip;
import com.renvenix.golo3.widget.PhotoSourceDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import message.business.MessageParameters;
import message.log.DebugLog;
import message.manager.LaneTrackManager;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 紧急救援页面
 */
public class EmergencyActivity extends BaseActivity implements View.OnClickListener,
		View.OnLongClickListener, View.OnTouchListener, EmergencyAdapter.ActionListener,
		MyEmergencyAdapter.OptionListener, MarkerClickListener, MessageListener {
	private final int modeTech = 1;
	private final int modeRepair = 2;
	private final int modeCar = 3;

	private AnimationDrawable mVoiceAnimation;
	/**
	 * Finger position at ACTION_DOWN and at each ACTION_MOVE, compared in handleVoiceTouch to
	 * cancel a recording once the finger drifts more than 250 pixels on either axis.
	 */
	private int touchDownY;
	private int touchMoveY;
	private int touchDownX;
	private int touchMoveX;
	/**
	 * Wall-clock bounds of the current recording in milliseconds; their difference gives the
	 * recorded length shown in the send popup and decides whether a clip is long enough to keep.
	 */
	private long start_time;
	private long end_time;
	/**
	 * Reset to 0 when a recording starts; buildTechParams receives it as text in its balance
	 * argument when a simple request is sent.
	 */
	int record_count;
	Timer recordtimer;
	File recordFile;
	private EditText contactNumInput;
	private EditText moneyInput;
	private GridView confGridView;
	PopupWindow confPopup;
	/**
	 * Id of the help label chosen in the conf grid; recording and sending both refuse to start
	 * while it is empty, and the value "7" opens the photo and report sections of the send popup.
	 */
	String conf_tag;
	RoundProgressBar timerProgress;
	ScheduledThreadPoolExecutor min15;
	LocationManager mapLocator;
	/**
	 * Zeroed each time drawServerMarkers starts a marker batch; the voice button treats a value
	 * below 1 as having no server to send to and shows the cancel dialog.
	 */
	int mapCount;
	int serverCount;
	private PopupWindow amountPopupWindow;
	/**
	 * Amount of the current request kept as text, because it is both sent as money and parsed back
	 * as a double when extra money is added.
	 */
	String addCount;
	EditText addMone;
	ConfirmDialog2 confirmDialog;
	private String img_path;
	private String report_url;
	private String report_name;
	List<EmergencyLabel> emyLabels1;
	List<EmergencyLabel> vmItems;
	List<EmergencyLabel> shopItems;
	TextView abVmtView;
	TextView abShopView;
	/**
	 * Counts of pending and accepted orders; both are zeroed when a new request is built, and the
	 * timer view only opens the grab list when their sum is non-zero.
	 */
	int pendingOrders;
	int acceptedOrders;
	RepairRouteFragment mapFragment;
	ImageView sendBtn;
	private TextView availableRedView;
	TextView amount;
	private EditText redPack;
	private EditText phoneView;
	GridView serverGrid;
	private OrderLogic orderLogic;
	/**
	 * Extra amount picked in the add-money popup; 0 means nothing picked, and the confirm button
	 * refuses to send in that case.
	 */
	int selectedBalance;
	String orderId;
	MediaPlayer mediaPlayer;
	String grabIds;
	ArrayList<EmergencyInfo> businessList;
	private List<EmergencyInfo> emergencyInfos;
	ArrayList<EmergencyInfo> techList;
	FrameLayout emyWinBg;
	RelativeLayout mapContainer;
	private TextView call112;
	private TextView insurance;
	private String tel;
	private ImageView img_pic_pen_th;
	private ImageView img_pic_long_th;
	private ImageView img_pic_thin_th;
	private ImageView iv_pic_delete_pen;
	private ImageView iv_pic_delete_long;
	private ImageView iv_pic_delete_thin;
	private ImageView imgReportDeleteTh;
	private ImageView imgReportAddTh;
	private TextView emy_reported_th;
	private TextView imgReportInfoTh;
	AcceptLogic messageLogic;
	ServiceGridAdapter gridAdapter;
	EmergencyLabel selectedServer;
	EmergencyInputParams searchParams;
	EmergencyInterface emergencyApi;
	CancelDialog cancelDialog;
	/**
	 * Nearby results keyed by "techs" and "businesses"; switchMode reads the matching entry to
	 * rebuild the lists and markers for the chosen tab.
	 */
	Map<String, NearbyEmergencyResult> serverList;
	String selectedServerKey;
	List<EmergencyLabel> emyLabels;
	String balanceHint;
	private FragmentManager mFragmentManager;
	Context mContext;
	private PagerSlidingTabStrip tabs;
	private LinearLayout callRoot;
	private FrameLayout mapView;
	private FrameLayout mapRoot;
	private FinalBitmap fb;
	LocationResult mLocation;
	EmergencyLogic emergencyLogic;
	FindNearbyLogic findNearbyLogic;
	private TextView emy_tv_des;
	List<EmergencyMy> emyList;
	RelativeLayout voice_layout;
	private ImageButton voiceBtn;

	public MapManager mapManager = null;

	private Integer firstPage = 1;
	private Integer pageSize = 10;
	private Integer currentPage = 1;
	Map<String, String> queryParams = new HashMap<String, String>();
	/**
	 * Set to 1 once the request list tab has been opened.
	 */
	private int state_des = 0;
	VoiceRecorder mRecorder = new VoiceRecorder();
	boolean isCancel = false;
	boolean isRecording = false;
	int timeCount = 0;
	boolean activityFinishing = false;
	private boolean cancelRecord = false;
	int voiceType = 0;
	/**
	 * Photo paths keyed by slot 0, 1 and 2; recreated empty each time the send popup is bound, so
	 * photos never carry over to a new popup.
	 */
	private SparseArray<String> imgMap = null;
	private int img_type = 0;
	private boolean isDialogShow = false;
	/**
	 * Marker coordinates for technicians and repair shops, passed to mapManager.showPoints so the
	 * map fits the markers of the current tab.
	 */
	List<LcLatlng> techLatlngs = new ArrayList<LcLatlng>();
	List<LcLatlng> repairLatlngs = new ArrayList<LcLatlng>();
	String strRecordVoiceTime = null;
	private View marker_my = null;
	/**
	 * Both handlers are built at field initialisation, so they already exist when initServices
	 * registers mCallBack with the logic services.
	 */
	Handler uiHandler = new EmergencyHandler(this);
	private MessageListener mCallBack = new LogicCallBack(this);

	@SuppressLint("WrongConstant") @SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The steps below run in a required order: initServices creates emergencyLogic and
		// mapLocator, bindViews uses emergencyLogic and creates mapFragment and voiceBtn, initMap
		// uses mapFragment and mapLocator, and initVoiceAnimation reads voiceBtn's background.
		super.onCreate(savedInstanceState);
		// Builds with appCode "141" or the shop app code get a search icon, a map icon and a text
		// entry on the title bar; every other build gets a single icon.
		if("141".equals(AppConfig.appCode) || AppConfig.shopAppCode.equals(AppConfig.appCode)) {
			initView(getString(R.string.shops_emergency), R.layout.emergency_layout, new int[] { com.renvenix.golo3.map.R.drawable.titlebar_search_iocn,  com.renvenix.golo3.map.R.drawable.titlebar_map_icon, R.string.my_receive_emergency});
		} else {
			initView(getString(R.string.emergency_title), R.layout.emergency_layout, new int[] { com.renvenix.golo3.map.R.drawable.titlebar_login_icon });
		}
		mContext = this;
		initServices();
		bindViews();
		initMap();
		initVoiceAnimation();
		// The loading dialog stays up until the first nearby load answers through the callback.
		LoadingDialog.show(mContext, com.renvenix.golo3.map.R.string.string_loading);
	}

	private void initVoiceAnimation() {
		// The voice button's background was set to an animation resource in bindViews, so the cast
		// holds; frame 3 serves as the idle frame that setVoiceAnimating also returns to.
		mVoiceAnimation = (AnimationDrawable) voiceBtn.getBackground();
		mVoiceAnimation.selectDrawable(3);
	}

	@SuppressWarnings("deprecation")
	private void bindViews() {
		emergencyApi = new EmergencyInterface(context);
		orderLogic = new OrderLogic(context);
		// Registers for order event 3 only; getRedPacket then answers through onMessageReceive,
		// which fills the available red-packet text.
		orderLogic.addListener(this, new int[] { 3 });
		orderLogic.getRedPacket();
		availableRedView = (TextView) findViewById(R.id.available_red);
		amount = (TextView) findViewById(R.id.amount);
		redPack = (EditText) findViewById(R.id.red_packet_use_edit);
		serverGrid = (GridView) findViewById(R.id.server_container);
		emyLabels = new ArrayList<EmergencyLabel>();
		gridAdapter = new ServiceGridAdapter(emyLabels, context);
		serverGrid.setAdapter(gridAdapter);
		serverGrid.setOnItemClickListener(new ServerItemClickListener(this));
		phoneView = (EditText) findViewById(R.id.emergency_select_phone);

		// The phone field is prefilled from the user profile only when a phone number is known, so
		// sending can go ahead without typing it.
		if (ServiceLocator.get(UserLogic.class).getPhone() != null)
			phoneView.setText(ServiceLocator.get(UserLogic.class).getPhone());

		fb = new FinalBitmap(mContext);

		mapFragment = new RepairRouteFragment();
		marker_my = inflater.inflate(R.layout.map_car_posi_marker_layout, null);
		sendBtn = (ImageView) findViewById(R.id.emergency_server_push);
		sendBtn.setOnClickListener(this);
		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs);
		callRoot = (LinearLayout) findViewById(R.id.call_root);
		mapView = (FrameLayout) findViewById(R.id.bmapView);
		mapView.setVisibility(View.VISIBLE);
		mapRoot = (FrameLayout) findViewById(R.id.map_root);
		emyWinBg = (FrameLayout) findViewById(R.id.send_pop_background);
		mapContainer = (RelativeLayout) findViewById(R.id.map_overlay);
		tabs.setTabs(R.array.emy_tabs, new TabSelectListener());

		emy_tv_des = (TextView) findViewById(R.id.emy_tv_des);
		// Starts the summary at zero for repair shops, technicians and cars until real counts
		// arrive.
		showServiceSummary("0", "0", "0");
		voiceBtn = (ImageButton) findViewById(R.id.emg_voice_btn);
		voiceBtn.setBackgroundResource(R.anim.share_real_time_track_talk);
		voiceBtn.setOnTouchListener(this);
		voice_layout = (RelativeLayout) findViewById(R.id.voice_start);
		voice_layout.setOnClickListener(this);
		timerProgress = (RoundProgressBar) findViewById(R.id.emy_timer);
		timerProgress.setOnClickListener(this);
		call112 = (TextView) findViewById(R.id.call_112);
		call112.setText(getString(R.string.emergency_call112) + " " + getString(R.string.emergency_112));
		call112.setOnClickListener(this);
		insurance = (TextView) findViewById(R.id.insurance);

		// The insurance row is shown and made clickable only when the current car has an insurer
		// name; its phone is kept in tel for the click handler, otherwise both insurance views are
		// hidden.
		if (ServiceLocator.get(VehicleLogic.class) != null) {

			CarCord Data = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
			if (Data != null && !StringUtils.isEmpty(Data.getInsurance_name())) {

				insurance.setText(Data.getInsurance_name()
						+ Data.getInsurance_phone());
				tel = Data.getInsurance_phone();
				insurance.setOnClickListener(this);
			} else {
				findViewById(R.id.call_insurance).setVisibility(View.GONE);
				insurance.setVisibility(View.GONE);
			}
		} else {
			findViewById(R.id.call_insurance).setVisibility(View.GONE);
			insurance.setVisibility(View.GONE);
		}

		// The help-label grid is built before the first nearby load so that conf_tag can be chosen
		// as soon as the screen appears.
		this.initConfGrid();
		// Loads nearby servers of type 1 first; type 2 is loaded lazily the first time the shop
		// tab is opened with no shop labels yet.
		emergencyLogic.loadNearby(1);
	}

	private void updateMarkerLabel(final TextView view, final int i,
                                   final String str) {}

	private void initConfGrid() {
		confGridView = (GridView) findViewById(R.id.conf_gridView);
		confGridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		confGridView.setOnItemClickListener(new HelpLabelClickListener(this));
		// Names and ids come from two parallel string arrays; the loop runs over the names, so the
		// id array must have at least as many entries or an ArrayIndexOutOfBoundsException ends
		// the build.
		String[] str = resources.getStringArray(
				R.array.emergency_labels);
		String[] str1 = resources.getStringArray(
				R.array.emergency_labels_id);
		emyLabels1 = new ArrayList<EmergencyLabel>();
		EmergencyLabel emyLabel;
		for (int i = 0; i < str.length; i++) {
			emyLabel = new EmergencyLabel();
			emyLabel.setName(str[i]);
			emyLabel.setId(str1[i]);
			emyLabels1.add(emyLabel);
		}
		confGridView.setAdapter(new ServiceGridAdapter(emyLabels1, mContext));
	}

	/**
	 * Handles only OrderLogic event 3: when args[0] reads "succ" and args[1] is not null, the
	 * red-packet amount is formatted into the hint and the price part is drawn in orange at size
	 * 12; any other event is ignored, and nothing happens once the activity is finishing.
	 */
	@Override
	public void onMessageReceive(Object what, int which, Object... args) {
		if (isFinishing())
			return;
		if (what instanceof OrderLogic) {
			String isSuccess = String.valueOf(args[0]);
			switch (which) {
				case 3:
					if ("succ".equals(isSuccess)) {
						String accountRed = String.valueOf(args[1]);
						if (args[1] == null) {
							return;
						}
						String str = String.format(getString(R.string.tipping_can_be_used_to_add_red), accountRed);
						availableRedView.setText(NetworkUtils.highlightText(getResources().getColor(com.renvenix.golo3.map.R.color.orange_normal),12, str, new String[]{String.format(getResources().getString(R.string.order_price), accountRed)}));
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Switching tabs always drops the chosen service, hides the amount, shows the service grid
	 * again and stops and releases any voice playback before the tab-specific work.
	 */
	private void switchMode(int vmtType) {

		sendBtn.setVisibility(View.GONE);
		serverGrid.setVisibility(View.VISIBLE);
		selectedServerKey = null;
		selectedServer = null;
		amount.setVisibility(View.GONE);
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		switch (vmtType) {
			// Technician tab: labels are reset to unselected and reloaded, markers and the map are
			// cleared, then the "techs" results are redrawn and the map is fitted to them, and the
			// user's own position is drawn under the key "mine".
			case 0:
				emyLabels.clear();
				if (vmItems != null) {
					for(int i =0; i < vmItems.size(); i ++) {
						vmItems.get(i).setSelected(0);
					}
					emyLabels.addAll(vmItems);
					gridAdapter.notifyDataSetChanged();
				}
				if(mapManager != null) {
					if(mapFragment != null) {
						mapFragment.clearMarkers();
					}
					mapManager.clearMap();
				}

				if (serverList != null) {
					for(Map.Entry<String, NearbyEmergencyResult> entry : serverList.entrySet()) {
						if ("techs".equals(entry.getKey())) {
							NearbyEmergencyResult result = entry.getValue();
							techList = (ArrayList<EmergencyInfo>) result.getList();
							this.drawServerMarkers(result, R.drawable.emergency_vmt, "techs");
						}}
					if(techList.size()>0) {
						mapManager.showPoints(false, techLatlngs);
					}
				}
				if(mLocation!=null){
					drawWaitingMarker(1, Double.valueOf(mLocation.getLclatlng().getLatitude()),
							Double.valueOf(mLocation.getLclatlng().getLongitude()),
							R.drawable.mycar_position_on, "mine");
				}
				break;
			// Shop tab: works like the technician tab with "businesses" results and the shop icon,
			// but if shop labels were never loaded it shows the loading dialog and requests nearby
			// type 2 instead.
			case 1:

				emyLabels.clear();
				if (shopItems != null) {
					for(int i =0; i < shopItems.size(); i ++) {
						shopItems.get(i).setSelected(0);
					}
					emyLabels.addAll(shopItems);
					gridAdapter.notifyDataSetChanged();
				} else {
					LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
					emergencyLogic.loadNearby(2);
				}
				if(mapManager != null) {
					if (mapFragment != null) {
						mapFragment.clearMarkers();
					}
					mapManager.clearMap();
				}

				if (serverList != null) {
					for(Map.Entry<String, NearbyEmergencyResult> entry : serverList.entrySet()) {
						if ("businesses".equals(entry.getKey())) {
							NearbyEmergencyResult result = entry.getValue();
							businessList = (ArrayList<EmergencyInfo>) result.getList();
							this.drawServerMarkers(
									result,
									R.drawable.emergency_shop,
									"repair");
						}
					}
					if(businessList.size()>0){
						mapManager.showPoints(false, repairLatlngs);

					}
				}
				if(mLocation!=null){
					drawWaitingMarker(1, Double.valueOf(mLocation.getLclatlng().getLatitude()),
							Double.valueOf(mLocation.getLclatlng().getLongitude()),
							R.drawable.mycar_position_on, "mine");
				}
				break;
			// List tab: unread requests are queried when logged in, otherwise the consult
			// manager's last-read time is set to now in seconds, for example 1700000000123 ms
			// becomes 1700000000.
			case 2:
				tabs.setCurrentTab(2, false);
				if (ServiceLocator.get(UserLogic.class).isLoggedIn())
					messageLogic.queryUnreadCount();
				else
					ServiceLocator.get(ConsultManager.class).setLastReadTime(System.currentTimeMillis()/1000);
				state_des = 1;
				// Outside the shop builds the title bar is reduced to the search icon; shop builds
				// keep their three entries.
				if (!"141".equals(AppConfig.appCode) && !AppConfig.shopAppCode.equals(AppConfig.appCode)) {
					resetTitleRightMenu(new int[] { com.renvenix.golo3.map.R.drawable.titlebar_search_iocn});
				} else {
					resetTitleRightMenu(new int[]{com.renvenix.golo3.map.R.drawable.titlebar_search_iocn, com.renvenix.golo3.map.R.drawable.titlebar_map_icon, R.string.my_receive_emergency});
				}
				// The first page is requested only when no list has been loaded yet, so coming
				// back to this tab keeps the loaded list and its page.
				if(emyList== null || emyList.size() == 0) {
					currentPage = 1;
					emergencyLogic.loadEmergencyList(queryParams, currentPage,pageSize);
					LoadingDialog.show(mContext, com.renvenix.golo3.map.R.string.string_loading);
				}
				break;
			default:
				break;
		}
		updateRightMenuAlert(vmtType);
	}

	/**
	 * Shows the unread badge on title-bar entry 0 for the shop tab, and on entry 2 for the list
	 * tab only in the shop builds; other tabs leave the badge unchanged.
	 */
	final void updateRightMenuAlert(int type) {
		switch (type) {
			case 1:
				setRightMenuAlert(0, messageLogic.getUnreadCount() > 0);
				break;
			case 2:
				if (!"141".equals(AppConfig.appCode) && !AppConfig.shopAppCode.equals(AppConfig.appCode)) {
					break;
				}
				setRightMenuAlert(2, messageLogic.getUnreadCount() > 0);
				break;
			default:
				break;
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
			// Dials the insurer phone stored in bindViews, or shows a toast when none is known.
			case R.id.insurance:
				if (!StringUtils.isEmpty(tel)) {

					NetworkUtils.callPhone(this, tel);
				} else {
					Toast.makeText(mContext, "还没有保险公司电话", 0).show();
				}
				break;
			// Cancelling the add-money popup clears the picked amount and drops the popup so the
			// next showAddMoneyPopup builds a fresh one.
			case R.id.add_cancle:
				if(amountPopupWindow != null) {
					selectedBalance = 0;
					amountPopupWindow.dismiss();
					amountPopupWindow = null;
				}
				break;
			case R.id.add_sure:
				if(selectedBalance != 0) {
					// Adds the picked amount to the current total and resends it; for example
					// addCount "20" and selectedBalance 10 give "30.0", which is sent as 30.0.
					addCount = String.valueOf(Double.parseDouble(addCount) + selectedBalance);
					emergencyLogic.addMoney(orderId, Double.parseDouble(addCount), "0", true);
					if (amountPopupWindow != null) {
						amountPopupWindow.dismiss();
						amountPopupWindow = null;
					}
				} else {
					Toast.makeText(mContext, R.string.emergency_addmoney_notnull, 0).show();
				}
				break;
			case R.id.add_pci_front_btn:
				openPhotoSource(0);
				break;
			case R.id.add_report_btn:
				openReportPicker();
				break;
			case R.id.report_delete_iv:
				showRemovePhotoDialog(R.id.report_delete_iv);
				break;
			case R.id.emy_timer:
				// With no pending or accepted order the grab list would be empty, so a toast is
				// shown and the list is not opened.
				if(acceptedOrders + pendingOrders == 0) {
					Toast.makeText(context, R.string.emergency_no_order_accepted, Toast.LENGTH_SHORT).show();
					return;
				}
				intent = new Intent(this, GrabListActivity.class);
				intent.putExtra("ids", grabIds);
				startActivity(intent);
				break;
			case R.id.call_112:
				String num = getResources().getString(R.string.emergency_112);
				NetworkUtils.callPhone(this, num);
				break;
			// Brings the service grid back in place of the send button.
			case R.id.emergency_server_push:
				serverGrid.setVisibility(View.VISIBLE);
				sendBtn.setVisibility(View.GONE);
				break;
			// The fallback message names technicians when the technician tab is active and shops
			// otherwise.
			case R.id.voice_start:
				String titleTip = "";
				if (voiceType == 0) {
					titleTip = context.getString(R.string.no_vmt_send);
				} else {
					titleTip = context.getString(R.string.no_shop_send);
				}
				// With neither list loaded, or with no marker drawn yet, no server can be reached,
				// so the cancel dialog offers other help instead of sending.
				if (techList == null && businessList == null) {
					showCancelDialog(titleTip);
					DebugLog.d("techList==null&&businessList==null", "--------------");
				} else {
					if (mapCount < 1) {
						DebugLog.d("map_count < 1", "--------------");
						showCancelDialog(titleTip);
					} else {
						// A simple request needs both a chosen service and a phone number; each
						// missing combination gets its own toast and nothing is sent.
						if (selectedServer != null && !"".equals(phoneView.getText().toString())){
							LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
							searchParams = buildTechParams(phoneView.getText().toString(), String.valueOf(record_count), null, "2");
							// Overrides the type that buildTechParams set, so the server sees 1
							// for the technician tab and 2 for the shop tab.
							searchParams.setType(voiceType+1);
							emergencyApi.sendSimpleEmergency(searchParams, new SendResultCallback(this));
						} else if (selectedServer == null && "".equals(phoneView.getText().toString())){
							Toast.makeText(context, R.string.emergency_wait_tips7, 0).show();
						} else if (selectedServer != null && "".equals(phoneView.getText().toString())){
							Toast.makeText(context, R.string.null_number_tip, 0).show();
						} else if (selectedServer == null && !"".equals(phoneView.getText().toString())){
							Toast.makeText(context, R.string.maintenance_choose_service_type, 0).show();
						}
					}
				}

				break;
			case R.id.iv_pic_delete_front:

				showRemovePhotoDialog(R.id.iv_pic_delete_front);
				break;
			case R.id.add_pic_flank_btn:

				openPhotoSource(1);
				break;
			case R.id.iv_pic_delete_flank:

				showRemovePhotoDialog(R.id.iv_pic_delete_flank);
				break;
			case R.id.add_pic_detail_btn:

				openPhotoSource(2);
				break;
			case R.id.iv_pic_delete_detail:

				showRemovePhotoDialog(R.id.iv_pic_delete_detail);
				break;
			case R.id.send_cacle:

				if(confPopup != null){
					confPopup.dismiss();
					confPopup = null;
				}
				// Cancelling the send popup deletes the recording, clears the chosen help label
				// and report, and sets the amount back to "0".
				resetVoiceRecord();
				addCount = "0";
				break;
			case R.id.send_submit:
				submitSendForm();
				break;
			default:
				break;
		}
	}

	/**
	 * Builds a simple request from the chosen service: the red-packet amount only when one is
	 * typed, the service price, the location as JSON with lat, lon, city and addr when known, and
	 * the service details as a JSON conf tag; a JSON error is only logged and the request keeps
	 * the fields set so far.
	 */
	private EmergencyInputParams buildTechParams(String phone, String balance, String remark, String disValue) {
		EmergencyInputParams params = new EmergencyInputParams();
		params.setResult(mLocation);
		params.setMobile(phone);
		if (!StringUtils.isEmpty(redPack.getText().toString())){
			params.setMoney(redPack.getText().toString());
		}
		// selectedServer must not be null here; the only caller checks it first.
		params.setPrice(String.valueOf(selectedServer.getPrice()));

		try {
			if (mLocation != null) {
				JSONObject addrObject = new JSONObject();// 位置
				addrObject.put("lat", mLocation.getLclatlng().getLatitude());
				addrObject.put("lon", mLocation.getLclatlng().getLongitude());
				addrObject.put("city", mLocation.getCityName());
				addrObject.put("addr", mLocation.getAddress());
				params.setAddr(addrObject.toString());
			}

			JSONObject confTagObject = new JSONObject();
			confTagObject.put("sub_type", selectedServer.getSubType());
			confTagObject.put("help_name", selectedServer.getName());
			confTagObject.put("info", selectedServer.getInfo());
			confTagObject.put("price", selectedServer.getPrice());
			confTagObject.put("pic", selectedServer.getPic());
			params.setConfTag(confTagObject.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The car id is added only when a current car exists; unlike buildEmergencyParams, a
		// missing car does not stop the request.
		CarCord carCord = ServiceLocator.get(VehicleLogic.class).getCurrentCar();
		if (carCord != null)
			params.setCarId(carCord.getMine_car_id());
		params.setDis(disValue);
		params.setType(voiceType);
		return params;
	}

	/**
	 * The dialog is built once and reused, so the title passed on later calls does not change its
	 * message.
	 */
	public void showCancelDialog(String title) {
		if (cancelDialog == null) {
			cancelDialog = new CancelDialog(this);

			cancelDialog.getTitleView().setVisibility(View.GONE);
			cancelDialog.getMessageView().setText(title);
			cancelDialog.getCallButton().setText(
					context.getString(R.string.call) + "121");
			cancelDialog.getCallButton().setBackgroundColor(
					getResources().getColor(com.renvenix.golo3.map.R.color.orange_normal));
			cancelDialog.getCallButton().setOnClickListener(new CallHelpListener(this));
			cancelDialog.getHelpButton().setBackgroundColor(
					getResources().getColor(com.renvenix.golo3.map.R.color.green_text_color));
			cancelDialog.getHelpButton().setText(
					context.getString(R.string.check_help));
			cancelDialog.getHelpButton().setOnClickListener(new CheckHelpListener(this));
			cancelDialog.getCloseButton().setVisibility(View.VISIBLE);
			cancelDialog.getCloseButton().setOnClickListener(new CloseListener(this));
		}
		cancelDialog.show();
	}

	private void submitSendForm() {

		// Checks run in order and each failure shows one toast and returns: contact phone, amount,
		// an amount of exactly "0", then the help label; on any early return the popup stays open.
		String mobile = contactNumInput.getText().toString();
		String balance = moneyInput.getText().toString();
		if (TextUtils.isEmpty(mobile)) {
			Toast.makeText(mContext, R.string.emergency_mobile, 0).show();
			return;
		}
		if (TextUtils.isEmpty(balance)) {
			Toast.makeText(mContext, R.string.emergency_money, 0).show();
			return;
		}
		addCount = "0";
		addCount = balance;
		if (addCount.equals("0")) {
			Toast.makeText(mContext, R.string.emergeny_no_empty, 0).show();
			return;
		}

		if(StringUtils.isEmpty(conf_tag)){
			Toast.makeText(mContext, R.string.emergency_tag, 0).show();
			return;
		}

		// Each photo becomes its own single-item list, ordered by slot key as SparseArray keeps
		// keys ascending, so slot 0 comes before 1 and 2.
		List<List<String>> imaList = new ArrayList<List<String>>();
		for(int i=0; i < imgMap.size(); i ++) {
			List<String> imagers = new ArrayList<String>();
			imagers.add(imgMap.valueAt(i));
			imaList.add(imagers);
		}

		// A current car with a car id is required, then a location; only with both is the full
		// request sent, and the popup is closed in every one of these three cases.
		if (ServiceLocator.get(VehicleLogic.class).getCurrentCar() == null
				|| StringUtils.isEmpty(ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id())) {
			Toast.makeText(context, getString(R.string.emergency_no_car), 1).show();
		} else if(mLocation != null){
			LoadingDialog.show(mContext, com.renvenix.golo3.map.R.string.string_sending);
			emergencyLogic.sendEmergency(searchParams = this.buildEmergencyParams(mobile, imaList, strRecordVoiceTime, null));
		} else{
			Toast.makeText(mContext, R.string.location_failed, 0).show();
		}
		if(confPopup != null) {
			confPopup.dismiss();
			confPopup = null;
		}
	}

	/**
	 * Each tick posts message 106 once timeCount has reached 120 and sets it back to 0, and posts
	 * 107 otherwise; the counter itself is not advanced here.
	 */
	class RecordTickTask implements Runnable {
		@Override
		public void run() {
			if (timeCount == 120) {
				uiHandler.sendEmptyMessage(106);
				timeCount = 0;
			} else {
				uiHandler.sendEmptyMessage(107);
			}
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();

	}

	@Override
	protected void onResume() {
		// The map manager follows the activity life cycle, so it must already exist by the time
		// onResume runs, which initMap in onCreate ensures.
		super.onResume();
		mapManager.onResume();
	}

	/**
	 * Markers are drawn off the UI thread by NearbyMarkersTask; when a service is chosen and
	 * results exist, the nearest server is also looked up and the answer comes back to
	 * NearestServerCallback.
	 */
	void drawServerMarkers(NearbyEmergencyResult result, int lastStatus, String title){
		if (result != null){
			mapCount = 0;
			TaskExecutor.get(EmergencyActivity.class.getName()).execute(new NearbyMarkersTask(this,result,lastStatus,title));
			if(result.getList().size() > 0 && selectedServer != null) {
				LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
				EmergencyInfo nearbyServer = new EmergencyInfo();
				// 依次与当前最近的一项比较距离
				for(int i = 0; i < result.getList().size(); i ++) {
					// Keeps the item with the smallest distance: for distances "2.5", "1.2",
					// "3.0", item 0 is taken, item 1 replaces it because 2.5 − 1.2 > 0, and item 2
					// is skipped because 1.2 − 3.0 < 0; when either distance is empty, the current
					// item replaces the pick.
					if(i != 0
							&& !StringUtils.isEmpty(nearbyServer.getDistance())
							&& !StringUtils.isEmpty(((EmergencyInfo) result.getList()
									.get(i)).getDistance())) {
						float price1 = Float.parseFloat(nearbyServer.getDistance());
						float price2 = Float.parseFloat(((EmergencyInfo) result.getList()
								.get(i)).getDistance());
						float balancePrice = price1 - price2;
						if(balancePrice > 0) {
							nearbyServer = (EmergencyInfo) result.getList().get(i);
						}
					} else {
						nearbyServer = (EmergencyInfo) result.getList().get(i);
					}
				}
				// Sends the nearest server's id and coordinates together with the chosen sub type
				// and the user's own position, so mLocation must be set here.
				emergencyApi.queryNearestServer(nearbyServer.getUserId(),
						selectedServer.getSubType(), String.valueOf(nearbyServer.getLatitude()),
						String.valueOf(nearbyServer.getLongitude()), String.valueOf(mLocation.getLclatlng()
								.getLatitude()), String
								.valueOf(mLocation.getLclatlng()
										.getLongitude()),new NearestServerCallback(this));
			}
		}
	}

	/**
	 * Queues a MapDrawTask that draws one marker at the given point with the given icon and marker
	 * key; the actor argument is not passed on.
	 */
	final void drawWaitingMarker(int actor, Double lat, Double lng, int icon_resource_id, String marker_key) {
		TaskExecutor.get(EmergencyWaitActivity.class.getName()).execute(
				new MapDrawTask(this, lat, lng, icon_resource_id, marker_key));
	}

	/**
	 * Builds a NearbyUser for one marker; in the "121" build the "mine" marker carries the
	 * logged-in user and other markers carry the passed id, face and name, while other builds swap
	 * these two cases.
	 */
	final void drawMarker(LcLatlng lclatlng, String submobile,
                          String submobileIcon, String idnum, int status, String keytype, String keyvalue) {
		NearbyUser nearbyUser = new NearbyUser();
		nearbyUser.setLatlng(lclatlng);
		if(AppConfig.appCode.equals("121")){
			if(keytype.equals("mine")) {
				nearbyUser.setUserId(ServiceLocator.get(UserLogic.class).getUserId());
				nearbyUser.setFaceUrl(ServiceLocator.get(UserLogic.class).getFaceUrl());
				nearbyUser.setNickName(ServiceLocator.get(UserLogic.class).getNickName(1));
				nearbyUser.setSelected("false");
				nearbyUser.setExpanded("false");
			}else{
				nearbyUser.setUserId(submobile);
				nearbyUser.setFaceUrl(submobileIcon);
				nearbyUser.setNickName(idnum);
				nearbyUser.setSelected("false");
				nearbyUser.setExpanded("false");
			}
		}else{
			if (keytype.equals("mine")){
				nearbyUser.setUserId(submobile);
				nearbyUser.setFaceUrl(submobileIcon);
				nearbyUser.setNickName(idnum);
				nearbyUser.setSelected("false");
				nearbyUser.setExpanded("false");
			}else
			{
				nearbyUser.setUserId(ServiceLocator.get(UserLogic.class).getUserId());
				nearbyUser.setFaceUrl(ServiceLocator.get(UserLogic.class).getFaceUrl());
				nearbyUser.setNickName(ServiceLocator.get(UserLogic.class).getNickName(1));
				nearbyUser.setSelected("false");
				nearbyUser.setExpanded("false");
			}
		}
		nearbyUser.setMarkerType(keytype);
		LogUtils
				.d("drawTechAndRepairSingle","drawTechAndRepairSingle9999:"+keytype);
		nearbyUser.setIconRes(status);
		// Auto zoom is turned off before adding, so single markers do not move the camera; fitting
		// the map is left to showPoints.
		mapFragment.setAutoZoom(false);
		// A "mine" marker uses keyvalue as its face URL, or an empty URL when keyvalue is null,
		// and is added with last argument 0; every other marker uses 1.
		if(keytype.equals("mine")){
			if(keyvalue!=null){
				nearbyUser.setFaceUrl(keyvalue);
				mapFragment.addMarker(nearbyUser, keytype, true, 0);
			}else{
				nearbyUser.setFaceUrl("");
				mapFragment.addMarker(nearbyUser, keytype, true, 0);
			}
		}
		else {
			mapFragment.addMarker(nearbyUser, keytype, true, 1);
		}
	}

	@Override
	protected void onPause() {
		// Voice playback is paused rather than released so it can still be stopped or reused
		// later.
		super.onPause();
		mapManager.onPause();
		if(mediaPlayer != null) {
			mediaPlayer.pause();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		mapManager.onStop();
	}

	@Override
	protected void onDestroy() {
		// Teardown order: map fragment and map manager first, then cancelling pending upload and
		// request tasks, then detaching mCallBack from both logic services so no result reaches
		// this finished activity.
		activityFinishing = true;
		if (mapFragment != null) {
			if (!mapFragment.isReleased())
				mapFragment.release();
			mapFragment.destroy();
		}
		if (mapManager != null) {
			mapManager.onDestroy();
		}
		mapManager = null;
		if (emergencyLogic.getUploadTask() != null)
			emergencyLogic.getUploadTask().cancel();
		if (emergencyLogic.getRequestTask() != null)
			emergencyLogic.getRequestTask().cancel();
		emergencyLogic.removeListener(mCallBack);
		messageLogic.removeListener(mCallBack);
		mCallBack = null;
		// Stops location updates started by initMap.
		mapLocator.stop();
		if (voiceBtn.getAnimation() != null) {
			voiceBtn.clearAnimation();
			voiceBtn = null;
		}
		if (mVoiceAnimation.isRunning()) {
			mVoiceAnimation.stop();
			mVoiceAnimation = null;
		}
		// Shuts down the countdown executor if one is running, as resetCountdown does.
		if (min15 != null) {
			min15.shutdown();
			min15 = null;
		}
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		if(businessList != null)
			businessList = null;
		if(emergencyInfos != null)
			emergencyInfos = null;
		if(techList != null)
			techList = null;
		if(serverList != null)
			serverList.clear();

		// The order logic is released and this activity removed as its listener, undoing the
		// registration made in bindViews.
		if(orderLogic != null) {
			orderLogic.release();
			orderLogic.removeListener(this);
		}
		super.onDestroy();
	}

	@Override
	public void onMarkerClick(int vmtTpye, String markSgstr, LcLatlng latlng) {
		DebugLog.d("onMarkerClick-------------------", vmtTpye + "-");
		if (ServiceLocator.get(UserLogic.class).isLoggedIn()) {
			Intent intent = new Intent(context, MessageActivity.class);
			intent.putExtra("Conversation", "Conversation");
			LogUtils
					.d("drawTechAndRepairSingle","drawTechAndRepairSingle121215:"+markSgstr);
			EmergencyInfo info = null;
			// Marker keys have the form "repair-<userId>" or "techs-<userId>", matching the titles
			// given in switchMode, and the id part is looked up in the shop or technician list;
			// when several entries share the id, the last one wins.
			String[] ids = markSgstr.split("-");
			if("repair".equals(ids[0])) {
				intent.putExtra("Roles", RosterRoleConstants.ROLE_SHOP);
				for(int i=0; i < businessList.size(); i ++) {
					if(businessList.get(i).getUserId().equals(ids[1])) {
						info = businessList.get(i);
					}
				}
			} else if("techs".equals(ids[0])) {
				intent.putExtra("Roles", RosterRoleConstants.ROLE_TECHNICIAN);
				for(int i=0; i < techList.size(); i ++) {
					if(techList.get(i).getUserId().equals(ids[1])) {
						info = techList.get(i);
					}
				}
			}
			// No chat opens when the id matches no entry or the entry has no user id.
			if(info != null && info.getUserId() != null) {
				intent.putExtra("ChatRoom", new ChatRoom(info.getUserId(), info.getNickName(), MessageParameters.Type.single));
				showActivity(context, intent);
			}
		} else {
			startActivity(new Intent(this, LoginActivity.class));
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		// Returns false so the touch is not consumed and other handling of the button still runs
		// after the recording logic.
		NBSEventTrace.onTouchEvent(arg0, arg1);
		handleVoiceTouch(arg1);
		return false;
	}

	/**
	 * Press-to-record: DOWN starts a recording after the login and help-label checks, MOVE cancels
	 * it when the finger drifts too far, and UP or CANCEL finishes it and opens the send popup.
	 */
	protected void handleVoiceTouch(MotionEvent view) {

		switch (view.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Guests and users without a chosen help label get cancelRecord set, which makes
				// the matching UP event do nothing.
				if (!ServiceLocator.get(UserLogic.class).isLoggedIn()) {

					startActivity(new Intent(this, LoginActivity.class));
					cancelRecord = true;
					return;
				}

				if(StringUtils.isEmpty(conf_tag)){
					Toast.makeText(mContext, R.string.emergency_tag, 0).show();
					cancelRecord = true;
					return;
				}
				cancelRecord = false;
				voiceBtn.setVisibility(View.VISIBLE);
				touchDownY = (int) view.getY();
				touchDownX = (int) view.getX();

				setVoiceAnimating(true);
				try {
					// Vibrates for 300 ms as feedback, then starts the recorder and a timer that
					// fires every second after a one-second delay.
					NetworkUtils.vibrate(this, 300L);
					isRecording = true;
					mRecorder.start(mContext);

					start_time = System.currentTimeMillis();
					record_count = 0;
					RecordTimerTask task = new RecordTimerTask(this);
					recordtimer = new Timer();

					recordtimer.schedule(task, 1000, 1000);
				} catch (Exception e) {
					// If the recorder cannot start, the state goes back to idle and cancelRecord
					// keeps the later UP event from stopping a recorder that never ran.
					e.printStackTrace();
					isRecording = false;
					cancelRecord = true;
					setVoiceAnimating(false);
					voiceBtn.setVisibility(View.GONE);
				}

				break;
			case MotionEvent.ACTION_MOVE:

				touchMoveY = (int) view.getY();
				touchMoveX = (int) view.getX();
				// Moving more than 250 pixels from the press point in either direction stops and
				// deletes the recording; isCancel then makes UP skip the popup.
				if (isRecording && (Math.abs(touchMoveY - touchDownY) > 250 || Math.abs(touchMoveX - touchDownX) > 250)) {
					isCancel = true;

					setVoiceAnimating(false);

					isRecording = false;

					if (recordtimer != null) {
						recordtimer.cancel();
					}

					recordFile = mRecorder.stopRecording();

					if (recordFile != null && recordFile.exists()) {
						recordFile.delete();
					}

				}

				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// Ends here when the press was refused at DOWN, so nothing is stopped or shown.
				if (cancelRecord)
					break;

				voiceBtn.setVisibility(View.GONE);

				if (!isCancel) {
					setVoiceAnimating(false);

					isRecording = false;
					try {
						recordFile = mRecorder.stopRecording();

						end_time = System.currentTimeMillis();
						recordtimer.cancel();
						// A clip under 1000 ms is deleted with a toast; longer clips open the send
						// popup and play the end sound.
						if (end_time - start_time < 1000) {
							Toast.makeText(
									mContext,
									mContext.getResources().getString(
											R.string.recordvoice_time_lower1),
											Toast.LENGTH_SHORT).show();
							if (recordFile.exists())
								recordFile.delete();

						} else {
							showSendPopup();
							playEndSound();

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// Cleared after every release so the next press starts fresh.
				isCancel = false;
				break;
			default:
				break;
		}
	}

	/**
	 * Starting restarts the frame animation from the idle frame when it is already running;
	 * stopping always returns to frame 3, and nothing happens once the drawable has been cleared.
	 */
	private void setVoiceAnimating(boolean isAnimation) {
		if (mVoiceAnimation!=null){
			if (isAnimation) {
				if (mVoiceAnimation.isRunning()) {
					mVoiceAnimation.stop();
					mVoiceAnimation.selectDrawable(3);
				}

				mVoiceAnimation.start();
			} else {
				mVoiceAnimation.stop();
				mVoiceAnimation.selectDrawable(3);
			}

		}
	}

	final void resetVoiceRecord() {
		// The recording times and stored length are cleared only when a recording file exists; the
		// help label, report and all conf-grid checkboxes are cleared in every case.
		if (recordFile != null && recordFile.exists()) {
			recordFile.delete();
			recordFile = null;
			start_time = 0;
			end_time = 0;
			strRecordVoiceTime = null;
		}
		conf_tag = null;
		report_name = null;
		report_url = null;

		// Each conf-grid child is expected to be a LinearLayout whose first child is the CheckBox;
		// only views currently created by the grid are unchecked.
		for (int j = 0; j < confGridView.getChildCount(); j ++) {
			LinearLayout layout = (LinearLayout) confGridView.getChildAt(j);
			CheckBox checkBox = (CheckBox) layout.getChildAt(0);
			checkBox.setChecked(false);
		}
	}

	final void showSendPopup() {
		// The popup spans the full screen width and is anchored to the bottom centre of the voice
		// layout.
		int width = ScreenUtils.getScreenSize()[0];

		View confView = inflater.inflate(R.layout.send_emergency_pop, null);
		// A popup that still exists is reused; the cancel, submit and dismiss paths set confPopup
		// to null so the next call builds a new one.
		if (confPopup == null) {
			confPopup = new PopupWindow(confView, width, ViewGroup.LayoutParams.WRAP_CONTENT);

		}
		bindSendPopup(confView);
		confPopup.setFocusable(true);

		confPopup.setOutsideTouchable(true);

		// A background drawable is set together with outside touch so that touching outside the
		// popup dismisses it.
		confPopup.setBackgroundDrawable(new BitmapDrawable());
		confPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		confPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		confPopup.showAtLocation(voice_layout,
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		// The dimmed backdrop is shown with the popup; the dismiss listener is expected to hide it
		// again.
		emyWinBg.setVisibility(View.VISIBLE);
		confPopup.setOnDismissListener(new PopupDismissListener(this));
	}

	private void bindSendPopup(View v) {
		// Only help label "7" shows the photo and report sections.
		if("7".equals(conf_tag)) {
			v.findViewById(R.id.image_root).setVisibility(View.VISIBLE);
			v.findViewById(R.id.report_root).setVisibility(View.VISIBLE);
		}

		img_pic_pen_th = (ImageView) v.findViewById(R.id.add_pci_front_btn);
		img_pic_long_th = (ImageView) v.findViewById(R.id.add_pic_flank_btn);
		img_pic_thin_th = (ImageView) v.findViewById(R.id.add_pic_detail_btn);
		imgReportAddTh = (ImageView) v.findViewById(R.id.add_report_btn);
		iv_pic_delete_pen = (ImageView) v.findViewById(R.id.iv_pic_delete_front);
		iv_pic_delete_long = (ImageView) v.findViewById(R.id.iv_pic_delete_flank);
		iv_pic_delete_thin = (ImageView) v.findViewById(R.id.iv_pic_delete_detail);
		imgReportDeleteTh = (ImageView)v.findViewById(R.id.report_delete_iv);
		emy_reported_th = (TextView) v.findViewById(R.id.report_name);
		imgReportInfoTh = (TextView) v.findViewById(R.id.img_info);
		applyImageInfoSpan();

		img_pic_pen_th.setOnClickListener(this);
		img_pic_long_th.setOnClickListener(this);
		img_pic_thin_th.setOnClickListener(this);
		imgReportAddTh.setOnClickListener(this);

		img_pic_pen_th.setOnLongClickListener(this);
		img_pic_long_th.setOnLongClickListener(this);
		img_pic_thin_th.setOnLongClickListener(this);
		imgReportAddTh.setOnLongClickListener(this);

		iv_pic_delete_pen.setOnClickListener(this);
		iv_pic_delete_long.setOnClickListener(this);
		iv_pic_delete_thin.setOnClickListener(this);
		imgReportDeleteTh.setOnClickListener(this);
		// Three slots for the front, side and detail photos, keyed 0 to 2 by openPhotoSource.
		imgMap = new SparseArray<String>(3);
		contactNumInput = (EditText) v.findViewById(R.id.contact_num);
		moneyInput = (EditText) v.findViewById(R.id.emy_money);
		TextView cancleBtn = (TextView) v.findViewById(R.id.send_cacle);
		cancleBtn.setOnClickListener(this);
		TextView submitBtn = (TextView) v.findViewById(R.id.send_submit);
		RelativeLayout voiceRoot = (RelativeLayout) v.findViewById(R.id.voice_root);
		submitBtn.setOnClickListener(this);
		if(!StringUtils.isEmpty(ServiceLocator.get(UserLogic.class).getPhone())) {
			contactNumInput.setText(ServiceLocator.get(UserLogic.class).getPhone());
		}
		TextView voice_long = (TextView) v.findViewById(R.id.voice_long);

		// When no recording was made the start and end times are equal, so the voice length row is
		// hidden.
		if ((end_time - start_time) == 0) {
			voice_long.setVisibility(View.GONE);
			voiceRoot.setVisibility(View.GONE);
		}
		// The length is stored once as seconds with a fraction, for example 3450 ms becomes
		// "3.45", and the same text is later sent with the request.
		if (StringUtils.isEmpty(strRecordVoiceTime)) {
			strRecordVoiceTime = "" + (end_time - start_time) / 1000.0;
		}
		voice_long.setText(NetworkUtils.formatVoiceLength(
				strRecordVoiceTime));

		// The voice row gets a fixed 80 by 30 dp size with 10 dp top and left margins.
		int height = ScreenUtils.dp2px(80.0F);
		TextView red_count = (TextView) v.findViewById(R.id.red_count);
		// Shows the red-packet count in brackets with the number itself coloured.
		String red_hongkuai = "(" + getString(R.string.red_el_package) + StringUtils.formatNumber(LaneTrackManager.getInstance().getRedPacketCount())+ ")";
		red_count.setText(NetworkUtils.colorText(resources.getColor(R.color.bg_maintenance_service_type), red_hongkuai, new String[]{StringUtils.formatNumber(LaneTrackManager.getInstance().getRedPacketCount())}));
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(height, ScreenUtils.dp2px(30.0F));
		params.setMargins(ScreenUtils.dp2px(10.0F), ScreenUtils.dp2px(10.0F), 0, 0);
		voiceRoot.setLayoutParams(params);
	}

	final void playEndSound() {
		// Uses its own short-lived player, not the mediaPlayer field, and releases it when the
		// sound ends.
		MediaPlayer mediaPlayer = MediaPlayer.create(GoloApplication.appContext, R.raw.voice_end);
		mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				mp.release();
			}
		});
		mediaPlayer.start();
	}

	final void showAddMoneyPopup() {
		// The picked amount starts at 0 on every opening, so confirming without a choice shows a
		// toast.
		selectedBalance = 0;
		int width = ScreenUtils.getScreenSize()[0];
		View addView = inflater.inflate(R.layout.add_money_pop, null);
		if (amountPopupWindow == null) {
			amountPopupWindow = new PopupWindow(addView, width, ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		amountPopupWindow.setFocusable(true);
		amountPopupWindow.setOutsideTouchable(true);
		amountPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		amountPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
		amountPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		amountPopupWindow.showAtLocation(voice_layout,Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

		TextView cancle = (TextView) addView.findViewById(R.id.add_cancle);
		cancle.setOnClickListener(this);
		TextView sure = (TextView) addView.findViewById(R.id.add_sure);
		sure.setOnClickListener(this);
		RadioGroup group = (RadioGroup)addView.findViewById(R.id.radiobuttons);
		addMone = (EditText) addView.findViewById(R.id.add_money);

		// The hint shows the current total with the number highlighted in green at size 20.
		balanceHint = String.format(
				getString(R.string.emergency_extant), addCount);
		addMone.setHint(NetworkUtils.highlightText(resources.getColor(com.renvenix.golo3.map.R.color.green_text_color), 20, balanceHint, new String[]{"" + addCount}));
		addMone.addTextChangedListener(new AddMoneyWatcher(this));

		group.setOnCheckedChangeListener(new AmountCheckedListener(this));
	}

	private class TabSelectListener implements PagerSlidingTabStrip.OnTabClickListener {

		@Override
		public void onTabClick(int tabId) {
			// Tab ids double as voiceType, so tab 0 means technicians, 1 shops and 2 the request
			// list.
			voiceType = tabId;
			switchMode(tabId);
		}
	}

	@Override
	protected void rightClick(int rightMenuIndex) {
		super.rightClick(rightMenuIndex);
		// Shop builds map the three title entries to search, the map screen and the user's own
		// requests (login required); other builds map entry 0 to the user's own page and entry 1
		// to the request list.
		if ("141".equals(AppConfig.appCode) || AppConfig.shopAppCode.equals(AppConfig.appCode)) {
			switch (rightMenuIndex) {
				case 0:
					Intent intent = new Intent(EmergencyActivity.this, SearchEmergencyActivity.class);
					startActivity(intent);
					break;
				case 1:
					Intent IntentRepair = new Intent();
					IntentRepair.setClassName(AppConfig.packageName, AppConfig.getMapActivityClassName());
					skipActivity(EmergencyActivity.this, IntentRepair);
					break;
				case 2:
					if (ServiceLocator.get(UserLogic.class).isLoggedIn()) {
						intent = new Intent(this, MyEmergencyActivity.class);
						startActivity(intent);
					} else {
						startActivity(new Intent(this, LoginActivity.class));
					}
					break;
				default:
					break;
			}
		} else {
			switch (rightMenuIndex) {
				case 0:
					Intent IntentMine = new Intent(this, EmergencyMineActivity.class);
					startActivity(IntentMine);
					break;
				case 1:
					Intent intent = new Intent(this, EmergencyListActivity.class);
					startActivity(intent);
					break;
				default:
					break;
			}
		}
	}

	private EmergencyInputParams buildEmergencyParams(String mobile, List<List<String>> imageList, String longString, String Poi) {
		// Order counters start again at zero for each new request.
		pendingOrders = 0;
		acceptedOrders = 0;

		EmergencyInputParams params = new EmergencyInputParams();
		params.setImgList(imageList);
		// The request type is voiceType + 1, so 1 for technicians and 2 for shops.
		params.setType(voiceType + 1);
		params.setVoiceFile(recordFile);
		params.setVoiceLong(longString);
		params.setResult(mLocation);
		params.setMobile(mobile);
		params.setMoney(addCount);
		params.setConfTag(conf_tag.toString());
		// Assumes a current car exists; submitSendForm only builds the params after checking this.
		params.setCarId(ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id());
		params.setMsg_txt(Poi);
		params.setReportUrl(report_url);
		params.setReportName(report_name);
		return params;
	}

	@Override
	public void onEmergencyAction(int action, EmergencyMy data) {
		switch (action) {
			case 0:

				if (!ServiceLocator.get(UserLogic.class).isLoggedIn()) {
					startActivity(new Intent(this, LoginActivity.class));
					return;
				}

				// Grabbing needs login, a request not already grabbed (is_grab of 1 means grabbed)
				// and a known location, which is sent as JSON with lon and lat.
				if (data.getIs_grab() == 1) {
					Toast.makeText(context,
							R.string.sorry_to_has_grabed,
							Toast.LENGTH_SHORT).show();
					return;
				}

				if (mLocation == null) {
					Toast.makeText(mContext, R.string.location_failed, 0).show();
					return;
				}
				try {
					JSONObject object = new JSONObject();
					object.put("lon", mLocation.getLclatlng().getLongitude());
					object.put("lat", mLocation.getLclatlng().getLatitude());
					emergencyLogic.grab(data.getId(), data.getUser_id(),
							object.toString());
				} catch (JSONException e) {
					LogUtils.e("EmergencyBaseActivity", e);
				}
				break;
			case 1:
				// Plays the voice clip attached to a request in the list.
				playVoice(data, "new");
				break;
			default:
				break;
		}
	}

	@Override
	public void onEmergencyOption(int option, EmergencyMy data) {
		switch (option) {
			case 0:

				// Options act on one of the user's own requests: 0 calls its contact number, 1
				// plays its voice, 2 opens reviews, 3 calls the receiver, 4 opens a chat and 5
				// opens the grab list.
				if (!TextUtils.isEmpty(data.getMoblie())) {
					NetworkUtils.callPhone(
							context, data.getMoblie());
				} else {
					Toast.makeText(mContext, R.string.emergency_mobile, 0).show();
				}
				break;
			case 1:
				playVoice(data, "mine");
				break;
			case 2:

				// The review screen receives the request id, its conf text, the receiver id and
				// roles, and type "3".
				Intent intent = new Intent(this, EmergencyReviewsActivity.class);
				intent.putExtra("target_id", data.getId());
				intent.putExtra("conf", data.getConfString());
				intent.putExtra("title",
						getResources().getString(R.string.emergency_review_title));
				intent.putExtra("holder_id", data.getReceiver().getUserId());
				intent.putExtra("roles", data.getReceiver().getRoles());
				intent.putExtra("type", "3");
				startActivity(intent);
				break;
			case 3:

				if (!StringUtils.isEmpty(data.getReceiver().getMobile())) {
					NetworkUtils.callPhone(
							context, data.getReceiver().getMobile());
				} else {
					Toast.makeText(mContext, R.string.emergency_mobile, 0).show();
				}
				break;
			case 4:

				intent = new Intent(context, MessageActivity.class);
				intent.putExtra("Conversation", "Conversation");
				ReceiverInfo info = data.getReceiver();
				ChatRoom room;
				// Roles are read as a bit mask: bit 2 marks a shop and wins over bit 1, a
				// technician, so "3" opens a shop chat; anything else is a plain user, and
				// non-numeric roles throw NumberFormatException.
				if ((Integer.parseInt(info.getRoles()) & 2) == 2) {
					room = new ChatRoom(data.getReceiver().getUserId(), data
							.getReceiver().getNickName(), MessageParameters.Type.single);
					intent.putExtra("Roles", RosterRoleConstants.ROLE_SHOP);
				} else if ((Integer.parseInt(info.getRoles()) & 1) == 1) {
					room = new ChatRoom(data.getReceiver().getUserId(), data
							.getReceiver().getNickName(), MessageParameters.Type.single);
					intent.putExtra("Roles", RosterRoleConstants.ROLE_TECHNICIAN);
				} else {
					room = new ChatRoom(data.getReceiver().getUserId(), data
							.getReceiver().getNickName(), MessageParameters.Type.single);
					intent.putExtra("Roles", RosterRoleConstants.ROLE_USER);
				}
				intent.putExtra("ChatRoom", room);
				showActivity(context, intent);
				break;
			case 5:

				// A grab count of "0" means nobody has accepted yet, so the grab list is not
				// opened.
				if ("0".equals(data.getGrab_num())) {
					Toast.makeText(context, R.string.emergency_no_order_accepted, Toast.LENGTH_SHORT).show();
					return;
				}

				intent = new Intent(this, GrabListActivity.class);
				intent.putExtra("ids", data.getId());
				startActivity(intent);
				break;
			default:
				break;
		}
	}

	private void playVoice(EmergencyMy data, String type) {
		// isPlaying throws when the player is in an error or released state, so such a player is
		// replaced with a new one.
		if (mediaPlayer == null)
			mediaPlayer = new MediaPlayer();
		boolean isPlaying = false;
		try {
			isPlaying = mediaPlayer.isPlaying();
		} catch (Exception e) {
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
		}
		// A clip that is still playing is stopped and the player replaced, so a new tap restarts
		// playback with the new clip.
		if (isPlaying) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
			mediaPlayer = new MediaPlayer();
		}
		// Prepares synchronously from the voice URL or path, so the call blocks until the source
		// is ready; any failure is only logged.
		try {
			mediaPlayer.reset();
			mediaPlayer.setDataSource(data.getVoice());
			mediaPlayer.prepare();
			mediaPlayer.start();
			mediaPlayer.setOnCompletionListener(new VoiceCompletionListener(this));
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

	void showLoginErrorDialog(String msg, String btn, int type) {
		if (!isFinishing()) {
			// A new dialog is built on each call; type 0 adds the no-response image, and the
			// confirm button is labelled with the add-money text.
			TipDialog emergencyDialog = new TipDialog(
					context, 0,
					new EmergencyDialogListener(this));

			if (!emergencyDialog.isShowing()) {
				emergencyDialog.show();
				emergencyDialog.init();
				if (type == 0) {
					emergencyDialog.setImage(R.drawable.emergency_no_response);
				}
				emergencyDialog.setMessage(msg);
				emergencyDialog.setButtonText(btn);
				emergencyDialog.setButtonBackground(com.renvenix.golo3.map.R.drawable.green_btn_bg);
				emergencyDialog.setConfirmButton(R.string.emergency_addmoney, 1);
			}
		}
	}

	final void resetCountdown() {
		// Ends the countdown: stops the scheduled executor, zeroes the tick counter and swaps the
		// timer view back for the voice button and map overlay.
		if (min15 != null) {
			min15.shutdown();
			min15 = null;
		}
		timeCount = 0;
		timerProgress.setVisibility(View.GONE);
		voice_layout.setVisibility(View.VISIBLE);
		mapContainer.setVisibility(View.VISIBLE);
	}

	private void initMap() {
		// Shop builds hide the tabs and the map and start in list mode with voiceType 2.
		if ("141".equals(AppConfig.appCode) || AppConfig.shopAppCode.equals(AppConfig.appCode)) {
			tabs.setVisibility(View.GONE);
			mapRoot.setVisibility(View.GONE);
			findViewById(R.id.dark_line).setVisibility(View.GONE);
			voiceType =  2;
		}
		// The map is placed into the bmapView frame, marker taps come back to onMarkerClick, and
		// the first location request answers through LocationListener.
		mFragmentManager = getSupportFragmentManager();
		mapManager = new MapManager(this);
		mapManager.initMap(mFragmentManager, null, null, R.id.bmapView);
		mapManager.setMarkerClickListener(this);
		mapLocator.setLocationListener(new LocationListener(this));
		mapLocator.requestLocation(this, 0);
		// The route fragment draws into the same map manager, with the user's marker view inflated
		// in bindViews and routing turned off.
		mapFragment.init(this, mapManager, marker_my, 0);
		mapFragment.setRouteEnabled(false);
	}

	private void initServices() {
		// Creates the services every later step relies on; emergencyLogic is registered for events
		// 0 to 8, 16 and 24, and the message logic for event 1, both through mCallBack.
		mapLocator = new LocationManager();
		mediaPlayer = new MediaPlayer();
		findNearbyLogic = FindNearbyLogic.getInstance(mContext);
		emergencyLogic = ServiceLocator.get(EmergencyLogic.class);
		emergencyLogic.addListener(mCallBack, new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 16, 24});
		messageLogic = ServiceLocator.get(AcceptLogic.class);
		messageLogic.addListener(mCallBack, new int[] { 1 });
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		// Request code 150 with result 151 refreshes the request list; any other result shows the
		// map again and selects tab 0.
		if (150 == requestCode) {
			if (151 == resultCode) {
				emergencyLogic.refreshList(null, pageSize);
			} else {
				mapRoot.setVisibility(View.VISIBLE);
				tabs.setCurrentTabs(0);
			}

		}

		// Codes 1, 2 and 3 are the camera, gallery and report pickers started by this screen.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {

				case 1:
					// Reads back the photo path that takePhoto committed to this preferences file
					// under the same key before showing it.
					SharedPreferences photoPath = context
							.getSharedPreferences("takePicCompose",
									Context.MODE_PRIVATE);
					img_path = photoPath.getString("takePicComposeUrl", null);
					showSelectedPhoto();
					break;
				case 2:
					loadPhotoFromIntent(data);
					break;
				case 3:
					// The chosen report replaces the add button with a file icon and shows its
					// delete button and its title, which is also sent as the report name.
					ReportItem item = (ReportItem) data.getSerializableExtra("REPORT");
					imgReportAddTh.setImageResource(R.drawable.file_thumb);
					imgReportDeleteTh.setVisibility(View.VISIBLE);
					emy_reported_th.setVisibility(View.VISIBLE);
					report_url = item.getUrl();
					report_name = item.getCar_num_theme();
					emy_reported_th.setText(item.getCar_num_theme());
					break;
				default:
					break;
			}
		}
	}

	@Override
	public boolean onLongClick(View v) {
		// Long-pressing a filled photo slot or an attached report asks to delete it; returning
		// true consumes the press so no click follows.
		switch (v.getId()) {
		case R.id.add_pci_front_btn://前脸
			pictureLongClick(0);
			break;
		case R.id.add_report_btn:
			reportLongClick();
			break;
		case R.id.add_pic_flank_btn://车侧
			pictureLongClick(1);
			break;
		case R.id.add_pic_detail_btn://细节
			pictureLongClick(2);
			break;

		default:
			break;
		}
		return true;
	}

	private void reportLongClick() {
		// The delete prompt only appears when a report is attached.
		if (report_url != null)
			showDeleteReportDialog();
	}

	private void pictureLongClick(int type) {
		// The delete prompt only appears when the slot holds a photo.
		if (imgMap.get(type) != null)
			showDeletePhotoDialog(type);
	}

	final void clearReport() {
		report_url = null;
		report_name = null;
		imgReportDeleteTh.setVisibility(View.GONE);
		emy_reported_th.setVisibility(View.GONE);
		imgReportAddTh.setImageResource(R.drawable.add_bg);
	}

	final void clearPhotoSlot(int type) {
		// Resets the slot's thumbnail to the add image, hides its delete button and drops its path
		// so it is not sent.
		switch(type) {
		case 0:
			img_pic_pen_th.setImageResource(R.drawable.add_bg);
			if(iv_pic_delete_pen.getVisibility() == View.VISIBLE) {
				iv_pic_delete_pen.setVisibility(View.GONE);
			}
			break;
		case 1:
			img_pic_long_th.setImageResource(R.drawable.add_bg);
			if(iv_pic_delete_long.getVisibility() == View.VISIBLE) {
				iv_pic_delete_long.setVisibility(View.GONE);
			}
			break;
		case 2:
			img_pic_thin_th.setImageResource(R.drawable.add_bg);
			if(iv_pic_delete_thin.getVisibility() == View.VISIBLE) {
				iv_pic_delete_thin.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}
		if(imgMap.get(type) != null)
		imgMap.remove(type);
	}

	private void openReportPicker() {
		Intent intent = new Intent(context,
				MyReportActivity.class);
		intent.setAction("GET_REPORT");
		// The report picker's answer comes back to onActivityResult with request code 3.
		startActivityForResult(intent, 3);
	}

	private void openPhotoSource(int type) {
		// The slot is remembered so that the camera or gallery result later fills the right
		// thumbnail.
		this.img_type = type;
		PhotoSourceDialog dialog = new PhotoSourceDialog(context,
				new String[] { resources.getString(com.renvenix.golo3.map.R.string.photograph), resources.getString(com.renvenix.golo3.map.R.string.selectLocalPhotos) });
		dialog.showDialog();
		dialog.setOnItemClickListener(new PhotoSourceListener(this, dialog));
	}

	@SuppressWarnings("deprecation")
	final void takePhoto() {
		// Photos need mounted external storage; the file is placed in a per-user publish folder
		// and named after the current time as yyyyMMddHHmmss with no extension.
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			String uid = ServiceLocator.get(UserLogic.class).getUserId();
			StringBuffer picturePath = new StringBuffer();
			picturePath.append(AppConfig.storageRoot);
			picturePath.append("/renvenix/golo3/");
			picturePath.append("/picture");
			picturePath.append("/");
			picturePath.append(uid);
			picturePath.append("/publish");
			picturePath.append("/");
			File dir = new File(picturePath.toString());
			if (!dir.exists())
				dir.mkdirs();
			SimpleDateFormat timeStampFormat = new SimpleDateFormat(
					"yyyyMMddHHmmss");
			Date curDate = new Date(System.currentTimeMillis());
			String fileName = timeStampFormat.format(curDate);
			picturePath.append(fileName);
			img_path = picturePath.toString();
			// The path is committed to preferences before the camera starts, and onActivityResult
			// reads it from there.
			SharedPreferences sp = context.getSharedPreferences("takePicCompose",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sp.edit();
			editor.putString("takePicComposeUrl", img_path);
			editor.commit();
			try {
				// The camera writes the full picture to the given file and answers with request
				// code 1; if no camera app can be started, a toast is shown.
				Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(img_path)));
				startActivityForResult(intent, 1);
			} catch (Exception e){
				e.printStackTrace();
				Toast.makeText(context, getString(R.string.no_albums), Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(context, com.renvenix.golo3.map.R.string.notSdCard, Toast.LENGTH_SHORT)
				.show();
		}
	}

	final void pickPhotoFromGallery(){
		try {
			Intent intent = new Intent();
			// Any image type is accepted from the content picker, which answers with request code
			// 2.
			intent.setType("image/*");
			intent.setAction(Intent.ACTION_GET_CONTENT);
			startActivityForResult(intent, 2);
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, getString(R.string.no_albums), Toast.LENGTH_SHORT).show();
		}
	}

	private void showSelectedPhoto(){
		// Fills the thumbnail of the remembered slot, shows its delete button and stores the path
		// in imgMap under that slot.
		switch (img_type) {
			case 0:
				iv_pic_delete_pen.setVisibility(View.VISIBLE);
				fb.display(img_pic_pen_th, img_path);
				break;
			case 1:
				iv_pic_delete_long.setVisibility(View.VISIBLE);
				fb.display(img_pic_long_th, img_path);
				break;
			case 2:
				iv_pic_delete_thin.setVisibility(View.VISIBLE);
				fb.display(img_pic_thin_th, img_path);
				break;
			default:
				break;
		}
		imgMap.put(img_type, img_path);
	}

	private void loadPhotoFromIntent(Intent data) {
		Uri uri;
		String picturePath;
		uri = data.getData();
		picturePath = this.resolveImagePath(uri);
		// A gallery photo is used only when its path is known and it is no larger than 5 × 1024 ×
		// 1024 = 5242880 bytes by available(); a missing file skips the size check.
		if (picturePath != null && !picturePath.equals("")) {
			try {
				File file = new File(picturePath);
				boolean tooLarge = false;
				if (file.exists()) {
					FileInputStream in = new FileInputStream(file);
					try {
						tooLarge = in.available() > 5 * 1024 * 1024;
					} finally {
						in.close();
					}
				}
				if (tooLarge) {
					Toast.makeText(
							context,
							resources.getString(R.string.photo_too_larger),
							Toast.LENGTH_SHORT).show();
				} else {
					img_path = picturePath;
					showSelectedPhoto();
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				Toast.makeText(context, getString(R.string.get_file_fail), Toast.LENGTH_SHORT).show();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			Toast.makeText(context, "没有图片..", Toast.LENGTH_SHORT).show();
		}
	}

	public String resolveImagePath(Uri uri) {
		// Returns null when the query yields no cursor, no data column or no row, so callers must
		// handle null.
		Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor == null)
			return null;
		int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
		if (column_index < 0 || !cursor.moveToFirst())
			return null;
		return cursor.getString(column_index);
	}

	private void showDeletePhotoDialog(final int key) {
		// Each prompt builds a fresh dialog and gives it a listener that carries the photo slot or
		// view id to act on.
		recreateConfirmDialog();
		confirmDialog.setConfirmListener(new PhotoDeleteConfirmListener(this, key));
	}

	private void showRemovePhotoDialog(final int id) {
		recreateConfirmDialog();
		confirmDialog.setConfirmListener(new DeleteMarkConfirmListener(this, id));
	}

	private void showDeleteReportDialog() {

		recreateConfirmDialog();
		confirmDialog.setConfirmListener(new DeleteReportListener(this));
	}

	private void recreateConfirmDialog() {

		// An open dialog is dismissed first so only one delete prompt is ever visible.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
		confirmDialog = new ConfirmDialog2(context, null, getString(R.string.dialog_ask_del), getString(R.string.gre_cancel), getString(com.renvenix.golo3.map.R.string.confirm));
	}

	private void applyImageInfoSpan() {
		String rawString = resources.getString(R.string.maintenance_img_info);
		SpannableString redKey = new SpannableString(rawString);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(
				resources.getColor(com.renvenix.golo3.map.R.color.green_text_color));
		// Colours characters 3 to 10 of the hint green; a string shorter than 11 characters would
		// make setSpan throw.
		redKey.setSpan(colorSpan, 3, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		imgReportInfoTh.setText(redKey);
	}

	/**
	 * 显示附近维修店、技师和车辆的数量，数字高亮
	 */
	public void showServiceSummary(String repairNum, String techNum, String carNum) {
		// Each range is shifted by the length of the text before it, because the three parts are
		// joined into one string; for example, if str1 is 10 characters long and "3" sits at index
		// 4 of str2, the second highlight covers 14 to 15.
		List<int[]> list = new ArrayList<int[]>();

		String str1 = String.format(getString(R.string.emergency_tech_repair), repairNum);
		// indexOf finds the first place the number appears, so if the template text already
		// contains those digits earlier, the highlight lands there instead.
		list.add(new int[]{ str1.indexOf(repairNum), str1.indexOf(repairNum) + repairNum.length() });

		String str2 = String.format(getString(R.string.emergency_tech_tech), techNum);
		list.add(new int[]{ str2.indexOf(techNum) + str1.length(), str2.indexOf(techNum) + techNum.length() + str1.length() });

		String str3 = String.format(getString(R.string.emergency_tech_car), carNum);
		list.add(new int[]{  str3.indexOf(carNum) + (str1 + str2).length(),
				str3.indexOf(carNum) + carNum.length() + (str1 + str2).length() });

		SpannableString spannableString = new SpannableString(str1 + str2 + str3);
		spannableString.setSpan(new ForegroundColorSpan(resources.getColor(com.renvenix.golo3.map.R.color.yellow_normal)), list.get(0)[0], list.get(0)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(resources.getColor(com.renvenix.golo3.map.R.color.yellow_normal)), list.get(1)[0], list.get(1)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		spannableString.setSpan(new ForegroundColorSpan(resources.getColor(com.renvenix.golo3.map.R.color.yellow_normal)), list.get(2)[0], list.get(2)[1], Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		emy_tv_des.setText(spannableString);
	}

	/**
	 * 服务项目列表适配器
	 *
	 */
	public class ServiceGridAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private List<EmergencyLabel> mList;
		private Context mContext;

		/**
		 * Keeps the given list itself rather than a copy, so callers change the list and then call
		 * notifyDataSetChanged, as switchMode does.
		 */
		public ServiceGridAdapter(List<EmergencyLabel> list, Context context) {
			mList = list;
			mContext = context;
			inflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int position) {
			return getLabel(position);
		}

		/**
		 * The position must be within the list; this is the label that the grid click listeners
		 * receive.
		 */
		public EmergencyLabel getLabel(int position) {
			return mList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are just positions, so they change whenever the list is refilled.
			return position;
		}

		@SuppressLint("ViewHolder")
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new item view is inflated for every position and convertView is not reused.
			View itemView = inflater.inflate(R.layout.emy_conf_gridview_item, null);
			TextView tv = (TextView) itemView
						.findViewById(R.id.server_item);
			EmergencyLabel s = getLabel(position);
			tv.setText(mList.get(position).getName());

			// A selected value of 0 draws the plain gray style; any other value draws the green
			// selected style.
			if(s.getSelected() == 0) {
				tv.setBackgroundResource(R.drawable.emergency_server_bg);
				tv.setTextColor(EmergencyActivity.this.getResources().getColor(R.color.darker_gray));
			} else {
				tv.setBackgroundResource(R.drawable.evaluate_select_pressed);
				tv.setTextColor(EmergencyActivity.this.getResources().getColor(
						com.renvenix.golo3.map.R.color.green_text_color));
			}
			return itemView;
		}

	}
}
