package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * The reframed rectangle of the current fence (both corners in GPS coordinates): the fence's new
 * bounds are saved; the answer comes as the fence logic's bounds event.
 */
class LocationCallback implements EfenceDetailActivity.BoundsCallback {

	private final EfenceDetailActivity activity;

	LocationCallback(EfenceDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBoundsSelected(LcLatlng startPoint, LcLatlng endPoint) {
		if (activity.currentFence == null || startPoint == null || endPoint == null) {
			return;
		}
		activity.efenceLogic.updateEfenceBounds(activity.currentFence,
				Math.min(startPoint.latitude, endPoint.latitude), Math.min(startPoint.longitude, endPoint.longitude),
				Math.max(startPoint.latitude, endPoint.latitude), Math.max(startPoint.longitude, endPoint.longitude));
	}
}
