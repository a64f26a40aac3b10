package com.renvenix.golo3.map.fragment;

/** The answer for the driving ranking of each month (tab 1); shown as MonthReportSummaryCallback.deliver shows every tab's months. The same as MonthReportDetailsCallback. */
class MonthReportRankingCallback extends MonthReportDetailsCallback {
	MonthReportRankingCallback(MonthReportFragment fragment) {
		super(fragment);
	}
}
