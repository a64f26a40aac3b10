/*
 * Turns one shop-search response into the list the activity shows. It checks action and status,
 * takes the shop array from the response and parses it with fastjson into BaseShopEntity. It
 * merges the result into activity.shopEntities according to activity.page, then hands the whole
 * list to whichever adapter exists.
 */
package com.renvenix.golo3.search;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.shops.model.BaseShopEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of shops found ({"list": [...]} or {"data": [...]}): page 1 replaces the results,
 * later pages are added; an empty page ends the paging.
 */
class ShopsCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final SearchShopResultActivity activity;

	ShopsCallback(SearchShopResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefreshData();
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// "list" is tried first, and "data" only when "list" is missing or not an array. With
		// neither key, the page counts as empty and paging ends.
		JSONArray array = result == null ? null : result.optJSONArray("list");
		if (array == null && result != null) {
			array = result.optJSONArray("data");
		}
		List<BaseShopEntity> shops = array == null ? new ArrayList<BaseShopEntity>()
				: JSON.parseArray(array.toString(), BaseShopEntity.class);
		// Page 1 or below starts a new list instead of adding to the old one, and so does a list
		// that was never made.
		if (activity.shopEntities == null || activity.page <= 1) {
			activity.shopEntities = new ArrayList<BaseShopEntity>();
		}
		activity.shopEntities.addAll(shops);
		if (shops.isEmpty()) {
			activity.listView.setPullLoadEnable(false);
			if (activity.shopEntities.isEmpty()) {
				Toast.makeText(activity, R.string.not_data, Toast.LENGTH_SHORT).show();
			}
		}
		// The bind adapter takes precedence when both adapters exist. With neither adapter, the
		// list is kept but not shown.
		if (activity.bindAdapter != null) {
			activity.bindAdapter.setData(activity.shopEntities);
		} else if (activity.shopAdapter != null) {
			activity.shopAdapter.setData(activity.shopEntities);
		}
	}
}
