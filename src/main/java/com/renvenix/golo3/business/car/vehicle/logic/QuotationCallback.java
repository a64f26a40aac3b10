package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.Quotation;
import com.renvenix.golo3.interfaces.car.maintenance.model.RepairInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Reply to a submitted quotation: fires 4 with "suc", the quotation and its post, or "fal".
 */
class QuotationCallback implements HttpResponseEntityCallBack<JSONObject> {
	private final RepairLogic logic;
	private final Quotation quotation;
	private final RepairInfo info;

	QuotationCallback(RepairLogic logic, Quotation quotation, RepairInfo info) {
		this.logic = logic;
		this.quotation = quotation;
		this.info = info;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			if (result != null && result.has("id"))
				quotation.setId(result.optString("id"));
			logic.fireEvent(4, "suc", quotation, info);
		} else {
			logic.fireEvent(4, "fal", msg);
		}
	}
}
