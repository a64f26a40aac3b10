/*
 * Sends user_type with the outer getJsonObject and passes the reply on to the caller's callback.
 * Unlike the other appraise requests, it does not convert the data, so the callback gets the raw
 * JSONObject.
 */
package com.renvenix.golo3.interfaces.appraise.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AppraiseInterfaces.queryAppraise: once the address is resolved, sends the caller's values
 * (user_type) and hands the parsed reply to callback.
 */
class QueryAppraiseCallback implements RequestCallback {
	private final AppraiseInterfaces outer;
	private final String user_type;
	/**
	 * Raw type: the callback receives a plain Object, which is the org.json JSONObject itself or
	 * null.
	 */
	private final HttpResponseEntityCallBack callback;

	QueryAppraiseCallback(AppraiseInterfaces outer, String user_type, HttpResponseEntityCallBack callback) {
		this.outer = outer;
		this.user_type = user_type;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (user_type != null) {
			reqParams.put("user_type", user_type);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				Object parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = data;
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// A failed address lookup is reported as status 8, httpCode 0 and code -1, with null
		// message and data.
		callback.onResponse(8, 0, -1, null, null);
	}
}
