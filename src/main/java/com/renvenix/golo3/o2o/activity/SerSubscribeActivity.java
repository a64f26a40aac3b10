/*
 * Lets the user book a seller's service: pick a time, give a contact phone, optionally choose an
 * address on a map, and go on to the order confirmation screen. onCreate reads the product, price,
 * fitting-model and shop extras, obtains the shared BusiLogic, listens for its events 36 and 37,
 * and requests the business detail with a loading dialog. The layout and the time picker are built
 * by initView and setupTimePicker, which are package-visible and are not called from this class's
 * own methods. Submitting from the title-bar icon or the submit button runs the same checks. It
 * then either asks BusiLogic for comments with the chosen coordinates (product type "2") or opens
 * SerSubscribeSubmitAty directly.
 */
package com.renvenix.golo3.o2o.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.BusiLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.orderdetail.Subscribe;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.HandleProView;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.timepicker.TimePickerConfig;
import com.renvenix.golo3.view.timepicker.WheelTimePicker;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 卖家服务预约
 */
public class SerSubscribeActivity extends BaseActivity {

	private WheelTimePicker timePicker;
	private EditText contactPhoneEdit;

	/** 周边服务范围 增加的项目 */
	private RelativeLayout extraLayout;
	private TextView extraPriceText;
	private TextView doorRegionText;
	private TextView addressText;
	private RelativeLayout addressLayout;
	private View wheelView;
	private ImageView addressPointIcon;
	private int year, month, day, hour, minute;

	private String contactPhone;

	/**
	 * Only the value "2" changes what submit does; any other value goes straight to goToSubmit.
	 */
	private String productType = "1";

	private String productId = "";
	/**
	 * price keeps the extra's text; priceValue is its parsed number and stays 0 when no "price"
	 * extra is given.
	 */
	private String price = "0";
	private String productName = "";

	private String address = null;
	private String latitude = "";
	private String longitude = "";
	private String adaptAuto = "";

	private double priceValue = 0;

	Subscribe subscribe = null;
	/**
	 * Mirrors the SMS checkbox and is forwarded as the "issms" extra.
	 */
	boolean smsEnabled = false;

	private String shopPhone;
	private String shopName;

	private int greenColor;
	private int grayColor;
	private BusiLogic busiLogic;
	private LocationManager mapManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// parseIntent registers the listener, so it must run before loadData sends the request.
		parseIntent();
		loadData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (busiLogic != null) {
			busiLogic.cancel();
			// The listener is removed so events 36 and 37 are no longer delivered to this
			// destroyed screen.
			busiLogic.removeListener(logicListener);
		}

		if (mapManager != null) {
			mapManager.destroy();
			// Nulled after destroy, so a later call skips it.
			mapManager = null;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		switch (v.getId()) {
		case R.id.btn_submit:
			submit();
			break;
		//定位
		case R.id.txt_address_point:
			// Type "3" is passed to the location search screen; the chosen place comes back in
			// onActivityResult under request code 100.
			Intent mapIntent = new Intent(context, LocationSearchActivity.class);
			mapIntent.putExtra("type", "3");
			startActivityForResult(mapIntent, 100);
			break;
		}
	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		switch (index) {
		// Index 0 is the only title-bar icon set in initView, so it acts the same as the submit
		// button.
		case 0:
			submit();
			break;
		}
	}

	private void submit() {

		/** 是否在营业时间内预约 */
		List<String> dates = subscribe.getService_date();
		if (dates != null && dates.size() > 0) {
			String dateSetting = dates.get(0);
			String dateTime = timePicker.getTime();
			// 预约时间
			Date myDate = null;
			// The pattern must match the string returned by timePicker.getTime(), or parsing
			// fails.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			try {
				myDate = df.parse(dateTime);
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Calendar cal = Calendar.getInstance();
			cal.setTime(new Date(myDate.getTime()));
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives 0 for
			// Sunday and 6 for Saturday. For example, a Saturday booking gives 7 - 1 = 6, which
			// code "2" rejects.
			int subscribeWeek = cal.get(Calendar.DAY_OF_WEEK) - 1;
			if (subscribeWeek < 0) {
				subscribeWeek = 0;
			}

			if ("1".equals(dateSetting)) {// 周六周日
				if (subscribeWeek == 0 || subscribeWeek == 6) {
					Toast.makeText(context, getString(R.string.subscribe_policy_saturday_sunday), Toast.LENGTH_SHORT)
							.show();
					return;
				}

			} else if ("2".equals(dateSetting)) {// 周六
				if (subscribeWeek == 6) {
					Toast.makeText(context, getString(R.string.subscribe_policy_saturday), Toast.LENGTH_SHORT).show();
					return;
				}
			}

		}

		// Trimmed, so a phone made only of spaces becomes the empty string before the check.
		String phoneNumber = contactPhoneEdit.getEditableText().toString().trim();
		if (StringUtils.isEmpty(phoneNumber)) {
			Toast.makeText(context, getString(R.string.emergency_mobile), Toast.LENGTH_SHORT).show();
		} else if (addressLayout.getVisibility() == View.VISIBLE && StringUtils.isEmpty(address)) {

			Toast.makeText(context, getString(R.string.business_addres_null), Toast.LENGTH_SHORT).show();

		} else {
			// For type "2" the dialog stays up and loadComments is sent with the product id and
			// the picked coordinates; goToSubmit is not called here.
			if (productType.equals("2")) {
				LoadingDialog.show(context, getString(R.string.business_submit_order));
				busiLogic.loadComments(productId, latitude, longitude);
			} else {

				goToSubmit();
			}
		}
		

	}

