package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;

/**
 * Reply to a page of nearby groups (list type 3): fills nearbyGroups and fires 3.
 */
class NearbyGroupsCallback implements HttpResponseEntityCallBack<List<LBSNearByUserInfo>> {
	private final FindNearbyLogic logic;

	NearbyGroupsCallback(FindNearbyLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<LBSNearByUserInfo> result) {
		NearbyResult.deliver(logic, 3, 3, logic.nearbyGroups, action, status, result);
	}
}
