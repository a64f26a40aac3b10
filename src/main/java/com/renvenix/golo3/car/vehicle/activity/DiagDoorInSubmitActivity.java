/*
 * Collects a technician booking: fee, phone, comment, a time picked on a wheel and an address
 * picked on a search screen. It then hands a Subscribe to the confirm screen as diag_subs.
 * onCreate needs a techId extra; without it, only a toast is shown and no layout is built.
 * Otherwise it subscribes orderListener to OrderLogic event code 3, starts locating through a
 * callback object and builds the views, which also asks OrderLogic to load data. Latitude,
 * longitude and address are set from the search result in onActivityResult.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.MapLocationManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringTools;
import com.renvenix.golo3.view.timepicker.PickerScreenInfo;
import com.renvenix.golo3.view.timepicker.WheelTimePicker;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 预约客服服务页
 */
public class DiagDoorInSubmitActivity extends BaseActivity {

	TextView addressText;
	private EditText feeEdit;
	private EditText phoneEdit;
	private EditText commentEdit;
	private TextView timeText;
	private View wheelView;
	/** 选择时间 */
	private WheelTimePicker timePicker;
	/** 技师 id */
	private String techId;
	/** 当前时间 */
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

	/** 经纬度 */
	String longitude;
	String latitude;
	String address;

	TextView amountText;

	MapLocationManager locationManager = null;
	private OrderLogic orderLogic = null;
	MessageListener orderListener = new RedPacketBalanceListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		techId = intent.getStringExtra("techId");
		// An empty or missing techId leaves the screen with no layout and no listener, and
		// orderLogic stays null.
		if (StringTools.isEmpty(techId)) {
			Toast.makeText(context, getString(R.string.unknown_tech_str),
					Toast.LENGTH_SHORT).show();
		} else {
			orderLogic = ServiceLocator.getService(OrderLogic.class);
			if (orderLogic == null) {
				orderLogic = new OrderLogic(context);
				ServiceLocator.registerService(orderLogic);
			}
			// 注册监听器
			orderLogic.addListener(orderListener,
					new int[] { 3 });

			initLocation();
			initViews();
		}
	}

	/***
	 * 初始化界面
	 */
	private void initViews() {
		initView(getString(R.string.business_service_subscribe),
				R.layout.diag_door_in_layout, new int[] {});
		amountText = (TextView) findViewById(R.id.amount_red);
		feeEdit = (EditText) findViewById(R.id.server_total_fee);
		phoneEdit = (EditText) findViewById(R.id.service_phone_num_edt);
		commentEdit = (EditText) findViewById(R.id.service_comment_edit);
		timeText = (TextView) findViewById(R.id.subs_time_tvw);
		Button submitBtn = (Button) findViewById(R.id.diag_service_submit_btn);
		addressText = (TextView) findViewById(R.id.service_location_tvw);
		wheelView = findViewById(R.id.wheel_view);
		ImageView goChooseAddressIvw = (ImageView) findViewById(R.id.go_choose_address_ivw);// 选择地址

		submitBtn.setOnClickListener(this);
		goChooseAddressIvw.setOnClickListener(this);

		initTimePicker();

		// Starts an OrderLogic load; replies go to orderListener, which is registered above for
		// code 3.
		orderLogic.loadData();
	}

	private void initTimePicker() {
		PickerScreenInfo model = new PickerScreenInfo(this);
		/** 滚动选择时间(年月日，时分) */
		timePicker = new WheelTimePicker(wheelView, true,
				10, this);
		timePicker.screenHeight = model.getScreenHeight();
		timePicker.screenWidth = model.getScreenWidth();

		// Seeds the picker with the current local time; Calendar.MONTH counts from zero, so March
		// is passed as 2.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		hour = calendar.get(Calendar.HOUR_OF_DAY);
		minute = calendar.get(Calendar.MINUTE);
		timePicker.setTime(year, month, day, hour, minute);
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		Intent intent = null;
		switch (v.getId()) {
		case R.id.go_choose_address_ivw:
			intent = new Intent(context, LocationSearchActivity.class);
			intent.putExtra("type", "3");
			// Request code 100 is matched in onActivityResult; type "3" is passed to the search
			// screen.
			startActivityForResult(intent, 100);
			break;
		case R.id.diag_service_submit_btn:
			submitSubscribe();
			break;
		default:
			break;
		}

	}

	private void initLocation() {
		locationManager = new MapLocationManager();
		locationManager.setLocationListener(new DoorInLocationCallback(this));
		locationManager.startLocation(context);
	}

	/**
	 * 提交预约
	 */
	private void submitSubscribe() {
		String fee = feeEdit.getText().toString();
		// Fee is checked first, then phone; the first empty field shows a toast and stops the
		// submit.
		if (StringTools.isEmpty(fee)) {
			Toast.makeText(context, getString(R.string.input_sum_tips_str),
					Toast.LENGTH_SHORT).show();
			return;
		}
		String comment = commentEdit.getText().toString();
		String phone = phoneEdit.getText().toString();
		if (StringTools.isEmpty(phone)) {
			Toast.makeText(context, getString(R.string.input_address_tips_str),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// Both times are cut to whole minutes with the same pattern, so the current minute is
		// accepted. For example, at 10:30:45 a pick of 10:30 passes and 10:29 is rejected.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		String subsTime = timePicker.getTime();
		
		try {
			Date selectDate = sdf.parse(subsTime);
			Date currentDate = sdf.parse(sdf.format(new Date()));
			if (selectDate.getTime() < currentDate.getTime()) {
				Toast.makeText(context, "选择的预约时间必须大于当前时间", Toast.LENGTH_SHORT)
						.show();
				return;
			}
		} catch (Exception e) {
			// If parsing fails, the error is only printed and the booking goes on without the time
			// check.
			e.printStackTrace();
		}
		Subscribe subs = new Subscribe();
		subs.setDoor_price(fee);
		subs.setTime(subsTime);
		subs.setPhone(phone);
		subs.setComment(comment);
		// Address, latitude and longitude are null if no location was picked.
		subs.setAddress(address);
		subs.setLat(latitude);
		subs.setLon(longitude);
		subs.setHolderID(techId);

		// The booking is sent from the confirm screen; this screen only builds the Subscribe.
		Intent intent = new Intent(context, DiagDoorInConfirmActivity.class);
		intent.putExtra("diag_subs", subs);
		startActivity(intent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK for request 100 is handled, so a cancel keeps the previous address.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 100:
				LocationResult locationResult = (LocationResult) data
						.getSerializableExtra("result");
				// A result without coordinates shows the unknown-address text, but keeps any
				// earlier coordinates and address in the fields.
				if (locationResult != null
						&& locationResult.getLclatlng() != null) {
					longitude = String
							.valueOf(locationResult.getLclatlng().getLongitude());
					latitude = String
							.valueOf(locationResult.getLclatlng().getLatitude());
					address = locationResult.getAddress();
					addressText.setText(locationResult.getAddress());
				} else {
					addressText
							.setText(getString(R.string.unknow_address_tips_str));
				}
				break;
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (locationManager != null) {
			locationManager = null;
		}
		// 注销监听器
		if (orderLogic != null) {
			// The listener is removed only when one was added, because orderLogic is null when
			// techId was missing.
			orderLogic.removeListener(orderListener);
		}
	}

}
