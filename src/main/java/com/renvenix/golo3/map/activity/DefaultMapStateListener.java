package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;

/**
 * Map state listener for screens that only wait for the map: the base screen reports the loaded
 * map, which reaches onMapLoaded; state changes and location fixes are not used.
 */
abstract class DefaultMapStateListener implements GoloMapBaseActivity.MapStateListener {

	/** The map has finished loading. */
	@Override
	public abstract void onMapLoaded();
}
