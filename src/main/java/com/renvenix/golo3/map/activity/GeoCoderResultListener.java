package com.renvenix.golo3.map.activity;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;

/**
 * The address of a picked suggestion: for a suggestion picked from the list (geocode pending) it
 * becomes the chosen place, with its point, address and city; for a history entry it only adds
 * the city to the place already chosen. The pending flag is cleared either way.
 */
class GeoCoderResultListener implements OnGetGeoCoderResultListener {

	private final LocationSearchActivity activity;

	GeoCoderResultListener(LocationSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetGeoCodeResult(GeoCodeResult result) {
	}

	@Override
	public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
		if (activity.isFinishing() || result == null || result.error != SearchResult.ERRORNO.NO_ERROR
				|| result.getLocation() == null) {
			activity.fromGeocode = false;
			activity.fromReverse = false;
			return;
		}
		String city = result.getAddressDetail() != null ? result.getAddressDetail().city : null;
		if (activity.fromGeocode) {
			LocationResult place = new LocationResult();
			place.setLclatlng(new LcLatlng(result.getLocation().latitude, result.getLocation().longitude));
			place.setAddress(activity.addressView.getText().toString());
			place.setCityName(city != null ? city : activity.cityName);
			activity.locationResult = place;
		} else if (activity.fromReverse && activity.locationResult != null && city != null) {
			activity.locationResult.setCityName(city);
		}
		if (city != null) {
			activity.cityName = city;
		}
		activity.fromGeocode = false;
		activity.fromReverse = false;
	}
}
