package com.renvenix.golo3.map.manager;

/**
 * Location listener type of the event screens; its listeners go to LocationManager.setLocationListener.
 */
public class LocationSource {

	/** Gets every fix through onLocationResult(code, result). */
	public interface OnLocationListener extends LocationEvents.LocationListener {
	}
}
