/*
 * Turns a tap on a goods row into the goods detail screen. The row position indexes the fragment's
 * goodsList, which GoodsListCallback replaces on each answer. The intent carries the goods id and
 * the fragment's targetId as sellerId.
 */
package com.renvenix.golo3.self.fragment.personal;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.o2o.activity.IndGoodsDetailActivity;

/**
 * A goods row opens the goods detail of this person's shop.
 */
class GoodsItemClickListener implements AdapterView.OnItemClickListener {

	private final PersonalBusinessFragment fragment;

	GoodsItemClickListener(PersonalBusinessFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A tap before any list has loaded, or at a position past the current list's end, is
		// ignored.
		if (fragment.goodsList == null || position < 0 || position >= fragment.goodsList.size()) {
			return;
		}
		Goods goods = fragment.goodsList.get(position);
		if (goods != null) {
			Intent intent = new Intent(fragment.hostActivity, IndGoodsDetailActivity.class);
			intent.putExtra("goodsId", goods.getId());
			intent.putExtra("sellerId", fragment.targetId);
			fragment.startActivity(intent);
		}
	}
}
