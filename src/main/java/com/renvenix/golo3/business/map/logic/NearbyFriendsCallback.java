package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * Reply to a page of nearby people of a kind (list type 1): fills the friends map (others in the
 * special app) and fires 4.
 */
class NearbyFriendsCallback implements HttpResponseEntityCallBack<List<LBSNearByUserInfo>> {
	private final FindNearbyLogic logic;

	NearbyFriendsCallback(FindNearbyLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<LBSNearByUserInfo> result) {
		boolean special = AppConfig.appType.equals(AppConfig.specialAppType);
		NearbyResult.deliver(logic, 1, 4, special ? logic.nearbyOthers : logic.nearbyFriends, action, status, result);
	}
}
