package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Reply to a post detail: the post becomes the logic's repairInfo and 2 is fired with "suc"
 * (or "fal").
 */
class RepairInfoCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;
	private final String repairId;

	RepairInfoCallback(RepairLogic logic, String repairId) {
		this.logic = logic;
		this.repairId = repairId;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0 && result != null) {
			RepairListInfo list = logic.parseRepairList(result, true);
			RepairInfo info = null;
			if (list != null && list.getRepairInfos() != null && !list.getRepairInfos().isEmpty()) {
				info = list.getRepairInfos().get(repairId);
				if (info == null)
					info = list.getRepairInfos().values().iterator().next();
				if (list.getUsersMap() != null)
					logic.usersMap.putAll(list.getUsersMap());
			}
			if (info != null) {
				logic.repairInfo = info;
				logic.fireEvent(2, "suc", info);
				return;
			}
		}
		logic.fireEvent(2, "fal", msg);
	}
}
