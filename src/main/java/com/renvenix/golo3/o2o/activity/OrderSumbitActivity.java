/*
 * Order-submit screen for one goods item passed in the intent as "goods", with an optional
 * parcelable "order_bean". Without goods it shows a toast and finishes. Otherwise it lays out the
 * view by goods type and requests order info through OrderLogic, listening for events 3, 4 and 9.
 * The plus/minus buttons and text watchers drive recalcTotal, which recomputes the amount to pay
 * and the rebate. Submitting branches on goods type: types 2 and 3 check the current car against
 * the goods' adapt list before sendOrder, type 4 creates a new order from a cart JSON, and types 5
 * and 6 call sendOrder directly. Both sending paths first pass the red-packet amount through
 * checkAmount.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velneria.GoloApplication;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.AdaptCarDialogWithView;
import com.renvenix.golo3.view.LoadingDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTrace;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务提交订单
 */
public class OrderSumbitActivity extends BaseActivity {

	private Button submitButton;
	AdaptCarDialogWithView adaptCarDialog = null;
	/**
	 * Set true by createOrder. While it is true, checkCarAdapt only shows a toast instead of
	 * sending.
	 */
	boolean submitting = false;
	/**
	 * 最大可用红包金额
	 */
	float maxSum = 0;
	/**
	 * 需要支付总金额
	 */
	float totalPrice = 0;
	/**
	 * 商品描述
	 */
	private TextView goodsNameLabel;
	/**
	 * 服务描述
	 */
	private TextView serviceNameLabel;
	/**
	 * 商品单价
	 */
	private TextView goodsPriceValue;
	private TextView servicePriceValue;
	private RelativeLayout backPriceLayout;
	private TextView backPricePrice;
	private TextView needPayPrice;
	TextView redPacketTitle;
	/**
	 * 购买数量layout
	 */
	private RelativeLayout goodsCountLayout;
	/**
	 * 购物车数量
	 */
	EditText countEdit;
	private RelativeLayout goodsUnitPriceLayout;
	/**
	 * 商品单价
	 */
	private TextView unitPriceLabel;
	/**
	 * 商品加一
	 */
	private TextView countPlusButton;
	/**
	 * 商品减一
	 */
	private TextView countMinusButton;
	/**
	 * 可用金额
	 */
	TextView canUseHongbaoPrice;
	/**
	 * 单价
	 */
	float unitPrice = 0;
	/**
	 * Read from the "order_bean" extra and may be null. sendOrder refuses to submit when it is
	 * null or has an empty order id.
	 */
	OrderBean orderBean = null;
	float pendingBalance = 0;
	/**
	 * 商品数量
	 */
	int goodsCount = 0;
	private RelativeLayout redPacketLayout;
	private OrderLogic orderLogic;
	private final MessageListener orderListener = new OrderSubmitListener(this);
	EditText redPacketEdit;
	Goods goods;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderLogic = ServiceLocator.getService(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(context);
		}
		// Events 3, 4 and 9 are handled by orderListener. onDestroy removes it again.
		orderLogic.addListener(orderListener, new int[] { 3, 4, 9 });

