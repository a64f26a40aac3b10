package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.Map;

/**
 * Request of MonthReportInterface.getMonthReportTrend: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to listener.
 * The same as MonthReportDetailCallback.
 */
class MonthReportTrendCallback extends MonthReportDetailCallback {
	MonthReportTrendCallback(MonthReportInterface outer, Map<String, String> params, HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> listener) {
		super(outer, params, listener);
	}
}
