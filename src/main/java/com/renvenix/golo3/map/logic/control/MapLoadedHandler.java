/*
 * Passes the map's loaded signal on to the fragment's location callback; the callback is read at
 * the moment the map loads, and nothing happens if none is set.
 */
package com.renvenix.golo3.map.logic.control;

import com.renvenix.golo3.map.manager.MapCallbacks;

/**
 * Map loaded: the fragment's location callback hears onMapReady.
 */
class MapLoadedHandler implements MapCallbacks.MapLoadedListener {

	private final GoloMapBaseFragment fragment;

	MapLoadedHandler(GoloMapBaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onMapLoaded() {
		if (fragment.locationCallback != null) {
			fragment.locationCallback.onMapReady();
		}
	}
}
