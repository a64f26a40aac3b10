/*
 * Shows one recorded vehicle trip on a map, with summary figures and a set of tappable detail
 * tiles, and handles the trip's title-bar actions. onCreate reads the trip and serial number from
 * the intent and picks which title-bar buttons to show from the flag, car ownership and guest
 * mode. Once the map has loaded, it draws the route, fills the summary, requests playback data
 * and, two seconds later, builds the tiles. Tiles pass through addInfoItem, which keeps at most
 * six in the vertical list and moves the rest into the horizontal grid. The title-bar buttons
 * drive remark, favorite, delete, hide/unhide and share; the share targets use userInfo, which is
 * fetched the first time share is pressed.
 */
package com.renvenix.golo3.map.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;
import android.widget.Toast;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;

import com.renvenix.golo3.R;
import com.renvenix.golo3.activity.LoginActivity;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.ImMessages;
import com.renvenix.golo3.business.map.logic.DistanceFormatter;
import com.renvenix.golo3.car.maintenance.activity.ConsumeActivity;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.ApiRequest;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.friends.activity.MobileSelectActivity;
import com.renvenix.golo3.interfaces.favorite.interfaces.MyFavoriteReportInterface;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavPath;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavUser;
import com.renvenix.golo3.interfaces.favorite.model.favorite.FavorParent;
import com.renvenix.golo3.interfaces.im.mine.model.UserInfo;
import com.renvenix.golo3.interfaces.map.interfaces.RecordIntefaces;
import com.renvenix.golo3.interfaces.map.model.RecordDriver;
import com.renvenix.golo3.interfaces.map.model.RecordDriverList;
import com.renvenix.golo3.interfaces.map.model.RecordInfo;
import com.renvenix.golo3.interfaces.map.model.RecordMapInfo;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.map.activity.adapter.TripListAdapter;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.MarkerClickListener;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.DateUtils;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ScreenUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.TaskExecutor;
import com.renvenix.golo3.utils.ImagePicker;
import com.renvenix.golo3.utils.ShareManager;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.ShareMenu;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Map screen for one trip; it also receives DistanceFormatter messages with ids 1 and 2, and
 * handles share-menu picks through onClick(int).
 */
