/*
 * Opens the order-submission screen for the goods passed to the detail activity and marks the
 * order as a refuel purchase rather than a cart checkout.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.o2o.activity.IndOrderSubmitActivity;

/**
 * 购买加油卡：以该商品下单（加油订单）
 */
class BuyClickListener implements View.OnClickListener {

	private final UcarsGoodsDetailActivity activity;

	BuyClickListener(UcarsGoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Goods goods = (Goods) activity.getIntent().getSerializableExtra("Goods");
		// Builds the cart from the intent's Goods only when GoodsDetailCallback has not already
		// set one; with neither a cart nor Goods, the click does nothing.
		if (activity.cart == null && goods != null) {
			activity.cart = ShoppingCart.fromGoods(goods);
		}
		if (activity.cart == null) {
			return;
		}
		Intent intent = new Intent(activity, IndOrderSubmitActivity.class);
		intent.putExtra("shoppingcart", activity.cart);
		intent.putExtra("isRefuelIntent", true);
		intent.putExtra("isShoppincartIntent", false);
		activity.startActivity(intent);
	}
}
