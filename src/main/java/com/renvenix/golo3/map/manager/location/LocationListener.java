package com.renvenix.golo3.map.manager.location;

import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * Location listener type of the navigation screen; its listeners go to
 * LocationManager.setLocationListener.
 */
public interface LocationListener extends LocationEvents.LocationListener {
}
