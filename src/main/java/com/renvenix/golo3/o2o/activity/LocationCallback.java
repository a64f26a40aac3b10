package com.renvenix.golo3.o2o.activity;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The place of the user for the maintenance booking (sent with the order): kept once a fix
 * comes; without one the booking cannot be sent and says so when tried.
 */
class LocationCallback implements LocationEvents.LocationListener {

	private final BusiMaintSubscribActivity activity;

	LocationCallback(BusiMaintSubscribActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			activity.latitude = result.getLat();
			activity.longitude = result.getLon();
			if (activity.locationManager != null) {
				activity.locationManager.stopLocation();
			}
		}
	}
}
