/*
 * Sends the caller's key/value pairs as a GET query through outer.getJsonObject and passes the
 * reply's data object to result unchanged. No model class is involved, so the caller reads the
 * JSONObject itself.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.requestEventObject: once the address is resolved, sends the caller's values
 * (eventResult) and hands the parsed reply to result.
 */
class EventObjectRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final HashMap<String, String> eventResult;
	private final HttpResponseEntityCallBack<JSONObject> result;

	EventObjectRequest(ActivityInterfaces outer, HashMap<String, String> eventResult, HttpResponseEntityCallBack<JSONObject> result) {
		this.outer = outer;
		this.eventResult = eventResult;
		this.result = result;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// The pairs are copied, not sent by reference; a null map sends an empty query.
		if (eventResult != null) {
			reqParams.putAll(eventResult);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				JSONObject parsed = null;
				// data passes through as the same object only when status is 4 and code is 0;
				// otherwise result gets null even if the server sent a body.
				if (status == 4 && code == 0 && data != null) {
					parsed = data;
				}
				result.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Lookup failure: fixed values 8, 0 and -1 with null message and data.
		result.onResponse(8, 0, -1, null, null);
	}
}
