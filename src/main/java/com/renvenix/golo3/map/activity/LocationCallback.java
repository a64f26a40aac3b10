package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationEvents;

/**
 * Fence screen: the reframed rectangle of the current fence (both corners in GPS coordinates) —
 * the fence's new bounds are saved; the answer comes as the fence logic's bounds event.
 * One-key rescue: the phone's position is the place of the request, its address shows in the
 * publish popup, and locating stops.
 */
class LocationCallback implements EfenceDetailActivity.BoundsCallback, LocationEvents.LocationListener {

	private EfenceDetailActivity activity;
	private OnekeyEmergency onekey;

	LocationCallback(EfenceDetailActivity activity) {
		this.activity = activity;
	}

	LocationCallback(OnekeyEmergency onekey) {
		this.onekey = onekey;
	}

	@Override
	public void onLocationResult(int code, LocationResult result) {
		if (onekey == null || onekey.isFinishing()) {
			return;
		}
		if (code == LocationResult.CODE_SUCCESS && result != null) {
			onekey.location = result;
			if (onekey.addressView != null) {
				onekey.addressView.setText(result.getAddress());
			}
		}
		onekey.locationManager.stopLocation();
	}

	@Override
	public void onBoundsSelected(LcLatlng startPoint, LcLatlng endPoint) {
		if (activity == null || activity.currentFence == null || startPoint == null || endPoint == null) {
			return;
		}
		activity.efenceLogic.updateEfenceBounds(activity.currentFence,
				Math.min(startPoint.latitude, endPoint.latitude), Math.min(startPoint.longitude, endPoint.longitude),
				Math.max(startPoint.latitude, endPoint.latitude), Math.max(startPoint.longitude, endPoint.longitude));
	}
}
