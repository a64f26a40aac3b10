package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car group accepted the car's share (its permissions as JSON): the share joins the shared cars, which are
 * shown again; a failure is shown.
 */
class ShareCarCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final GroupShareCarActivity activity;
	private final String shareJson;

	ShareCarCallback(GroupShareCarActivity activity, String shareJson) {
		this.activity = activity;
		this.shareJson = shareJson;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.selectedIndex >= 0 && activity.selectedIndex < activity.carList.size()) {
			activity.applyShareJson(shareJson);
		}
		activity.shareMode = 0;
		activity.switchMode(0);
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
