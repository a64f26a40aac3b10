/*
 * Applies the common settings from the server to MineCommonActivity. Each key that is present
 * overwrites its field or switch, and any absent key leaves the current value as it is.
 */
package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The common settings stored on the server (keys as saveSettings sends them, "1"/"0"): they
 * replace the screen's values; sound and vibration are shown on their switches.
 */
class SettingsLoadListener implements HttpResponseEntityCallBack<JSONObject> {

	private final MineCommonActivity activity;

	SettingsLoadListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// A closed screen, a failure or a missing body leaves every value untouched.
		if (activity.isFinishing() || action != 4 || status != 0 || result == null) {
			return;
		}
		if (result.has("help")) {
			// Any value other than "1", including an empty one, means off.
			activity.helpEnabled = "1".equals(result.optString("help"));
		}
		if (result.has("notify")) {
			activity.notifyEnabled = "1".equals(result.optString("notify"));
		}
		if (result.has("earpiece")) {
			activity.earpieceEnabled = "1".equals(result.optString("earpiece"));
		}
		// An empty monetary_unit is ignored, so the current unit is kept.
		if (result.has("monetary_unit") && result.optString("monetary_unit").length() > 0) {
			activity.monetaryUnit = result.optString("monetary_unit");
		}
		if (result.has("sound")) {
			// When the state actually changes, setChecked notifies any change listener bound to
			// the switch.
			activity.soundCheck.setChecked("1".equals(result.optString("sound")));
		}
		if (result.has("shock")) {
			activity.shockCheck.setChecked("1".equals(result.optString("shock")));
		}
	}
}
