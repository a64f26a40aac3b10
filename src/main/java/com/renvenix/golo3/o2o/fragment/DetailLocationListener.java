package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The place of the user for the detail page: kept in BusiLogic and the detail asked for from it;
 * without a fix the page says locating failed.
 */
class DetailLocationListener implements LocationEvents.LocationListener {

	private final ServicesAndPackagesDetailFragment fragment;

	DetailLocationListener(ServicesAndPackagesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (fragment.getActivity() == null || !fragment.isAdded()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			fragment.busiLogic.setSidebox(result.getLat(), result.getLon());
			fragment.showLoadView(true, fragment.getString(R.string.string_loading));
			fragment.requestDetail(String.valueOf(result.getLon()), String.valueOf(result.getLat()));
		} else {
			fragment.showLoadView(false, fragment.getString(R.string.locate_failed));
		}
	}
}
