package com.renvenix.golo3.interfaces.car.statistication.logic;

import com.renvenix.golo3.interfaces.car.statistication.model.StatisticReport;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.List;
/**
 * Reply of StatisticLogic.getDiagToAnalysis: fires event 4 to the logic's listeners with "suc" and the
 * data, or "fail" and the message.
 */
class StatisticDiagCallback implements HttpResponseEntityCallBack<List<StatisticReport>> {
	private final StatisticLogic logic;

	StatisticDiagCallback(StatisticLogic logic) {
		this.logic = logic;
	}

	@Override
	public void onResponse(int status, int httpCode, int code, String msg, List<StatisticReport> data) {
		if (status == 4 && code == 0) {
			logic.fireEvent(4, "suc", data);
		} else {
			logic.fireEvent(4, "fail", msg);
		}
	}
}
