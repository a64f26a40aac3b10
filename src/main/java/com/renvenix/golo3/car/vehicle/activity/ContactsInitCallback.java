/*
 * Reads the receive-share flag from the server's emergency-settings array and copies it into both
 * the activity's receiveShareChecked field and its checkbox, so the two stay in step. A failed or
 * empty reply shows nothing and the checkbox keeps its state.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The car's emergency settings arrived: the latest one says whether shares are received.
 */
class ContactsInitCallback implements BaseInterface.HttpResponseEntityCallBack<JSONArray> {

	private final VehicleEmergencySetActivity activity;

	ContactsInitCallback(VehicleEmergencySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONArray data) {
		// A finishing screen, a non-zero code, a null array or an empty array leaves the checkbox
		// untouched.
		if (activity.isFinishing() || code != 0 || data == null || data.length() == 0) {
			return;
		}
		// Only the last element is read; with three entries, index 2 is used.
		JSONObject config = data.optJSONObject(data.length() - 1);
		if (config != null) {
			// Only the exact string "1" means checked; a missing key gives "" from optString,
			// which is false.
			activity.receiveShareChecked = "1".equals(config.optString("receive_share"));
			activity.receiveShareCheckBox.setChecked(activity.receiveShareChecked);
		}
	}
}
