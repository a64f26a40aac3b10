package com.renvenix.golo3.event;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The fix the nearby event lists wait for: its coordinates go with the request of the events;
 * without one the list says locating failed.
 */
class LocationReadyHandler implements LocationEvents.LocationListener {

	private final ActivityFragment fragment;

	LocationReadyHandler(ActivityFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationSuc(LocationResult result) {
		fragment.loaded = true;
		fragment.latitude = result.getLat();
		fragment.longitude = result.getLon();
		if (fragment.isAdded()) {
			fragment.requestEvents(fragment.pendingArgs == null ? new Object[0] : fragment.pendingArgs);
		}
	}

	@Override
	public void onLocationFail(String message) {
		if (fragment.isAdded()) {
			fragment.listView.onRefreshComplete();
			fragment.showLoadState(false, fragment.getString(R.string.location_failed),
					fragment.getString(R.string.cargroup_infomation_click_refresh));
		}
	}
}
