package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.map.manager.MapCallbacks;

/** The nearby map (re)loaded: without a place yet the phone is located again. */
class OnRefreshCallback implements MapCallbacks.MapLoadedListener {

	private final FindNearbyMapFragment fragment;

	OnRefreshCallback(FindNearbyMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapLoaded() {
		if (fragment.location == null && fragment.getActivity() != null) {
			fragment.startLocation();
		}
	}
}
