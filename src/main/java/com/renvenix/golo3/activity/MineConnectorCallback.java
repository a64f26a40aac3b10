package com.renvenix.golo3.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The current car's connector on the server: when its Wi-Fi is not set up yet (wifi_state 0), the
 * mine tab's car-setting row and badge show their alert.
 */
class MineConnectorCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final MineMainFragment fragment;

	MineConnectorCallback(MineMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.wifiSettingVisible = resultCode == 0 && data != null && "0".equals(data.optString("wifi_state"));
		fragment.updateCarSettingAlert();
		fragment.updateMineBadge();
	}
}
