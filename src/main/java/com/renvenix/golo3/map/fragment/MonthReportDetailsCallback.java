package com.renvenix.golo3.map.fragment;

import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;

/** The answer for the monthly cost details (tab 2); shown as MonthReportSummaryCallback.deliver shows every tab's months. */
class MonthReportDetailsCallback implements HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> {

	private final MonthReportFragment fragment;

	MonthReportDetailsCallback(MonthReportFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ArrayList<MonthReportInfo> result) {
		MonthReportSummaryCallback.deliver(fragment, action, status, msg, result);
	}
}
