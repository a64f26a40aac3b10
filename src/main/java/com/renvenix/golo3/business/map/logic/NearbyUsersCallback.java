package com.renvenix.golo3.business.map.logic;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reply to a page of nearby people (list types 0 and 2): put into the type's map, the page moves
 * on, and the type's event (0 for type 0, 1 for type 2) is fired with "suc", "empty", "no_more"
 * or "fal".
 */
class NearbyUsersCallback implements HttpResponseEntityCallBack<List<LBSNearByUserInfo>> {
	private final FindNearbyLogic logic;
	private final Map<String, String> map;

	NearbyUsersCallback(FindNearbyLogic logic, Map<String, String> map) {
		this.logic = logic;
		this.map = map;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<LBSNearByUserInfo> result) {
		int type = logic.params != null ? logic.params.type : 0;
		int event = type == 2 ? 1 : 0;
		LinkedHashMap<String, LBSNearByUserInfo> target;
		boolean special = AppConfig.appType.equals(AppConfig.specialAppType);
		if (type == 2)
			target = logic.nearbyOthers;
		else
			target = special ? logic.nearbyFriends : logic.nearbyUsers;
		NearbyResult.deliver(logic, type, event, target, action, status, result);
	}
}
