package com.renvenix.golo3.map.logic.control;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * Location fix of the map fragment: a good fix moves the location marker, and the fragment's
 * location callback hears every result.
 */
class LocationHandler implements LocationEvents.LocationListener {

	private final GoloMapBaseFragment fragment;

	LocationHandler(GoloMapBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		boolean ok = code == LocationResult.CODE_SUCCESS && result != null;
		if (ok) {
			fragment.updateLocation(result);
		}
		if (fragment.locationCallback != null) {
			fragment.locationCallback.onLocationResult(ok, result);
		}
	}
}
