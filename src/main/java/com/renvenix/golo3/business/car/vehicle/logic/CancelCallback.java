package com.renvenix.golo3.business.car.vehicle.logic;

import com.renvenix.golo3.interfaces.car.maintenance.model.ExpertInquiryBean;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to the expert diagnosis list of a shop: fires 48 with "suc" and the list (never null), or
 * "fal".
 */
class CancelCallback implements HttpResponseEntityCallBack<List<ExpertInquiryBean>> {
	private final RepairLogic logic;

	CancelCallback(RepairLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int action, int code, int status, String msg, List<ExpertInquiryBean> result) {
		if (action == 4 && status == 0) {
			ArrayList<ExpertInquiryBean> list = new ArrayList<ExpertInquiryBean>();
			if (result != null)
				list.addAll(result);
			logic.fireEvent(48, "suc", list);
		} else {
			logic.fireEvent(48, "fal", msg);
		}
	}
}
