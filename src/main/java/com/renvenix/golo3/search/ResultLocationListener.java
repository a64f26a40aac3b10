package com.renvenix.golo3.search;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;

/**
 * The user's position for a nearby search: kept, then the first page is asked for. Without a fix
 * the list shows nothing and the loading view closes.
 */
class ResultLocationListener implements LocationManager.OnLocationListener {

	private final SearchBusinessResultActivity activity;

	ResultLocationListener(SearchBusinessResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void locationCompletion(int code, LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.lon = String.valueOf(result.getLon());
			activity.lat = String.valueOf(result.getLat());
			activity.requestFirstPage();
		} else {
			activity.listView.a();
			activity.setLoadViewVisibleOrGone(false);
		}
	}
}
