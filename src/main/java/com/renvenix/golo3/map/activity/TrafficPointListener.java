package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.TrafficPointLogic;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

/** A traffic point picked on the nearby map: the map moves to it. */
class TrafficPointListener implements TrafficPointLogic.PointListener {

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
