package com.renvenix.golo3.interfaces.car.statistication.logic;

import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStreamDetail;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * Reply of StatisticLogic.getDataFlowDetail: fires event 2 to the logic's listeners with "suc" and the
 * data, or "fail" and the message.
 */
class StatisticDataFlowDetailCallback implements HttpResponseEntityCallBack<ExceptionStreamDetail> {
	private final StatisticLogic logic;

	StatisticDataFlowDetailCallback(StatisticLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int status, int httpCode, int code, String msg, ExceptionStreamDetail data) {
		if (status == 4 && code == 0) {
			logic.fireEvent(2, "suc", data);
		} else {
			logic.fireEvent(2, "fail", msg);
		}
	}
}
