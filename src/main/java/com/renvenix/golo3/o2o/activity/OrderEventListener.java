/*
 * Drives the shopping cart screen from OrderLogic messages. A loaded cart replaces shoppingCart
 * and rebuilds the goods view. A successful deletion calls requestShoppingCart, whose reply comes
 * back here as SHOPPING_CART. The submit-order button shows only while the cart has at least one
 * group.
 */
package com.renvenix.golo3.o2o.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.o2o.logic.OrderLogic;
import com.renvenix.golo3.interfaces.o2o.model.ShoppingCart;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;
import com.renvenix.golo3.view.OwnGoodsListView;

/**
 * OrderLogic events of the shopping cart: SHOPPING_CART (the cart was loaded: show its goods) and
 * DELETE_GOODS (a goods row was removed: reload the cart).
 */
class OrderEventListener implements MessageListener {

	private final ShoppingCartActivity activity;

	OrderEventListener(ShoppingCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.isFinishing()) {
			return;
		}
		// Missing args, or a status other than SUCC, count as a failure.
		boolean succ = args != null && args.length > 0 && OrderLogic.SUCC.equals(args[0]);
		switch (msgId) {
		case OrderLogic.SHOPPING_CART:
			LoadingDialog.dismiss(activity);
			// The views are built on the first cart reply if the screen has not built them yet, so
			// goodsInfoLayout exists before it is cleared below.
			if (activity.goodsInfoLayout == null) {
				activity.initViews();
			}
			// A failed reply stores null, which empties the screen.
			ShoppingCart cart = succ && args.length > 1 ? (ShoppingCart) args[1] : null;
			activity.shoppingCart = cart;
			// The old goods view is removed before either branch, so a reload never stacks two
			// lists.
			activity.goodsInfoLayout.removeAllViews();
			if (cart != null && cart.getGroupArray() != null && cart.getGroupArray().size() > 0) {
				// Each load builds a new view, out of check mode, with the activity as delete
				// listener, so deletions are routed through the activity.
				OwnGoodsListView listView = new OwnGoodsListView(activity);
				listView.setCheckMode(false);
				listView.setShoppingCart(cart, true);
				listView.setOnDeleteListener(activity);
				activity.goodsListView = listView;
				activity.goodsInfoLayout.addView(listView);
				activity.findViewById(R.id.shopping_cart_submit_order).setVisibility(View.VISIBLE);
			} else {
				// The reference is cleared so it never points at a removed view.
				activity.goodsListView = null;
				activity.findViewById(R.id.shopping_cart_submit_order).setVisibility(View.GONE);
			}
			break;
		case OrderLogic.DELETE_GOODS:
			LoadingDialog.dismiss(activity);
			if (succ) {
				// The spinner reopens for the reload and is closed when the SHOPPING_CART reply
				// arrives.
				LoadingDialog.show(activity, R.string.string_loading);
				activity.orderLogic.requestShoppingCart();
			} else {
				Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
