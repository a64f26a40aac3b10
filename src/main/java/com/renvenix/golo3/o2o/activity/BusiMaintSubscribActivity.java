/*
 * An order form for a single goods item: it shows the item, lets the user enter a red-packet
 * amount, a contact name, a phone number, an address and an appointment time, and then submits the
 * order. onCreate reads the goods from the intent, binds the views, starts location and asks
 * OrderLogic to load order info. Edits to the red-packet field go through onTextChanged, then
 * afterTextChanged, then updatePayPrice, which recomputes the amount to pay and the cashback.
 * submitOrder checks the fields and builds the request only once both coordinates differ from -1.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.afinal.FinalBitmap;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.HandleProView;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.timepicker.TimeData;
import com.renvenix.golo3.view.timepicker.TimeWheel;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusiMaintSubscribActivity extends BaseActivity implements TextWatcher
{

	protected OrderLogic orderLogic;
	protected Goods goods;
	protected OrderBean orderBean;

	protected EditText redPacketEdit;
	TextView redPacketUseTitle;
	TextView canUseHongbaoPrice;
	private TextView needPayPrice;
	private TextView backPricePrice;
	private EditText customerNameEdit;
	private EditText customerAddressEdit;
	private EditText customerPhoneEdit;
	private TimeWheel timeWheel;
	private View wheelView;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;

	/**
	 * Caps used by afterTextChanged: hongbaoLimit is ignored when it is 0 or -1, while
	 * hongbaoTotal always applies, so while it is 0 any positive entry is reset to 0.0.
	 */
	float hongbaoTotal = 0;
	float hongbaoLimit = 0;
	/** 3，计算支付金额 **/
	float payAmount = 0;
	/** 1，计算初始价格 **/
	private float price = 0;
	boolean pending = false;

	private FinalBitmap bitmapLoader = null;
	LocationManager locationManager = null;
	/**
	 * -1 marks a coordinate not yet known, and submitOrder refuses to send while either one is
	 * still -1.
	 */
	double latitude = -1;
	double longitude = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.string.order_sumbit_title, R.layout.busi_maint_subs, new int[] { R.drawable.titlebar_sure_icon });

		// Reuses a registered OrderLogic if there is one, and otherwise creates one and registers
		// it.
		orderLogic = ServiceLocator.get(OrderLogic.class);
		if (null == orderLogic) {
			orderLogic = new OrderLogic(context);
			ServiceLocator.register(orderLogic);
		}
		// 定位
		initLocation();

		bitmapLoader = new FinalBitmap(context);
		Intent intent = getIntent();
		if (null != intent && intent.hasExtra("goods")) {
			goods = (Goods) intent.getSerializableExtra("goods");
		}

		// Without goods the screen cannot be built, so it shows a toast and closes before
		// bindViews, which reads goods on almost every line.
		if (null == goods) {
			Toast.makeText(getApplicationContext(), getString(R.string.business_get_busi_info_failed), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(BusiMaintSubscribActivity.this);
		} else {
			// This reuses the same intent as above, so it only runs when the goods extra was
			// present.
			orderBean = (OrderBean) intent.getParcelableExtra("order_bean");
			bindViews();
			// The listener is added before loading starts, so a load result for these event codes
			// cannot be missed.
			orderLogic.addListener(orderListener, new int[] { 3, 4, 9 });
			checkNetworkAndLoad();
		}
	}

	private void initLocation()
	{
		locationManager = new LocationManager();
		locationManager.setLocationListener(new LocationCallback(this));
	}

	/**
	 * The loading dialog goes up first and is dismissed here only when there is no network, in
	 * which case the screen also closes without loading.
	 */
	private void checkNetworkAndLoad() {
		LoadingDialog.show(this, R.string.string_loading);
		if (locationManager != null) {
			locationManager.startLocation(context);
		}
		if (!NetworkUtils.isNetworkAvailable(GoloApplication.context)) {
			LoadingDialog.dismiss(BusiMaintSubscribActivity.this);
			Toast.makeText(getApplicationContext(), getString(R.string.network_ineffective), Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(BusiMaintSubscribActivity.this);
		} else {
			orderLogic.loadOrderInfo();
		}
	}

	protected void bindViews() {
		// The price is parsed once and kept in a field; afterTextChanged and updatePayPrice both
		// use it as the total for a quantity of 1.
		price = Float.valueOf(NetworkUtils.convert(goods.getPrice(), Float.class));
		canUseHongbaoPrice = (TextView) findViewById(R.id.can_use_hongbao_price);// 可用红包价格
		redPacketUseTitle = (TextView) findViewById(R.id.red_packet_use_title);// 使用红包金额
		redPacketEdit = (EditText) findViewById(R.id.red_packet_use_edit);// 使用红包金额
		needPayPrice = (TextView) findViewById(R.id.need_pay_price);// 支付金额
		backPricePrice = (TextView) findViewById(R.id.back_price_price);// 预计返现金额
		needPayPrice.setText(StringUtils.formatPrice(goods.getPrice()));
		// These are only initial texts; the first red-packet edit replaces both through
		// updatePayPrice, for example showing the cashback as a share of the amount to pay instead
		// of redPacPrice.
		backPricePrice.setText(StringUtils.formatPrice(String.valueOf(goods.getRedPacPrice())));

		redPacketEdit.addTextChangedListener(this);
		Button orderSubmitBtn = (Button) findViewById(R.id.o2o_order_submit_btn);
		orderSubmitBtn.setOnClickListener(this);
		LinearLayout user_info = (LinearLayout) findViewById(R.id.order_customer_info_lyt);
		customerNameEdit = (EditText) findViewById(R.id.order_customer_name_edt);
		customerAddressEdit = (EditText) findViewById(R.id.order_customer_address_edt);
		customerPhoneEdit = (EditText) findViewById(R.id.order_customer_phone_edt);

		wheelView = findViewById(R.id.wheel_view);
		initTimePicker();
		((TextView) findViewById(R.id.totle_price)).setText(String.format(getString(R.string.total_str), StringUtils.formatPrice(goods.getPrice())));
		TextView tv_name = (TextView) findViewById(R.id.maint_set_index);
		TextView tv_price = (TextView) findViewById(R.id.maint_set_price);
		TextView tv_oil_size = (TextView) findViewById(R.id.maint_set_oil_size);
		TextView tv_oil_brand = (TextView) findViewById(R.id.maint_set_oil_brand);
		TextView tv_oil_fiter = (TextView) findViewById(R.id.maint_set_oil_fiter);
		tv_name.setText(goods.getName());
		tv_price.setText(StringUtils.formatPrice(goods.getPrice()));
		tv_oil_size.setText(String.format(getString(R.string.oil_capcity_value), goods.getOilSize()));
		tv_oil_brand.setText(String.format(getString(R.string.oil_brand_value), goods.getOilBrand()));
		tv_oil_fiter.setText(String.format(getString(R.string.oil_filter_value), goods.getOilFilter()));
		HandleProView handProView = (HandleProView) findViewById(R.id.hand_view_id);
		handProView.init();
		handProView.setCurrentStep(2);

		// 显示图片
		ImageView maint_image_default = (ImageView) findViewById(R.id.maint_set_img);
		bitmapLoader.display(maint_image_default, goods.getImg_url(), getResources().getDrawable(R.drawable.golo_other_default_image),
				getResources().getDrawable(R.drawable.golo_other_default_image));
	}

	/**
	 * 时间控件初始
	 */
	private void initTimePicker()
	{
		TimeData pickerData = new TimeData(this);
		timeWheel = new TimeWheel(wheelView, true, 10, this);
		timeWheel.days = pickerData.getDays();// 获得天
		timeWheel.months = pickerData.getMonths();// 获得月
		timeWheel.setWheelView(wheelView);
		ScrollView scrollView = (ScrollView) findViewById(R.id.contaner_scroll_view);
		timeWheel.setScrollView(scrollView);

		Calendar now = Calendar.getInstance();
		year = now.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based (January is 0), and it is passed to setDateTime unchanged.
		month = now.get(Calendar.MONTH);
		day = now.get(Calendar.DAY_OF_MONTH);
		hour = now.get(Calendar.HOUR_OF_DAY);
		minute = now.get(Calendar.MINUTE);
		timeWheel.setDateTime(year, month, day, hour, minute);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Normalises the red-packet text while it is typed: "1.234" becomes "1.23", "." becomes "0.",
	 * and "05" becomes "0", while "0.5" stays. Each setText here calls the watchers again with the
	 * new text.
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String text = s.toString();
		int digits = 2;// 小数的位数
		if (text.contains(".")) {
			if ((s.length() - 1 - text.indexOf(".")) > digits) {
				s = text.toString().subSequence(0, text.indexOf(".") + digits + 1);
				redPacketEdit.setText(s);
				redPacketEdit.setSelection(s.length());
			}
		}

		if (s.toString().trim().substring(0).equals(".")) {
			s = "0" + s;
			redPacketEdit.setText(s);
			redPacketEdit.setSelection(2);
		}

		if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
			if (!s.toString().substring(1, 2).equals(".")) {
				redPacketEdit.setText(s.subSequence(0, 1));
				redPacketEdit.setSelection(1);
			}
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		Editable editable = redPacketEdit.getEditableText();
		if (editable != null) {
			String inputHongbao = editable.toString();

			if (inputHongbao.trim().length() > 0) {
				// Float.valueOf accepts "0.", the text that onTextChanged makes from a lone dot.
				float inputHon = Float.valueOf(inputHongbao);
				// 红包数量超过规定的红包限额
				if (hongbaoLimit != 0 && hongbaoLimit != -1 && inputHon > hongbaoLimit) {
					// With a limit of 20 and an input of 25, the field becomes "20.0". The return
					// skips updatePayPrice, but the setText has already run the watchers again
					// with 20.0, and that pass updates the price.
					redPacketEdit.setText(String.valueOf(hongbaoLimit));
					redPacketEdit.setSelection(redPacketEdit.getEditableText().length());
					Toast.makeText(context, getString(R.string.hongbao_use_over_limit), Toast.LENGTH_SHORT).show();
					return;
				}

				// 用户输入的金额在总金额之内，但是和商品数量的乘积又大
				if (!(inputHon <= hongbaoTotal)) {
					redPacketEdit.setText(String.valueOf(hongbaoTotal));
					redPacketEdit.setSelection(redPacketEdit.getEditableText().length());
					// 用户实际输入的红包金额超过总金额
					Toast.makeText(context, getString(R.string.sum_over_hongbao), Toast.LENGTH_SHORT).show();
				} else {
					// The quantity is fixed at 1, so the red packet may not exceed the item price.
					// With a price of 150 and an input of 180, the field is reset to the formatted
					// 150.
					float sumPrice = 1 * price;
					if (sumPrice < inputHon) {
						redPacketEdit.setText(StringUtils.priceFormat.format(sumPrice));
						redPacketEdit.setSelection(redPacketEdit.getEditableText().length());
						// 用户实际输入的红包金额超过总金额
						Toast.makeText(context, getString(R.string.hongbao_over_sum), Toast.LENGTH_SHORT).show();
					}
				}
			}
		}
		updatePayPrice();
	}

	@Override
	protected void rightClick(int id) {
		// The title-bar action and the submit button lead to the same submitOrder, and both are
		// filtered by isFastDoubleClick.
		switch (id) {
		// 提交订单
		case 0:
			if (!NetworkUtils.isFastDoubleClick()) {
				submitOrder();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		switch (v.getId()) {
		case R.id.o2o_order_submit_btn:
			// 提交订单
			if (!NetworkUtils.isFastDoubleClick()) {
				submitOrder();
			}
			break;

		default:
			break;
		}
	}

	private void submitOrder() {
		// Name, phone and address are checked in that order, and only the first empty one is
		// reported.
		String customerName = customerNameEdit.getText().toString();
		if (StringUtils.isEmpty(customerName)) {
			Toast.makeText(context, getString(R.string.fill_messrs), Toast.LENGTH_SHORT).show();
			return;
		}
		String customerPhone = customerPhoneEdit.getText().toString();
		if (StringUtils.isEmpty(customerPhone)) {
			Toast.makeText(context, getString(R.string.fill_shipping_phone), Toast.LENGTH_SHORT).show();
			return;
		}
		String address = customerAddressEdit.getText().toString();
		if (StringUtils.isEmpty(address)) {
			Toast.makeText(context, getString(R.string.fill_shipping_address), Toast.LENGTH_SHORT).show();
			return;
		}

		if (longitude != -1 && latitude != -1) {
			// 提交数据
			LoadingDialog.showMessage(context, resources.getString(R.string.string_sending));
			HashMap<String, String> params = new HashMap<String, String>();
			// 添加购物车
			JSONArray cart = new JSONArray();
			JSONObject product = new JSONObject();
			try {
				product.put("id", goods.getId());
				product.put("count", 1);
				cart.put(product);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// cart is always a JSONArray here, so its text comes from the instrumentation's
			// toString.
			String cartQuantityStr = !(cart instanceof JSONArray) ? cart.toString() : NBSJSONArrayInstrumentation.toString(cart);
			params.put("cart", cartQuantityStr);
			// The red packet is sent as typed, already trimmed and capped by the watchers, and it
			// is left out when the field is empty.
			String hongbao = redPacketEdit.getText().toString();
			if (!StringUtils.isEmpty(hongbao)) {
				params.put("hongbao", hongbao);// 红包金额
			}
			params.put("address", address);
			params.put("phone", customerPhone);
			params.put("contact_name", customerName);
			params.put("lat", String.valueOf(latitude));
			params.put("lon", String.valueOf(longitude));
			String time = timeWheel.getTime();
			String timeFormat = "yyyy-MM-dd HH:mm";
			String httpTime = null;
			SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
			try {
				// Parsing and then formatting with the same pattern normalises the picker text. If
				// parsing fails, httpTime stays null and the time parameter is left out.
				httpTime = sdf.format((sdf.parse(time)));
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (timeWheel != null && !StringUtils.isEmpty(httpTime)) {
				params.put("time", httpTime);// 预约时间
			}
			orderLogic.submitOrder(params);
		} else {
			Toast.makeText(context, getString(R.string.submit_order_lon_lat_failed), Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Pay equals price minus red packet, and cashback equals pay times rebate / 100. With a price
	 * of 200, a red packet of 20 and a rebate of 5, pay is 180 and cashback is 9. An empty field
	 * counts as 0.
	 */
	final float updatePayPrice() {
		String redPacketValue = redPacketEdit.getText().toString();
		redPacketValue = StringUtils.isEmpty(redPacketValue) ? "0" : redPacketValue;
		float hongbaoF = Float.valueOf(redPacketValue);
		payAmount = price * 1 - hongbaoF;

		needPayPrice.setText(StringUtils.formatPrice(String.valueOf(payAmount)));
		float backPrice = Float.valueOf(payAmount) * (goods.getRebate() / 100.0F);
		backPricePrice.setText(String.format(getString(R.string.order_price), StringUtils.priceFormat.format(backPrice)));
		return payAmount;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending requests are cancelled and the listener is removed, so no result arrives for
		// this activity after it is destroyed.
		if (null != orderLogic) {
			orderLogic.cancelRequests();
			orderLogic.removeListener(orderListener);
		}
		if (null != bitmapLoader) {
			bitmapLoader.release();
		}
	}

	/**
	 * Field initialisers run when the object is built, before onCreate, so this listener already
	 * exists when onCreate registers it.
	 */
	private final MessageListener orderListener = new OrderMessageListener(this);

}
