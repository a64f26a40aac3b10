package com.renvenix.golo3.map.manager;

/**
 * Location listener type of the message service; its listeners go to LocationManager.setLocationListener.
 */
public class LocationNotifier {

	/** Gets every fix through onLocationResult(code, result). */
	public interface OnLocationListener extends LocationEvents.LocationListener {
	}
}
