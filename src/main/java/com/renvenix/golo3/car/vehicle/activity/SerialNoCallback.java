package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The client's car details arrived (seller app): when no current mileage is typed yet, the car's total mileage
 * fills it in, and the seller's user id is kept for the submission.
 */
class SerialNoCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final AddVehicleMaintenanceRecordActivity activity;

	SerialNoCallback(AddVehicleMaintenanceRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing() || code != 0 || data == null) {
			return;
		}
		String totalMile = data.optString("total_mile", data.optString("mileage", ""));
		if (totalMile.length() > 0) {
			activity.sellerTotalMile = totalMile;
			if (activity.currentMileageEdit.getText().toString().trim().length() == 0) {
				activity.currentMileageEdit.setText(totalMile);
			}
		}
		String sellerId = data.optString("seller_user_id", "");
		if (sellerId.length() > 0 && activity.sellerUserId == null) {
			activity.sellerUserId = sellerId;
		}
	}
}
