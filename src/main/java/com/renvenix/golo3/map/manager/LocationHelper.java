package com.renvenix.golo3.map.manager;

/**
 * Location listener type of the technician lists; its listeners go to LocationManager.setLocationListener.
 */
public class LocationHelper {

	/** Gets every fix through onLocationResult(code, result). */
	public interface LocationListener extends LocationEvents.LocationListener {
	}
}
