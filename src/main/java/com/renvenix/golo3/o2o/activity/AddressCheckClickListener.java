/*
 * Handles a click on an address row's tick: it rewrites every row's check flag and redraws the
 * list.
 */
package com.renvenix.golo3.o2o.activity;

import android.view.View;

import com.renvenix.golo3.interfaces.o2o.model.Goods;

import java.util.List;

/**
 * Tick of a delivery address: it becomes the only ticked address.
 */
class AddressCheckClickListener implements View.OnClickListener {

	private final IndOrderSelectGoodsAddressActivity.GoodsAddressAdapter adapter;
	private final int position;

	AddressCheckClickListener(IndOrderSelectGoodsAddressActivity.GoodsAddressAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		List<Goods> goods = adapter.goods;
		// With no list loaded, the click changes nothing.
		if (goods == null) {
			return;
		}
		// For position 2 in a list of four, the flags become 0, 0, 1, 0.
		for (int i = 0; i < goods.size(); i++) {
			goods.get(i).setIsCheck(i == position ? 1 : 0);
		}
		adapter.notifyDataSetChanged();
	}
}
