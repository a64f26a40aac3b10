package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.business.map.logic.MapNearbyLogic;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;

import java.util.List;

/**
 * Users near the car (type 1 driving, 2 parked): the ones of the asked state are kept and shown on
 * the map; with none, the scan stops with "not found".
 */
class NearbyUsersListener implements MapNearbyLogic.NearbyListener {

	private final DrivingNearbyActivity activity;

	NearbyUsersListener(DrivingNearbyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNearby(int code, int type, List<LBSNearByUserInfo> users) {
		NearbyResultCallback.deliver(activity, code, type, users);
	}
}
