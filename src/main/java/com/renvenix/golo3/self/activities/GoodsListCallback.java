/*
 * Handles the answer to one goods page request made by GoodsOrTraceListActivity. It first clears
 * the loading view and the list's refresh state, then either toasts an error or parses the page
 * with fastjson. A parsed page is appended to the activity's goodsList and the adapter is redrawn;
 * an empty page turns pull-to-load off instead.
 */
package com.renvenix.golo3.self.activities;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.o2o.model.Goods;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

/**
 * One page of goods ({"list": [...]} or {"data": [...]}): added to the list shown; an empty
 * page ends the paging.
 */
class GoodsListCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final GoodsOrTraceListActivity activity;

	GoodsListCallback(GoodsOrTraceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// A finishing activity gets no view updates at all.
		if (activity.isFinishing()) {
			return;
		}
		// These two resets come before the status check, so the spinner and the refresh state also
		// end when the request failed.
		activity.setLoadViewVisibleOrGone(false);
		activity.listView.stopRefreshData();
		// Only action 4 with status 0 counts as success; for anything else the server's message is
		// shown, or the generic load-failure text when that message is null or empty.
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
			return;
		}
		// "list" is tried first and "data" only when "list" is absent; a null result leaves array
		// null.
		JSONArray array = result == null ? null : result.optJSONArray("list");
		if (array == null && result != null) {
			array = result.optJSONArray("data");
		}
		List<Goods> page = array == null ? null : JSON.parseArray(array.toString(), Goods.class);
		// For example, a request past the last page returns [], which disables pull-to-load and
		// leaves goodsList unchanged; the adapter is still refreshed.
		if (page == null || page.isEmpty()) {
			activity.listView.setPullLoadEnable(false);
		} else {
			activity.goodsList.addAll(page);
		}
		activity.refreshAdapter();
	}
}
