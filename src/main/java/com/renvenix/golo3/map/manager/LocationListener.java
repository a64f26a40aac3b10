package com.renvenix.golo3.map.manager;

/**
 * Location listener type of the nearby screen; its listeners go to LocationManager.setLocationListener.
 */
public interface LocationListener extends LocationEvents.LocationListener {
}
