package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car group accepted the picked car's track share (several chats at once): the share joins the shared cars,
 * which are shown again; a failure is shown.
 */
class GroupTrackShareCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final GroupShareCarActivity activity;
	private final JSONObject permissions;

	GroupTrackShareCallback(GroupShareCarActivity activity, JSONObject permissions) {
		this.activity = activity;
		this.permissions = permissions;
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
		activity.applyShareJson(permissions.toString());
		activity.shareMode = 0;
		activity.switchMode(0);
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
	}
}
