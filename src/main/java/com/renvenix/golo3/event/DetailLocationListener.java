package com.renvenix.golo3.event;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationSource;

/**
 * The user's position for applying to an event (the application carries it).
 */
class DetailLocationListener implements LocationSource.OnLocationListener {

	private final ActivityDetail activity;

	DetailLocationListener(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSuc(LocationResult result) {
		activity.latitude = result.getLat();
		activity.longitude = result.getLon();
		activity.ready = true;
	}
}
