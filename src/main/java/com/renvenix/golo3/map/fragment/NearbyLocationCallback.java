/*
 * Of the three map callbacks, only the location result acts: it stores the fix on the fragment and
 * on the nearby logic, then searches the fragment's current page.
 */
package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/** The nearby map located the phone: the page's search runs around that place. */
class NearbyLocationCallback implements GoloMapBaseFragment.LocationCallback {

	private final FindNearbyMapFragment fragment;

	NearbyLocationCallback(FindNearbyMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapReady() {
	}

	@Override
	public void onLocationEnabledChanged(boolean locationEnabled) {
	}

	@Override
	public void onLocationResult(boolean succ, LocationResult result) {
		// A failed fix or a detached fragment leaves the stored location unchanged, so no search
		// runs.
		if (!succ || result == null || fragment.getActivity() == null) {
			return;
		}
		fragment.location = result;
		fragment.nearbyLogic.setLocation(result);
		fragment.searchNearby(fragment.pageIndex);
	}
}
