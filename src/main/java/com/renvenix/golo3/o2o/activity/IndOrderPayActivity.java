/*
 * Shows a read-only summary of an order before payment and wires up the pay-channel picker and the
 * submit button. initContent fills the screen from the inherited orderBean, and the inherited
 * flags (isCarWash, isDetail, isInsurance, isRefuel, isRefuelRecharge) decide which rows appear
 * and how the goods list behaves. openOrderDetail opens an order screen that depends on the same
 * flags, returns RESULT_OK with that intent and finishes. initPayType fixes payType for this
 * screen.
 */
package com.renvenix.golo3.o2o.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.OwnGoodsListView;
import com.renvenix.golo3.view.PayWayView;

/**
 * 
 *         商品支付
 * 
 */
public class IndOrderPayActivity extends OrderPayBaseActivity {
	private TextView orderDateText;
	private TextView orderIdText;

	private TextView goodsContactText;
	private TextView goodsPhoneText;
	private TextView goodsAddressText;

	private OwnGoodsListView goodsListView;
	private TextView needPayPriceText;

	private RelativeLayout backPriceLayout;
	private TextView backPriceText;

	private TextView remarkText;
	private View remarkLayout;
	private TextView cardNoText;
	private LinearLayout rechargeNumLayout;
	private LinearLayout insuranceLayout;
	private TextView redPacketShowText;
	private TextView redPacketTitleText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void initContent() {
		// The findViewById lookups below read from the layout passed here, so this call comes
		// first.
		initView(getString(R.string.order_pay_title),R.layout.o2o_ind_order_pay_layout, new int[0]);

		orderDateText = (TextView) findViewById(R.id.o2o_order_date_label);
		orderIdText = (TextView) findViewById(R.id.o2o_order_id_label);

		goodsContactText = (TextView) findViewById(R.id.goods_contact);
		goodsPhoneText = (TextView) findViewById(R.id.goods_phone);
		goodsAddressText = (TextView) findViewById(R.id.goods_address);
		// 红包区域
		findViewById(R.id.order_red_packet_edt_lyt).setVisibility(View.GONE);

		insuranceLayout = (LinearLayout) findViewById(R.id.insurance_layout);
		redPacketShowText = (TextView) findViewById(R.id.order_red_packet_show_tvw);
		redPacketShowText.setVisibility(View.VISIBLE);
		redPacketShowText.setText(String.format(
				getString(R.string.business_money_sign), orderBean.getRedPacketMoney()));
		redPacketTitleText = (TextView) findViewById(R.id.red_packet_use_title);
		redPacketTitleText.setText(getString(R.string.used_hongbao_no_mine_str));

		rechargeNumLayout = (LinearLayout) findViewById(R.id.ll_rechange_num);
		cardNoText = (TextView) findViewById(R.id.tv_ucars_cardno);

		needPayPriceText = (TextView) findViewById(R.id.need_pay_price);
		backPriceLayout = (RelativeLayout) findViewById(R.id.back_price_rlt);
		backPriceText = (TextView) findViewById(R.id.back_price_price);

		// 红包区域
		findViewById(R.id.can_use_hongbao_limit_ryt).setVisibility(View.GONE);
		payWayView = (PayWayView) findViewById(R.id.o2o_pay_selection_channel);
		payWayView.setOnPayChnnelListener(this);

		// The goods list is built in code, configured by the flags before its data is bound, and
		// then added to order_pay_goods_lyt.
		goodsListView = new OwnGoodsListView(context);
		// Order-pay mode is only set for a car-wash order that is not opened as a detail view.
		if (isCarWash && !isDetail) {
			goodsListView.setIsOrderPay(true);
		}
		if (isInsurance) {
			goodsListView.setIsInsurance(true);
			insuranceLayout.setVisibility(View.VISIBLE);
		}
		if (isRefuelRecharge || isRefuel) {
			goodsListView.setIsRefuel(true);
		}
		// The recharge row is shown with cardCode only for a refuel recharge, and it is hidden
		// explicitly otherwise.
		if (isRefuelRecharge) {
			rechargeNumLayout.setVisibility(View.VISIBLE);
			cardNoText.setText(cardCode);
		} else {
			rechargeNumLayout.setVisibility(View.GONE);
		}
		goodsListView.bindShoppingCart(orderBean.getGoodsList(), false);
		// The list is display-only: rows can't be selected and changes aren't synced.
		goodsListView.setSelectable(false);
		goodsListView.setSyncOnChange(false);
		((LinearLayout) findViewById(R.id.order_pay_goods_lyt))
				.addView(goodsListView);
		orderDateText.setText(orderBean.getOrderTime());
		orderIdText.setText(orderBean.getOrderId());

		String orderPrice = String.format(getString(R.string.order_price),
				orderBean.getTotalPrice());
		needPayPriceText.setText(orderPrice);
		remarkLayout = findViewById(R.id.remark_layout);
		remarkText = (TextView) findViewById(R.id.remark_txt);
		// The remark row is only made visible when the remark is non-empty; otherwise it keeps its
		// state from the layout.
		if (!TextUtils.isEmpty(orderBean.getRemark())) {
			remarkLayout.setVisibility(View.VISIBLE);
			remarkText.setText("备注：" + orderBean.getRemark());
		}
		// Car-wash and refuel-recharge orders hide the contact/address block and its divider,
		// although the texts below are still filled.
		if (isCarWash || isRefuelRecharge) {
			RelativeLayout goods_info_area = (RelativeLayout) findViewById(R.id.goods_info_area);
			View goods_back_red_rlt_divider = findViewById(R.id.goods_back_red_rlt_divider);
			goods_info_area.setVisibility(View.GONE);
			goods_back_red_rlt_divider.setVisibility(View.GONE);
		}
		goodsContactText.setText(getResources().getString(R.string.messrs_str)
				+ orderBean.getContactName());
		goodsAddressText.setText(getResources().getString(
				R.string.shipping_address_colon)
				+ orderBean.getAddress());
		goodsPhoneText.setText(orderBean.getContactPhone());
		// 退回总金额
		float backMoneyNum = 0f;
		try {
			backMoneyNum = Float.valueOf(orderBean.getBackMoney());
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		if (backMoneyNum > 0f) {
			backPriceLayout.setVisibility(View.VISIBLE);
			// The needpay_diver divider is shown or hidden together with the refund row.
			findViewById(R.id.needpay_diver).setVisibility(View.VISIBLE);
			backPriceText.setText(String.format(
					getString(R.string.order_price), StringUtils
							.decimalFormat.format(backMoneyNum)));
		} else {
			backPriceLayout.setVisibility(View.GONE);
			findViewById(R.id.needpay_diver).setVisibility(View.GONE);
		}
		submitButton = (Button) findViewById(R.id.o2o_pay_submit_btn);
		submitButton.setOnClickListener(new PaySubmitClickListener(this));

		// This runs last, once payWayView and submitButton are both assigned.
		setupPayChannels();

	}

	@Override
	public void openOrderDetail() {
		// A car-wash order goes to OrderDetailActivity with the pay_over and isCarWash extras.
		// Every other order goes to the activity named by AppConfig.getOrderActivityName inside
		// PACKAGE_NAME.
		if (isCarWash) {
			Intent intent = new Intent(this, OrderDetailActivity.class);
			intent.putExtra("orderId", orderBean.getOrderId());
			intent.putExtra("intentType", 1);
			intent.putExtra("pay_over", true);
			intent.putExtra("isCarWash", true);
			showActivity(this, intent);
			// The same intent is handed back as the result before AppManager finishes this screen.
			setResult(RESULT_OK, intent);
			AppManager.getInstance().finishActivity(this);
		} else {
			Intent intent = new Intent();
			intent.setClassName(AppConfig.PACKAGE_NAME, AppConfig.getOrderActivityName());
			intent.putExtra("orderId", orderBean.getOrderId());
			// The checks run in the order insurance, refuel, refuel recharge, so only the first
			// true flag picks goodsType, which is sent as a String. The last branch sends only
			// goodsTypeStr, and sends it as an int.
			if (isInsurance) {
				intent.putExtra("isInsurance", isInsurance);
				intent.putExtra("goodsTypeStr", String
						.valueOf(11));
				intent.putExtra("goodsType", String
						.valueOf(11));
			} else if (isRefuel) {
				intent.putExtra("goodsType", String
						.valueOf(12));
			} else if (isRefuelRecharge) {
				intent.putExtra("goodsType", String
						.valueOf(13));
			} else {
				intent.putExtra("goodsTypeStr",
						1);
			}
			intent.putExtra("intentType", 1);
			showActivity(this, intent);
			setResult(RESULT_OK, intent);
			AppManager.getInstance().finishActivity(this);
		}

	}

	@Override
	public void initPayType() {
		// Pay type 2 is fixed for this screen regardless of the order flags.
		this.payType = 2;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}
}
