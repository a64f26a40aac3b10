/*
 * Shows live readings for one car: three rotating gauge pointers, voltage, fuel, range and refuel
 * figures, lamp and door indicators, and a ten-cell grid of other switches. Data arrives on two
 * paths chosen with the title's center buttons. One path sends requests through
 * TrackInterfaceManager with callback objects; the other is a direct connection through
 * ConnectorInterface, whose results come back through onConnectStatus and onConnectData.
 * refreshCarDashBoard sweeps pointers over nine seconds, while updateCarDashBoard, used for
 * connector frames, moves them in 300 ms; both read and write the same stored pointer angles. The
 * reconnecting and initialConnect flags decide whether connector callbacks are acted on, and
 * resetMonitor returns every widget to placeholders between modes.
 */
package com.renvenix.golo3.map.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.format.Time;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.app.AppConfig;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.im.message.connection.WifiConnectionChecker;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.diag.ConfirmDialog2;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.connector.interfaces.ConnectorInterface;
import com.renvenix.golo3.interfaces.car.connector.listener.ConnectorListener;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterfaceManager;
import com.renvenix.golo3.interfaces.map.model.DataConverter;
import com.renvenix.golo3.interfaces.map.model.GridItem;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.activity.adapter.CarMonitorGridAdapter;
import com.renvenix.golo3.message.MessageDeal;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.tools.StringUtils2;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class CarMonitorActivity extends BaseActivity implements View.OnClickListener, ConnectorListener {

	/**
	 * Gates the verbose Log.v output of the dashboard and range methods; being static, it is
	 * shared by every instance.
	 */
	static Boolean debugLogging = true;
	
	// 测试模式
    private static Boolean testMode = false;
    
	// 车辆状态信息视图布局
	private GridView otherGridView;
	private CarMonitorGridAdapter gridAdapter;
	
	/**
	 * Converts each connector frame before display; its second argument is true only for the first
	 * frame after connectCount was reset to zero.
	 */
	private DataConverter dataConverter;
	
	/**
	 * resetMonitor cancels and clears each of these three timers when it is set.
	 */
	Timer refreshTimer;
	Timer pollTimer;
	Timer timeoutTimer;
	/**
	 * Rebuilt at the start of every refreshCarDashBoard call; animateTempPointer adds to it, so
	 * that method may only run after this has been set.
	 */
	private AnimationSet dashAnimationSet;
	/**
	 * Holds one item per entry of itemNameIds, in the same order; updateItemStatus writes by
	 * index, so the list must be fully built by initDefaultStatus or resetMonitor before any
	 * status update.
	 */
	ArrayList<GridItem> gridItems;
	private TrackInterfaceManager trackManager;
	private MessageDeal messageDeal;
	private PowerManager.WakeLock wakeLock;

	private ConnectorInterface connector;
	/**
	 * Its first element is the baseline for the history-based range estimate in
	 * updateRemainMileage; it is emptied and set to null in onDestroy.
	 */
	List<TrackData> vehicleDataList;
	private Bundle extras;
	/**
	 * Serial sent with the remote track requests; the connector is given oldSerialNo instead.
	 */
	private String serialNo;
	
	// 仪表盘指针
	private ImageView engineTempPointer;
	private ImageView engineMileagePointer;
	private ImageView engineSpeedPointer;
	TextView engineTempValue;
	TextView engineMileageValue;
	TextView engineSpeedValue;
	TextView voltageValue;
	TextView remainOilValue;
	TextView remainOilUnit;
	TextView voltageUnit;
	TextView drivingMileageUnit;
	TextView addMileageUnit;
	TextView drivingMileageValue;
	TextView addMileageValue;
	private TextView rightDoorFront;
	private TextView rightDoorRear;
	private TextView leftDoorFront;
	private TextView leftDoorRear;
	private TextView backDoorLabel;
	private ImageView backDoorView;
	private ImageView leftTurnSignal;
	private ImageView rightTurnSignal;
	private ImageView fogLamp;
	private ImageView dipHeadlight;
	private ImageView highBeamLamp;
	private ImageView sideLamp;
	
	/**
	 * Four parallel arrays indexed alike: entry i of each gives the label, closed icon, open icon
	 * and not-supported icon of grid cell i, and the cases 0 to 9 in updateItemStatus follow this
	 * same order.
	 */
	private int[] itemNameIds = {R.string.car_monitor_windscreen_wiper,R.string.car_monitor_air_condition,
			R.string.car_monitor_air_gears,R.string.car_monitor_car_lock,R.string.car_monitor_parking,
			R.string.car_monitor_hazard_lamp,R.string.car_monitor_brake_disc,R.string.car_monitor_trouble_light,
			R.string.car_monitor_seat_belt,R.string.car_monitor_accelerator};
	private int[] closeIconIds = {R.drawable.monitor_windscreen_wiper_close,R.drawable.monitor_air_conditon_close,
			R.drawable.monitor_gears_close,R.drawable.monitor_car_locked_close,R.drawable.monitor_parking_close,
			R.drawable.monitor_hazard_lamp_close,R.drawable.monitor_brake_close,R.drawable.monitor_trouble_light_close,
			R.drawable.monitor_seat_belt_close,R.drawable.monitor_accelerator_close};
	private int[] openIconIds = {R.drawable.monitor_windscreen_wiper_open,R.drawable.monitor_air_conditon_open,
			R.drawable.monitor_gears_close,R.drawable.monitor_car_locked_open,R.drawable.monitor_parking_open,
			R.drawable.monitor_hazard_lamp_open,R.drawable.monitor_brake_open,R.drawable.monitor_trouble_light_open,
			R.drawable.monitor_seat_belt_open,R.drawable.monitor_accelerator_open};
	private int[] noSupportIconIds = {R.drawable.monitor_windscreen_wiper_nosup,R.drawable.monitor_air_conditon_nosup,
			R.drawable.monitor_gears_nosup,R.drawable.monitor_car_locked_nosup,R.drawable.monitor_parking_nosup,
			R.drawable.monitor_hazard_lamp_nosup,R.drawable.monitor_brake_nosup,R.drawable.monitor_trouble_light_nosup,
			R.drawable.monitor_seat_belt_nosup,R.drawable.monitor_accelerator_nosup};
	
	/**
	 * Last pointer positions in degrees, shared by both dashboard updaters as the start of the
	 * next rotation and zeroed by resetMonitor; refreshCarDashBoard stores unclamped readings
	 * here, which is why the rotate methods clamp them before use.
	 */
	private float tempAngle = 0f; 
	private float mileageAngle = 0f;
	private float speedAngle = 0f; 
	String statusText = "";
	/**
	 * True while the connector path is selected; together with initialConnect it decides whether
	 * connector callbacks update the screen, and onResume checks it before reconnecting.
	 */
	private boolean reconnecting = false;
	/**
	 * When false, the animate pointer methods build their rotation but never start it; it is
	 * switched off whenever the connector path takes over and in onDestroy.
	 */
	boolean animationsEnabled = true;
	/**
	 * Read and cleared in onResume, which reconnects only when both this and reconnecting are
	 * true.
	 */
	boolean pendingReconnect = false;
	/**
	 * While set, the next animate call for that pointer jumps straight to the target and clears
	 * the flag instead of sweeping; set again on create, on returning to remote data and in
	 * onDestroy.
	 */
	private boolean firstTempAnimation = false;
	private boolean firstMileageAnimation = false;
	private boolean firstSpeedAnimation = false;
	private boolean unusedFlagZ = false;
	private boolean unusedFlagAa = false;	
	private boolean unusedFlagAb = false;
	private boolean unusedFlagAc = false;
	private boolean unusedFlagAd = false;
	private boolean unusedFlagAe = false;
	private boolean unusedFlagAf = false;
	private boolean unusedFlagAg = false;	
	private boolean unusedFlagAh = false;
	private boolean unusedFlagAi = false;
	private boolean unusedFlagAj = false;
	private boolean unusedFlagAk = false;
	private boolean unusedFlagAl = false;	
	private boolean unusedFlagAm = false;
	private boolean unusedFlagAn = false;
	private boolean unusedFlagAo = false;
	private int unusedIntAp = 0;
	private int unusedIntAq = 0;
	private Time lastUpdateTime = new Time();
	int unusedCounter = 0;
	/**
	 * Starts equal to serialNo and is replaced by the car record's old serial number when one
	 * exists; testMode leaves it untouched.
	 */
	private String oldSerialNo = "";
	
	//加载剩余里程标志位
	boolean remainMileageValid = true;
	
	// 车辆可以添加的燃油量
	String fuelCapacity = "";
	
	/**
	 * Number of connector frames shown since the last connect or failure; zero makes the next
	 * frame be converted as a first frame, and a positive count tells the failure branches there
	 * is data on screen to blank.
	 */
	private int connectCount = 0;
	//是否第一次连接
	private boolean initialConnect = true;
	
	Handler handler =  new ActivityHandler(this);

	/**
	 * The launching intent must carry extras, because the getExtras() result is used without a
	 * check.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		firstTempAnimation = true;
		firstMileageAnimation = true;
		firstSpeedAnimation = true;
		remainMileageValid = true;
		vehicleDataList = new ArrayList<TrackData>();

		// Obtain a reference to the system TrackManager
		trackManager = TrackInterfaceManager.getInstance(this);

		// 消息处理工具类
		messageDeal = MessageDeal.getInstance();
		// 获取跳转时传入的TERMINAL
		extras = getIntent().getExtras();
		serialNo = extras.getString("monitor_SerialNo");
		oldSerialNo = serialNo;
		
		VehicleLogic mVehicleLogic = ServiceLocator.get(VehicleLogic.class);
		
		if (mVehicleLogic != null) {
			// An empty serial from the intent falls back to the current car's serial, but only
			// when VehicleLogic is available.
			if (StringUtils2.isEmpty(serialNo)) {
				serialNo = mVehicleLogic.getCurrentCar().getSerial_no();
				oldSerialNo = serialNo;
			}
			CarCord carCord = mVehicleLogic.getCarCord(serialNo);
			// A stored old serial number overrides oldSerialNo for the connector, while serialNo
			// stays as the remote request key.
			if (carCord != null && !StringUtils2.isEmpty(carCord.getOld_serial_no())) {
				oldSerialNo = carCord.getOld_serial_no();
			}
		}
		
		LogUtils.info("111", "Serial_no = " + serialNo + "old_serial_no:" + oldSerialNo);
		// Test mode swaps only the remote serial, so the connector still uses oldSerialNo.
		if(testMode){
			
			serialNo = AppConfig.TEST_SERIAL_NO;
		}
		
		dataConverter = new DataConverter();
		
		connectCount = 0;
		// Order matters: views must be looked up before initDefaultStatus writes to them, and
		// initDefaultStatus ends by sending the remote requests, so on launch these go out before
		// the connector connect below.
		acquireWakeLock();
		initViews();
		initDefaultStatus();
		//连接OBD，获取数据
		connector = new ConnectorInterface(this);
		// initialConnect is still true on creation, so every launch also tries the direct
		// connection; its callbacks then decide whether the screen stays on remote data.
		if(initialConnect){
			
			connector.connect(oldSerialNo);
		}
	}

	// 初始化车辆状态视图布局
	@SuppressLint("ResourceAsColor")
	private void initViews() {
		// Inflates the status layout under the title bar and caches each widget; all later setters
		// assume these lookups succeeded.
		initView(getString(R.string.monitor), R.layout.map_car_monitor_status);
		// 初始化仪表盘指针
		engineTempPointer = (ImageView) findViewById(R.id.enginetemp_point);
		engineMileagePointer = (ImageView) findViewById(R.id.enginemileage_point);
		engineSpeedPointer = (ImageView) findViewById(R.id.enginespeed_point);
		//底部车辆值
		engineTempValue = (TextView) findViewById(R.id.enginetemp_value);
		engineMileageValue = (TextView) findViewById(R.id.enginemileage_value);
		engineSpeedValue = (TextView) findViewById(R.id.enginespeed_value);
		voltageValue = (TextView) findViewById(R.id.moncarvoltagevalue);
		remainOilValue = (TextView) findViewById(R.id.monremainoilvalue);
		remainOilUnit = (TextView) findViewById(R.id.monremainoilunit);
		voltageUnit = (TextView) findViewById(R.id.moncarvoltageunit);
		drivingMileageUnit = (TextView) findViewById(R.id.mondrivingmileageunit);
		addMileageUnit = (TextView) findViewById(R.id.monaddmileageunit);
		drivingMileageValue = (TextView) findViewById(R.id.mondrivingmileagevalue);
		addMileageValue = (TextView) findViewById(R.id.monaddmileagevalue);
				
		
		// 其它控件
		otherGridView = (GridView) findViewById(R.id.monitorother);
		rightDoorFront = (TextView) findViewById(R.id.tvmoncarrightdoor1);
		rightDoorRear = (TextView) findViewById(R.id.tvmoncarrightdoor2);
		leftDoorFront = (TextView) findViewById(R.id.tvmoncarleftdoor1);
		leftDoorRear = (TextView) findViewById(R.id.tvmoncarleftdoor2);
		backDoorLabel = (TextView) findViewById(R.id.tvmoncarbackdoor);
		backDoorView = (ImageView) findViewById(R.id.tvmoncardoorback);
		leftTurnSignal = (ImageView) findViewById(R.id.monturnleftsig);
		rightTurnSignal = (ImageView) findViewById(R.id.monturnrightsig);
		fogLamp = (ImageView) findViewById(R.id.monfoglamp);
		dipHeadlight = (ImageView) findViewById(R.id.mondipheadlight);
		highBeamLamp = (ImageView) findViewById(R.id.monhighbeam);
		sideLamp = (ImageView) findViewById(R.id.monsidelamp);
		
		// Styles the two center title buttons, whose clicks arrive in middleBtnClick.
		initCenterBtnStyle(
				R.color.chat_setting_text_light,
				R.color.drive_dark_green,
				R.color.chat_setting_text_light,
				R.color.drive_dark_green,
				R.string.car_monitor_status_romate_data,
				R.string.car_monitor_status_realtime_data,
				R.color.sort_key_color,
				R.color.white);
		setCentertBtnVisible(true);
		setTitleBackgroundColor(com.renvenix.golo3.map.R.color.gray_bg_helper);
	}

	private void initDefaultStatus() {
		// Applies the center-button style for true; onConnectData passes false when the launch
		// connection takes over the screen.
		centerBtnStyleChanged(true);
		// 初始化仪表盘
		engineTempValue.setText("0");
		engineMileageValue.setText("0");
		engineSpeedValue.setText("0");
		
		voltageUnit.setVisibility(View.GONE);
		drivingMileageUnit.setVisibility(View.GONE);
		remainOilUnit.setVisibility(View.GONE);
		addMileageUnit.setVisibility(View.GONE);
		
		voltageValue.setText("---");
		remainOilValue.setText("---");
		drivingMileageValue.setText("---");
		addMileageValue.setText("---");

		// 初始化为默认列表 全关闭
		// 初始化其它控件默认值
		setLeftTurnSignal("0");
		// Lamps start with "0", the off icons, whereas resetMonitor passes null, which shows the
		// not-supported icons.
		setRightTurnSignal("0");
		setFogLamp("0");
		setDippedHeadlight("0");
		setHighBeam("0");
		setSideLamp("0");
		setBackDoor("0");
		setRightDoorFront("0");
		setLeftDoorFront("0");
		setLeftDoorRear("0");
											
		gridItems = new ArrayList<GridItem>();
		if (gridItems != null && gridItems.size() > 0) {
			gridItems.clear();
		}
		// One GridItem per label, each starting with status "0".
		for (int i = 0; i < itemNameIds.length; i++) {
			GridItem gridItem = new GridItem();
			gridItem.setName(getString(itemNameIds[i]));
			gridItem.setCloseIconId(closeIconIds[i]);
			gridItem.setOpenIconId(openIconIds[i]);
			gridItem.setNoSupportIconId(noSupportIconIds[i]);
			gridItem.setStatus("0");
			gridItems.add(gridItem);
		}
		
		// 设置动态GirdView
		gridAdapter = new CarMonitorGridAdapter(this);
		gridAdapter.setData(gridItems);
		otherGridView.setAdapter(gridAdapter);
		// Remote data is requested only after the grid adapter exists, since updateItemStatus
		// depends on it.
		startMonitoring();
	}

	/**
	 * Clamps an angle to the dial chosen by index: 0 is the temperature dial, 0 to 140 degrees,
	 * while 1 and 2 allow 0 to 220; any other index returns the input unchanged. Example:
	 * clampAngle(1, 250) returns 220 and clampAngle(0, -5) returns 0.
	 */
	private float clampAngle(int index, float input)
	{
		switch(index)
		{
		case 0:
		{
			if (input >= 140) {
				input = 140;
			} else if (input <= 0) {
				input = 0;
			}
			break;
		}
		case 1:
		{
			if (input >= 220) {
				input = 220;
			} else if (input <= 0) {
				input = 0;
			}
			break;
		}
		case 2:
		{
			if (input >= 220) {
				input = 220;
			} else if (input <= 0) {
				input = 0;
			}
			break;
		}
		default:
			break;
		
		}
		return input;
	}
	
	/**
	 * Updates the dashboard with slow pointer sweeps; each pointer is animated only when its
	 * reading differs from the stored angle, and the stored angle then takes the new reading. A
	 * null reading leaves that pointer alone, while a non-numeric one makes Float.parseFloat throw
	 * NumberFormatException.
	 */
	void refreshCarDashBoard(TrackData mTrackData) throws ParseException {
		
		String mwatertemperature = mTrackData.getWaterTemperature();
		if (debugLogging) Log.v("refreshCarDashBoard", "refreshCarDashBoard0000" + mwatertemperature);
		// Must exist before animateTempPointer runs below, as that method adds its rotation to
		// this set.
		dashAnimationSet = new AnimationSet(true);		
		if (mwatertemperature != null) {
			float temperature = Float.parseFloat(mwatertemperature);
			if (temperature <= 0) {
				temperature = 0;
			}
			// Dividing by 1 keeps the reading as the angle: one degree of temperature is one
			// degree of pointer travel.
			temperature = (temperature / 1);
			if(tempAngle != temperature)
			{
			animateTempPointer(tempAngle, temperature);
			}
			// Stored unclamped; clampAngle is applied only inside the animate methods.
			tempAngle = temperature;
		}

		String mcarspeed = mTrackData.getCarSpeed();
		if (mcarspeed != null) {
			float getspeed = Float.parseFloat(mcarspeed);
			if (getspeed <= 0) {
				getspeed = 0;
			}
			if((mileageAngle != getspeed))
			{
				animateMileagePointer(mileageAngle, getspeed);
			}
			mileageAngle = getspeed;
		}

		String mrotatespeed = mTrackData.getRotateSpeed();
		if (mrotatespeed != null) {
			float rotatespeed = Float.parseFloat(mrotatespeed);
			if (rotatespeed <= 0) 
			{
				rotatespeed = 0;
			}
			// 转速换算为指针角度
			rotatespeed /= 31.818182f;
			// Example: 7000 divided by 31.818182 gives about 220, the top of the dial, and 3500
			// gives about 110.
			if(speedAngle != rotatespeed)
			{
				animateSpeedPointer(speedAngle, rotatespeed);
			}
			speedAngle = rotatespeed;
		}
		
		if(debugLogging){
			if (debugLogging) Log.v("refreshCarDashBoard", "mwatertemperature:"+mwatertemperature+"mcarspeed:"+mcarspeed+"mrotatespeed:"+mrotatespeed);
		}
		
		// 设置电压值
		if (mTrackData.getVoltage()!= null && !mTrackData.getVoltage().equals("null") && !mTrackData.getVoltage().equals("")) {
			// Voltage comes from the main field first and the supply field second; null, the text
			// "null" and empty all count as missing, and the unit shows only beside a real value.
			voltageValue.setText(mTrackData.getVoltage());
			voltageUnit.setVisibility(View.VISIBLE);
		} else if(mTrackData.getSupplyVoltage()!=null && !mTrackData.getSupplyVoltage().equals("null") && !mTrackData.getSupplyVoltage().equals("")){
			voltageValue.setText(""+mTrackData.getSupplyVoltage());
			voltageUnit.setVisibility(View.VISIBLE);
		}else {
			voltageValue.setText("---");
			voltageUnit.setVisibility(View.GONE);
		}
		
		// 设置剩余油量
		if (mTrackData.getRemainOil()!= null && !mTrackData.getRemainOil().equals("null")) {
			// An absolute oil value shows with its unit; otherwise a percentage is shown with its
			// suffix and the unit hidden. Unlike voltage, an empty string here is displayed as it
			// is.
			remainOilUnit.setVisibility(View.VISIBLE);
			remainOilValue.setText(mTrackData.getRemainOil());
		} else if(mTrackData.getRemainOilPercent()!=null && !mTrackData.getRemainOilPercent().equals("null")){
			remainOilUnit.setVisibility(View.GONE);
			// 当百分比数据有效时，显示百分比
			remainOilValue.setText(mTrackData.getRemainOilPercent()+getString(R.string.car_monitor_oil_percent_unit));
		} else {
			remainOilUnit.setVisibility(View.GONE);
			remainOilValue.setText("---");
		}
		
		// 设置剩余续驶里程
		updateRemainMileage(mTrackData);
		
		// 设置加油里程
		if (mTrackData.getAddMileage() != null && !mTrackData.getAddMileage().equals("null")) {
			// Refuel mileage is shown as received, or as "---" when it is null or the text "null".
			addMileageUnit.setVisibility(View.VISIBLE);
			addMileageValue.setText(mTrackData.getAddMileage());
		} else {
			addMileageUnit.setVisibility(View.GONE);
			addMileageValue.setText("---");
		}
	}
	
	/**
	 * Connector-path counterpart of refreshCarDashBoard: missing gauge readings become "0", and
	 * each pointer is redrawn with a 300 ms rotation even when its value has not changed. The text
	 * fields follow the same rules as in refreshCarDashBoard. onConnectStatus passes a fresh
	 * TrackData here to clear the display after a failure.
	 */
	private void updateCarDashBoard(TrackData mTrackData) {
		String mwatertemperature = mTrackData.getWaterTemperature();
		if (debugLogging) Log.v("refreshCarDashBoard", "refreshCarDashBoard0000" + mwatertemperature);
		if (StringUtils2.isEmpty(mwatertemperature)) 
		{
			mwatertemperature = "0";
		}
		rotateTempPointer(mwatertemperature);
		String mcarspeed = mTrackData.getCarSpeed();
		if (StringUtils2.isEmpty(mcarspeed)) 
		{
			mcarspeed = "0";
		}
		rotateMileagePointer(mcarspeed);

		String mrotatespeed = mTrackData.getRotateSpeed();
		if (StringUtils2.isEmpty(mrotatespeed)) 
		{
			mrotatespeed = "0";
		}
		rotateSpeedPointer(mrotatespeed);
		
		if(debugLogging){
			if (debugLogging) Log.v("refreshCarDashBoard", "mwatertemperature:"+mwatertemperature+"mcarspeed:"+mcarspeed+"mrotatespeed:"+mrotatespeed);
		}
		
		// 设置电压值
		if (mTrackData.getVoltage()!= null && !mTrackData.getVoltage().equals("null") && !mTrackData.getVoltage().equals("")) {
			voltageValue.setText(mTrackData.getVoltage());
			voltageUnit.setVisibility(View.VISIBLE);
		} else if(mTrackData.getSupplyVoltage()!=null && !mTrackData.getSupplyVoltage().equals("null") && !mTrackData.getSupplyVoltage().equals("")){
			voltageValue.setText(""+mTrackData.getSupplyVoltage());
			voltageUnit.setVisibility(View.VISIBLE);
		}else {
			voltageValue.setText("---");
			voltageUnit.setVisibility(View.GONE);
		}
		
		// 设置剩余油量
		if (mTrackData.getRemainOil()!= null && !mTrackData.getRemainOil().equals("null")) {
			remainOilUnit.setVisibility(View.VISIBLE);
			remainOilValue.setText(mTrackData.getRemainOil());
		} else if(mTrackData.getRemainOilPercent()!=null && !mTrackData.getRemainOilPercent().equals("null")){
			remainOilUnit.setVisibility(View.GONE);
			// 当百分比数据有效时，显示百分比
			remainOilValue.setText(mTrackData.getRemainOilPercent()+getString(R.string.car_monitor_oil_percent_unit));
		} else {
			remainOilUnit.setVisibility(View.GONE);
			remainOilValue.setText("---");
		}
		
		// 设置剩余续驶里程
		updateRemainMileage(mTrackData);
		
		// 设置加油里程
		if (mTrackData.getAddMileage() != null && !mTrackData.getAddMileage().equals("null")) {
			addMileageUnit.setVisibility(View.VISIBLE);
			addMileageValue.setText(mTrackData.getAddMileage());
		} else {
			addMileageUnit.setVisibility(View.GONE);
			addMileageValue.setText("---");
		}
	}

	/**
	 * Picks the range text by the first rule that applies: a reported remaining mileage;
	 * otherwise, only when remaining oil is known, remainOil over consumption rounded and then
	 * multiplied by 100; else remaining oil as a rounded percentage of fuelCapacity; else an
	 * estimate from stored history. Example: oil 30 with consumption 8 gives round(3.75) = 4,
	 * shown as 400; oil 20 with capacity 50 shows 40.
	 */
	private void updateRemainMileage(
			TrackData mTrackData) {
		
		if (mTrackData.getRemainMileage()!= null && !mTrackData.getRemainMileage().equals("null")) {
			drivingMileageUnit.setVisibility(View.VISIBLE);
			drivingMileageValue.setText(mTrackData.getRemainMileage());
		} else if(mTrackData.getRemainOil()!= null && !mTrackData.getRemainOil().equals("null")){
			
			if(mTrackData.getOilConsumption()!=null && !mTrackData.getOilConsumption().equals("null")){
				float addMileage = Float.parseFloat(mTrackData.getOilConsumption());
				float remainOil = Float.parseFloat(mTrackData.getRemainOil());
				drivingMileageUnit.setVisibility(View.VISIBLE);
				drivingMileageValue.setText("" + Math.round(remainOil / addMileage) * 100);
				if (debugLogging) Log.v("setRemainMileage", "setRemainMileage000:" + (Math.round(remainOil / addMileage) * 100));
				
			} else if(!StringUtils.isEmpty(fuelCapacity)){
				// 按燃油容量计算
				float totalOil = Float.parseFloat(fuelCapacity);
				float remainOil = Float.parseFloat(mTrackData.getRemainOil());
				drivingMileageUnit.setVisibility(View.VISIBLE);
				drivingMileageValue.setText("" + Math.round(((remainOil / totalOil) * 100)));
				if (debugLogging) Log.v("setRemainMileage", "setRemainMileage000:" + (Math.round(remainOil / totalOil * 100)));				
				
			} else if (remainMileageValid && vehicleDataList != null && vehicleDataList.size() > 0) 
			{
				// 通过历史数据预估一个系数
				//判断是否比例数据正确
				String speedold = vehicleDataList.get(0).getTotalMileage();
				// The estimate compares total mileage and oil level of the first stored record
				// with the current frame; any missing value turns the estimate off through
				// remainMileageValid until middleBtnClick sets it true again.
				String speednew = mTrackData.getTotalMileage();
				
				String remainoil2 = vehicleDataList.get(0).getOilLevel();
				String remainoil3 = mTrackData.getOilLevel();
				if(StringUtils.isEmpty(speedold)||StringUtils.isEmpty(speednew)||StringUtils.isEmpty(remainoil2)||StringUtils.isEmpty(remainoil3))
				{
					remainMileageValid =  false;
					drivingMileageUnit.setVisibility(View.GONE);
					drivingMileageValue.setText("---");
				}
				else
				{
					float remainmileagevalue = Float.parseFloat(mTrackData.getRemainOil());
					float	speed_old = Float.parseFloat(speedold);
					float	speed_new = Float.parseFloat(speednew);
					float  remainoil_old = Float.parseFloat(remainoil2);
					float remainoil_new = Float.parseFloat(remainoil3);
					
					// Oil change per unit of distance. Example: mileage 1000 to 1100 with oil
					// level 40 to 50 gives 10 / 100 = 0.1, so remaining oil 30 shows as 30 / 0.1 =
					// 300.
					float ration = (remainoil_new-remainoil_old)/(speed_new-speed_old);
					if( debugLogging)
					{
						Log.v("setRemainMileage", "setRemainMileage1111:"+remainmileagevalue+":"+speed_old+":"+speed_new);
						Log.v("setRemainMileage", "setRemainMileage2222:"+remainoil_old+":"+remainoil_new+":"+ration);
					}

					// A zero ratio disables the estimate; a negative ratio matches neither branch
					// and leaves the range text as it was.
					if(ration == 0)
					{
						remainMileageValid =  false;
						drivingMileageUnit.setVisibility(View.GONE);
						drivingMileageValue.setText("---");
					}else if ( ration > 0)
					{
						drivingMileageUnit.setVisibility(View.VISIBLE);
						drivingMileageValue.setText(""+Math.round((remainmileagevalue/ration)));	
					}
				}
			}
			else{
				// With no consumption, no capacity and no usable history, the placeholder is
				// shown.
				drivingMileageUnit.setVisibility(View.GONE);
				drivingMileageValue.setText("---");
			}
			
		}else {
			drivingMileageUnit.setVisibility(View.GONE);
			drivingMileageValue.setText("---");
		}
		
	}

	//设置温度表指针指向
	private void rotateTempPointer(String rotateangle)
	{
		// Parses the reading, with negatives becoming 0, and clamps both the stored start angle
		// and the target to 0 to 140. It then starts a 300 ms rotation pivoting at 82% of the
		// pointer's height. The text shows the rounded unclamped reading, so 150 displays "150"
		// while the pointer stops at 140.
		float temperature = Float.parseFloat(rotateangle);
		if (temperature <= 0) {
			temperature = 0;
		}
		temperature = (temperature / 1);
		// Clearing a running rotation first makes the new one start from the stored angle instead
		// of overlapping it.
		if (engineTempPointer.getAnimation() != null) {
			engineTempPointer.clearAnimation();
		}

		if (tempAngle >= 140) {
			tempAngle = 140;
		} else if (tempAngle <= 0) {
			tempAngle = 0;
		}

		float rotateAngel = temperature;
		// 避免出现弧度过大情况
		if (rotateAngel >= 140) {
			rotateAngel = 140;
		} else if (rotateAngel <= 0) {
			rotateAngel = 0;
		}
		RotateAnimation rotate = new RotateAnimation(tempAngle, rotateAngel,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.82f);
		// Fill before and after hold the pointer at the start angle before the rotation and at the
		// end angle afterwards, because a view animation does not move the view itself.
		rotate.setDuration(300);
		rotate.setFillEnabled(true);
		rotate.setFillBefore(true);
		rotate.setFillAfter(true);
		engineTempValue.setText("" + Math.round(temperature));
		engineTempPointer.startAnimation(rotate);
		// Storing the clamped target makes it the start angle of the next update.
		tempAngle = rotateAngel;
	}
	
	
	//设置里程表指针指向
	private void rotateMileagePointer(String rotateangle)
	{
		// Works like rotateTempPointer for the speed dial, but with a 0 to 220 range and a centred
		// pivot; the text shows the clamped value, so 250 displays as "220".
		float mileage = Float.parseFloat(rotateangle);
		if (mileage <= 0) {
			mileage = 0;
		}
		if (engineMileagePointer.getAnimation() != null) {
			engineMileagePointer.clearAnimation();
		}
		 
		if (mileageAngle >= 220) {
			mileageAngle = 220;
		} else if (mileageAngle <= 0) {
			mileageAngle = 0;
		}
		float rotateAngel = mileage;
		if (rotateAngel >= 220) {
			rotateAngel = 220;
		} else if (rotateAngel <= 0) {
			rotateAngel = 0;
		}

		RotateAnimation rotate = new RotateAnimation(mileageAngle, rotateAngel,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(300);
		rotate.setFillEnabled(true);
		rotate.setFillBefore(true);
		rotate.setFillAfter(true);
		// 文本时速
		engineMileageValue.setText("" + Math.round(rotateAngel));
		engineMileagePointer.startAnimation(rotate);
		mileageAngle = rotateAngel;
	}
	
	//设置转速表指针指向
	private void rotateSpeedPointer(String rotateangle)
	{
		// Divides the rotation reading by 31.818182 to get degrees before clamping to 0 to 220,
		// while the text keeps the unscaled reading; 5000 puts the pointer near 157 degrees and
		// shows "5000".
		float rotatespeed = Float.parseFloat(rotateangle);

		if (rotatespeed <= 0) {
			rotatespeed = 0;
		}
		// 转速换算为指针角度
		float scaledSpeed = rotatespeed / 31.818182f;
		
		if (engineSpeedPointer.getAnimation() != null) {
			engineSpeedPointer.clearAnimation();
		}
		if (speedAngle >= 220) {
			speedAngle = 220;
		} else if (speedAngle <= 0) {
			speedAngle = 0;
		}
		
		float rotateAngel = scaledSpeed;
		// 避免出现弧度过大情况
		if (rotateAngel >= 220) 
		{
			rotateAngel = 220;
		}
		else if (rotateAngel <= 0) 
		{
			
			rotateAngel = 0;
		}
		RotateAnimation rotate = new RotateAnimation(speedAngle, rotateAngel,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotate.setDuration(300);
		rotate.setFillEnabled(true);
		rotate.setFillBefore(true);
		rotate.setFillAfter(true);
		// 文本转速
		engineSpeedValue.setText("" + Math.round(rotatespeed));

		engineSpeedPointer.startAnimation(rotate);
		speedAngle = rotateAngel;
	}
	

	//设置温度指针指向
	private void animateTempPointer(float previousTemp,float currentTemp)
	{
		// Nine-second temperature sweep used by refreshCarDashBoard, with both angles clamped to 0
		// to 140. While firstTempAnimation is set, from and to are equal, so the pointer is placed
		// directly at the target; the text is set here and the flag is cleared. Later calls sweep
		// from the previous angle and hand both raw values to a TempAnimationEndListener. With
		// animationsEnabled false nothing starts, yet the first-call flag is still cleared.
		if (engineTempPointer.getAnimation() != null) {
			engineTempPointer.clearAnimation();
		}
		// 当算出来的值小于0时，使用0度 当大于140时，使用140度
		float fromAngle = clampAngle(0,previousTemp);
		float toAngle = clampAngle(0,currentTemp);
		RotateAnimation rotate = null;
		if(firstTempAnimation)
		{
			rotate = new RotateAnimation(toAngle, toAngle,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.82f);
			rotate.setDuration(9000);
			rotate.setFillEnabled(true);
			rotate.setFillBefore(true);
			rotate.setFillAfter(true);
			// toAngle * 140 / 140 equals toAngle, so the text is the clamped temperature.
			engineTempValue.setText("" + Math.round(toAngle  * 140 /  140));

			if(animationsEnabled){
				// Only the temperature rotation is also added to dashAnimationSet; the other two
				// pointers start theirs directly.
				dashAnimationSet.addAnimation(rotate);
				engineTempPointer.startAnimation(rotate);
			}
			firstTempAnimation = false;
		}else
		{
			rotate = new RotateAnimation(fromAngle, toAngle,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.82f);
			rotate.setDuration(9000);
			rotate.setFillEnabled(true);
			rotate.setFillBefore(true);
			rotate.setFillAfter(true);
			rotate.setAnimationListener( new TempAnimationEndListener(this,previousTemp,currentTemp ));
			if(animationsEnabled){
				dashAnimationSet.addAnimation(rotate);
				engineTempPointer.startAnimation(rotate);
			}
		}
	}
	
	/**
	 * Speed-dial counterpart of animateTempPointer, with a 0 to 220 range and a centred pivot; its
	 * first-call text shows the unclamped current value, and later sweeps report to a
	 * MileageAnimationEndListener.
	 */
	private void animateMileagePointer(float previousMileage,float currentMileage)
	{
		if (engineMileagePointer.getAnimation() != null) {
			engineMileagePointer.clearAnimation();
		}
		float fromAngle = clampAngle(1,previousMileage);
		float toAngle = clampAngle(1,currentMileage);
		RotateAnimation rotate = null;
		if(firstMileageAnimation)
		{
			rotate = new RotateAnimation(toAngle, toAngle,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);

			rotate.setDuration(9000);
			rotate.setFillEnabled(true);
			rotate.setFillBefore(true);
			rotate.setFillAfter(true);
			engineMileageValue.setText("" + Math.round(currentMileage));

			if(animationsEnabled){
				engineMileagePointer.startAnimation(rotate);
			}
			firstMileageAnimation = false;
		}else
		{
			rotate = new RotateAnimation(fromAngle, toAngle,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotate.setDuration(9000);
			rotate.setFillEnabled(true);
			rotate.setFillBefore(true);
			rotate.setFillAfter(true);
			rotate.setAnimationListener( new MileageAnimationEndListener(this,previousMileage,currentMileage ));
			if(animationsEnabled){
				engineMileagePointer.startAnimation(rotate);
			}
			
		}
		
	}
	
	/**
	 * Rotation-dial counterpart, taking angles already divided by 31.818182 and clamped with index
	 * 1, which has the same 0 to 220 range as index 2. On the first call the text multiplies the
	 * angle back, so an angle of 110 shows round(3500.0) = "3500"; later sweeps report to a
	 * SpeedAnimationEndListener.
	 */
	private void animateSpeedPointer(float previousSpeed,float currentSpeed)
	{
		if (engineSpeedPointer.getAnimation() != null) {
			engineSpeedPointer.clearAnimation();
		}
		float fromAngle = clampAngle(1,previousSpeed);
		float toAngle = clampAngle(1,currentSpeed);
		RotateAnimation rotate = null;
		if(firstSpeedAnimation)
		{
			rotate = new RotateAnimation(toAngle, toAngle,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);

			rotate.setDuration(9000);
			rotate.setFillEnabled(true);
			rotate.setFillBefore(true);
			rotate.setFillAfter(true);
			engineSpeedValue.setText("" + Math.round(31.818182f * currentSpeed));

			if(animationsEnabled){
				engineSpeedPointer.startAnimation(rotate);
			}
			firstSpeedAnimation = false;
		}else{
			rotate = new RotateAnimation(fromAngle, toAngle,
					Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
					0.5f);
			rotate.setDuration(9000);
			rotate.setFillEnabled(true);
			rotate.setFillBefore(true);
			rotate.setFillAfter(true);
			rotate.setAnimationListener( new SpeedAnimationEndListener(this,previousSpeed,currentSpeed ));
			if(animationsEnabled){
				engineSpeedPointer.startAnimation(rotate);
			}
			
		}
	
	}


	//显示灯光图标
	void updateLampIcons(TrackData mTrackData)
	{
		// 左转向灯
		setLeftTurnSignal(mTrackData.getLeftTurnSignal());
		// 右转向灯
		setRightTurnSignal(mTrackData.getRightTurnSignal());
		// 前雾灯
		setFogLamp(mTrackData.getFogLamp());
		// 近光
		setDippedHeadlight(mTrackData.getDippedHeadlight());
		// 远光
		setHighBeam(mTrackData.getHighBeam());
		// 小灯
		setSideLamp(mTrackData.getSideLamp());
	}
	
	//更新车门状态 显示
	void updateDoorStatus(TrackData mTrackData)
	{
		// 右前门开启状态
		setRightDoorFront(mTrackData.getRightFrontDoor());
		// 右后门开启状态
		setRightDoorRear(mTrackData.getRightRearDoor());
		// 左前门开启状态
		setLeftDoorFront(mTrackData.getLeftFrontDoor());
		// 左后门开启状态
		setLeftDoorRear(mTrackData.getLeftRearDoor());
		// 后门开启状态
		setBackDoor(mTrackData.getBackDoor());
	}
	
	// 其它图标状态更新
	void updateItemStatus(TrackData mTrackData)
	{
		// Sets each grid cell's status by index from its TrackData field, so gridItems must hold
		// at least as many items as itemNameIds.
		for (int i = 0; i < itemNameIds.length; i++) {
			switch (i) {
			case 0:
				// 雨刮状态
				gridItems.get(i).setStatus(mTrackData.getWiper());
				break;
			case 1:
				// 空调开启状态
				gridItems.get(i).setStatus(mTrackData.getAirCondition());
				break; 
			case 2:
				// 挡位状态
				gridItems.get(i).setStatus(mTrackData.getGears());
				break;
			case 3:
				// 车锁状态
				gridItems.get(i).setStatus(mTrackData.getCarLock());
				break;
			case 4:
				// 驻车状态
				gridItems.get(i).setStatus(mTrackData.getParking());
				break;
			case 5:
				// 危险警告灯
				gridItems.get(i).setStatus(mTrackData.getHazardLamp());
				break;
			case 6:
				// 制动
				gridItems.get(i).setStatus(mTrackData.getBrakeDisc());
				break;
			case 7:
				// 三项数据都为空时，设置为不支持
				if (mTrackData.getFrontTirePressureLow()== null && mTrackData.getRearTirePressureLow()== null && mTrackData.getTirePressureLow()== null) {
					gridItems.get(i).setStatus(null);
					break;
				}
				// 只要有一项数据为1，就将指示灯设为亮灯
				if (mTrackData.getFrontTirePressureLow()!= null && mTrackData.getFrontTirePressureLow().equals("1")) {
					gridItems.get(i).setStatus("1");
					break;
				} else if (mTrackData.getRearTirePressureLow()!= null && mTrackData.getRearTirePressureLow().equals("1")) {
					gridItems.get(i).setStatus("1");
					break;
				} else if (mTrackData.getTirePressureLow()!= null && mTrackData.getTirePressureLow().equals("1")) {
					gridItems.get(i).setStatus("1");
					break;
				}
				gridItems.get(i).setStatus("0");
				break;
			case 8:
				// 安全带
				gridItems.get(i).setStatus(mTrackData.getSeatBelt());
				break;
			case 9:
				// 油门踏板
				gridItems.get(i).setStatus(mTrackData.getAccelerator());
				break;
			}
		}
		// Redraws the grid once, after all ten cells have been set.
		gridAdapter.notifyDataSetChanged();
	
	
	}
		
	
	
	
	// 键盘事件处理
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// On Back, the wake lock and connector are released before the default handling; nulling
		// connector keeps onDestroy and leftClick from releasing it a second time.
		switch (keyCode) {
		
			case KeyEvent.KEYCODE_BACK: 
				releaseWakeLock();
				LogUtils.debug("getCarMonitorStatusData", "onKeyDown");
				
				if(connector!=null)
				{
					connector.release();
				}
				connector = null;
				break;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	// 请求状态并获取车辆数据
	private void startMonitoring() {
		// Sends a status request and a track-data request for serialNo, fetching the manager again
		// if onDestroy had set it to null.
		if (trackManager == null) {
			trackManager = TrackInterfaceManager.getInstance(this);
		}
		
		requestStatusUpdate();
		trackManager.requestTrackData(serialNo, new TrackDataCallback(this));
	}
	
	// 请求车辆状态
	final void requestStatusUpdate() {
		// Skipped when there is no manager or no serial; startMonitoring still requests track data
		// with an empty serial.
		if (trackManager != null && !StringUtils.isEmpty(serialNo)) {
			trackManager.requestTrackStatus(serialNo, new TrackStatusCallback(this));
		}
	}
	
	/**
	 * 停止Timer 清空控件
	 */
	public void resetMonitor() {

		// 关闭定时任务
		TrackData mTrackData = new TrackData();
		// Returns the screen to its no-data state: timers are cancelled and animations cleared,
		// angles are zeroed and lamps set to not-supported. Doors show closed, the grid is rebuilt
		// with null statuses on a new adapter, and the texts go back to "0" and "---". Runs on
		// every mode switch, when the launch connection takes over, and in onDestroy.
		mTrackData.reset();
		if(refreshTimer!=null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
		if(pollTimer!=null){
			pollTimer.cancel();
			pollTimer = null;
		}
		if (timeoutTimer != null) {
			timeoutTimer.cancel();
			timeoutTimer = null;
		}

		// 释放上次启动的Animation
		if (engineTempPointer.getAnimation() != null) {
			engineTempPointer.clearAnimation();
		}
		if (engineMileagePointer.getAnimation() != null) {
			engineMileagePointer.clearAnimation();
		}
		if (engineSpeedPointer.getAnimation() != null) {
			engineSpeedPointer.clearAnimation();
		}

		// Zeroed angles make the next pointer update start from the dial's rest position.
		tempAngle = 0;
		mileageAngle = 0;
		speedAngle = 0;
		
		// 设置其它控件默认值
		setLeftTurnSignal(null);
		setRightTurnSignal(null);
		setFogLamp(null);
		setDippedHeadlight(null);
		setHighBeam(null);
		setSideLamp(null);
		setRightDoorRear("0");
		
		setBackDoor("0");
		setRightDoorFront("0");
		setLeftDoorFront("0");
		setLeftDoorRear("0");
		
		if (gridItems != null && gridItems.size() > 0) {
			gridItems.clear();
		}
		for (int i = 0; i < itemNameIds.length; i++) {
			GridItem gridItem = new GridItem();
			gridItem.setName(getString(itemNameIds[i]));
			gridItem.setCloseIconId(closeIconIds[i]);
			gridItem.setOpenIconId(openIconIds[i]);
			gridItem.setNoSupportIconId(noSupportIconIds[i]);
			// Null, unlike the "0" used at creation, is the same status cell 7 gets when nothing
			// is reported.
			gridItem.setStatus(null);
			gridItems.add(gridItem);
		}
		// 设置动态GirdView
		gridAdapter = new CarMonitorGridAdapter(this);
		gridAdapter.setData(gridItems);
		otherGridView.setAdapter(gridAdapter);
		gridAdapter.notifyDataSetChanged();
		engineTempValue.setText("0");
		engineMileageValue.setText("0");
		engineSpeedValue.setText("0");
		voltageUnit.setVisibility(View.GONE);
		drivingMileageUnit.setVisibility(View.GONE);
		remainOilUnit.setVisibility(View.GONE);
		addMileageUnit.setVisibility(View.GONE);
		voltageValue.setText("---");
		remainOilValue.setText("---");
		drivingMileageValue.setText("---");
		addMileageValue.setText("---");

	}
	
	
	
	
	/**
	 * Reconnects only while the connector path is active and a reconnect is pending, and only if
	 * the Wi-Fi checker reports a connection; clearing pendingReconnect first keeps a later resume
	 * from connecting again.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		if(reconnecting && pendingReconnect)
		{
			if(WifiConnectionChecker.getInstance(CarMonitorActivity.this).isConnected())
			{
				pendingReconnect = false;
				LoadingDialog.show(this,getResources().getString(R.string.connecting_golo_wifi));
				connector.connect(oldSerialNo);
			}
		}
		// Reacquired on every resume because onPause releases it; since the lock is not reference
		// counted, the extra acquire after onCreate needs no matching release.
		acquireWakeLock();
	}

	/**
	 * Maps "1" to the lit icon and "0" to the off icon; null or any other text shows the
	 * not-supported icon. The other lamp setters below follow the same rule.
	 */
	private void setLeftTurnSignal(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				leftTurnSignal.setImageResource(R.drawable.monitor_left_turn_signal_open);
			}else if(value.equals("0"))
			{
				leftTurnSignal.setImageResource(R.drawable.monitor_left_turn_signal_close);
			}else
			{
				leftTurnSignal.setImageResource(R.drawable.monitor_left_turn_signal_nosup);
			}
		}else
		{
			leftTurnSignal.setImageResource(R.drawable.monitor_left_turn_signal_nosup);
		}
		
	}
	private void setRightTurnSignal(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				rightTurnSignal.setImageResource(R.drawable.monitor_right_turn_signal_open);
			}else if(value.equals("0"))
			{
				rightTurnSignal.setImageResource(R.drawable.monitor_right_turn_signal_close);
			}else
			{
				rightTurnSignal.setImageResource(R.drawable.monitor_right_turn_signal_nosup);
			}
		}else
		{
			rightTurnSignal.setImageResource(R.drawable.monitor_right_turn_signal_nosup);
		}
		
	}
	
	private void setFogLamp(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				fogLamp.setImageResource(R.drawable.monitor_fog_lamp_open);
			}else if(value.equals("0"))
			{
				fogLamp.setImageResource(R.drawable.monitor_fog_lamp_close);
			}else
			{
				fogLamp.setImageResource(R.drawable.monitor_fog_lamp_nosup);
			}
		}else
		{
			fogLamp.setImageResource(R.drawable.monitor_fog_lamp_nosup);
		}
	}
	private void setDippedHeadlight(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				dipHeadlight.setImageResource(R.drawable.monitor_dipped_headlight_open);
			}else if(value.equals("0"))
			{
				dipHeadlight.setImageResource(R.drawable.monitor_dipped_headlight_close);
			}else
			{
				dipHeadlight.setImageResource(R.drawable.monitor_dipped_headlight_nosup);
			}
		}else
		{
			dipHeadlight.setImageResource(R.drawable.monitor_dipped_headlight_nosup);
		}
		
	}
	private void setHighBeam(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				highBeamLamp.setImageResource(R.drawable.monitor_high_beam_open);
			}else if(value.equals("0"))
			{
				highBeamLamp.setImageResource(R.drawable.monitor_high_beam_close);
			}else
			{
				highBeamLamp.setImageResource(R.drawable.monitor_high_beam_nosup);
			}
		}else
		{
			highBeamLamp.setImageResource(R.drawable.monitor_high_beam_nosup);
		}
		
	}
	private void setSideLamp(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				sideLamp.setImageResource(R.drawable.monitor_car_small_lamp_open);
			}else if(value.equals("0"))
			{
				sideLamp.setImageResource(R.drawable.monitor_car_small_lamp_close);
			}else
			{
				sideLamp.setImageResource(R.drawable.monitor_car_small_lamp_nosup);
			}
		}else
		{
			sideLamp.setImageResource(R.drawable.monitor_car_small_lamp_nosup);
		}
	}
	
	/**
	 * An open tailgate ("1") swaps the car background and shows the label; any other value, null
	 * included, shows the closed state. The four side-door setters follow the same rule and only
	 * toggle their label's visibility.
	 */
	private void setBackDoor(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				backDoorView.setBackgroundResource(R.drawable.monitor_status_car_backdoor_bg);
				backDoorLabel.setVisibility(View.VISIBLE);
			}else if(value.equals("0"))
			{
				backDoorView.setBackgroundResource(R.drawable.monitor_status_cardoor_bg);
				backDoorLabel.setVisibility(View.INVISIBLE);
			}else
			{
				backDoorView.setBackgroundResource(R.drawable.monitor_status_cardoor_bg);
				backDoorLabel.setVisibility(View.INVISIBLE);
			}
		}else
		{
			backDoorView.setBackgroundResource(R.drawable.monitor_status_cardoor_bg);
			backDoorLabel.setVisibility(View.INVISIBLE);
		}
	}
	private void setRightDoorFront(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				rightDoorFront.setVisibility(View.VISIBLE);
			}else if(value.equals("0"))
			{
				rightDoorFront.setVisibility(View.INVISIBLE);
			}else
			{
				rightDoorFront.setVisibility(View.INVISIBLE);
			}
		}else
		{
			rightDoorFront.setVisibility(View.INVISIBLE);
		}
	}
	private void setRightDoorRear(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				rightDoorRear.setVisibility(View.VISIBLE);
			}else if(value.equals("0"))
			{
				rightDoorRear.setVisibility(View.INVISIBLE);
			}else
			{
				rightDoorRear.setVisibility(View.INVISIBLE);
			}
		}else
		{
			rightDoorRear.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setLeftDoorFront(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				leftDoorFront.setVisibility(View.VISIBLE);
			}else if(value.equals("0"))
			{
				leftDoorFront.setVisibility(View.INVISIBLE);
			}else
			{
				leftDoorFront.setVisibility(View.INVISIBLE);
			}
		}else
		{
			leftDoorFront.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setLeftDoorRear(String value)
	{
		if(value != null)
		{
			if(value.equals("1"))
			{
				leftDoorRear.setVisibility(View.VISIBLE);
			}else if(value.equals("0"))
			{
				leftDoorRear.setVisibility(View.INVISIBLE);
			}else
			{
				leftDoorRear.setVisibility(View.INVISIBLE);
			}
		}else
		{
			leftDoorRear.setVisibility(View.INVISIBLE);
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		}


	
	/**
	 * Creates the lock once, keeping the screen bright while held; ON_AFTER_RELEASE lets the
	 * screen stay lit briefly after release. acquire() has no timeout, so the lock holds until
	 * releaseWakeLock.
	 */
	private void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
			wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK
					| PowerManager.ON_AFTER_RELEASE, "monitor_lock");
			wakeLock.setReferenceCounted(false);
		}
		wakeLock.acquire();
	}
	
	
	/**
	 * One release frees a non-reference-counted lock however often it was acquired; nulling it
	 * makes the next acquire build a fresh lock.
	 */
	private void releaseWakeLock(){
		if (wakeLock != null) {
			wakeLock.release();
			wakeLock = null;
		}
		wakeLock = null;		
	}
	
	@Override
	protected void onPause() {
		releaseWakeLock();
		super.onPause();
	}
	
	
	
	@SuppressLint("NewApi") 
	@Override
	protected void onDestroy() {
		// Stops remote requests and disables animations and connector handling, then empties the
		// history list. The connector is released here only if Back or the left title button has
		// not already done so, and resetMonitor clears the screen before the base class runs.
		if (trackManager != null) {
			trackManager.stop();
			trackManager = null;
		}
		
		LogUtils.debug("carmonitoractivity" , "carmonitoractivity onDestroy");
		
		animationsEnabled = false;
		reconnecting = false;
		
		firstTempAnimation = true;
		firstMileageAnimation = true;
		firstSpeedAnimation = true;

		if(vehicleDataList!=null && vehicleDataList.size() > 0)
		{
			vehicleDataList.clear();
		}
		vehicleDataList = null;
		if(connector!=null)
		{
			connector.release();
		}
		resetMonitor();
		super.onDestroy();
	} 

	/**
	 * middleBtnClick treats id 0 as the remote path and every other id as the connector path.
	 */
	private static final int BUTTON_REMOTE = 0;
	@Override
	public void onClick(View v) {
		// Only records the click for tracing; the center buttons are handled in middleBtnClick.
		NBSEventTrace.onClickEvent(v);
	}
	
	@Override
	protected void middleBtnClick(int viewId) {
		super.middleBtnClick(viewId);
		LogUtils.debug( "middleBtnClick" ,"middleBtnClick" + viewId);
		// Either path lets the range estimate retry and restarts the connector frame count.
		remainMileageValid = true;
		connectCount = 0;
		if(viewId == BUTTON_REMOTE)
		{
			reconnecting = false;
			animationsEnabled = true;
			firstTempAnimation = true;
			firstMileageAnimation = true;
			firstSpeedAnimation = true;
			// Remote path: drops the connector, clears the screen and requests remote data again,
			// with each pointer's next sweep jumping straight to its target.
			connector.disconnect();
			resetMonitor();
			startMonitoring();
		}else 
		{
			// Connector path: remote requests stop, remote animations are muted, and the loading
			// dialog stays up until the first connector callback dismisses it.
			if(trackManager!=null){
				trackManager.stop();
			}
			reconnecting = true;
			animationsEnabled = false;
			resetMonitor();
			LoadingDialog.show(this,getResources().getString(R.string.connecting_golo_wifi));
			connector.connect(oldSerialNo);
		}
	}
	
	//连接OBD响应
	@Override
	public void onConnectData(TrackData classparam) {
		// The loading dialog is dismissed on any callback, but data is used only while the
		// connector path is active or the launch attempt is pending, so frames arriving after a
		// switch back to remote data are ignored.
		LoadingDialog.dismiss(this);
		if(reconnecting||initialConnect){
			if(classparam != null)
			{	
				LogUtils.infoWithError("golo",  "onConnectStatus code0000000000 : " + classparam.getErrorCode(), null);
				int code = classparam.getStatus();
				// Status 2 carries readings: the frame is converted with true when connectCount is
				// zero and with false after that, and all four display groups are updated before
				// the count increases.
				if(code == 2)
				{
					
					if(classparam != null)
					{
						TrackData firstData;
						if(connectCount > 0)
						{
							firstData = dataConverter.convert(classparam,false);
						}else
						{
							firstData = dataConverter.convert(classparam,true);
						}
						updateCarDashBoard(firstData);
						updateLampIcons(firstData);
						updateDoorStatus(firstData);
						updateItemStatus(firstData);
						connectCount++;
					}
				}else if(code == 4)
				{
					// Error 24 is reported to the user only after the launch attempt. During the
					// launch attempt, status 4 instead stops remote requests and switches the
					// screen to the connector path with a cleared display. Either way the launch
					// attempt ends here.
					if(classparam.getErrorCode() == 24 && !initialConnect)
					{
						Toast.makeText(this, getResources().getString(R.string.connector_not_support), Toast.LENGTH_SHORT).show();
					}
					
					if(initialConnect)
					{
						centerBtnStyleChanged(false);
						if(trackManager!=null){
							trackManager.stop();
						}
						reconnecting = true;
						animationsEnabled = false;
						resetMonitor();
					}
					initialConnect = false;
				}
			}
		}
		
	}

	/**
	 * Handles connection results behind the same reconnecting and initialConnect gate as
	 * onConnectData. Code 0 starts reading data. Codes 1000 and -1 blank the display only if
	 * frames had been shown, then reset the frame count; 1000 also shows a failure toast. Only -1
	 * ends the launch attempt.
	 */
	@Override
	public void onConnectStatus(int code, String msg) {
		LoadingDialog.dismiss(this);
		if(reconnecting||initialConnect){
			LogUtils.infoWithError("golo",  "onConnectStatus code1111111111 : " + code, null);
			if(code == 0)
			{
				connector.startReadingData();
			}else if(code == 1000)
			{
				Toast.makeText(CarMonitorActivity.this, getResources().getString(R.string.get_carmonitor_data_failed), Toast.LENGTH_SHORT).show();
				if(connectCount > 0)
				{
					TrackData firstData = new TrackData();
					updateCarDashBoard(firstData);
					updateLampIcons(firstData);
					updateDoorStatus(firstData);
					updateItemStatus(firstData);
				}
				connectCount = 0;
				
			}else if(code == -1)
			{
				// 用于实时监控，获取数据失败后，反馈到界面
				if(connectCount > 0)
				{
					TrackData firstData = new TrackData();
					updateCarDashBoard(firstData);
					updateLampIcons(firstData);
					updateDoorStatus(firstData);
					updateItemStatus(firstData);
				}
				connectCount = 0;
				// A failed launch attempt stays silent and leaves the remote display in place;
				// later failures show the connect dialog.
				if(!initialConnect)
				{
					showConnectDialog();	
				}
				initialConnect = false;
			}
		}
	}
	
	/**
	 * Shows a non-cancelable confirm dialog whose results go to a ConnectWifiCallback bound to
	 * this activity; its buttons and message are set after show().
	 */
	private void showConnectDialog()
	{
		ConfirmDialog2 dialog = new ConfirmDialog2(CarMonitorActivity.this, new ConnectWifiCallback(this));
		dialog.setCancelable(false);
		dialog.show();
		dialog.setNegativeButton(getResources().getString(R.string.gre_cancel));
		dialog.setPositiveButton(getResources().getString(com.renvenix.golo3.map.R.string.confirm), 0);
		dialog.setMessage(getResources().getString(R.string.please_connect_golo_wifi));
	}

    /**
     * Releases the connector when the left title button is used, nulling it so onDestroy does not
     * release it again.
     */
    @Override
	protected void leftClick() {
		super.leftClick();
		LogUtils.debug("getCarMonitorStatusData", "leftClick");
		if(connector!=null)
		{
			connector.release();
		}
		connector = null;
	}
}
