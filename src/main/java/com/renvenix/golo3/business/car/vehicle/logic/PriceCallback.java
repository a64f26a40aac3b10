package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;

/**
 * Reply to the experts' quotes of an order: fires 41 with "suc" and the list (never null), or
 * "fal".
 */
class PriceCallback implements HttpResponseEntityCallBack<ArrayList<ExpertInquiryBean>> {
	private final RepairLogic logic;

	PriceCallback(RepairLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, ArrayList<ExpertInquiryBean> result) {
		if (action == 4 && status == 0) {
			logic.fireEvent(41, "suc", result != null ? result : new ArrayList<ExpertInquiryBean>());
		} else {
			logic.fireEvent(41, "fal", msg);
		}
	}
}
