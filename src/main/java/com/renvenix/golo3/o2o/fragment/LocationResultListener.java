package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The place of the user for the business list: kept in BusiLogic and the first page asked for;
 * without a fix the page says locating failed.
 */
class LocationResultListener implements LocationEvents.LocationListener {

	private final BusiGoodsFragment fragment;

	LocationResultListener(BusiGoodsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (fragment.getActivity() == null) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			fragment.busiLogic.setSidebox(result.getLat(), result.getLon());
			fragment.busiLogic.cityName = result.getCityName();
			fragment.showLoading(true, fragment.getString(R.string.string_loading));
			fragment.initData2();
		} else {
			fragment.showLoading(false, fragment.getString(R.string.locate_failed));
		}
	}
}
