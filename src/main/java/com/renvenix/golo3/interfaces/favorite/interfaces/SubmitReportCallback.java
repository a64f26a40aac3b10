/*
 * Submits a report once the address is resolved, posting the report string through
 * outer.postJsonObject under str_report when it is non-null. The reply's data is ignored. listener
 * takes no payload and receives only status, HTTP code, result code and message. A failed address
 * lookup arrives as status 8, httpCode 0, code -1 with no message.
 */
package com.renvenix.golo3.interfaces.favorite.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of MyFavoriteReportInterface.submitReport: once the address is resolved, sends the caller's values
 * (strReport, arg1) and hands the parsed reply to listener.
 */
class SubmitReportCallback implements RequestCallback {
	private final MyFavoriteReportInterface outer;
	private final String strReport;
	private final String arg1;
	private final HttpResponseCallBack listener;

	SubmitReportCallback(MyFavoriteReportInterface outer, String strReport, String arg1, HttpResponseCallBack listener) {
		this.outer = outer;
		this.strReport = strReport;
		this.arg1 = arg1;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (strReport != null) {
			reqParams.put("str_report", strReport);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// Every reply is passed through unchanged, success or not; no status check is made
				// here.
				listener.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null);
	}
}
