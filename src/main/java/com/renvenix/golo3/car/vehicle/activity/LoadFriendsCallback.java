/*
 * Handles the reply listing the car's emergency friends. It hides the loading view and, on a
 * non-zero code, shows the server message or a default text. Otherwise it empties the contact list
 * and passes the id string to restoreSelection.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's emergency friends arrived (their ids with commas): the friends are shown; with none the friend picker
 * opens.
 */
class LoadFriendsCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleEmergencyCarFriendsActivity activity;

	LoadFriendsCallback(VehicleEmergencyCarFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		activity.setLoadViewVisibleOrGone(false);
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.load_data_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		activity.contacts.clear();
		// The ids are read from "contact_id", falling back to "friend_ids" when that key is
		// absent. Null is passed when there is no data.
		activity.restoreSelection(data == null ? null : data.optString("contact_id", data.optString("friend_ids", null)));
	}
}
