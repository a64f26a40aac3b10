package com.renvenix.golo3.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.PreferencesHelper;

import org.json.JSONObject;

/**
 * The device's time zone was sent with the log-in: once the server has it, it is kept as the
 * zone last sent ("zone_id"), so it is only sent again when it changes.
 */
class ZoneInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final LoginActivity activity;
	private final String zoneId;

	ZoneInfoCallback(LoginActivity activity, String zoneId) {
		this.activity = activity;
		this.zoneId = zoneId;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0 && zoneId != null) {
			PreferencesHelper.getInstance().putString(activity.getApplicationContext(), "zone_id", zoneId);
		}
	}
}
