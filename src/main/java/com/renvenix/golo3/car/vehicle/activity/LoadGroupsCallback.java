package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's emergency car groups arrived (their ids with commas): the groups are shown; with none the group
 * picker opens.
 */
class LoadGroupsCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleEmergencyGroupActivity activity;

	LoadGroupsCallback(VehicleEmergencyGroupActivity activity) {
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
		activity.groups.clear();
		activity.restoreSelection(data == null ? null : data.optString("group_id", data.optString("group_ids", null)));
	}
}
