package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/** The rescue map page keeps the latest good fix: it is the place the request is sent from. */
class RescueLocationCallback implements GoloMapBaseFragment.LocationCallback {

	private final EmergencyFragment fragment;

	RescueLocationCallback(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapReady() {
	}

	@Override
	public void onLocationEnabledChanged(boolean locationEnabled) {
	}

	@Override
	public void onLocationResult(boolean succ, LocationResult result) {
		if (succ && result != null) {
			fragment.location = result;
		}
	}
}