public class RecordMapActivity extends GoloMapBaseActivity implements MarkerClickListener,
		MessageListener, ShareMenu.ShareMenuListener {
	/**
	 * Overflow grid that receives every tile after the sixth; it stays without an adapter until
	 * the first overflow happens.
	 */
	private GridView horizontalGrid;

	/**
	 * DistanceFormatter service taken from ServiceLocator; onCreate registers this activity for
	 * message ids 1 and 2 and onDestroy removes it.
	 */
	private DistanceFormatter mapService;

	/** 总里程 */
	private TextView totalMileView;

	/** 里程单位 */
	private TextView mileUnitView;

	/** 总时长 */
	private TextView totalTimeView;

	/** 时间单位 */
	private TextView minuteUnitView;
	/** 时间单位 */
	private TextView hourUnitView;

	/** 总时长（分钟） */
	private TextView totalMinuteView;

	/** 总油量 */
	private TextView totalFuelView;

	/** 油量单位 */
	private TextView fuelUnitView;

	/** 开始时间 */
	private TextView startTimeView;

	/** 开始日期 */
	private TextView startDateView;

	/** 前六项信息 */
	private ListView verticalListView;

	/**
	 * Adapter for verticalListView; in addInfoItem it is attached to the list only when the first
	 * tile whose type is not 0 arrives.
	 */
	private TripListAdapter verticalAdapter;

	/**
	 * Adapter for the overflow grid; it shares the TripListAdapter type with the vertical list.
	 */
	private TripListAdapter horizontalAdapter;

	/**
	 * Tiles shown in the vertical list, in display order; addInfoItem keeps the size at six or
	 * less, and a type 0 tile always goes to index 0.
	 */
	ArrayList<RecordMapInfo> verticalInfos;

	/**
	 * Tiles beyond the first six; a tile pushed out by a type 0 insert goes to its front, and
	 * other overflow tiles are appended.
	 */
	ArrayList<RecordMapInfo> horizontalInfos;

	/**
	 * Result of DistanceFormatter.calculatePrice: element 2 is the price tile's text, and
	 * RecordPriceActivity receives the whole array; onMessageReceive recomputes it.
	 */
	double[] priceResult;

	/**
	 * Oil price fed into calculatePrice: a fixed 200000 in guest mode, otherwise
	 * DistanceFormatter.getOilPrice(), and replaced by message id 2.
	 */
	double oilPrice;

	/**
	 * Intent extra that selects the title-bar buttons: "1" hides the first four, "2" or "4" hides
	 * indexes 0, 2 and 3, and "3", "5" or "6" hides them only for a car that is not the user's.
	 */
	public String flag;

	/**
	 * A new popup is created on every showRemarkPopup call; btnCancel and btnSure both dismiss it.
	 */
	PopupWindow remarkPopup;
	View remarkView;

	/**
	 * Remark input, limited to 15 characters; btnSure reads its trimmed text.
	 */
	EditText remarkEdit;

	/**
	 * Trip from the "data" extra; almost every action checks it for null before using it.
	 */
	RecordInfo recordInfo;

	/**
	 * Vehicle serial, taken from AppConfig.defaultSerialNo when useDefaultSerialNo is set,
	 * otherwise from the intent.
	 */
	String serialNo;

	/**
	 * Request helper for trip calls; onDestroy calls cancelAll on it.
	 */
	RecordIntefaces recordInterface;

	/**
	 * Created on the first showShareMenu call and reused after that.
	 */
	private ShareMenu shareMenu;

	/**
	 * Driver-behavior records, set by DriverCallback and by the refresh after a hide; the type 0
	 * tile passes it to RecordDriveActivity.
	 */
	private RecordDriverList driverList;

	/**
	 * Owner profile whose nick name goes into every share text; rightClick index 4 fetches it the
	 * first time.
	 */
	UserInfo userInfo;

	/**
	 * Speed samples; only PlayCallback assigns them.
	 */
	List<RecordPlay> routePlays;

	/**
	 * GPS points of the current playback; startPlayback sets them before handing work to the
	 * background task.
	 */
	List<RoutePoint> routePlayGps;

	/**
	 * Starts as true and is only rechecked when a serial number is known, so a missing serial is
	 * treated as the user's own car.
	 */
	boolean isOwnCar = true;

	/**
	 * Set after a remark is saved; leftClick then returns the new remark with result code 300.
	 */
	boolean resultNeeded = false;

	/**
	 * True while the trip is hidden; it decides whether the hide button sends status 1 (hide) or
	 * status 2 (unhide).
	 */
	boolean isHidden = false;

	/**
	 * Formatted average speed, kept so the type 3 tile can pass it to RecordSmoothActivity.
	 */
	private String avgSpeed = "";

	/**
	 * Idle share of drive time as a percent string without the sign; the type 8 tile passes it
	 * under "dT".
	 */
	private String idlePercent = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		Intent intent = getIntent();
		// flag must be read before initSubView, because the button-visibility branches below
		// depend on it.
		flag = getIntent().getStringExtra("flag");
		recordInfo = (RecordInfo) intent.getSerializableExtra("data");
		if (AppConfig.useDefaultSerialNo)
			serialNo = AppConfig.defaultSerialNo;
		else
			serialNo = intent.getStringExtra("serialNo");
		// Ownership is asked only when a serial exists; it then controls the hidden buttons, the
		// price tile and mine_car_id.
		if (null != serialNo)
		isOwnCar = ServiceLocator.get(VehicleLogic.class).isMyCar(
				serialNo);
		// The five right icons become title_right_layout children 0 to 4 in this order, and
		// rightClick uses the same indexes: remark, favorite, delete, hide, share.
		initSubView(getString(R.string.map_trip_detail_title), R.layout.map_record_track,
				com.renvenix.golo3.map.R.drawable.titlebar_edit_icon,
				com.renvenix.golo3.map.R.drawable.titlebar_collect_icon,
				com.renvenix.golo3.map.R.drawable.titlebar_delete_icon,
				com.renvenix.golo3.map.R.drawable.titlebar_hide_icon,
				com.renvenix.golo3.map.R.drawable.titlebar_share_icon);
		// The favorite button starts hidden, and no branch below makes it visible again.
		title_right_layout.getChildAt(1).setVisibility(View.GONE);
		// With flag "1", only the share button stays visible.
		if (flag != null && flag.equals("1")) {
			title_right_layout.getChildAt(0).setVisibility(View.GONE);
			title_right_layout.getChildAt(1).setVisibility(View.GONE);
			title_right_layout.getChildAt(2).setVisibility(View.GONE);
			title_right_layout.getChildAt(3).setVisibility(View.GONE);
		} else if (flag != null && (flag.equals("2") || flag.equals("4"))) {
			title_right_layout.getChildAt(0).setVisibility(View.GONE);
			title_right_layout.getChildAt(2).setVisibility(View.GONE);
			title_right_layout.getChildAt(3).setVisibility(View.GONE);
		} else if (flag != null && (flag.equals("3") || flag.equals("5") || flag.equals("6"))) {
			if (!isOwnCar) {
				title_right_layout.getChildAt(0).setVisibility(View.GONE);
				title_right_layout.getChildAt(2).setVisibility(View.GONE);
				title_right_layout.getChildAt(3).setVisibility(View.GONE);
			}
			// A non-null isHide value marks the trip as already hidden, so the icon changes to the
			// unhide form.
			if (recordInfo != null && recordInfo.getIsHide() != null) {
				isHidden = true;
				((ImageView) title_right_layout.getChildAt(3))
						.setImageResource(com.renvenix.golo3.map.R.drawable.titlebar_hide_cancel_icon);
			} else {
				isHidden = false;
			}
		}
		// Guest mode runs after the flag rules and hides all five buttons, whatever the flag
		// chose.
		if(AppConfig.isGuestMode()){
			title_right_layout.getChildAt(0).setVisibility(View.GONE);
			title_right_layout.getChildAt(1).setVisibility(View.GONE);
			title_right_layout.getChildAt(2).setVisibility(View.GONE);
			title_right_layout.getChildAt(3).setVisibility(View.GONE);
			title_right_layout.getChildAt(4).setVisibility(View.GONE);
			
		}
		// The share SDK is initialized here, before any share target can be picked.
		ShareSDK.initSDK(this);
		recordInterface = new RecordIntefaces(this);
		mapService = ServiceLocator.get(DistanceFormatter.class);
		// Ids 1 and 2 are the only cases onMessageReceive handles.
		mapService.addListener(this, new int[] { 1, 2 });
		// 设置需要定位
		setLocateEnabled(true);
		addMapListeners();
		// All trip drawing waits for onMapLoaded, because the route and markers need a ready map.
		setMapStateListener(new DefaultMapStateListener() {
			private final Handler delayHandler = new Handler();

			@Override
			public void onMapLoaded() {
				// 地图加载完成
				if (recordInfo != null) {
					// The route is drawn only when there is at least one GPS point; the summary
					// and playback request still run without it.
					if (recordInfo.getRouteGps() != null && !recordInfo.getRouteGps().isEmpty())
						initTripRoute(recordInfo.getRouteGps(), true);
					refreshSummary();
					loadTripInfo(recordInfo.getTripId() + "");
					startLocating();
				}
				// fillTripInfo runs 2000 ms later on the main thread even when recordInfo is null;
				// in that case it only sets the click listeners.
				delayHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						fillTripInfo();
					}
				}, 2000);
			}
		});

	}

	/**
	 * Wires the zoom and playback buttons, looks up the summary views and creates empty tile lists
	 * and adapters; refreshSummary and fillTripInfo use these fields, so this call must come
	 * first.
	 */
	public void addMapListeners() {
		findViewById(R.id.big).setOnClickListener(this);
		findViewById(R.id.small).setOnClickListener(this);
		LinearLayout recordPlay = (LinearLayout) findViewById(R.id.record_play_l);
		recordPlay.setVisibility(View.VISIBLE);
		recordPlay.setOnClickListener(this);
		verticalListView = (ListView) findViewById(R.id.lv_recordver);
		horizontalGrid = (GridView) findViewById(R.id.hlv_recordhor);
		mileUnitView = (TextView) findViewById(R.id.mile_unit);
		minuteUnitView = (TextView) findViewById(R.id.unit_m);
		hourUnitView = (TextView) findViewById(R.id.unit_h);
		fuelUnitView = (TextView) findViewById(R.id.fuel_unit);
		totalMinuteView = (TextView) findViewById(R.id.total_time_m);
		totalTimeView = (TextView) findViewById(R.id.total_time);
		totalMileView = (TextView) findViewById(R.id.total_mile);
		totalFuelView = (TextView) findViewById(R.id.total_fuel);
		startTimeView = (TextView) findViewById(R.id.time);
		startDateView = (TextView) findViewById(R.id.s_dtime);
		verticalInfos = new ArrayList<RecordMapInfo>();
		horizontalInfos = new ArrayList<RecordMapInfo>();
		verticalAdapter = new TripListAdapter(inflater);
		horizontalAdapter = new TripListAdapter(inflater);
	}

	/**
	 * Creates one tile and places it by type. A type 0 tile goes to the front of the vertical
	 * list; if that makes seven, the tile at index 6 moves to the front of the grid. Any other
	 * type is appended to the vertical list while it holds fewer than six, and to the grid after
	 * that. Example: the vertical list holds types 1,2,3,5,4,6 and type 0 arrives, so it becomes
	 * 0,1,2,3,5,4,6 and type 6 moves to the grid.
	 */
	private void addInfoItem(int type, String value, String unit, String name, int color,
			boolean isUnitOnlyLine, boolean isEnableClick) {
		RecordMapInfo mapInfo = new RecordMapInfo();
		mapInfo.setType(type);
		mapInfo.setName(name);
		mapInfo.setUnit(unit);
		mapInfo.setIsUnitOnlyLine(isUnitOnlyLine);
		mapInfo.setValue(value);
		mapInfo.setColor(color);
		mapInfo.setIsEnableClick(isEnableClick);
		if (type == 0) {
			verticalInfos.add(0, mapInfo);
			if (verticalInfos.size() > 6) {
				RecordMapInfo temp = verticalInfos.get(6);
				horizontalInfos.add(0, temp);
				verticalInfos.remove(6);
				verticalAdapter.setData(verticalInfos);
				verticalAdapter.notifyDataSetChanged();
				horizontalAdapter.setData(horizontalInfos);
				// The grid becomes visible and gets its adapter on the first overflow caused by a
				// type 0 insert.
				horizontalGrid.setVisibility(View.VISIBLE);
				if (horizontalGrid.getAdapter() == null) {
					horizontalGrid.setAdapter(horizontalAdapter);
				}
				horizontalAdapter.notifyDataSetChanged();
			} else {
				// This branch only refreshes data. Attaching the list adapter and making the list
				// visible happens only in the branch below, on the first item of another type.
				verticalAdapter.setData(verticalInfos);
				verticalAdapter.notifyDataSetChanged();
			}
		} else {
			// Six is the fixed number of rows in the vertical list; the same limit is checked in
			// the type 0 branch.
			if (verticalInfos.size() < 6) {
				verticalInfos.add(mapInfo);
				verticalAdapter.setData(verticalInfos);
				if (verticalListView.getVisibility() == View.GONE) {
					verticalListView.setVisibility(View.VISIBLE);
				}
				if (verticalListView.getAdapter() == null) {
					verticalListView.setAdapter(verticalAdapter);
				}
				verticalAdapter.notifyDataSetChanged();
			} else {
				horizontalInfos.add(mapInfo);
				horizontalAdapter.setData(horizontalInfos);
				if (horizontalGrid.getVisibility() == View.GONE) {
					horizontalGrid.setVisibility(View.VISIBLE);
				}
				if (horizontalGrid.getAdapter() == null) {
					horizontalGrid.setAdapter(horizontalAdapter);
				}
				horizontalAdapter.notifyDataSetChanged();
			}
		}

	}

	/**
	 * Adds the tiles in a fixed order: price (own car or guest), average fuel, average speed,
	 * water temperature, voltage, speed changes, over-speed, idle share, CO2 and amount. The
	 * driver-record request goes out in between, and its type 0 tile arrives later and is placed
	 * in front.
	 */
	@SuppressWarnings("deprecation")
	public void fillTripInfo() {
		if (recordInfo != null) {
			if (isOwnCar || AppConfig.isGuestMode()) {  //默认为车主行程
				// Guest mode keeps this fixed value; otherwise the price comes from
				// DistanceFormatter.
				oilPrice = 200000;
				if (!AppConfig.isGuestMode()) {
					oilPrice = DistanceFormatter.getOilPrice();
				}
				// calculatePrice takes the trip's fuel price, fuel used, mileage and oil price;
				// only element 2 is shown on the tile.
				priceResult = DistanceFormatter.calculatePrice(recordInfo
								.getFuelPrice(), recordInfo.getOilResult(), recordInfo
								.getMileResult(), oilPrice);
				addInfoItem(1, "￥" + priceResult[2], "", getString(R.string.map_price), getResources()
								.getColor(R.color.record_map_text_color), true, true);
				// Repeats onCreate's hidden-state check, so isHidden and the icon match the trip
				// for every flag value when the car is the user's.
				if (recordInfo != null && recordInfo.getIsHide() != null) {
					isHidden = true;
					((ImageView) title_right_layout.getChildAt(3))
							.setImageResource(com.renvenix.golo3.map.R.drawable.titlebar_hide_cancel_icon);
				} else {
					isHidden = false;
				}
				
			}
			// Requests driver records for the trip's start-to-end window; DriverCallback may add
			// the type 0 tile.
			recordInterface.getDriverRecords(serialNo, recordInfo.getStartTime() + "", recordInfo
							.getEndTime() + "", new DriverCallback());
			if (recordInfo != null) {
				addInfoItem(2, DistanceFormatter.format(recordInfo.getAvgFuel()), "L/100km", getString(R.string.map_trip_avg_fuel), getResources()
								.getColor(R.color.record_map_text_color),false, true);
			}
			// Kept in a field because openDetail passes this same formatted text to
			// RecordSmoothActivity.
			avgSpeed = (DistanceFormatter.format(recordInfo.getAvgSpeed()));
			addInfoItem(3, avgSpeed
							, "km/h" , getString(R.string.map_trip_avg_speed), getResources()
							.getColor(R.color.record_map_text_color),
					false, true);

			// The string is parsed as a float and shown with one decimal, so "13.84" becomes
			// "13.8"; text that is not a number throws NumberFormatException here.
			if(!StringUtils.isEmpty(recordInfo.getAvgWaterTemp())){
				// The water-temperature tile has type 5 and is added before the voltage tile (type
				// 4), so tile order does not follow type numbers.
				addInfoItem(5, new DecimalFormat("0.0").format(Float.parseFloat(recordInfo.getAvgWaterTemp())) , getString(R.string.car_monitor_temp_unit) , getString(R.string.map_trip_avg_water_temp), getResources().getColor(R.color.record_map_text_color), true, true);
			}
			
			if(!StringUtils.isEmpty(recordInfo.getAvgVoltage())){
				addInfoItem(4, new DecimalFormat("0.0").format(Float.parseFloat(recordInfo.getAvgVoltage())) , getString(R.string.car_monitor_voltage_unit) , getString(R.string.map_trip_avg_voltage), getResources().getColor(R.color.record_map_text_color), true, true);
			}

			// Shown only when the count is non-zero; it is drawn in red and cannot be clicked, and
			// openDetail has no case for type 6.
			if (recordInfo != null && recordInfo.getVarySpeed() != 0) {
				addInfoItem(6, DistanceFormatter.format(recordInfo.getVarySpeed()) , getString(R.string.ci) , getString(R.string.map_drive_text_01), getResources().getColor(R.color.red), true, false);
			}

			if (recordInfo != null && recordInfo.getOverSpeed() != 0) {
				// Here the count and its unit share the value field, and the unit field holds the
				// speed limit text.
				addInfoItem(7, DistanceFormatter.format(recordInfo.getOverSpeed()) + getString(R.string.ci)
								, ">120km/h" , getString(R.string.map_drive_text_23), getResources()
								.getColor(R.color.red), false, false);
			}
			// Inside this block recordInfo is already non-null, so the tile is skipped whenever
			// idle time or drive time is zero; this also keeps drive time from being a divisor of
			// zero.
			if (recordInfo != null && recordInfo.getIdleTime() == 0
					|| recordInfo.getDrivetime() == 0) {
			} else {
				// The percent format multiplies the ratio by 100 and keeps up to three integer
				// digits and one decimal, so a ratio of 0.125 gives "12.5%" and is stored as
				// "12.5".
				NumberFormat percentInstance = NumberFormat.getPercentInstance();
				percentInstance.setMaximumIntegerDigits(3);
				percentInstance.setMaximumFractionDigits(1);
				idlePercent = percentInstance.format(recordInfo
						.getIdleTime()
						/ recordInfo.getDrivetime()).replace("%", "");
				// The same string is parsed back as a number: 10 percent or more makes the tile
				// red, anything less uses the normal text color.
				if (Double.parseDouble(percentInstance.format(
						recordInfo.getIdleTime()/ recordInfo.getDrivetime()).replace(
										"%", "")) >= 10) {
					addInfoItem(8 , idlePercent, "%" , getString(R.string.single_percent), getResources().getColor(R.color.red), true, true);
				} else {
					addInfoItem(8, idlePercent, "%", getString(R.string.single_percent), getResources().getColor(R.color.record_map_text_color), true, true);
				}
			}
			// Float.valueOf throws on a CO2 string that is not a number; co2Format then sets the
			// display precision.
			if(!StringUtils.isEmpty(recordInfo.getCo2())){
				Float co2 = Float.valueOf(recordInfo.getCo2());
				addInfoItem(9, DistanceFormatter.co2Format.format(co2), "kg", getString(R.string.co2_1), getResources().getColor(R.color.record_map_text_color),true,true);
			}
			
			// The spending tile appears only when the trip carries an amount.
			if(recordInfo.getAmount()!=null){
				//有消费金额时显示
				addInfoItem(10, "￥"+recordInfo.getAmount(), "", getString(R.string.red_amount), this.getResources().getColor(R.color.record_map_text_color),true,true);
			}

		}
		// A tap is ignored when the row's container view is visible; otherwise the tile at that
		// adapter position opens its detail screen.
		verticalListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				LinearLayout mContainer = (LinearLayout) view.findViewById(R.id.container);
				if (mContainer.getVisibility() == View.VISIBLE) {
					return;
				} else {
					openDetail((RecordMapInfo) verticalAdapter.getItem(arg2));
				}
			}
		});
		horizontalGrid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) {
				LinearLayout mContainer = (LinearLayout) view.findViewById(R.id.container);
				if (mContainer.getVisibility() == View.VISIBLE) {
					return;
				} else {
					openDetail((RecordMapInfo) horizontalAdapter.getItem(arg2));
				}
			}
		});

	}

	/**
	 * Opens the detail screen for the tile's type. Most cases pass the serial and the trip's start
	 * and end times as strings under "sT" and "eT". Types 4, 5 and 11 all open
	 * RecordAnalysisActivity and differ only in the typeId they pass.
	 */
	public void openDetail(RecordMapInfo info) {

		switch (info.getType()) {
		case 0:
			// The bad-behavior tile passes driverList as DriverCallback left it, after two record
			// names were removed.
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordDriveActivity.class);
				intent.putExtra("data", driverList);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("date", recordInfo.getStartTime() + "");
				startActivity(intent);
			}
			break;
		case 1:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordPriceActivity.class);
				intent.putExtra("data", priceResult);
				intent.putExtra("mile", recordInfo.getMileResult());
				intent.putExtra("record", recordInfo);
				intent.putExtra("serialNo", serialNo);
				// mine_car_id is added only for the user's own car outside guest mode, because it
				// comes from the current car in VehicleLogic.
				if(isOwnCar && !AppConfig.isGuestMode())
					intent.putExtra("mine_car_id", ServiceLocator.get(VehicleLogic.class).getCurrentCar().getMine_car_id());
				startActivity(intent);
			}
			break;
		case 2:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordFuelActivity.class);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("sT", recordInfo.getStartTime() + "");
				intent.putExtra("eT", recordInfo.getEndTime() + "");
				intent.putExtra("oil", DistanceFormatter.fuelFormat.format(recordInfo.getAvgFuel()) + "");
				startActivity(intent);
			}
			break;
		case 3:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordSmoothActivity.class);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("sT", recordInfo.getStartTime() + "");
				intent.putExtra("eT", recordInfo.getEndTime() + "");
				// For the speed screen "dT" carries drive time; the idle case below reuses the key
				// for the idle percent.
				intent.putExtra("dT", recordInfo.getDrivetime() + "");
				intent.putExtra("speed", avgSpeed);
				startActivity(intent);
			}
			break;
		case 4:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("sT", recordInfo.getStartTime() + "");
				intent.putExtra("eT", recordInfo.getEndTime() + "");
				intent.putExtra("typeId", "000001F0");
				intent.putExtra("isRefresh", 0);
				startActivity(intent);
			}
			break;
		case 5:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("sT", recordInfo.getStartTime() + "");
				intent.putExtra("eT", recordInfo.getEndTime() + "");
				intent.putExtra("typeId", "00000305");
				intent.putExtra("isRefresh", 0);
				startActivity(intent);
			}
			break;
		case 8:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordIdleActivity.class);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("sT", recordInfo.getStartTime() + "");
				intent.putExtra("eT", recordInfo.getEndTime() + "");
				intent.putExtra("dT", idlePercent);
				intent.putExtra("iT", recordInfo.getIdleTime() + "");
				intent.putExtra("co2", recordInfo.getCo2());
				intent.putExtra("data", recordInfo);
				startActivity(intent);
			}
			break;
		// The CO2 tile reuses RecordIdleActivity and tells it apart only through the "co2" flag
		// extra.
		case 9:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordIdleActivity.class);
				intent.putExtra("flag", "co2");
				intent.putExtra("data", recordInfo);
				startActivity(intent);
			}
			break;
		case 11:
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordAnalysisActivity.class);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("sT", recordInfo.getStartTime() + "");
				intent.putExtra("eT", recordInfo.getEndTime() + "");
				intent.putExtra("typeId", "00000300");
				intent.putExtra("isRefresh", 0);
				startActivity(intent);
			}
			break;
		// Spending tile: it stops only when there is no trip and the app is not in guest mode;
		// otherwise it requests the order detail.
		case 10:
			//消费记录
			//加载订单
			if(recordInfo==null&&!AppConfig.isGuestMode()){
				return;
			}
			ApiRequest request = new ApiRequest();
			request.request(ApiPaths.ORDER_DETAIL, new HttpResponseEntityCallBack() {
				@Override
				public void onResponse(int statusCode, int httpStatus, int id, String remark,
						Object result) {
					// ConsumeActivity opens only for status 4 with a result, and only if this
					// screen is still open when the reply arrives.
					if (statusCode == 4 && result != null && !isFinishing()) {
						Intent intent = new Intent(context, ConsumeActivity.class);
						intent.putExtra("orderInfo", (java.io.Serializable) result);
						startActivity(intent);
					}
				}
			});
			
		}

	}

	/**
	 * Fills the mileage, duration, fuel and start-time header; it reads recordInfo directly, so it
	 * must only be called with a trip loaded.
	 */
	public void refreshSummary() {

		if (recordInfo.getMileResult() != 0) {
			// Mileage below 10 or above 300 turns red; this code never resets the color.
			if (recordInfo.getMileResult() < 10 || recordInfo.getMileResult() > 300) {
				totalMileView.setTextColor(getResources().getColor(R.color.red));
			}

			// Distances under 1 km are shown in metres, so 0.45 becomes 450 with unit "m".
			if (recordInfo.getMileResult() < 1) {
				double tempDoub = recordInfo.getMileResult() * 1000;
				mileUnitView.setText("m");
				totalMileView.setText(DistanceFormatter.format(tempDoub));
			} else {
				mileUnitView.setText("km");
				totalMileView.setText(DistanceFormatter.format(recordInfo.getMileResult()));
			}

		} else {
			totalMileView.setText("0");
		}

		if (recordInfo.getDrivetime() != 0) {
			int temp = (int) recordInfo.getDrivetime();
			// Element 0 of the DateUtils split fills the hour view and element 1 fills the minute
			// view; each part is hidden together with its unit when it is zero.
			int[] sca = DateUtils.toHourMinute(temp + "");
			if (sca[0] != 0) {
				// The raw drive time decides the color: under 20 or over 180 is red, anything else
				// uses the fixed color.
				if (temp < 20 || temp > 180) {
					totalTimeView.setTextColor(getResources().getColor(R.color.red));
				} else {
					totalTimeView.setTextColor(Color.parseColor("#019489"));
				}
				totalTimeView.setText(sca[0] + "");
				hourUnitView.setVisibility(View.VISIBLE);
			} else {
				totalTimeView.setText("");
				hourUnitView.setVisibility(View.GONE);
			}
			if (sca[1] != 0) {
				if (temp < 20 || temp > 180) {
					totalMinuteView.setTextColor(getResources().getColor(R.color.red));
				} else {
					totalMinuteView.setTextColor(Color.parseColor("#019489"));
				}
				totalMinuteView.setText(sca[1] + "");
				minuteUnitView.setVisibility(View.VISIBLE);
			} else {
				totalMinuteView.setText("");
				minuteUnitView.setVisibility(View.GONE);
			}
		} else {
			// A zero drive time shows "0" in the hour field and hides the minute unit; the hour
			// unit stays as the layout left it.
			totalTimeView.setText("0");
			minuteUnitView.setVisibility(View.GONE);
		}

		if (recordInfo.getOilResult() != 0) {
			// Fuel under 0.1 L is shown in millilitres, so 0.05 becomes 50 with unit "mL".
			if (recordInfo.getOilResult() < 0.1) {
				double tempDoub = recordInfo.getOilResult() * 1000;
				fuelUnitView.setText("mL");
				totalFuelView.setText(DistanceFormatter.format(tempDoub));
			} else {
				fuelUnitView.setText("L");
				totalFuelView.setText(DistanceFormatter.format(recordInfo.getOilResult()));
			}
		} else {
			totalFuelView.setText("--");
		}

		// The start hour in DEFAULT_ZONE is parsed as an integer; 23 and any hour from 00 to 04
		// turn the time red.
		String time = DateUtils.format(recordInfo.getStartTime(), new String[] { "HH", DateUtils.DEFAULT_ZONE });
		if (!StringUtils.isEmpty(time)) {
			if (Integer.valueOf(time) >= 23 || Integer.valueOf(time) <= 4) {
				startTimeView.setTextColor(getResources().getColor(R.color.red));
			} else {
				startTimeView.setTextColor(Color.parseColor("#019489"));
			}
		}
		startTimeView.setText(DateUtils.format(recordInfo.getStartTime(), new String[] { "HH:mm", DateUtils.DEFAULT_ZONE }));
		startDateView.setText(getString(R.string.car_monitor_start_time_short)
				+ DateUtils.format(recordInfo.getStartTime(), new String[] { "MM-dd", DateUtils.DEFAULT_ZONE }));
	}

	/**
	 * Rebuilds the eight share items each time and shows the menu. Each item's id is its array
	 * index, and onClick(int) switches on that position, so txtid and id must stay the same length
	 * and in matching order.
	 */
	final void showShareMenu() {
		if (shareMenu == null) {
			shareMenu = new ShareMenu(context);
			shareMenu.setListener(this);
		}

		ArrayList<HashMap<String, Object>> items = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map;
		int[] txtid = new int[] { com.renvenix.golo3.map.R.string.bottom_menu_sub_golo_friend, R.string.find_group_golo_text,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_zone,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_friend,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_wechar_friend_circle,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_phonecontracts,
				com.renvenix.golo3.map.R.string.bottom_menu_sub_qq_sin_weibo };
		int[] id = new int[] { com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_friend_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_golo_group,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_zone_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_qq_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_wechar_circle_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_contracts_friend_b,
				com.renvenix.golo3.map.R.drawable.bottom_menu_sub_sinweibo_b };
		for (int i = 0; i < txtid.length; i++) {
			map = new HashMap<String, Object>();
			map.put("id", i);
			map.put("text", getString(txtid[i]));
			map.put("img_id", id[i]);

			items.add(map);
		}

		// The menu is anchored to the left title area; the value 3 is passed through to ShareMenu.
		shareMenu.show(items, title_left_layout, 3);
	}

	/**
	 * Every action needs a loaded trip; the indexes follow the icon order given to initSubView.
	 */
	@Override
	protected void rightClick(int index) {
		super.rightClick(index);

		if (recordInfo != null) {
			switch (index) {
			case 0: // 备注
				showRemarkPopup();
				break;
			case 1: // 收藏
				addFavorite();
				break;
			case 2: // 删除
				confirmAction(0);
				break;
			case 3: // 隐藏
				if (isHidden)
					confirmAction(2);
				else
					confirmAction(1);
				break;
			case 4: // 分享
				if (recordInfo != null) {
					// The owner profile is fetched once; the menu opens only if the reply has
					// status 4, and any other status shows nothing.
					if (null == userInfo) {
						recordInterface.getUserInfo(serialNo, new HttpResponseEntityCallBack() {

							@Override
							public void onResponse(int statusCode, int httpStatus, int id, String remark,
									Object result) {
								if (4 == statusCode) {
									userInfo = (UserInfo) result;
									showShareMenu();
								}
							}
						});
					} else {
						showShareMenu();
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The popup view is inflated once and reused, and its text is refreshed from the trip on each
	 * call; saving happens only through btnSure in onClick.
	 */
	public void showRemarkPopup() {
		if (remarkView == null) {
			remarkView = (RelativeLayout) inflater.inflate(R.layout.personalinformation_text_edit, null);
			remarkEdit = (EditText) remarkView.findViewById(R.id.etxtContent);
			remarkEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(15) });
			remarkEdit.setOnEditorActionListener(new OnEditorActionListener() {
				@Override
				public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
					// On the send action with blank text a hint toast appears; both paths return
					// false, so the key event is never consumed here.
					if (actionId == EditorInfo.IME_ACTION_SEND) {
						String content = v.getText().toString().trim();
						if (StringUtils.isEmpty(content)) {
							showToast(getString(R.string.remark_hint));
							return false;
						}
					}
					return false;
				}
			});
		}
		// An existing remark is put in the box; otherwise only the hint is set, and text typed
		// earlier stays in the reused box.
		if (recordInfo.getRemark() != null) {
			remarkEdit.setText(recordInfo.getRemark());
		} else {
			remarkEdit.setHint(getString(R.string.remark_hint));
		}
		Button btnCancel = (Button) remarkView.findViewById(R.id.btnCancel);
		TextView tips = (TextView) remarkView.findViewById(R.id.tips);
		tips.setVisibility(View.VISIBLE);
		tips.setText(R.string.remark_tips);
		btnCancel.setOnClickListener(this);
		Button btnSure = (Button) remarkView.findViewById(R.id.btnSure);
		btnSure.setOnClickListener(this);
		// -1 is MATCH_PARENT, so the popup covers the whole window.
		remarkPopup = new PopupWindow(remarkView, -1, -1);
		remarkPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// A background drawable is set so outside touches can dismiss the popup.
		remarkPopup.setBackgroundDrawable(new ColorDrawable());
		remarkPopup.setOutsideTouchable(true);
		remarkPopup.setFocusable(true);
		remarkPopup.showAtLocation(titleName, Gravity.NO_GRAVITY, 0, 0);
		remarkPopup.update();
	}

	/**
	 * Saves the trip as a "travel" favorite for the current user, with its endpoints, time window,
	 * trip id, serial and plate. httpStatus 1 counts as success, and an exception thrown by the
	 * call shows the failure toast.
	 */
	private void addFavorite() {
		FavUser favUser = new FavUser();
		favUser.setUser_id(AppConfig.getUserId());
		FavorParent favorParent = new FavorParent();
		favorParent.setType("travel");
		favorParent.setFavUser(favUser);
		FavPath favPath = new FavPath();
		favPath.setStartPosition(recordInfo.getDeparture());
		favPath.setDestination(recordInfo.getDestination());
		favPath.setStrStartTime(recordInfo.getStartTime() + "");
		favPath.setStrEndTime(recordInfo.getEndTime() + "");
		favPath.setOTripRecordUID(recordInfo.getTripId());
		favPath.setSerial(serialNo);
		favPath.setCarnums(recordInfo.getCarNum());
		favorParent.setFavPath(favPath);
		MyFavoriteReportInterface interfaces = new MyFavoriteReportInterface(this);
		try {
			// 调接口存入收藏
			interfaces.saveFavorite(favorParent, false, new HttpResponseEntityCallBack() {

				@Override
				public void onResponse(int statusCode, int httpStatus, int id, String remark,
						Object result) {
					if (httpStatus == 1)
						Toast.makeText(context, getString(R.string.map_fav_success),
								Toast.LENGTH_LONG).show();
					else
						Toast.makeText(context, getString(R.string.map_fav_fail),
								Toast.LENGTH_LONG).show();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(context, getString(R.string.map_fav_fail), 100).show();
		}
	}

	@Override
	public void onClick(View v) {
		// The click is passed to the NBSEventTrace agent before it is handled.
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.btnCancel:
			if (remarkPopup != null) {
				remarkPopup.dismiss();
			}
			break;
		case R.id.big:
			mapManager.zoomIn();
			break;
		case R.id.small:
			mapManager.zoomOut();
			break;
		case R.id.record_play_l:
			 // A guest is sent to login instead of playback.
			 if(AppConfig.isGuestMode()){
				 startActivity(new Intent(context,LoginActivity.class));				 
			 }else
			if (recordInfo != null) {
				Intent intent = new Intent(context, RecordMapPlayActivity.class);
				intent.putExtra("serialNo", serialNo);
				intent.putExtra("id", recordInfo.getTripId() + "");
				startActivity(intent);
			}
			break;
		// The popup closes first; the trimmed text is then sent, an empty remark is sent as it is,
		// and the local remark changes only when httpStatus is 1.
		case R.id.btnSure: {
			if (remarkPopup != null) {
				remarkPopup.dismiss();
			}
			if (remarkEdit.getText().toString().trim() == null && recordInfo == null)
				return;
			recordInterface.updateRemark(recordInfo.getTripId(), remarkEdit.getText().toString()
					.trim(), new HttpResponseEntityCallBack() {
				@Override
				public void onResponse(int statusCode, int httpStatus, int id, String remark,
						Object result) {
					if (httpStatus == 1) {
						recordInfo.setRemark(remarkEdit.getText().toString().trim());
						resultNeeded = true;
					}
				}
			});
			break;
		}
		default:
			break;
		}
	}

	/**
	 * The remark goes back as result code 300 only after a save succeeded; the screen is always
	 * closed through AppManager.
	 */
	@Override
	protected void leftClick() {
		if (resultNeeded) {
			Intent intent = new Intent();
			intent.putExtra("remark", recordInfo.getRemark());
			setResult(300, intent);
		}
		AppManager.getInstance().finishActivity(RecordMapActivity.this);
	}

	/**
	 * Handles only DistanceFormatter messages while a trip is loaded. Id 2 carries a new oil price
	 * as a Double. Id 1 carries an updated RecordInfo, which is used only when its trip id
	 * matches. Both recompute priceResult, which RecordPriceActivity receives the next time the
	 * price tile is opened.
	 */
	@Override
	public void onMessageReceive(Object what, int id, Object... args) {
		if (what instanceof DistanceFormatter && recordInfo != null)
			switch (id) {
			case 2:
				oilPrice = (Double) args[0];
				priceResult = DistanceFormatter.calculatePrice(recordInfo.getFuelPrice(), recordInfo.getOilResult(), recordInfo.getMileResult(),oilPrice);
				break;
			case 1:
				RecordInfo tempInfo = (RecordInfo) args[0];
				if(tempInfo!=null && tempInfo.getTripId().equals(recordInfo.getTripId())){
				recordInfo.setFuelPrice(tempInfo.getFuelPrice());
				oilPrice = DistanceFormatter.getOilPrice();
				priceResult = DistanceFormatter.calculatePrice(recordInfo.getFuelPrice(), recordInfo.getOilResult(), recordInfo.getMileResult(),oilPrice);
				}
				break;
			default:
				break;
			}
	}

	/**
	 * Needs at least one GPS point. It lines speeds up with the points and starts map playback on
	 * a background task. If that work throws, or there is no GPS, locating resumes and the loading
	 * dialog is dismissed.
	 */
	public void startPlayback(final RecordPlayList playList) {
		if (playList.getRoutePlayGps() != null && !playList.getRoutePlayGps().isEmpty()) {
			routePlayGps = playList.getRoutePlayGps();
			TaskExecutor.getInstance(RecordMapActivity.class.getName()).execute(new Runnable() {
				public void run() {
					try {
						List<RecordPlay> tempArr = new ArrayList<RecordPlay>();
						tempArr = fillSpeedValues(routePlayGps, playList.getRoutePlay());
						playList(RecordMapActivity.this, routePlayGps, tempArr);
					} catch (Exception e) {
						startLocating();
						LoadingDialog.dismiss(context);
					}
				}
			});
		} else {
			Toast.makeText(context, getString(R.string.no_gps), 100).show();
			startLocating();
			LoadingDialog.dismiss(context);
		}
	}

	/**
	 * Returns one speed record per GPS point, in the same order, and writes each speed onto the
	 * point's own latlng. A point with no matching record copies the previous speed, or "0" for
	 * the first point. Example: points at 100, 110 and 120 with records at 103 (speed 40) and 130
	 * give 40, 40, 40.
	 */
	public List<RecordPlay> fillSpeedValues(List<RoutePoint> gps, List<RecordPlay> petros) {
		List<RecordPlay> plays = new ArrayList<RecordPlay>();

		for (int i = 0; i < gps.size(); i++) {
			RoutePoint routeGpsTmp = gps.get(i);
			LcLatlng latlng = routeGpsTmp.getLatlng();
			// 找速度与其对应
			RecordPlay play = findPlayByTime(routeGpsTmp.getTime(), petros);
			if (play == null) {
				play = new RecordPlay();
				if (i != 0) {
					play.setCarSpeedValue(plays.get(plays.size() - 1)
							.getCarSpeedValue());
				} else {
					play.setCarSpeedValue("0");
				}
			}
			latlng.setCarSpeedValue(play.getCarSpeedValue());
			plays.add(play);
		}
		return plays;
	}

	/**
	 * Scans the records in list order and returns the first whose time is within 5 of the given
	 * time. It stops and returns null at the first record that is later, so it expects the records
	 * sorted by time. A blank or "null" time, or an empty list, gives null, and time text that is
	 * not a number throws NumberFormatException.
	 */
	public RecordPlay findPlayByTime(String time, List<RecordPlay> petros) {
		RecordPlay rp = null;
		if (time != null && !time.equals("null") && !time.equals("") && petros != null
				&& petros.size() != 0) {
			for (int i = 0; i < petros.size(); i++) {
				rp = petros.get(i);
				String time1 = rp.getTime();
				// 时间为空的记录跳过
				if (!StringUtils.isEmpty(time1)) {
					if (Math.abs(Integer.parseInt(time1) - Integer.parseInt(time)) <= 5) {
						return rp;
					}
					if (Integer.parseInt(time1) > Integer.parseInt(time)) {
						return null;
					}
				}

			}
		} else {
			return rp;
		}
		return null;
	}

	/**
	 * Requests the trip's playback data; only status 4 with a result starts playback, and every
	 * other reply is ignored.
	 */
	public void loadTripInfo(String tripId) {
		recordInterface.getRoutePlay(tripId, new HttpResponseEntityCallBack() {

			@Override
			public void onResponse(int statusCode, int httpStatus, int id, String remark, Object result) {
				switch (statusCode) {
				case 4:					
					if(result != null)
						startPlayback((RecordPlayList) result);
					break;

				default:
					break;
				}
			}
		});
	}

	/**
	 * Sends status 0 (delete), 1 (hide) or 2 (unhide), as mapped in rightClick and confirmAction.
	 * A successful delete closes the screen with RESULT_OK and flag "trip". A successful hide
	 * swaps the icon, removes the route line and refreshes driverList using the "0","0" window. A
	 * successful unhide only restores the icon and flag.
	 */
	private void loadRoute(final int status) {
		LoadingDialog.show(context, com.renvenix.golo3.map.R.string.string_loading);
		recordInterface.updateTripState(serialNo, recordInfo.getTripId(), status + "",new HttpResponseEntityCallBack() {
					
					@Override
					public void onResponse(int statusCode, int httpStatus, int id, String remark,
							Object result) {
						LoadingDialog.dismiss(context);
						if (status == 0) {
							if (httpStatus == 1) {
								Intent intent = new Intent();
								intent.putExtra("flag", "trip");
								setResult(RESULT_OK, intent);
								finish();
							}
						} else if (status == 2) {
							// isHidden is cleared and the icon changes only on success.
							if (httpStatus == 1) {
								isHidden = false;
								((ImageView) title_right_layout.getChildAt(3))
										.setImageResource(com.renvenix.golo3.map.R.drawable.titlebar_hide_icon);
							}
						} else {
							if (httpStatus == 1) {
								((ImageView) title_right_layout.getChildAt(3))
										.setImageResource(com.renvenix.golo3.map.R.drawable.titlebar_hide_cancel_icon);
								isHidden = true;
								showToast(R.string.trip_is_hidden);
								LoadingDialog.dismiss(context);
								removeLine();
								// 重新调用一次是为了刷新列表
								recordInterface.getDriverRecords(serialNo, "0", "0",new HttpResponseEntityCallBack() {
									@Override
									public void onResponse(int statusCode,int httpStatus, int id,
											String remark,Object result) {
										LoadingDialog.dismiss(context);
										switch (statusCode) {
										case 4:
											if (result != null) {
												driverList = (RecordDriverList) result;
											}
											break;
									
										}
									}
								});
							}
						}
					}
				});
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the setup from onCreate by cancelling requests and removing the DistanceFormatter
		// listener.
		recordInterface.cancelAll();
		mapService.removeListener(this);
	}

	/**
	 * Places a label on the map with white background and 2 dp padding: type 0 shows the start
	 * time and departure, any other type shows the end time and destination.
	 */
	@Override
	@SuppressLint("ResourceAsColor")
	public void showEndpointMarker(int type, String title, LcLatlng centerPos) {
		TextView text = new Button(context);
		text.setBackgroundResource(R.color.white);
		text.setTextColor(Color.parseColor("#000000"));
		text.setPadding(ScreenUtils.dp2px(2.0F), ScreenUtils.dp2px(2.0F), ScreenUtils.dp2px(2.0F),
				ScreenUtils.dp2px(2.0F));
		if (type == 0) {
			text.setText(DateUtils.format(recordInfo.getStartTime(),
							new String[] { "MM-dd HH:mm", DateUtils.DEFAULT_ZONE }) + "\n" + recordInfo.getDeparture());
			mapManager.addMarker(centerPos, text);
		} else {
			text.setText(DateUtils.format(recordInfo.getEndTime(),
							new String[] { "MM-dd HH:mm", DateUtils.DEFAULT_ZONE }) + "\n" + recordInfo.getDestination());
			mapManager.addMarker(centerPos, text);
		}
	}

	/**
	 * Handles share-menu picks by position in showShareMenu's array order; the menu closes first.
	 * Positions 2 to 7 read userInfo and recordInfo without a null check, so they rely on
	 * rightClick having loaded the profile.
	 */
	@Override
	public void onClick(int position) {
		shareMenu.dismiss();
		switch (position) {
		case 0:
			shareToTarget(0);
			break;
		case 1:
			shareToTarget(1);
			break;
		case 2:
			Wechat.ShareParams sp = new Wechat.ShareParams();
			sp.setUrl(recordInfo.getDisPlayUrl());
			sp.setText(String.format(getString(R.string.sends_route), userInfo
					.getNick_name(), DistanceFormatter.format(recordInfo.getAvgFuel()) + "L/100km"));
			sp.setImageUrl("http://file.api.share-host.example/face/def/g2x.jpg");
			sp.shareType = 4;
			sp.setTitle(getString(R.string.new_share_recordlist_title));
			ShareManager.getInstance().share(context, Wechat.NAME, sp);
			break;
		case 3:
			QZone.ShareParams qz = new QZone.ShareParams();
			qz.setText(String.format(getString(R.string.sends_route), userInfo.getNick_name(),
					DistanceFormatter.format(recordInfo.getAvgFuel()) + "L/100km"));
			// QZone gets two links: the display URL as the site link and the share URL as the
			// title link.
			qz.setSiteUrl(recordInfo.getDisPlayUrl());
			qz.setSite(getString(R.string.share_webo_wx));
			qz.setShareType(4);
			qz.setTitle(getString(R.string.new_share_recordlist_title));
			qz.setTitleUrl(recordInfo.getShareUrl());
			qz.setImageUrl("http://file.api.share-host.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QZone.NAME, qz);
			break;
		case 4:
			QQ.ShareParams qq = new QQ.ShareParams();
			qq.setTitleUrl(recordInfo.getDisPlayUrl());
			qq.setTitle(getString(R.string.new_share_recordlist_title));
			qq.setText(String.format(getString(R.string.sends_route), userInfo.getNick_name(),
					DistanceFormatter.format(recordInfo.getAvgFuel()) + "L/100km"));
			qq.setImageUrl("http://file.api.share-host.example/face/def/g2x.jpg");
			ShareManager.getInstance().share(context, QQ.NAME, qq);
			break;
		case 5:
			shareToWechat(true);
			break;
		case 6:
			// Opens the contact picker with request 200; onActivityResult sends the SMS.
			showActivityForResult(this, MobileSelectActivity.class, 200);
			break;
		case 7:
			shareToWechat(false);
			break;
		default:
			break;
		}
	}

	/**
	 * Index 0 forwards the trip as a chat message; any other value opens the group picker with
	 * request 100, and its result reaches sendToGroup.
	 */
	public void shareToTarget(int share) {
		if (share == 0) {
			shareToChat();
		} else {
			Intent intent = new Intent(context, MyCarGroupActivity.class);
			intent.putExtra("flag", 17);
			intent.putExtra("type", "3");
			startActivityForResult(intent, 100);
		}
	}

	/**
	 * Builds a single-chat message from the current user with the route text and a "milestone"
	 * extra holding the serial and trip id, and hands it to RecentlyChatActivity under "forward"
	 * so the user can pick a recipient.
	 */
	public void shareToChat() {
		try {
			ChatMessage cMessage = new ChatMessage();
			cMessage.setType(MessageParameters.Type.single.name());
			cMessage.setSenderId(AppConfig.getUserId());
			cMessage.setStatus(ChatMessage.STATUS.init.name());
			cMessage.setFlag(ChatMessage.FLAG.read.name());
			cMessage.setCategory(1);
			// The message time adds MessageParameters.timeOffset to the device clock.
			cMessage.setTime(System.currentTimeMillis() + MessageParameters.timeOffset);
			cMessage.setText(String.format(getString(R.string.sends_route), userInfo.getNick_name(),
					DistanceFormatter.format(recordInfo.getAvgFuel()) + "L/100km"));
			JSONObject obj = new JSONObject();
			obj.put("sn", serialNo);
			obj.put("id", recordInfo.getTripId());
			cMessage.setExtra("milestone", obj);
			Intent intent = new Intent(context, RecentlyChatActivity.class);
			intent.putExtra("forward", cMessage);
			startActivity(intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sends the route text and trip reference to the chosen groups. ids must not be empty, because
	 * the comma-trimming step fails on an empty builder; onActivityResult only calls this with a
	 * non-empty list.
	 */
	public void sendToGroup(List<String> ids) {
		String text = String.format(getString(R.string.sends_route), userInfo.getNick_name(),
				DistanceFormatter.format(recordInfo.getAvgFuel()) + "L/100km");
		StringBuilder sb = new StringBuilder();
		for (String g : ids) {
			sb.append(g).append(",");
		}
		sb.deleteCharAt(sb.length() - 1);
		ImMessages.MessageSender part1 = new ImMessages.MessageSender();
		try {
			part1.sendRoute(ids, text, recordInfo.getTripId(), serialNo,
					MessageParameters.Type.group, new HttpResponseEntityCallBack() {

						@Override
						public void onResponse(final int statusCode, final int httpStatus, int id, String remark,
								final Object result) {
							// The toast is posted to the main thread, whatever thread the reply
							// arrives on; success needs both status 4 and httpStatus 1.
							runOnUiThread(new Runnable() {

								@Override
								public void run() {
									if (statusCode == 4 && httpStatus == 1) {
										Toast.makeText(context, getString(R.string.share_route_success), Toast.LENGTH_LONG).show();
									} else {
										Toast.makeText(context, getString(R.string.share_route_fail), Toast.LENGTH_LONG).show();
									}
								}
							});
						}
					});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * true shares to a WeChat friend and false to Moments, with the same text, image, link and
	 * title.
	 */
	private void shareToWechat(boolean isFriend) {
		Wechat.ShareParams sp = new Wechat.ShareParams();
		sp.text = String.format(getString(R.string.sends_route), userInfo.getNick_name(),
				DistanceFormatter.format(recordInfo.getAvgFuel()) + "L/100km");
		sp.url = recordInfo.getDisPlayUrl();
		if (isFriend)
			ShareManager.getInstance().shareToWechatFriend(this, sp.text, "http://file.api.share-host.example/face/def/g2x.jpg", sp.url,
					getString(R.string.new_share_recordlist_title));
		else
			ShareManager.getInstance().shareToWechatMoments(this, sp.text, "http://file.api.share-host.example/face/def/g2x.jpg", sp.url, getString(R.string.new_share_recordlist_title));
	}

	/**
	 * Unhide (2) runs straight away; delete (0) and hide (1) wait for a confirm dialog, and only
	 * the button added with id 1 sends the request.
	 */
	private void confirmAction(final int status) {
		if (!isFinishing()) {
			if (status == 2) {
				loadRoute(status);
			} else {
				ConfirmDialog2 dialog = new ConfirmDialog2(
						context,
						0,
						new ConfirmDialog2.OnDialogButtonClickListener() {
							@Override
							public void onDialogButtonClick(int which) {
								if (which == 1) {
									loadRoute(status);
								}
							}
						});
				dialog.show();
				// The dialog title is set after show, based on whether this is a delete or a hide.
				if (status == 0)
					dialog.setTitle(R.string.delete_record);
				else
					dialog.setTitle(R.string.hide_record);
				dialog.addButton(R.string.cancle);
				dialog.addButton(R.string.maintenance_record_ok, 1);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The group picker returns the chosen ids under "id" with result code 100.
		if (requestCode == 100
				&& resultCode == 100) {// 分享到圈子返回
			@SuppressWarnings("unchecked")
			List<String> ids = (List<String>) data.getSerializableExtra("id");
			if (ids != null && ids.size() != 0) {
				sendToGroup(ids);
			}
		}else if(requestCode == 200 && resultCode == 200 && null != data){
			@SuppressWarnings("unchecked")
			List<String> ids = (List<String>) data.getSerializableExtra("FRIENDS_MOBILE_INVITE_RESULT");
			// The SMS body is the share text with the trip's display URL joined directly after it.
			ImagePicker.sendSms(this, ids, String.format(getString(R.string.sends_route), userInfo
					.getNick_name(), DistanceFormatter.format(recordInfo.getAvgFuel()) + "L/100km") + recordInfo.getDisPlayUrl());
		}
	}

	/**
	 * Handles the driver-record reply from fillTripInfo. It removes the emergency_gear_count and
	 * speeding_count entries from the reply's own list and sums the counts of the rest. A non-zero
	 * total adds the type 0 tile, except in guest mode when the trip has an amount. Example:
	 * entries with counts 2, 3 (emergency_gear_count) and 1 give 3.
	 */
	private class DriverCallback implements HttpResponseEntityCallBack {
		@Override
		public void onResponse(int statusCode, int httpStatus, int id, String remark, Object result) {
			handleDriverResult(statusCode, httpStatus, id, remark, (RecordDriverList) result);
		}

		public void handleDriverResult(int statusCode, int httpStatus, int id, String remark,
				RecordDriverList result) {
			switch (statusCode) {
			case 4:
				if (result != null && !isFinishing()) {
					driverList = result;
					List<RecordDriver> driverLst = result.getDriver();
					if (driverLst != null && driverLst.size() > 0) {
						int num = 0;
						for (Iterator<RecordDriver> iterator = driverLst.iterator(); iterator
								.hasNext();) {
							RecordDriver record = (RecordDriver) iterator.next();
							if (record.getName().equals("emergency_gear_count")
									|| record.getName().equals("speeding_count")) {
								// The entry is removed from the list stored in driverList, so
								// RecordDriveActivity never receives these two names either.
								iterator.remove();
							} else {
								num += record.getNum();
							}
						}
						if (num != 0 ) {
							if(!AppConfig.isGuestMode() || recordInfo.getAmount() == null ){
								LogUtils.debug("driverCallback", "driverCallback0000:");
								addInfoItem(0, num + "", getString(R.string.ci), getString(R.string.bad_behavior), getResources().getColor(R.color.record_map_text_color), true, true);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Handles a playback-data reply. With status 4 and httpStatus 1 it keeps the speed records
	 * when there are any and starts playback either way. A failed status 4 shows an error toast,
	 * and any other status resumes locating and dismisses the loading dialog.
	 */
	class PlayCallback implements HttpResponseEntityCallBack {
		@Override
		public void onResponse(int statusCode, int httpStatus, int id, String remark, Object result) {
			handlePlayResult(statusCode, httpStatus, id, remark, (RecordPlayList) result);
		}

		public void handlePlayResult(int statusCode, int httpStatus, int id, String remark,
				RecordPlayList result) {
			switch (statusCode) {
			case 4:
				if (httpStatus == 1 && result != null && !isFinishing()) {
					if (result.getRoutePlay() != null && !result.getRoutePlay().isEmpty())
						routePlays = result.getRoutePlay();
					else
						Toast.makeText(context, getString(R.string.no_spedd_data),
								100).show();
					startPlayback(result);
				} else {
					Toast.makeText(context, getString(R.string.busi_order_detail_get_data_err),
							100).show();
					LoadingDialog.dismiss(context);
				}
				break;
			default:
				if (!isFinishing()) {
					startLocating();
					LoadingDialog.dismiss(context);
				}
				break;
			}
		}
	}
}
