package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.interfaces.o2o.model.orderdetail.ShopInfo;

/**
 * Tap on the route mark of the order's shop: shows the shop's place on the map (when the shop has one).
 * The same as BusiPathClickListener.
 */
class ShopPathClickListener extends BusiPathClickListener {
	ShopPathClickListener(OrderDetailFragment fragment, ShopInfo info) {
		super(fragment, info);
	}
}