	final void goToSubmit() {
		Intent intent = new Intent(this, SerSubscribeSubmitAty.class);
		Goods goods = new Goods();
		goods.setId(productId);
		goods.setName(productName);
		goods.setType(productType);
		goods.setAddress(address);
		// Appending to a double gives text such as "25.0" for a price of "25"; the next screen
		// reformats it as "25.00".
		goods.setPrice(priceValue + "");
		goods.setContact_phone(contactPhoneEdit.getEditableText().toString().trim());
		goods.setSubscribeTime(timePicker.getTime());

		goods.setShopPhone(shopPhone);
		// Only the exact text "所有车型" sets sub_type 1, which lets the next screen skip car
		// matching. Any other value given is passed on as adapt_auto for that check.
		if("所有车型".equals(adaptAuto)){
			goods.setSub_type(1);
		}else if (adaptAuto != null) {
			// When adaptAuto is null no extra is sent, and SerSubscribeSubmitAty keeps its empty
			// default.
			intent.putExtra("adapt_auto", adaptAuto);
		}
		intent.putExtra("goods", goods);
		intent.putExtra("issms", smsEnabled);
		intent.putExtra("shopName", shopName);
		startActivity(intent);
		// This screen closes once the confirmation screen opens, so Back from there does not
		// return here.
		AppManager.getInstance().finishActivity(this);
	}

	final void initView() {
		// Exactly one title-bar icon is given, which rightClick handles as index 0.
		super.initView(R.string.business_service_subscribe, R.layout.services_subscribe_layout,
				new int[] { R.drawable.titlebar_sure_icon });

		contactPhoneEdit = (EditText) findViewById(R.id.et_contact_phone);// 联系电话
		
		
		
		HandleProView hv = (HandleProView) findViewById(R.id.hand_view_id);
		hv.setVisibility(View.VISIBLE);
		hv.initSteps();
		// Marks the progress indicator at step 2 of the booking flow.
		hv.setCurrentStep(2);


		extraLayout = (RelativeLayout) findViewById(R.id.rl_extra);
		extraPriceText = (TextView) findViewById(R.id.txt_extra_price);
		doorRegionText = (TextView) findViewById(R.id.door_region);
		addressText = (TextView) findViewById(R.id.txt_address);

		addressLayout = (RelativeLayout) findViewById(R.id.rl_address);

		// 设置滚轮时间选择器
		wheelView = findViewById(R.id.wheel_view);

		addressPointIcon = (ImageView) findViewById(R.id.txt_address_point);

		// Pre-fills the phone only when a non-empty contact_phone extra was passed in.
		if (!StringUtils.isEmpty(contactPhone)) {
			contactPhoneEdit.setText(contactPhone);
		}
		// 发送短信息
		CheckBox checkbox = (CheckBox) findViewById(R.id.confirm_sms_ckb);
		// Seeded from the checkbox's initial state, then kept in step by the listener below.
		smsEnabled = checkbox.isChecked();
		checkbox.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				smsEnabled = isChecked;
			}
		});

		// 地址定位
		addressPointIcon.setOnClickListener(this);
		// 提交预约
		findViewById(R.id.btn_submit).setOnClickListener(this);
		
	}

	private void parseIntent() {
		Intent intent = getIntent();
		// contact_phone stays null when the extra is absent.
		if (intent.hasExtra("contact_phone")) {
			contactPhone = intent.getStringExtra("contact_phone");
		}
		productId = intent.getStringExtra("product_id");
		if (intent.hasExtra("price")) {
			price = intent.getStringExtra("price");
			// A "price" extra that is not a number makes parseDouble throw a
			// NumberFormatException.
			priceValue = Double.parseDouble(price);
		}
		productName = intent.getStringExtra("product_name");
		adaptAuto = intent.getStringExtra("adapt_auto");
		shopPhone = intent.getStringExtra("shopperPhone");
		shopName = intent.getStringExtra("shopName");

		greenColor = resources.getColor(R.color.green_text_color);
		grayColor = resources.getColor(R.color.gray_text_color);

		if ((busiLogic = ServiceLocator.get(BusiLogic.class)) == null) {
			busiLogic = new BusiLogic(context);
			ServiceLocator.register(busiLogic);
		}
		// Only BusiLogic events 36 and 37 are forwarded to logicListener.
		int[] events = { 36, 37 };

		busiLogic.addListener(logicListener, events);
	}

	private void loadData() {
		LoadingDialog.show(context, getString(R.string.string_loading));
		busiLogic.loadBusinessDetail(productId);
	}

	final void setupTimePicker(Subscribe subscribe) {
		TimePickerConfig config = new TimePickerConfig(this);
		timePicker = new WheelTimePicker(wheelView, true, 10, this);
		timePicker.screenHeight = config.getScreenHeight();
		timePicker.screenWidth = config.getScreenWidth();
		Calendar c = Calendar.getInstance();
		// The picker starts at the current date and time taken from the device clock.
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
		hour = c.get(Calendar.HOUR_OF_DAY);
		minute = c.get(Calendar.MINUTE);

		if (subscribe != null && subscribe.getService_date() != null) {
			subscribe.getService_date();
		}

		timePicker.setDateTime(year, month, day, hour, minute);
	}

	/** 卖家 监听器 */
	private MessageListener logicListener = new SerSubscribeLogicListener(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Only successful results are handled; request 100 is the map pick launched from the
		// location icon.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 100:// 获取位置
				LocationResult loc = (LocationResult) intent.getSerializableExtra("result");
				if (loc != null && loc.getLclatlng() != null) {
					// The coordinates are kept as strings because they are passed on as text to
					// loadComments.
					longitude = loc.getLclatlng().getLongitude() + "";
					latitude = loc.getLclatlng().getLatitude() + "";
					address = loc.getAddress();
					addressText.setText(loc.getAddress());
				}
				break;
			default:
				break;
			}
		}
	}

}
