package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;

/** The answer for the monthly diagnosis score trend (tab 3); shown as MonthReportSummaryCallback.deliver shows every tab's months. */
class MonthReportTrendCallback implements HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> {

	private final MonthReportFragment fragment;

	MonthReportTrendCallback(MonthReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<MonthReportInfo> result) {
		MonthReportSummaryCallback.deliver(fragment, action, status, msg, result);
	}
}
