package com.renvenix.golo3.event;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The user's position for joining a merchant event (the application carries it).
 */
class EventLocationListener implements LocationEvents.LocationListener {

	private final BusinessActivityDetail activity;

	EventLocationListener(BusinessActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationSuc(LocationResult result) {
		activity.currentLatitude = result.getLat();
		activity.currentLongitude = result.getLon();
	}
}
