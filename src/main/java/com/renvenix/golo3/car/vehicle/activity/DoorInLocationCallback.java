package com.renvenix.golo3.car.vehicle.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * Position for the door-in booking: the first fix gives the service address and coordinates (as
 * a place picked on the map does) and locating stops.
 */
class DoorInLocationCallback implements LocationEvents.LocationListener {

	private final DiagDoorInSubmitActivity activity;

	DoorInLocationCallback(DiagDoorInSubmitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.locationManager != null) {
			activity.locationManager.stopLocation();
		}
		if (activity.addressText == null) {
			return;
		}
		if (result != null && result.getLclatlng() != null) {
			activity.longitude = String.valueOf(result.getLclatlng().getLongitude());
			activity.latitude = String.valueOf(result.getLclatlng().getLatitude());
			activity.address = result.getAddress();
			activity.addressText.setText(result.getAddress());
		} else {
			activity.addressText.setText(activity.getString(R.string.unknow_address_tips_str));
		}
	}
}