		Intent intent = getIntent();
		if (intent != null) {
			if (intent.hasExtra("goods")) {
				goods = (Goods) intent.getSerializableExtra("goods");
			}
		}
		if (goods == null) {
			Toast.makeText(getApplicationContext(),
					getString(R.string.business_get_busi_info_failed),
					Toast.LENGTH_SHORT).show();
			// After finishing, onCreate returns without building views, so no code that reads the
			// view fields may run on this path.
			AppManager.getInstance().finishActivity(this);
		} else {
			orderBean = (OrderBean) intent.getParcelableExtra("order_bean");
			initViews();
			loadOrderInfo();
		}
	}

	private void loadOrderInfo() {
		// The loading dialog is shown before the network check. On the request path it is not
		// dismissed in this method.
		LoadingDialog.show(this, R.string.string_loading);
		if (!NetworkUtils.isNetworkAvailable(GoloApplication.appContext)) {
			LoadingDialog.dismiss(this);
			Toast.makeText(getApplicationContext(),
					getString(R.string.network_ineffective),
					Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(this);
		} else {
			orderLogic.requestOrderInfo();
		}
	}

	@Override
	protected void rightClick(int id) {
		super.rightClick(id);
		// Id 0 submits, the same as the submit button.
		switch (id) {
		case 0:
			submit();
			break; 
		}
	}

	/**
	 * Binds the views, chooses which blocks are visible by goods type, and fills the prices. The
	 * text watchers are attached last.
	 */
	@SuppressWarnings("deprecation")
	private void initViews() {
		initView(R.string.order_sumbit_title, R.layout.o2o_order_sumbit_layout,
				new int[] { R.drawable.titlebar_sure_icon });
		TextView chongzhi_ser_tvw = (TextView) findViewById(R.id.chongzhi_ser_tvw);
		TextView order_valid_date_tvw = (TextView) findViewById(R.id.order_valid_date_tvw);
		TextView order_market_price_tvw = (TextView) findViewById(R.id.order_market_price_tvw);
		TextView order_old_price_tvw = (TextView) findViewById(R.id.order_old_price_tvw);

		chongzhi_ser_tvw.setText(goods.getDeviceSer());
		order_market_price_tvw.setText(StringUtils
				.formatPrice(goods.getPrice()));
		order_old_price_tvw.setText(StringUtils
				.formatPrice(goods.getMarket_price()));
		// setFlags replaces the whole paint flag set with strike-through only, rather than adding
		// it to the existing flags.
		order_old_price_tvw.getPaint().setFlags(
				Paint.STRIKE_THRU_TEXT_FLAG);
		order_valid_date_tvw.setText(goods.getTerm()
				+ getString(R.string.pay_package_validity_unit));

		goodsNameLabel = (TextView) findViewById(R.id.o2o_order_goods_name_label);
		goodsPriceValue = (TextView) findViewById(R.id.o2o_order_goods_price_value);
		goodsCountLayout = (RelativeLayout) findViewById(R.id.goods_count_rlt);
		countEdit = (EditText) findViewById(R.id.goods_count_edit);
		goodsUnitPriceLayout = (RelativeLayout) findViewById(R.id.goods_unit_price_rlt);
		unitPriceLabel = (TextView) findViewById(R.id.o2o_unit_price);
		countPlusButton = (TextView) findViewById(R.id.order_count_plus);
		countMinusButton = (TextView) findViewById(R.id.order_count_minus);
		countPlusButton.setOnClickListener(this);
		countMinusButton.setOnClickListener(this);
		serviceNameLabel = (TextView) findViewById(R.id.order_service_name);
		servicePriceValue = (TextView) findViewById(R.id.o2o_service_price_value);
		backPriceLayout = (RelativeLayout) findViewById(R.id.back_price_rlt);
		redPacketLayout = (RelativeLayout) findViewById(R.id.red_packet_use_lyt);
		redPacketTitle = (TextView) findViewById(R.id.red_packet_use_title);
		needPayPrice = (TextView) findViewById(R.id.need_pay_price);
		backPricePrice = (TextView) findViewById(R.id.back_price_price);
		redPacketEdit = (EditText) findViewById(R.id.red_packet_use_edit);
		canUseHongbaoPrice = (TextView) findViewById(R.id.can_use_hongbao_price);
		this.findViewById(R.id.can_use_hongbao_limit_ryt).setVisibility(
				View.VISIBLE);

		submitButton = (Button) findViewById(R.id.o2o_order_submit_btn);
		submitButton.setOnClickListener(this);
		// Types 2 and 3 show the service block titled with the goods name. Type 4 shows only the
		// traffic layout. Types 5 and 6 show the service block with a fixed title. Other types
		// keep the layout defaults.
		switch (goods.getGoodsType()) {
		case 2:
		case 3:
			serviceNameLabel.setText(goods.getName());
			findViewById(R.id.order_traffic_lyt).setVisibility(View.GONE);
			findViewById(R.id.order_submit_package_include).setVisibility(
					View.GONE);
			findViewById(R.id.order_submit_service_include).setVisibility(
					View.VISIBLE);
			break;
		case 4:
			findViewById(R.id.order_traffic_lyt).setVisibility(View.VISIBLE);
			findViewById(R.id.order_submit_package_include).setVisibility(
					View.GONE);
			findViewById(R.id.order_submit_service_include).setVisibility(
					View.GONE);
			break;
		case 5:
			// 上门诊断
			serviceNameLabel.setText(getString(R.string.diag_in_door));
			findViewById(R.id.order_traffic_lyt).setVisibility(View.GONE);
			findViewById(R.id.order_submit_package_include).setVisibility(
					View.GONE);
			findViewById(R.id.order_submit_service_include).setVisibility(
					View.VISIBLE);
			break;
		case 6:
			// 救援服务
			serviceNameLabel.setText(getString(R.string.emergency_title));
			findViewById(R.id.order_traffic_lyt).setVisibility(View.GONE);
			findViewById(R.id.order_submit_package_include).setVisibility(
					View.GONE);
			findViewById(R.id.order_submit_service_include).setVisibility(
					View.VISIBLE);
			break;
		default:
			break;
		}
		servicePriceValue.setText(StringUtils
				.formatPrice(goods.getPrice()));

		unitPriceLabel
				.setText(StringUtils.formatPrice(goods.getPrice()));
		// An empty price becomes 0. Non-empty text that is not a number makes Float.valueOf throw
		// here.
		unitPrice = Float
				.valueOf(StringUtils.isEmpty(goods.getPrice()) ? "0"
						: goods.getPrice());
		goodsNameLabel.setText(goods.getName());
		goodsPriceValue.setText(StringUtils.formatPrice(goods.getPrice()));

		// The red-packet title starts at 0.00, with that amount highlighted in yellow.
		String use_hongbao_str = String.format(
				getString(R.string.used_hongbao_str),
				String.format(getString(R.string.order_price), "0.00"));
		String hb_price = String.format(getString(R.string.order_price), "0.00");
		redPacketTitle.setText(NetworkUtils.highlightText(
				getResources().getColor(R.color.yellow_normal),
				use_hongbao_str, new String[] { hb_price }));
		needPayPrice.setText(StringUtils.formatPrice(goods.getPrice()));

		// Set before the watchers are added, so this initial value does not trigger CountWatcher
		// or recalcTotal.
		countEdit.setText("1");
		countEdit.setSelection(countEdit.getText().toString().length());

		// When the rebate is positive, the back-price row shows the goods red-packet price.
		// Otherwise that row and the need-pay divider are hidden.
		if (goods.getRebate() > 0) {
			backPriceLayout.setVisibility(View.VISIBLE);
			findViewById(R.id.goods_back_red_rlt_divider).setVisibility(
					View.VISIBLE);
			backPricePrice
					.setText(String.format(getString(R.string.order_price),
							StringUtils.DECIMAL_FORMAT
							.format(goods.getRedPacPrice())));
		} else {
			backPriceLayout.setVisibility(View.GONE);
			findViewById(R.id.needpay_diver).setVisibility(View.GONE);
		}

		redPacketEdit
				.addTextChangedListener(new RedPacketWatcher(this));
		countEdit.addTextChangedListener(new CountWatcher(this));
	}

	/**
	 * Computes the total as count × unitPrice − red packet, where an empty count is 1 and an empty
	 * red packet is 0. The rebate is that total × rebate / 100. For example, a count of 3, a unit
	 * price of 20 and a red packet of 10 give 50; with a rebate of 10, the rebate shown is 5.
	 * Nothing here limits the result, so a red packet larger than count × unitPrice gives a
	 * negative total. Non-numeric text makes the parse throw.
	 */
	final float recalcTotal() {
		String countStr = countEdit.getEditableText().toString();
		if (StringUtils.isEmpty(countStr)) {
			countStr = "1";
		}
		// This local shadows the field of the same name, so the field goodsCount is not changed
		// here.
		int goodsCount = Integer.parseInt(countStr);
		String redPacket = redPacketEdit.getText().toString();
		if (StringUtils.isEmpty(redPacket)) {
			redPacket = "0";
		}
		float redPrice = Float.valueOf(redPacket);
		totalPrice = (goodsCount * unitPrice - redPrice);
		needPayPrice.setText(String.format(getString(R.string.order_price),
				StringUtils.DECIMAL_FORMAT.format(totalPrice)));
		float rebate_price = Float
				.valueOf(totalPrice)
				* (Float
						.valueOf(goods.getRebate()) / 100);
		backPricePrice.setText(String.format(getString(R.string.order_price),
				StringUtils.DECIMAL_FORMAT
						.format(rebate_price)));
		return totalPrice;
	}

	/**
	 * 判断车型适配,然后提交订单
	 */
	private void checkCarAdapt() {
		// Goods with sub_type 1 skip the car check. Otherwise the goods are sent if adapt_auto
		// contains the literal 全部. They are also sent if it contains the current car's sub-type
		// name or series name wrapped in double quotes, so a name only matches as a whole quoted
		// entry. If none of these match, the adapt dialog is shown.
		if (submitting) {
			Toast.makeText(this, R.string.order_sumbit_nowing, 1000).show();
		} else if (goods.getSub_type() == 1) {
			sendOrder();
		} else {
			String adapt_auto = goods.getAdapt_auto();
			VehicleLogic vehicleLogic = ServiceLocator
					.getService(VehicleLogic.class);
			CarCord curCar = vehicleLogic.getCurrentCar();
			if (adapt_auto.contains("全部")) {
				sendOrder();
			} else if (curCar != null
					&& ((!StringUtils.isEmpty(curCar
							.getCar_sub_type_name()) && adapt_auto
							.contains("\"" + curCar.getCar_sub_type_name()
									+ "\"")) || (!StringUtils.isEmpty(curCar
							.getCar_series_name()) && adapt_auto
							.contains("\"" + curCar.getCar_series_name()
									+ "\"")))) {
				sendOrder();
			} else {
				// The dialog is built once, with its text and callback, and reused on later
				// attempts.
				if (adaptCarDialog == null) {
					adaptCarDialog = new AdaptCarDialogWithView(context);
					adaptCarDialog.setContent(getString(R.string.car_ser_fix),
							goods.getAdapt_auto());
					adaptCarDialog.setCallback(new AdaptCarCallback(this));
				}
				adaptCarDialog.show();
			}
		}
	}

	@Override
	public void onClick(View v) {
		NBSEventTrace.onClickEvent(v);
		// A fast double click is dropped before dispatch, so one tap does not submit twice.
		if (NetworkUtils.isFastDoubleClick()) return;
		switch (v.getId()) {
		case R.id.o2o_order_submit_btn:
			submit();
			break;
		case R.id.order_count_minus:
			changeCount(false);
			break;
		case R.id.order_count_plus:
			changeCount(true);
			break;
		}
	}

	private void submit() {
		// Goods types other than 2 to 6 make submit do nothing.
		switch (goods.getGoodsType()) {
		case 2:
		case 3:
			checkCarAdapt();
			break;
		case 4:
			submitPackage();
			break;
		case 5: // 上门诊断
		case 6: // 救援服务
			sendOrder();
			break;
		}
	}

	/**
	 * Steps the count by one, with a minimum of 1, so minus at 1 gives 0 and is reset to 1.
	 * setText may also fire CountWatcher, and recalcTotal is then called directly.
	 */
	private void changeCount(boolean plus) {
		String countStr = countEdit.getText().toString();
		if (StringUtils.isEmpty(countStr)) {
			countStr = "1";
		}
		int count = Integer.parseInt(countStr);
		if (plus) {
			count++;
		} else {
			count--;
		}
		if (count <= 0) {
			count = 1;
		}
		countEdit.setText(String.valueOf(count));
		recalcTotal();
	}

	private void submitPackage() {
		createOrder();
	}

	/**
	 * 发送订单
	 */
	final void sendOrder() {
		// Both values are parsed in one try, so a non-numeric price skips reading the red packet
		// and both stay 0. Empty red-packet text also throws, which leaves max at 0.
		float max = 0f;
		float realPrice = 0f;
		try {
			realPrice = Float
					.valueOf(goods.getPrice());
			max = Float.valueOf(redPacketEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (checkAmount(max, realPrice)) {
			if (orderBean == null
					|| StringUtils.isEmpty(orderBean.getOrderId())) {
				// checkAmount has just shown the sending dialog, so it is dismissed before the
				// invalid-order toast.
				LoadingDialog.dismiss(this);
				Toast.makeText(this, "无效订单", Toast.LENGTH_SHORT).show();
			} else {
				LoadingDialog.show(this,getString(R.string.string_sending));
				orderLogic.submitOrder(orderBean.getOrderId(), redPacketEdit
						.getText().toString());
			}
		}
	}

	/**
	 * Shows the sending dialog first and leaves it open when the check passes. It rejects only
	 * when maxSum is positive and the red packet exceeds either maxSum or realPrice. With maxSum 0
	 * it always passes. For example, with maxSum 30, a price of 100 and a red packet of 40, the
	 * check fails.
	 */
	private boolean checkAmount(float max, float realPrice) {
		LoadingDialog.show(this,getString(R.string.string_sending));
		boolean submit = true;
		if (maxSum > 0 && (max > maxSum || max > realPrice)) {
			LoadingDialog.dismiss(context);
			Toast.makeText(this, getString(R.string.sum_over),
					Toast.LENGTH_SHORT).show();
			submit = false;
		}
		return submit;
	}

	/**
	 * submitting is set before validation, so it stays true even when checkAmount rejects.
	 * realPrice is the single unit price, not count × unit, so the red packet is checked against
	 * one unit.
	 */
	private void createOrder() {
		submitting = true;
		float realPrice = 0f;
		float max = 0f;
		try {
			realPrice = Float
					.valueOf(goods.getPrice());
			max = Float.valueOf(redPacketEdit.getText().toString());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (checkAmount(max, realPrice)) {
			String countStr = countEdit.getText().toString();
			if (StringUtils.isEmpty(countStr)) {
				countStr = "1";
			}
			goodsCount = Integer.parseInt(countStr);
			// The chosen count is stored on goods and sent in the cart entry below.
			goods.setGoodsCount(goodsCount);
			HashMap<String, String> params = new HashMap<String, String>();
			JSONArray array = new JSONArray();
			JSONObject obj = new JSONObject();
			try {
				obj.put("id", goods.getId());
				obj.put("seller_id", goods.getPub_id());
				// The cart holds one entry for this goods item and its seller, with the count
				// taken from the edit.
				obj.put("count", goodsCount);
				array.put(obj);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// The cart is sent as the JSON text of the array. hongbao is the float as text, so 5
			// is sent as 5.0.
			params.put("cart", NBSJSONArrayInstrumentation.toString(array));
			params.put("hongbao", String.valueOf(max));
			// to_buyer_id is only added in the agent app type. serial_no is only added when the
			// goods carry a device serial.
			if (AppConfig.currentAppType.equals(AppConfig.agentAppType)) {
				params.put("to_buyer_id", goods.getBuyer_id());
			}
			if (!StringUtils.isEmpty(goods.getDeviceSer())) {
				params.put("serial_no", goods.getDeviceSer());
			}
			orderLogic.createOrder(params);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (orderLogic != null) {
			// Any pending request is cancelled before the listener is removed.
			orderLogic.cancelRequest();
			orderLogic.removeListener(orderListener);
		}
	}
}
