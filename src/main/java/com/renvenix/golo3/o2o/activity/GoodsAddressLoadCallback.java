/*
 * Rebuilds the address picker after an address load. The accepted result becomes the screen's
 * goodsList, the filled or the empty area is shown, and a new GoodsAddressAdapter over that list
 * is set on goodsListView.
 */
package com.renvenix.golo3.o2o.activity;

import android.view.View;

import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * The saved delivery addresses: shown in the list, or the empty view when there is none.
 */
class GoodsAddressLoadCallback implements HttpResponseEntityCallBack<ArrayList<Goods>> {

	private final IndOrderSelectGoodsAddressActivity activity;

	GoodsAddressLoadCallback(IndOrderSelectGoodsAddressActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<Goods> result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		// Only action 1 or 4, with status 0 and a non-null result, is accepted. Any other reply
		// gives an empty list, so a failed load shows the empty view rather than stale rows.
		activity.goodsList = (action == 1 || action == 4) && status == 0 && result != null ? result : new ArrayList<Goods>();
		boolean empty = activity.goodsList.isEmpty();
		activity.findViewById(com.renvenix.golo3.R.id.goods_info_area).setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.findViewById(com.renvenix.golo3.R.id.goods_info_area_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
		// A fresh adapter, an inner class of the activity, is built each time so it is bound to
		// the new list object.
		activity.adapter = activity.new GoodsAddressAdapter(activity, activity.goodsList);
		activity.goodsListView.setAdapter(activity.adapter);
	}
}
