package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationListener;

/** The phone's position for the nearby map: a good fix is shown on the map. */
class PhoneLocationListener implements LocationListener {

	private final DrivingNearbyActivity activity;

	PhoneLocationListener(DrivingNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (code == LocationResult.CODE_SUCCESS && result != null && !activity.isFinishing()) {
			activity.moveToLocation(result);
		}
	}
}
