package com.renvenix.golo3.car.connector.fragment;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.tools.LogUtils;

import org.json.JSONObject;

/**
 * The long-term third-party Wi-Fi was kept on the server; only a failure is logged.
 */
class WifiSaveCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final WiFiThirdPartyFragment fragment;

	WifiSaveCallback(WiFiThirdPartyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (code != 0) {
			LogUtils.debug("WiFiThirdParty", "save wifi of " + fragment.serialNo + " failed: " + msg);
		}
	}
}
