package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrackLogic2;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

/** A traffic point picked on the nearby map: the map moves to it. */
class TrafficPointListener implements TrackLogic2.PointListener {

	private final DrivingNearbyActivity activity;

	TrafficPointListener(DrivingNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPoint(String id, LcLatlng point) {
		if (point != null && activity.mapManager != null) {
			activity.mapManager.animateTo(true, point);
		}
	}
}
