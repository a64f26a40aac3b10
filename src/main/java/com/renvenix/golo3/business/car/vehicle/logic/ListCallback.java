package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Reply to a post detail asked for its view count: the count is set on every cached copy and 33
 * is fired so the lists redraw.
 */
class ListCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;
	private final String msgId;

	ListCallback(RepairLogic logic, String msgId) {
		this.logic = logic;
		this.msgId = msgId;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0 && result != null) {
			int look = result.optInt("pv", result.optInt("look", -1));
			if (look >= 0) {
				for (int i = 0; i < logic.repairListInfos.size(); i++)
					logic.setLook(msgId, logic.repairListInfos.valueAt(i), look);
				logic.setLook(msgId, logic.repairList, look);
			}
			logic.fireEvent(33, "suc");
		}
	}
}
