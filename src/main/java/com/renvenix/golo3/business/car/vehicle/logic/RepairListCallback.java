package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairListInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Reply to a list request of one operation tab: merges the page into the tab's cached list,
 * moves the tab to its next page and fires 1 with "suc", "nothing" or "fal".
 */
class RepairListCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;
	private final int operation;

	RepairListCallback(RepairLogic logic, int operation) {
		this.logic = logic;
		this.operation = operation;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action != 4 || status != 0) {
			logic.fireEvent(1, "fal", operation);
			return;
		}
		RepairListInfo page = logic.parseRepairList(result, true);
		if (page == null || page.getRepairInfos() == null || page.getRepairInfos().isEmpty()) {
			logic.fireEvent(1, "nothing", operation);
			return;
		}
		int index = logic.pageIndexes[operation];
		RepairListInfo local = logic.repairListInfos.get(operation);
		if (local == null) {
			logic.repairListInfos.put(operation, page);
			if (page.getUsersMap() != null)
				logic.usersMap.putAll(page.getUsersMap());
		} else {
			// page 1 refreshes the list, later pages append to it
			logic.mergeRepairInfos(local, page, index <= 1 ? 1 : 2);
		}
		logic.pageIndexes[operation] = index + 1;
		logic.fireEvent(1, "suc", operation);
	}
}
