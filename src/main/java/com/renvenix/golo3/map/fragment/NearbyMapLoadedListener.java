package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.manager.MapCallbacks;

/** The nearby map (re)loaded: without a place yet the phone is located again. */
class NearbyMapLoadedListener implements MapCallbacks.MapLoadedListener {

	private final FindNearbyMapFragment fragment;

	NearbyMapLoadedListener(FindNearbyMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapLoaded() {
		if (fragment.location == null && fragment.getActivity() != null) {
			fragment.startLocation();
		}
	}
}
