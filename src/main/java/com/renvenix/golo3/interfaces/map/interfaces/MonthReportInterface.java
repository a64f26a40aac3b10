/*
 * Requests monthly report data: summary, details, ranking and trend. Each method pairs its
 * ApiPaths key with a callback object holding the caller's map and listener, and all four deliver
 * an ArrayList of MonthReportInfo.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import android.content.Context;

import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.ArrayList;
import java.util.Map;

public class MonthReportInterface extends BaseInterface {
	public MonthReportInterface(Context context) {
		super(context);
	}

	public void getMonthReportSummary(Map<String, String> params,
			HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> listener) {
		// params reach MonthReportSummaryCallback unchanged, so the keys the request needs come
		// from the caller.
		execute(ApiPaths.MONTH_REPORT_SUMMARY, new MonthReportSummaryCallback(this,params, listener));
	}

	public void getMonthReportDetails(Map<String, String> params,
			HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> listener) {
		execute(ApiPaths.MONTH_REPORT_DETAILS,
				new MonthReportDetailCallback(this,params, listener));
	}

	public void getMonthReportRanking(Map<String, String> params,
			HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> listener) {
		// The ranking uses its own ApiPaths key and callback, but its listener takes the same list
		// type as the other three.
		execute(ApiPaths.MONTH_REPORT_RANKING,
				new MonthReportRankCallback(this,params, listener));
	}

	public void getMonthReportTrend(Map<String, String> params,
			HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> listener) {
		execute(ApiPaths.MONTH_REPORT_TREND,
				new MonthReportTrendCallback(this,params, listener));
	}
}
