/*
 * Handles the reply for the first page of diagnosis records. The parsed records replace the shared
 * shopList, the adapter is given the new list, and the view switches between the list and the
 * no-data text depending on what shopList holds afterwards.
 */
package com.renvenix.golo3.appraise.activity;

import android.view.View;
import android.widget.Toast;

import com.renvenix.golo3.interfaces.o2o.shops.model.ShopInfo2;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.List;

/**
 * First page of diagnosis records: replaces the list; more pages can be pulled when this one was full.
 */
class FirstPageCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final LocalDiagListActivity activity;

	FirstPageCallback(LocalDiagListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		// Both the refresh and the load-more spinners are stopped, whichever gesture started this
		// request.
		activity.listView.stopRefresh();
		activity.listView.stopLoadMore();
		if (action == 4 && status == 0) {
			List<ShopInfo2> records = DiagRecordParser.parse(result);
			activity.shopList.clear();
			activity.shopList.addAll(records);
			activity.adapter.setData(activity.shopList);
			// A full page enables pulling for more. If pageSize were 20, 20 records would allow
			// another pull and 7 would mark the end.
			activity.listView.setPullLoadEnable(records.size() >= activity.pageSize);
		} else {

			// On failure the previous records stay in place; a toast appears only when the message
			// is non-empty.
			if (msg != null && msg.length() > 0) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
		}
		boolean empty = activity.shopList.isEmpty();
		activity.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		activity.noDataText.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
