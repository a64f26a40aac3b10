/*
 * Handles the reply to the first technician page on the owning ShopTechListActivity, reading and
 * writing its fields directly. Both pull indicators stop first. A failure shows the server's
 * message, or the generic failure text when that is null or empty, and keeps the current rows. A
 * success replaces techList with the parsed rows and hands the list to techAdapter.
 */
package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * First page of technicians: replaces the list. A full page lets the list load more.
 */
class TechFirstPageCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ShopTechListActivity activity;

	TechFirstPageCallback(ShopTechListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// A reply that arrives after the screen has started closing is dropped, so no view of a
		// finishing activity is touched.
		if (activity.isFinishing()) {
			return;
		}
		// Both indicators stop before the result code is checked, so neither keeps spinning after
		// an error.
		activity.techListView.stopRefresh();
		activity.techListView.stopLoadMore();
		if (resultCode != 0) {

			Toast.makeText(activity, content != null && content.length() > 0 ? content
					: activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		ArrayList<TechnicianInfo> page = ShopListParser.parse(data, new TypeToken<ArrayList<TechnicianInfo>>() {
		});
			activity.techList.clear();
		activity.techList.addAll(page);
		activity.techAdapter.setData(activity.techList);
		// Load-more stays on only when the page came back full. With pageSize 10, a page of 10
		// rows enables it and a page of 7 disables it; a missing list parses to no rows and also
		// disables it.
		activity.techListView.setPullLoadEnable(page.size() >= activity.pageSize);
	}
}
