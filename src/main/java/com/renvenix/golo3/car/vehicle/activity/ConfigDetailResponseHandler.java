package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The diagnosis configuration of the chosen brand arrived: when it needs the car's VIN, the VIN row is marked as
 * required (its arrow shows, and saving asks for the VIN).
 */
class ConfigDetailResponseHandler implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleConfigInfoModifyActivity activity;

	ConfigDetailResponseHandler(VehicleConfigInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		String needVin = data.optString("need_vin", data.optString("is_vin", "0"));
		activity.vinArrow.setVisibility("1".equals(needVin) || "true".equalsIgnoreCase(needVin) ? View.VISIBLE : View.GONE);
	}
}
