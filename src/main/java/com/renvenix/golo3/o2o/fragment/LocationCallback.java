package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The place of the user for the order detail (for the shops' distances): kept, then the detail
 * is asked for; without a fix it is asked for without a place.
 */
class LocationCallback implements LocationEvents.LocationListener {

	private final OrderDetailFragment fragment;

	LocationCallback(OrderDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			fragment.lat = String.valueOf(result.getLat());
			fragment.lng = String.valueOf(result.getLon());
		}
		fragment.requestOrderDetail();
	}
}
