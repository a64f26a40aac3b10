package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/** The wait screen located the user: the place is kept and the map shows it with the other side. */
class WaitLocationListener implements LocationEvents.LocationListener {

	private final EmergencyWaitActivity activity;

	WaitLocationListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.destroyed || code != LocationResult.CODE_SUCCESS || result == null || result.getLclatlng() == null) {
			return;
		}
		activity.location = result;
		if (activity.locationHelper != null) {
			activity.locationHelper.stop();
		}
		if (activity.mapManager != null) {
			activity.onLocationResult(result);
		}
	}
}
