package com.renvenix.golo3.search;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;

/**
 * The user's position for a nearby search: kept, then the first page is asked for. Without a fix
 * the list shows nothing and the loading view closes. For the custom emergency results the fix is
 * kept, the list is set up and the search is sent.
 */
class ResultLocationListener implements LocationManager.OnLocationListener {

	private final SearchBusinessResultActivity activity;
	private final SearchCustomizeEmergencyResultFragment fragment;

	ResultLocationListener(SearchBusinessResultActivity activity) {
		this.activity = activity;
		this.fragment = null;
	}

	ResultLocationListener(SearchCustomizeEmergencyResultFragment fragment) {
		this.activity = null;
		this.fragment = fragment;
	}

	@Override
	public void locationCompletion(int code, LocationResult result) {
		if (fragment != null) {
			emergencyFix(code, result);
			return;
		}
		if (activity.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			activity.lon = String.valueOf(result.getLon());
			activity.lat = String.valueOf(result.getLat());
			activity.requestFirstPage();
		} else {
			activity.listView.stopRefreshData();
			activity.setLoadViewVisibleOrGone(false);
		}
	}

	private void emergencyFix(int code, LocationResult result) {
		if (fragment.activity == null || fragment.listView == null) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
			fragment.mapManager.stopLocation();
			fragment.location = result;
			if (fragment.adapter == null) {
				fragment.initAdapter();
			}
			fragment.offset = 0;
			fragment.loadData();
		} else {
			fragment.listView.stopRefreshData();
			fragment.setLoadViewVisibleOrGone(false);
		}
	}
}
