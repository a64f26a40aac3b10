/*
 * Parses the group list reply and hands the groups to the screen's showGroups, after hiding the
 * loading view.
 */
package com.renvenix.golo3.client;

import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.client.model.ClientGroupEnty;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The seller's customer groups ("list") for the move: shown to pick from.
 */
class GroupsLoadCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final SellerChangeGroupActivity activity;

	GroupsLoadCallback(SellerChangeGroupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		// A reply that arrives after the screen began closing is dropped.
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		// Starts empty, so a failure or a missing "list" still reaches showGroups as an empty list
		// rather than null.
		ArrayList<ClientGroupEnty> groups = new ArrayList<ClientGroupEnty>();
		JSONArray list = data != null ? data.optJSONArray("list") : null;
		if (resultCode == 0 && list != null) {
			groups = new Gson().fromJson(list.toString(), new TypeToken<ArrayList<ClientGroupEnty>>() {
			}.getType());
		} else if (resultCode != 0) {
			// Shown only for a non-zero code; an empty or null server text falls back to
			// load_data_failed.
			Toast.makeText(activity, content != null && content.length() > 0 ? content : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
		activity.showGroups(groups);
	}
}
