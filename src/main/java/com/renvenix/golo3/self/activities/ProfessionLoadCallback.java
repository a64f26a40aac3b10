/*
 * Rebuilds ProfessionAty's professionList from the "list" array of a server answer and puts a new
 * ProfessionAdapter on the grid.
 */
package com.renvenix.golo3.self.activities;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Profession list for the profession grid: the "list" entries are the names (plain strings, or
 * objects with a "name").
 */
class ProfessionLoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ProfessionAty activity;

	ProfessionLoadCallback(ProfessionAty activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// A finishing activity, a nonzero resultCode or null data leaves the current list and grid
		// as they are.
		if (activity.isFinishing() || resultCode != 0 || data == null) {
			return;
		}
		JSONArray list = data.optJSONArray("list");
		// Cleared even when "list" is missing, so such an answer shows an empty grid.
		activity.professionList.clear();
		if (list != null) {
			for (int i = 0; i < list.length(); i++) {
				Object item = list.opt(i);
				String name = item instanceof JSONObject ? ((JSONObject) item).optString("name") : String.valueOf(item);
				// Empty names are dropped, for example an object without "name", for which
				// optString returns "".
				if (name != null && name.length() > 0) {
					activity.professionList.add(name);
				}
			}
		}
		activity.adapter = activity.new ProfessionAdapter(activity, activity.professionList);
		activity.gridView.setAdapter(activity.adapter);
	}
}
