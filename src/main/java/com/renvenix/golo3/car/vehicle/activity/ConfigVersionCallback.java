package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's diagnosis configuration version arrived: a newer version (and its date) is kept for the configuration
 * manager, and the configuration row shows its "new" mark.
 */
class ConfigVersionCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleSettingActivity activity;

	ConfigVersionCallback(VehicleSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		activity.version = data.optString("version", null);
		activity.versionDate = data.optString("versionDate", data.optString("version_date", null));
		String has = data.optString("hasNewVersion", data.optString("has_new_version", "false"));
		activity.hasNewVersion = "1".equals(has) || "true".equalsIgnoreCase(has);
		activity.configurationImage.setVisibility(activity.hasNewVersion ? View.VISIBLE : View.GONE);
	}
}
