package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The sample inspection a visitor is shown arrived: it is shown like a last inspection.
 */
class SampleInspectionCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleInsideDetectionFragment fragment;

	SampleInspectionCallback(VehicleInsideDetectionFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		InspectionQueryCallback.show(fragment, code, data);
	}
}
