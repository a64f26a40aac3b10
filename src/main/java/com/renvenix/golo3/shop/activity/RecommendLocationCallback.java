package com.renvenix.golo3.shop.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * The place of the user for the recommended shops: with a fix the shops around it are asked
 * for; without one the loading view goes and a notice shows.
 */
class RecommendLocationCallback implements LocationEvents.LocationListener {

	private final ShopListRecommendActivity activity;

	RecommendLocationCallback(ShopListRecommendActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (activity.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			activity.locationX = String.valueOf(result.getLon());
			activity.locationY = String.valueOf(result.getLat());
			activity.loadShops();
		} else {
			activity.setLoadViewVisibleOrGone(false);
			Toast.makeText(activity, R.string.locate_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
