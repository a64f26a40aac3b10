/*
 * Fills the fragment's state panel from the Wi-Fi record the server keeps for the box and moves
 * the activity to flow step 2. A failed call, missing data or an empty ssid leaves the page
 * unchanged.
 */
package com.renvenix.golo3.car.connector.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The third-party Wi-Fi kept on the server for the box: its name, password and term fill the
 * state panel, and the page offers delete and edit.
 */
class WifiListQueryCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final WiFiThirdPartyFragment fragment;

	WifiListQueryCallback(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null || code != 0 || data == null) {
			return;
		}
		JSONObject wifi = data;
		// The record may be data itself or the first entry of its list array.
		JSONArray list = data.optJSONArray("list");
		if (list != null) {
			wifi = list.optJSONObject(0);
		}
		if (wifi == null || wifi.optString("ssid", "").length() == 0) {
			return;
		}
		fragment.savedSsid = wifi.optString("ssid");
		fragment.savedPassword = wifi.optString("password");
		// A mark of "1" maps to term mode 1, shown as long term; any other value maps to 0, shown
		// as temporary.
		fragment.termMode = "1".equals(wifi.optString("mark")) ? 1 : 0;
		fragment.wifiNameText.setText(fragment.savedSsid);
		fragment.wifiPwdText.setText(fragment.savedPassword);
		fragment.stageEffectText.setText(fragment.termMode == 1 ? R.string.long_term : R.string.temporary);
		fragment.flowStep = 2;
		((com.renvenix.golo3.car.connector.activity.WiFiFlowManagerActivity) fragment.getActivity())
				.setFlowStep(fragment.flowStep);
	}
}
