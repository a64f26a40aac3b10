package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/** The group position map: a fix of the phone (locate pressed) is shown, then locating stops. */
class CarGroupMapStateListener implements GoloMapBaseActivity.MapStateListener {

	private final CarGroupPostionActivity activity;

	CarGroupMapStateListener(CarGroupPostionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(boolean success, LocationResult location) {
		if (success && location != null) {
			activity.moveToLocation(location);
		}
		activity.stopLocating();
	}
}
