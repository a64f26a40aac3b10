/*
 * Shows the located city name on the hot city fragment and makes that row visible, then calls stop
 * on its location manager after the first usable result.
 */
package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/** The phone's city for the hot cities tab: it is shown above the list. */
class LocationCallback implements LocationEvents.LocationListener {

	private final HotCityFragment fragment;

	LocationCallback(HotCityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		// A failed fix, a missing city name or a detached fragment leaves the views untouched and
		// the location manager running.
		if (!fragment.isAdded() || code != LocationResult.CODE_SUCCESS || result == null
				|| result.getCityName() == null) {
			return;
		}
		fragment.locCityNameText.setText(result.getCityName());
		fragment.locCityLayout.setVisibility(View.VISIBLE);
		if (fragment.locationManager != null) {
			fragment.locationManager.stop();
		}
	}
}
