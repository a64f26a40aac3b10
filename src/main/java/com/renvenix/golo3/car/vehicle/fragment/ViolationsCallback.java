/*
 * Turns the violations reply into the fragment's list. A nonzero code shows the load-failed state
 * with the server message. Otherwise the records are parsed with Gson, replace the fragment's
 * records, and either the list view or the empty state is made visible.
 */
package com.renvenix.golo3.car.vehicle.fragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.car.archives.model.IlleageRecord;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The car's violations arrived (the first array of the reply): they are listed; with none the tab offers "add
 * now".
 */
class ViolationsCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleViolationFragment fragment;

	ViolationsCallback(VehicleViolationFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code != 0) {
			fragment.showLoadState(false, msg != null ? msg : fragment.getString(R.string.load_data_failed));
			return;
		}
		List<IlleageRecord> list = new ArrayList<IlleageRecord>();
		if (data != null) {
			Iterator<String> keys = data.keys();
			while (keys.hasNext()) {
				// Keys whose value is not an array are skipped. The loop stops at the first array
				// found, even when Gson parses it to null, so later arrays are never read.
				JSONArray array = data.optJSONArray(keys.next());
				if (array != null) {
					List<IlleageRecord> parsed = new Gson().fromJson(array.toString(),
							new TypeToken<List<IlleageRecord>>() {
							}.getType());
					if (parsed != null) {
						list.addAll(parsed);
					}
					break;
				}
			}
		}
		// The old list is replaced outright, not appended to, so a null data object or a reply
		// without arrays clears every row shown before.
		fragment.records = list;
		fragment.adapter.notifyDataSetChanged();
		if (list.isEmpty()) {
			fragment.listView.setVisibility(android.view.View.GONE);
			fragment.showLoadState(false, fragment.getString(R.string.not_data), fragment.getString(R.string.add_now));
		} else {
			fragment.listView.setVisibility(android.view.View.VISIBLE);
			fragment.showLoadState(false);
		}
	}
}
