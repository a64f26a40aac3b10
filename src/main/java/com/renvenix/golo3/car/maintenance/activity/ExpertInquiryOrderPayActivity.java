/*
 * Payment screen for an expert-inquiry order, built on OrderPayBaseActivity. initContent inflates
 * the layout and wires the PayWayView channel listener to this activity. It then sets up the
 * channels and fills the date, number, service name and prices from the inherited orderBean.
 * openOrderDetail fires message event 131080 through MessageEventCodeManager and closes this page
 * via AppManager.
 */
package com.renvenix.golo3.car.maintenance.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.OrderBean;
import com.renvenix.golo3.message.MessageEventCodeManager;
import com.renvenix.golo3.o2o.activity.OrderPayBaseActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.PayWayView;

/**
 * 专家问诊订单支付页面
 * 
 * 
 */
public class ExpertInquiryOrderPayActivity extends OrderPayBaseActivity {
	/** 订单时间 **/
	private TextView orderDateView;
	/** 订单编号 **/
	private TextView orderIdView;
	/** 分类 **/
	private TextView expertInquiryView;
	/** 缩略图 **/
	private ImageView expertInquiryImage;
	/** 订单总额 **/
	private TextView totalPriceView;
	/** 价格 **/
	private TextView priceView;

	@Override
	public void initPayType() {
	}

	@Override
	public void initContent() {
		initView("专家问诊", R.layout.expert_inquiry_order_pay_layout, new int[0]);
		payWayView = (PayWayView) findViewById(R.id.o2o_pay_selection_channel);
		payWayView.setOnPayChnnelListener(this);
		orderDateView = (TextView) findViewById(R.id.o2o_order_date_label);
		orderIdView = (TextView) findViewById(R.id.o2o_order_id_label);
		expertInquiryView = (TextView) findViewById(R.id.expert_inquiry);
		expertInquiryImage = (ImageView) findViewById(R.id.expert_inquiry_img);
		totalPriceView = (TextView) findViewById(R.id.expert_inquiry_all_price);
		priceView = (TextView) findViewById(R.id.expert_inquiry_price);
		setupPayChannels();
		// showOrderInfo dereferences orderBean at once, so it must already be set when initContent
		// runs.
		showOrderInfo(orderBean);
	}

	private void showOrderInfo(OrderBean orderBean) {
		orderDateView.setText(orderBean.getCreateTime());
		orderIdView.setText(orderBean.getOrderNo());
		expertInquiryView.setText(orderBean.getServiceName());
		// The unit price and the total show the same orderBean price, both prefixed with ¥.
		priceView.setText("¥" + orderBean.getPrice());
		totalPriceView.setText("¥" + orderBean.getPrice());
	}

	@Override
	public void openOrderDetail() {
		ServiceLocator.getInstance(MessageEventCodeManager.class).fireEvent(131080);
		AppManager.getInstance().finishActivity(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
