package com.renvenix.golo3.search;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;

/**
 * The user's position for the shop search: kept, then the first page is asked for (without a
 * fix the search goes out without a position).
 */
class ShopLocationListener implements LocationManager.OnLocationListener {

	private final SearchShopResultActivity activity;

	ShopLocationListener(SearchShopResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void locationCompletion(int code, LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.longitude = String.valueOf(result.getLon());
			activity.latitude = String.valueOf(result.getLat());
		}
		activity.page = 1;
		activity.loadShops();
	}
}
