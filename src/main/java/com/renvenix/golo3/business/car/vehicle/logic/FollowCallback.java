package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Reply to the list of a user's shared posts: the list becomes repairList and 21 is fired with
 * "suc" and the list (or "fal").
 */
class FollowCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;

	FollowCallback(RepairLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			RepairListInfo list = logic.parseRepairList(result, true);
			logic.repairList = list;
			if (list != null && list.getUsersMap() != null)
				logic.usersMap.putAll(list.getUsersMap());
			logic.fireEvent(21, "suc", list);
		} else {
			logic.fireEvent(21, "fal", msg);
		}
	}
}
