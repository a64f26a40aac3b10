package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.GeoSearchManager;

/**
 * Collects the two corners of the framed rectangle (index 0 south-west, 1 north-east) on the add
 * screen; once both have arrived the bounds go to the callback. A corner that could not be found
 * ends the capture without an answer.
 */
class AreaCallback implements GeoSearchManager.GeoSearchCallback {

	private final AddEfenceActivity activity;
	private final EfenceDetailActivity.BoundsCallback callback;

	AreaCallback(AddEfenceActivity activity, EfenceDetailActivity.BoundsCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public void onGeoResult(int index, LcLatlng point, String address) {
		if (point == null) {
			return;
		}
		if (index == 0) {
			activity.cornerOne = point;
		} else {
			activity.cornerTwo = point;
		}
		activity.cornerIndex++;
		if (activity.cornerIndex >= 2 && activity.cornerOne != null && activity.cornerTwo != null) {
			callback.onBoundsSelected(activity.cornerOne, activity.cornerTwo);
		}
	}
}
