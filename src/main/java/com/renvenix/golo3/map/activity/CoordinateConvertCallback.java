package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.GeoSearchManager;

/**
 * Collects the two converted corners of the reframed fence (index 0 start, 1 end) on the fence
 * screen; once both have arrived the bounds go to the callback.
 */
class CoordinateConvertCallback implements GeoSearchManager.GeoSearchCallback {

	private final EfenceDetailActivity activity;
	private final EfenceDetailActivity.BoundsCallback callback;

	CoordinateConvertCallback(EfenceDetailActivity activity, EfenceDetailActivity.BoundsCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onGeoResult(int index, LcLatlng point, String address) {
		if (point == null) {
			return;
		}
		if (index == 0) {
			activity.startPoint = point;
		} else {
			activity.endPoint = point;
		}
		activity.pendingCount++;
		if (activity.pendingCount >= 2 && activity.startPoint != null && activity.endPoint != null) {
			callback.onBoundsSelected(activity.startPoint, activity.endPoint);
		}
	}
}
