package com.renvenix.golo3.map.manager.listener;

/**
 * Told when the map is being cleared (true) so that a screen can drop what it drew.
 */
public interface MapLoadListener {

	void onClearing(boolean clearing);
}
