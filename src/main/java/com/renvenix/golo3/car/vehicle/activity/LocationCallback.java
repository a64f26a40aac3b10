/*
 * Receives the phone's location fix for the shop screen. On success it stores latitude and
 * longitude on the screen as strings and calls loadShops; otherwise it shows a failure toast.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The phone located itself: the shops near that point are loaded; without a fix the failure is shown.
 */
class LocationCallback implements LocationEvents.LocationListener {

	private final AttentionBusinessmanActivity activity;

	LocationCallback(AttentionBusinessmanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		activity.setLoadViewVisibleOrGone(false);
		// A success code alone is not enough: the result and its lat/lng object must also be
		// present before the coordinates are read.
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.latitude = String.valueOf(result.getLat());
			activity.longitude = String.valueOf(result.getLon());
			activity.loadShops();
		} else {
			Toast.makeText(activity, R.string.string_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
