/*
 * Fills the recharge payment screen from the inherited orderBean: order time and id, a header with
 * the goods name, formatted total, red-packet price and image, and the amount to pay. It then
 * makes this activity the pay-channel listener and fills the channels through setupPayChannels.
 * When openOrderDetail runs, it opens the recharge order detail for the same order id with
 * intentType 1 and closes this screen. initPayType fixes payType to 7 for this screen.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.PayWayView;
import com.renvenix.golo3.view.RechargeHBView;

/**
 * 充值支付页面
 */
public class OrderPayRechargeActivity extends OrderPayBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContent() {
		// An empty int array is passed, so no title-bar icons are supplied, unlike the submit
		// screen.
		initView(R.string.order_pay_title, R.layout.order_pay_recharge,
				new int[] {});
		TextView order_date_label = (TextView) findViewById(R.id.o2o_order_date_label);
		TextView order_id_label = (TextView) findViewById(R.id.o2o_order_id_label);
		order_date_label.setText(orderBean.getOrderTime());
		order_id_label.setText(orderBean.getOrderId());
		RechargeHBView topHbView = (RechargeHBView) findViewById(R.id.recharge_hb_top);
		Goods recharge_goods_obj = orderBean.getGoods();
		// The total is formatted once here and again for need_pay_price below, so both labels show
		// the same string.
		topHbView.setData(bitmapHelper,recharge_goods_obj.getName(),
				StringUtils.formatPrice(orderBean.getTotalPrice()),recharge_goods_obj.getRedPacPrice(),
				recharge_goods_obj.getImg_url());
		TextView need_pay_price_tvw = (TextView) findViewById(R.id.need_pay_price);
		need_pay_price_tvw.setText(StringUtils.formatPrice(orderBean.getTotalPrice()));
		payWayView = (PayWayView) findViewById(R.id.o2o_pay_selection_channel);
		// The listener is set before setupPayChannels, so channel events raised while the channels
		// are being filled reach this activity.
		payWayView.setOnPayChnnelListener(this);
		setupPayChannels();
	}

	@Override
	public void openOrderDetail() {
		Intent orderDetail = new Intent(context, OrderDetailHbRechargeActivity.class);
		orderDetail.putExtra("orderId", orderBean.getOrderId());
		orderDetail.putExtra("intentType", 1);
		showActivity(context, orderDetail);
		// The detail activity is started first, then AppManager finishes this pay screen, so going
		// back does not return to it.
		AppManager.getInstance().finishActivity(context);
	}

	@Override
	public void initPayType() {
		payType = 7;
	}
}
