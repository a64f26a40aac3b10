package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.utils.ConfigLoader;

import org.json.JSONObject;

/**
 * The server says whether the box's diagnosis configuration is out of date: a newer one is downloaded in the
 * background (its end is reported through the configuration receiver).
 */
class ConfigCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleInsideDetectionFragment fragment;

	ConfigCallback(VehicleInsideDetectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (fragment.getActivity() == null || code != 0 || data == null || fragment.carCord == null) {
			return;
		}
		String update = data.optString("need_update", data.optString("is_update", "0"));
		if ("1".equals(update) || "true".equalsIgnoreCase(update)) {
			ConfigLoader.downloadConfig(fragment.getActivity(), fragment.carCord.getSerial_no());
		}
	}
}
