package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/**
 * Footprint map: once the map has loaded the footprints of the first range are asked for; a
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
		activity.reloadByType(activity.queryType);
	}
}
