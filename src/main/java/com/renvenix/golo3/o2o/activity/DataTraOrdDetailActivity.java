/*
 * Shows the detail of a data traffic recharge order. initContent inflates the layout, and
 * initFooter, once bodyView and orderBean are set, fills the order header and then picks award and
 * payment sections from orderType, or from intentType when orderType matches none of its cases.
 * fillPayInfo adds the payment channel name to the fields the base class fills.
 */
package com.renvenix.golo3.o2o.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.view.PayWayView;

/**
 * 流量充值订单详情Activity	O2O
 */
public class DataTraOrdDetailActivity extends OrderDetailBaseActivity {

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	/**
	 * 初始化内容
	 */
	@Override
	protected void initContent() {
		initView(R.string.recharge_flow, R.layout.o2o_data_tra_ord_detail, new int[] {});
	}
	
	@Override
	protected void initFooter() {
		// orderType 1 hides payment info; 3 and 4 show award 4 and payment info; otherwise
		// intentType 1 also shows the success text, and 7 shows the award only when isConsume is
		// false.
		if(null != bodyView && null != orderBean){
			bodyView.setVisibility(View.VISIBLE);
			fillOrderHeader();
			
			switch (orderType) {
			case 1:
				findViewById(R.id.pay_info_lyt).setVisibility(View.GONE);
				break;
			case 3:
				showAward(4);
				fillPayInfo();
				break;
			case 4:
				showAward(4);
				fillPayInfo();
				break;
			default:
				switch (intentType) {
				case 1:
					showAward(4);
					fillPayInfo();
					findViewById(R.id.trans_success_tv).setVisibility(View.VISIBLE);
					break;
				case 7:
					if(!isConsume){
						showAward(4);
					}
					fillPayInfo();
					break;
				default:
					break;
				}
			}
		}
	}
	
	/**
	 * 填充订单头
	 */
	@Override
	protected void fillOrderHeader() {
		TextView serView = ((TextView) findViewById(R.id.chongzhi_ser_tvw));
		TextView goodsNameView = ((TextView) findViewById(R.id.o2o_order_goods_name_label));
		TextView validDateView = ((TextView) findViewById(R.id.order_valid_date_tvw));
		TextView marketPriceView = ((TextView) findViewById(R.id.order_market_price_tvw));
		TextView oldPriceView = ((TextView) findViewById(R.id.order_old_price_tvw));
		
		serView.setText(orderBean.getDeviceSer());
		goodsNameView.setText(orderBean.getProduct_name());
		marketPriceView.setText(String.format(
				getString(R.string.business_money_sign), orderBean.getPrice()));
		oldPriceView.setText(String.format(
				getString(R.string.business_money_sign), orderBean.getMarket_price()));
		// The market price from getMarket_price is drawn struck through beside the price actually
		// charged.
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		validDateView.setText(orderBean.getTerm());

		TextView orderIdView = ((TextView) findViewById(R.id.o2o_order_id_label));
		TextView orderDateView = ((TextView) findViewById(R.id.o2o_order_date_label));
		// The status row is hidden on this screen.
		findViewById(R.id.o2o_order_status_layout).setVisibility(View.GONE);
		orderDateView.setText(orderBean.getCreate_date());

		orderIdView.setText(orderBean.getOrder_id());
	}
	
	@Override
	protected void fillPayInfo() {
		// The base fields are filled first; the channel is then turned into a readable payment
		// method name.
		super.fillPayInfo();
		((TextView)findViewById((R.id.o2o_orde_pay_way))).setText(PayWayView.getPayWayName(context, orderBean.getChannel()));
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}
