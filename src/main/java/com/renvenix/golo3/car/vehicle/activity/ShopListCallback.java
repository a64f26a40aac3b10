/*
 * Fills the nearby-shop list of AttentionBusinessmanActivity from the server reply. The shops are
 * parsed with fastjson into BaseShopEntity and handed to the adapter, where ShopItemClickListener
 * marks the one picked.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Shops near the phone arrived: they are listed to pick one to bind; a failure is shown.
 */
class ShopListCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final AttentionBusinessmanActivity activity;

	ShopListCallback(AttentionBusinessmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// The loading view is hidden before the finishing check, so it goes away on every reply,
		// failed ones included.
		activity.setLoadViewVisibleOrGone(false);
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		// The array comes from "list", or else "data". A null body or a missing array leaves shops
		// empty, so the old results aren't shown again.
		JSONArray list = data == null ? null : data.optJSONArray("list");
		if (list == null && data != null) {
			list = data.optJSONArray("data");
		}
		activity.shops.clear();
		if (list != null) {
			activity.shops.addAll(JSON.parseArray(list.toString(), BaseShopEntity.class));
		}
		activity.adapter.setData(activity.shops);
	}
}
