package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.Map;

/**
 * Reply to a posts search: the page goes into repairList (page 1 replaces it), the page counter
 * moves on, and 1 is fired with "suc", "nothing" or "fal".
 */
class PostsCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;
	private final Map<String, String> param;

	PostsCallback(RepairLogic logic, Map<String, String> param) {
		this.logic = logic;
		this.param = param;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action != 4 || status != 0) {
			logic.fireEvent(1, "fal");
			return;
		}
		RepairListInfo page = logic.parseRepairList(result, true);
		if (page == null || page.getRepairInfos() == null || page.getRepairInfos().isEmpty()) {
			logic.fireEvent(1, "nothing");
			return;
		}
		if (logic.repairList == null || "1".equals(param.get("index"))) {
			logic.repairList = page;
			if (page.getUsersMap() != null)
				logic.usersMap.putAll(page.getUsersMap());
		} else {
			logic.mergeRepairInfos(logic.repairList, page, 2);
		}
		logic.pageNo++;
		logic.fireEvent(1, "suc");
	}
}
