package com.renvenix.golo3.map.fragment;

/** The answer for the monthly diagnosis score trend (tab 3); shown as MonthReportSummaryCallback.deliver shows every tab's months. The same as MonthReportDetailsCallback. */
class MonthReportTrendCallback extends MonthReportDetailsCallback {
	MonthReportTrendCallback(MonthReportFragment fragment) {
		super(fragment);
	}
}
