/*
 * Fills in the payment screen for one order whose data OrderPayBaseActivity has already read from
 * the intent. The base class calls initContent once pay channels can be set up; it binds the
 * summary views, shows the section that fits the goods type, fills the channel picker through
 * setupPayChannels, and wires the submit button to the same path as picking a channel. The goods
 * type also decides the pay type and which detail screen opens after payment.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.PayWayView;

public class OrderPayActivity extends OrderPayBaseActivity implements PayWayView.OnPayChannelListener {

	private LinearLayout trafficLayout;
	private TextView needPayPriceView;
	private TextView orderIdLabel;
	private TextView servicePriceView;
	private TextView backPriceView;
	private TextView hongbaoPriceView;

	private TextView dateLabel;
	private TextView serviceNameView;
	private RelativeLayout goodsCountLayout;
	private TextView goodsCountView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContent() {
		initView(getString(R.string.order_pay_title), R.layout.o2o_order_pay_layout);

		dateLabel = (TextView) findViewById(R.id.o2o_order_date_label);
		orderIdLabel = (TextView) findViewById(R.id.o2o_order_id_label);
		serviceNameView = (TextView) findViewById(R.id.order_service_name);
		needPayPriceView = (TextView) findViewById(R.id.need_pay_price);
		servicePriceView = (TextView) findViewById(R.id.o2o_service_price_value);
		backPriceView = (TextView) findViewById(R.id.back_price_price);
		goodsCountView = (TextView) findViewById(R.id.order_goods_count);
		goodsCountLayout = (RelativeLayout) findViewById(R.id.order_goods_count_rlt);
		hongbaoPriceView = (TextView) findViewById(R.id.use_hongbao_price);

		// orderBean is non-null here, because the base class reaches initContent only through
		// prepareOrder, which it calls after checking the order.
		dateLabel.setText(orderBean.getOrderTime());
		orderIdLabel.setText(orderBean.getOrderId());
		servicePriceView.setText(StringUtils.formatPrice(orderBean.getServicePrice()));
		// An empty back price hides its whole row instead of showing zero.
		if (!StringUtils.isEmpty(orderBean.getBackPrice())) {
			backPriceView.setText(StringUtils.formatPrice(orderBean.getBackPrice()));
		} else {
			findViewById(R.id.back_price_rlt).setVisibility(View.GONE);
		}

		// The red envelope row is shown either way; with no amount it shows zero formatted through
		// the order_price pattern.
		if (orderBean.getRedEnvelopeAmount() > 0) {
			findViewById(R.id.use_hongbao_rlt).setVisibility(View.VISIBLE);
			hongbaoPriceView.setText(StringUtils.formatPrice(String.valueOf(orderBean.getRedEnvelopeAmount())));
		} else {
			findViewById(R.id.use_hongbao_rlt).setVisibility(View.VISIBLE);
			hongbaoPriceView.setText(String.format(getString(R.string.order_price), StringUtils.priceFormat.format(0)));
		}

		trafficLayout = (LinearLayout) findViewById(R.id.order_traffic_lyt);
		TextView chongZhiSerTvw = (TextView) findViewById(R.id.chongzhi_ser_tvw);
		TextView orderValidDateTvw = (TextView) findViewById(R.id.order_valid_date_tvw);
		TextView orderMarketPricelTvw = (TextView) findViewById(R.id.order_market_price_tvw);
		TextView orderOldPricelTvw = (TextView) findViewById(R.id.order_old_price_tvw);
		TextView orderGoodsNametvw = (TextView) findViewById(R.id.o2o_order_goods_name_label);
		chongZhiSerTvw.setText(orderBean.getGoodsInfo().getDeviceSer());
		orderMarketPricelTvw.setText(StringUtils.formatPrice(orderBean.getGoodsInfo().getPrice()));
		orderOldPricelTvw.setText(StringUtils.formatPrice(orderBean.getGoodsInfo().getMarket_price()));
		// The strike-through marks the market price as the crossed-out old price.
		orderOldPricelTvw.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		orderValidDateTvw.setText(orderBean.getGoodsInfo().getTerm() + getString(R.string.pay_package_validity_unit));
		orderGoodsNametvw.setText(orderBean.getGoodsInfo().getName());

		payWayView = (PayWayView) findViewById(R.id.o2o_pay_selection_channel);
		payWayView.setOnPayChnnelListener(this);

		needPayPriceView.setText(StringUtils.formatPrice(orderBean.getNeedPayPrice()));

		// Goods type 4 swaps the service block for the traffic block, and types 2, 3, 5 and 6 hide
		// the goods count and label the service. Other types leave the layout as inflated.
		switch (orderBean.getGoodsInfo().getGoodsType()) {
		case 4: //流量
			showTrafficLayout();
			break;
		case 2:
		case 3:
			setGoodsCountVisible(false);
			serviceNameView.setText(orderBean.getGoodsInfo().getName());
			break;
		case 6://紧急救援
			setGoodsCountVisible(false);
			serviceNameView.setText(getString(R.string.emergency_title));
			break;
		case 5:
			setGoodsCountVisible(false);
			serviceNameView.setText(getString(R.string.diag_in_door));
			break;
		}

		// This call comes after payWayView is bound, because setupPayChannels fills that view and
		// then calls initPayType.
		setupPayChannels();

		goodsCountView.setText(String.valueOf(orderBean.getGoodsInfo().getGoodsCount()));

		submitButton = (Button) findViewById(R.id.o2o_pay_submit_btn);
		submitButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (payWayView == null) {
					return;
				}
				// Submit reuses onPayChannelSelected with the picker's current channel, so the
				// button and a direct pick share the same fast-click and paying guards.
				onPayChannelSelected(payWayView.getSelectedPayWay());
			}
		});
	}

	private void showTrafficLayout() {
		trafficLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.order_service_lyt).setVisibility(View.GONE);
		goodsCountLayout.setVisibility(View.GONE);
	}

	/**
	 * Used by the non-traffic goods types; it hides the traffic block together with the goods
	 * count row.
	 */
	private void setGoodsCountVisible(boolean isVisible) {
		int visibility = isVisible ? View.VISIBLE : View.GONE;
		goodsCountLayout.setVisibility(visibility);
		trafficLayout.setVisibility(View.GONE); // 不让显示
		visibility = View.GONE;
		findViewById(R.id.order_goods_count_rlt).setVisibility(visibility);
	}

	@Override
	public void openOrderDetail() {
		// Goods types outside 2 to 6 open nothing and leave this screen in place.
		switch (orderBean.getGoodsInfo().getGoodsType()) {
		case 2:
		case 3:
			openDetailActivity(OrderDetailActivity.class);
			break;
		case 6://紧急救援
			openDetailActivity(EmerOrderDetActivity.class);
			break;
		case 5:
			openDetailActivity(OrderDetailDiagDoorInActivity.class);
			break;
		case 4:
			openTrafficDetail();
			break;
		}
	}

	private void openTrafficDetail() {
		Intent intent = new Intent(this, DataTraOrdDetailActivity.class);
		intent.putExtra("orderId", orderBean.getOrderId());
		// Traffic orders send goodsTypeStr 4 instead of the pay_over flag that openDetailActivity
		// adds.
		intent.putExtra("goodsTypeStr", 4);
		intent.putExtra("intentType", 1);
		showActivity(this, intent);
		// The result carries the same intent as the detail launch, and then this screen closes, so
		// going back from the detail skips it.
		setResult(RESULT_OK, intent);
		AppManager.getInstance().finishActivity(this); // 关闭
	}

	private void openDetailActivity(Class<? extends BaseActivity> activity) {
		Intent intent = new Intent(this, activity);
		intent.putExtra("orderId", orderBean.getOrderId());
		intent.putExtra("intentType", 1); // 跳转方式
		intent.putExtra("pay_over", true); // 用来区分是从付款页面入口进来的
		showActivity(this, intent);
		setResult(RESULT_OK, intent);
		AppManager.getInstance().finishActivity(this); // 关闭
	}

	@Override
	public void initPayType() {
		// Goods types 2 and 3 give pay type 5, type 6 gives 6, and type 4 gives 3; type 5 and any
		// other type leave payType unchanged.
		switch (orderBean.getGoodsInfo().getGoodsType()) {
		case 2:
		case 3:
			payType = 5;
			break;
		case 6://紧急救援
			payType = 6;
			break;
		case 4:
			payType = 3;
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
