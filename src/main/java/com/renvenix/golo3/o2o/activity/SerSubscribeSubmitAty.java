/*
 * Confirmation screen that shows the booked service, its time and its price, then submits the
 * order through OrderLogic. It reads a Goods object plus the adapt_auto, issms and shopName
 * extras, and it closes with a toast if no Goods arrived. On submit, goods with sub_type 1 are
 * sent at once. Other goods go through checkCarAndSubmit, which matches the user's current car
 * against the fitting-model text and shows a fitting-car dialog when nothing matches. submitOrder
 * sends a one-item cart with the service type, address, phone and time. The listener registered
 * for OrderLogic event 4 and request code 200 in onActivityResult carry the flow to the order
 * detail screen.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.CharacterStyle;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.model.BusinessBean;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.AdaptCarDialogWithView;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交页面
 */
public class SerSubscribeSubmitAty extends BaseActivity {

	private TextView timeText, totalPriceText;
	private TextView servicesItemText;
	private String timeLabel;
	private String moneySign;

	OrderBean orderBean;
	Goods goods = null;

	private String timeFormat = "yyyy-MM-dd HH:mm";

	private OrderLogic orderLogic;

	AdaptCarDialogWithView adaptCarDialog = null;

	/** 车型信息 **/
	private String adaptCarText = "";
	boolean smsEnabled = false;
	private String shopName;
	private final MessageListener logicListener = new SerSubscribeSubmitLogicListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A newly created OrderLogic is not registered with ServiceLocator, so it belongs to this
		// screen alone.
		if ((orderLogic = ServiceLocator.get(OrderLogic.class)) == null) {
			orderLogic = new OrderLogic(context);
		}
		// Only OrderLogic event 4 is forwarded to logicListener.
		orderLogic.addListener(logicListener, new int[] { 4 });

