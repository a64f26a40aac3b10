package com.renvenix.golo3.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The current car's configuration on the server: when it asks for an update (is_update / 1), the
 * mine tab's car-setting row and badge show their alert.
 */
class MineVehicleConfigCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final MineMainFragment fragment;

	MineVehicleConfigCallback(MineMainFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.carSettingVisible = resultCode == 0 && data != null && "1".equals(data.optString("is_update"));
		fragment.updateCarSettingAlert();
		fragment.updateMineBadge();
	}
}
