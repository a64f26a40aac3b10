/*
 * Abstract base for order-submit screens that share one OrderLogic. onCreate takes it from
 * ServiceLocator or builds one, and registers a BaseOrderListener for events 3 and 4. onDestroy
 * unregisters that listener. Subclasses must assign redPacketEdit, goodsListView, balanceLabel and
 * needPayLabel before updatePrice runs, because it reads and writes all four.
 */
package com.renvenix.golo3.o2o.activity;

import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.OwnGoodsListView;

public abstract class OrderSubmitBaseActvity extends BaseActivity implements TextWatcher {

	/**
	 * Set in onCreate. onDestroy checks it for null because the unregister step can run without a
	 * built instance.
	 */
	protected OrderLogic orderLogic;
	protected EditText redPacketEdit;
	protected TextView payPriceLabel;
	protected TextView balanceLabel;
	protected TextView needPayLabel;
	protected TextView couponLabel;
	protected float redPacketAmount = 0;
	protected float balance = 0;
	protected OwnGoodsListView goodsListView = null;
	protected float totalFee = 0;
	protected boolean hasCoupon = false;
	protected float minAmount = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		orderLogic = ServiceLocator.getService(OrderLogic.class);
		if (orderLogic == null) {
			orderLogic = new OrderLogic(context);
		}
		orderLogic.addListener(orderListener, new int[] { 3, 4 });
	}

	/**
	 * Gets the balance as the goods-list total minus the red-packet entry, where empty or
	 * non-numeric text counts as 0. If the red packet exceeds the total, the balance becomes 0 and
	 * the edit is rewritten to the total. For example, a total of 50 and an entry of 60 give
	 * balance 0 and the edit shows 50.
	 */
	protected void updatePrice() {
		String redstr = redPacketEdit.getText().toString();
		if (StringUtils.isEmpty(redstr)) {
			redstr = "0";
		}
		float redPrice;
		try {
			redPrice = Float.valueOf(redstr);
		} catch (NumberFormatException e) {
			redPrice = 0;
		}
		float price = Float.valueOf(goodsListView.getTotalFee());
		if (price >= redPrice) {
			balance = price - redPrice;
		} else {
			balance = 0;
			// Rewriting the edit keeps the entered red packet within the goods total.
			redPacketEdit.setText(StringUtils.DECIMAL_FORMAT.format(price));
		}
		balanceLabel.setText(String.format(getString(R.string.order_price),
				StringUtils.DECIMAL_FORMAT.format(balance)));
		float re_price = goodsListView.getRebateFee(balance);
		// The rebate row is only updated when the rebate is positive; with 0 the divider and label
		// keep whatever state they already had.
		if (re_price > 0) {
			findViewById(R.id.needpay_diver).setVisibility(View.VISIBLE);
			needPayLabel.setText(String.format(
					getString(R.string.order_price),
					StringUtils.DECIMAL_FORMAT.format(re_price)));
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		if (orderLogic != null) {
			orderLogic.removeListener(orderListener);
		}
	}

	/**
	 * Created with the instance, so it already exists when onCreate registers it and when
	 * onDestroy removes it.
	 */
	private final MessageListener orderListener = new BaseOrderListener(this);
}
