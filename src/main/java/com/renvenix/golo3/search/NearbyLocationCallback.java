package com.renvenix.golo3.search;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The user's position for a search "near me": kept, then the search goes out (without a fix it
 * goes out without a position). Listens once.
 */
class NearbyLocationCallback implements LocationEvents.LocationListener {

	private final SearchFriendsResultActivity activity;

	NearbyLocationCallback(SearchFriendsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		activity.locationManager.removeListener(this);
		if (activity.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.longitude = String.valueOf(result.getLon());
			activity.latitude = String.valueOf(result.getLat());
		}
		activity.requestSearch();
	}
}
