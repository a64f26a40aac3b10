/*
 * Fetches month report entries once the request address is resolved. searchActionSuccess sends a
 * copy of the caller's params through outer.getJsonObject and binds the reply's array into an
 * ArrayList of MonthReportInfo. The listener hears from that reply handler, or from
 * searchActionFaile when no address is found. The rank, summary and trend requests extend this
 * class without changes, so any edit here alters all of them.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.MonthReportInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of MonthReportInterface.getMonthReportDetails: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to listener.
 */
class MonthReportDetailCallback implements RequestCallback {
	private final MonthReportInterface outer;
	private final Map<String, String> params;
	private final HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> listener;

	MonthReportDetailCallback(MonthReportInterface outer, Map<String, String> params, HttpResponseEntityCallBack<ArrayList<MonthReportInfo>> listener) {
		this.outer = outer;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			// Copying leaves the caller's map unchanged; null params send no parameters.
			reqParams.putAll(params);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ArrayList<MonthReportInfo> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The array is read from "list" first, then from "data"; a success reply with
					// neither gives the listener a null list.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						// The TypeReference asks fastjson for an ArrayList specifically, matching
						// the listener's declared type.
						parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<MonthReportInfo>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent. The listener gets status 8, HTTP code 0, code -1, and null message
		// and data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
