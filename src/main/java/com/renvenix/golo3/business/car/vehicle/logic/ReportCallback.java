package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Reply to a published help request (with voice or pictures): fires 3 with "suc" and the saved
 * post, or "fal" and the message.
 */
class ReportCallback implements HttpResponseEntityCallBack<RepairInfo> {
	private final RepairLogic logic;

	ReportCallback(RepairLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, RepairInfo result) {
		if (action == 4 && status == 0) {
			logic.fireEvent(3, "suc", result);
		} else {
			logic.fireEvent(3, "fal", msg);
		}
	}
}
