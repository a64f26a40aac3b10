/*
 * Handles the country list answer for CountryListActivity. After the loading dialog is dismissed,
 * a successful result is parsed with Gson into RegionList and replaces the activity's regions. The
 * display names are then built into sort models, sorted with the activity's comparator, and shown
 * through a new CountryAdapter. Failures and a null result only show the server message when there
 * is one.
 */
package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.google.gson.Gson;
import com.renvenix.golo3.interfaces.im.mine.model.RegionList;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.setting.adapter.CountryAdapter;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

import java.util.Collections;

/**
 * The country list ({"regions": [...]}): kept in server order for the picked index and shown
 * sorted by first letter.
 */
class CountryResultCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final CountryListActivity activity;

	CountryResultCallback(CountryListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action != 4 || status != 0 || result == null) {
			if (msg != null && msg.length() > 0) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			return;
		}
		RegionList list = new Gson().fromJson(result.toString(), RegionList.class);
		// The list is cleared before the copy, so a repeated answer does not add duplicate
		// entries.
		activity.regions.clear();
		// A missing regions array leaves the list empty, and an empty adapter is still set.
		if (list != null && list.getRegions() != null) {
			activity.regions.addAll(list.getRegions());
		}
		activity.sourceList = activity.buildSortModels(activity.extractDisplayNames(activity.regions));
		Collections.sort(activity.sourceList, activity.comparator);
		activity.adapter = new CountryAdapter(activity, activity.sourceList);
		activity.listView.setAdapter(activity.adapter);
	}
}
