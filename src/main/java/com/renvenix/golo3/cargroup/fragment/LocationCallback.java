package com.renvenix.golo3.cargroup.fragment;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The fix of the user for a post: its coordinates and address go with the post.
 */
class LocationCallback implements LocationEvents.LocationListener {

	private final CarGroupSharePhotoPublishFragment fragment;

	LocationCallback(CarGroupSharePhotoPublishFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationSuc(LocationResult result) {
		fragment.latitude = String.valueOf(result.getLat());
		fragment.longitude = String.valueOf(result.getLon());
		fragment.address = result.getAddress();
	}
}
