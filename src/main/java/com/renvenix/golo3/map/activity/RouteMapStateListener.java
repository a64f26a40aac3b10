package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/**
 * Map state of the route screen: once the map has loaded, the position button is enabled; a
 * location fix re-enables it after locating.
 */
class RouteMapStateListener implements GoloMapBaseActivity.MapStateListener {

	private final RouteNavigationActivity activity;

	RouteMapStateListener(RouteNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(boolean naving) {
	}

	@Override
	public void onLocated(boolean success, LocationResult location) {
		if (activity.posButton != null) {
			activity.posButton.setEnabled(true);
		}
	}

	@Override
	public void addMapEvents() {
		if (activity.posButton != null) {
			activity.posButton.setEnabled(true);
		}
	}
}
