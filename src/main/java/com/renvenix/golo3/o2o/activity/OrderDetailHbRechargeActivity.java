/*
 * Shows the detail of a recharge order that pays out a red-packet award, built on the shared
 * order-detail base activity. initContent picks the layout. initFooter fills the header and the
 * recharge card from the order's goods, then, depending on orderType and intentType, may call
 * fillPayInfo. fillPayInfo reuses the base pay section but swaps the status, pay-way and
 * used-award rows for a row showing the formatted award.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.RechargeHBView;

public class OrderDetailHbRechargeActivity extends OrderDetailBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}
	
	@Override
	protected void initContent() {
		initView(R.string.busi_order_title,
				R.layout.order_detail_hb_recharge);
	}
	
	@Override
	protected void fillPayInfo() {
		super.fillPayInfo();
		
		// Runs after the base fill, so these visibility changes override whatever the base class
		// set on the same rows.
		findViewById(R.id.o2o_order_status_layout).setVisibility(View.GONE);
		findViewById(R.id.o2o_order_back_hb_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.o2o_order_pay_way_layout).setVisibility(View.GONE);
		findViewById(R.id.o2o_order_use_hb_layout).setVisibility(View.GONE);
		
		((TextView)findViewById(R.id.o2o_back_hb)).setText(StringUtils.formatPrice(orderBean.getAward()));
		
	}

	@Override
	protected void fillOrderHeader() {
		super.fillOrderHeader();
		findViewById(R.id.o2o_order_status_layout).setVisibility(View.GONE);
	}

	@Override
	protected void initFooter() {
		// Nothing is drawn until both the body view and the order bean exist.
		if (null != bodyView && null != orderBean) {
			bodyView.setVisibility(View.VISIBLE);
			//初始化订单整体的状态布局部分
			fillOrderHeader();
			
			RechargeHBView packview = (RechargeHBView)findViewById(R.id.pack_top);
			Goods goods = orderBean.getGoods();
			packview.setData(imageLoader, goods.getName(),StringUtils.formatPrice(goods.getPrice()), 
					goods.getRedPacPrice(),goods.getImg_url());

			// orderType 1 and 3 stop after the card, and 4 adds pay info. Other values defer to
			// intentType, where only 1 and 7 show the award and pay info; any other intentType
			// leaves the pay section unfilled.
			switch (orderType) {
			case 1:
			case 3:
				break ;
			case 4:
				fillPayInfo();
				break;
			default:
				switch (intentType) {
				case 1:
					showAward(8);
					fillPayInfo();
					break;
				case 7:
					showAward(8);
					fillPayInfo();
					break;
				}
				break;
			}

		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
