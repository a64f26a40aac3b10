package com.renvenix.golo3.friends.activity;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * Recommended people: the location fix gives the coordinates the people are searched around (a
 * seller's search waits for the shop first). Phone contacts: the contacts of the phone are sent
 * to the server, which tells which of them are users already.
 */
class LocationCallback implements LocationManager.LocationCallback, Runnable {

	private FriendsRecommendFragment fragment;
	private PhoneFriendsActivity activity;

	LocationCallback(FriendsRecommendFragment fragment) {
		this.fragment = fragment;
	}

	LocationCallback(PhoneFriendsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(LocationResult result) {
		fragment.locationManager.stopLocation();
		fragment.latitude = String.valueOf(result.getLat());
		fragment.longitude = String.valueOf(result.getLon());
		load();
	}

	@Override
	public void onFailed(int code, String message) {
		fragment.locationManager.stopLocation();
		load();
	}

	private void load() {
		if (fragment.getActivity() == null) {
			return;
		}
		fragment.offset = 0;
		if (AppConfig.clientType.equals(AppConfig.SELLER_CLIENT_TYPE)) {
			fragment.loadShops();
		} else {
			fragment.loadFirstPage();
		}
	}

	@Override
	public void run() {
		activity.friendsInterface.uploadMobiles(new HttpResponseEntityCallBack<List<MobileEntity>>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<MobileEntity> result) {
				if (result != null) {
					activity.uploadMobiles(result);
				} else {
					activity.handler.sendEmptyMessage(0);
				}
			}
		});
	}
}
