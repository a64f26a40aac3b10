package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.manager.MapCallbacks;

/** A screen's own hook for the loaded map (told after the base screen's). */
abstract class GoloMapLoadedListener implements MapCallbacks.MapLoadedListener {

	@Override
	public abstract void onMapLoaded();
}
