package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/**
 * Nearby map: a fix of the phone ("find my car" was pressed) shows the phone's position and
 * locating stops; moving the map by hand stops following the car.
 */
class NearbyMapStateListener implements GoloMapBaseActivity.MapStateListener {

	private final DrivingNearbyActivity activity;

	NearbyMapStateListener(DrivingNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(boolean naving) {
		if (naving) {
			activity.followCar = false;
		}
	}

	@Override
	public void onLocated(boolean success, LocationResult location) {
		if (success && location != null) {
			activity.moveToLocation(location);
		}
		activity.stopLocating();
	}
}
