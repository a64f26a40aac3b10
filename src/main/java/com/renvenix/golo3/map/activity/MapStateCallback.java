package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/**
 * Footprint map: once the map has loaded the footprints of the chosen range (or of the shared
 * range) are asked for; a
 * location fix is kept (and followed when the user asked to), then locating stops.
 */
class MapStateCallback implements GoloMapBaseActivity.MapStateListener {

	private final LifeFootPrintActivity activity;

	MapStateCallback(LifeFootPrintActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocated(boolean success, LocationResult location) {
		if (success && location != null) {
			activity.location = location;
			if (activity.posFollow) {
				activity.moveToLocation(location);
			}
		}
		activity.stopLocating();
	}

	@Override
	public void onMapLoaded() {
		if (activity.getIntent().hasExtra("share")) {
			// a shared footprint keeps the range it was shared with
			activity.mapLogic.queryFootPrint(0, activity.startTime + "", activity.endTime + "", activity.serialNo);
		} else {
			activity.reloadByType(activity.queryType);
		}
	}
}