		// initView must run first: loadGoods writes into the text views and uses timeLabel and
		// moneySign.
		initView();
		loadGoods();
	}

	private void initView() {
		super.initView(getString(R.string.business_service_subscribe_submit), R.layout.submit_subscribe_layout,
				new int[] { R.drawable.titlebar_sure_icon });
		servicesItemText = (TextView) findViewById(R.id.txt_services_item);
		timeText = (TextView) findViewById(R.id.txt_subscribe_time);
		totalPriceText = (TextView) findViewById(R.id.txt_total_price);

		timeLabel = resources.getString(R.string.business_subscribe_time);
		moneySign = resources.getString(R.string.business_money_sign);

		findViewById(R.id.btn_submit).setOnClickListener(this);
		servicesItemText.setOnClickListener(this);
	}

	/** 加载订单项目 */
	private void loadGoods() {
		Intent dataIntent = getIntent();
		if (dataIntent != null && dataIntent.hasExtra("goods")) {
			goods = (Goods) dataIntent.getSerializableExtra("goods");
		}
		if (dataIntent != null && dataIntent.hasExtra("adapt_auto")) {
			adaptCarText = dataIntent.getStringExtra("adapt_auto");
		}
		smsEnabled = dataIntent.getBooleanExtra("issms", false);
		shopName = dataIntent.getStringExtra("shopName");
		if (goods == null) {
			Toast.makeText(getApplicationContext(), getString(R.string.business_get_busi_info_failed),
					Toast.LENGTH_SHORT).show();
			// Without a Goods there is nothing to show or submit, so the screen closes right away.
			AppManager.getInstance().finishActivity(this);
		} else {
			servicesItemText.setText(goods.getName());
			// The text from index 4 to the end is shown in gray, so the label text before the time
			// is assumed to be 4 characters long.
			setHighlightedText(timeText, timeLabel, goods.getSubscribeTime(), 4);
			// Formats with two decimals, so "25.0" becomes "25.00"; a price that is not a number
			// makes parseDouble throw.
			String amount = new DecimalFormat("0.00").format(Double.parseDouble(goods.getPrice()));
			totalPriceText.setText(String.format(moneySign, amount));

		}
	}

	private void setHighlightedText(TextView originText, String originSource, String subStr, int startIndex) {
		// originSource is a format string with one placeholder, which receives subStr.
		originText.setText(String.format(originSource, subStr));

		String subSourceStr = originText.getText().toString();
		SpannableStringBuilder spannable = new SpannableStringBuilder(subSourceStr);
		CharacterStyle span = new ForegroundColorSpan(Color.GRAY);
		spannable.setSpan(span, startIndex, subSourceStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		originText.setText(spannable);
	}

	final void submitOrder() {
		LoadingDialog.show(context, resources.getString(R.string.string_sending));
		final Map<String, String> params = new HashMap<String, String>();
		JSONArray cartArray = new JSONArray();
		JSONObject jo = new JSONObject();
		try {
			// The cart always holds a single entry: this goods id with count 1.
			jo.put("id", goods.getId());
			jo.put("count", 1);
			cartArray.put(jo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The cart goes out as JSON array text, for example [{"id":"…","count":1}].
		params.put("cart", NBSJSONArrayInstrumentation.toString(cartArray));
		params.put("service_type", goods.getType());
		params.put("address", goods.getAddress());
		params.put("phone", goods.getContact_phone());
		params.put("time", goods.getSubscribeTime());
		orderLogic.submitOrder(params);
	}

	private void checkCarAndSubmit() {
		VehicleLogic dm = ServiceLocator.get(VehicleLogic.class);
		CarCord carCord = dm.getCarCord();
		/** 兼容全部勿动 **/
		if (adaptCarText.contains("全部")) {
			submitOrder();
		} else if (null != carCord
				&& ((!StringUtils.isEmpty(carCord.getCar_sub_type_name()) && adaptCarText.contains("\""
						+ carCord.getCar_sub_type_name() + "\"")) || (!StringUtils.isEmpty(carCord.getCar_series_name()) && adaptCarText
						.contains("\"" + carCord.getCar_series_name() + "\"")))) {
			submitOrder();
		} else {
			// The dialog is created once with its content and reused later; it is shown again only
			// if hidden, and the OK listener is set again each time.
			if (adaptCarDialog == null) {
				adaptCarDialog = new AdaptCarDialogWithView(context);
				adaptCarDialog.showContent(getString(R.string.car_ser_fix), adaptCarText);
			} else {
				if (adaptCarDialog.isShowing() == false) {
					adaptCarDialog.show();
				}
			}
			adaptCarDialog.setOnOkClickListener(new SerSubscribeSubmitConfirmListener(this));
		}

	}

	@Override
	protected void rightClick(int index) {
		super.rightClick(index);
		switch (index) {
		case 0:
			/** 适配所有车型时无需车型验证 **/
			if (goods.getSub_type() == 1) {
				submitOrder();
			} else {
				checkCarAndSubmit();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		super.onClick(v);
		Intent intent = null;

		switch (v.getId()) {
		case R.id.btn_submit: {
			/** 适配所有车型时无需车型验证 **/
			if (goods.getSub_type() == 1) {
				submitOrder();
			} else {
				checkCarAndSubmit();
			}
			break;
		}
		case R.id.txt_services_item:
			// The detail screen receives a BusinessBean that carries only the goods id.
			intent = new Intent(context, ServicesAndPackagesDetailActivity.class);
			BusinessBean bb = new BusinessBean();
			bb.goodsId = goods.getId();
			intent.putExtra("busi_bean", bb);
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (orderLogic != null) {
			// Cancels pending requests and stops event 4 from reaching this destroyed screen.
			orderLogic.cancel();
			orderLogic.removeListener(logicListener);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result code is not checked; request 200 always closes this screen, first opening the
		// order detail (intentType 2) when orderBean has been set.
		if (200 == requestCode) {
			if (orderBean != null) {
				Intent intent = new Intent(context, OrderDetailActivity.class);
				intent.putExtra("intentType", 2);
				intent.putExtra("orderId", orderBean.getOrderId());
				startActivity(intent);
				AppManager.getInstance().finishActivity(SerSubscribeSubmitAty.this);
			} else {
				AppManager.getInstance().finishActivity(SerSubscribeSubmitAty.this);
			}
		}
	}
}
