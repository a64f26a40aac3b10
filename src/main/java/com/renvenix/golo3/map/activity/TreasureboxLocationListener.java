package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The phone's position for the toolbox: the "locating" dialog closes and the position and city
 * are kept for the tools that search around it.
 */
class TreasureboxLocationListener implements LocationEvents.LocationListener {

	private final TreasureboxActivity activity;

	TreasureboxLocationListener(TreasureboxActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		LoadingDialog.dismiss(activity);
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.params.put("lat", String.valueOf(result.getLat()));
			activity.params.put("lon", String.valueOf(result.getLon()));
			if (result.getCityName() != null) {
				activity.params.put("city", result.getCityName());
			}
		}
		if (activity.locationHelper != null) {
			activity.locationHelper.stopLocation();
		}
	}
}
