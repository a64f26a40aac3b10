/*
 * Hides the loading view and, for a successful reply on a live screen, copies
 * "car_oil_tank_volume" into both the tank field and carCord.
 */
package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The car's details arrived: its tank volume fills the tank field when the server knows it.
 */
class OilTankVolumeResponseHandler implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleConfigInfoModifyActivity activity;

	OilTankVolumeResponseHandler(VehicleConfigInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		activity.setLoadViewVisibleOrGone(false);
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		String volume = data.optString("car_oil_tank_volume", "");
		// A missing key gives "", and the literal text "null" is skipped as well. In both cases
		// the field and carCord keep their current value.
		if (volume.length() > 0 && !"null".equals(volume)) {
			activity.oilTankVolumeEdit.setText(volume);
			activity.carCord.setCar_oil_tank_volume(volume);
		}
	}
}
