/*
 * Handles a tap on a CarWindow's shop list: closes the window, then passes the tapped shop to
 * selectShop when the position lies within the list.
 */
package com.renvenix.golo3.utils;

import android.view.View;
import android.widget.AdapterView;

/**
 * 店铺列表的点击：记录所选店铺，通知 ShopSelectedListener
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	private final CarWindow window;

	ShopItemClickListener(CarWindow window) {
		this.window = window;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		window.dismiss();
		if (window.shops == null || position < 0 || position >= window.shops.size()) {
			return;
		}
		window.selectShop(window.shops.get(position));
	}
}
