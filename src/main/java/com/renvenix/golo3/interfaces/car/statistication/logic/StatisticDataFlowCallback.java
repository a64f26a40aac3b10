package com.renvenix.golo3.interfaces.car.statistication.logic;

import com.renvenix.golo3.interfaces.car.statistication.model.ExceptionStream;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
/**
 * Reply of StatisticLogic.getDataFlow: fires event 1 to the logic's listeners with "suc" and the
 * data, or "fail" and the message.
 */
class StatisticDataFlowCallback implements HttpResponseEntityCallBack<List<ExceptionStream>> {
	private final StatisticLogic logic;

	StatisticDataFlowCallback(StatisticLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int status, int httpCode, int code, String msg, List<ExceptionStream> data) {
		if (status == 4 && code == 0) {
			logic.fireEvent(1, "suc", data);
		} else {
			logic.fireEvent(1, "fail", msg);
		}
	}
}
