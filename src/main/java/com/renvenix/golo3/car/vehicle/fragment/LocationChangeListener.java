package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationHelper;

/**
 * The phone's position for the technician list: a fix is kept and, while nothing is listed yet,
 * the list is loaded. Without a fix the recommended tab (0) loads anyway (the position is only
 * sent along); the nearby and address tabs say locating failed.
 */
class LocationChangeListener implements LocationHelper.LocationListener {

	private final VehicleTechnicianListFragment fragment;

	LocationChangeListener(VehicleTechnicianListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (!fragment.isAdded()) {
			return;
		}
		if (fragment.locationManager != null) {
			fragment.locationManager.stopLocation();
		}
		boolean empty = fragment.technicians == null || fragment.technicians.isEmpty();
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			fragment.longitude = result.getLon();
			fragment.latitude = result.getLat();
			if (empty) {
				fragment.refreshList();
			}
		} else if (fragment.tabIndex == 0) {
			if (empty) {
				fragment.refreshList();
			}
		} else if (empty) {
			fragment.showLoading(false, fragment.getString(R.string.locate_failed));
		}
	}
}
