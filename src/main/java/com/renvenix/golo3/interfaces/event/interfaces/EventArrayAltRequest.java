/*
 * Runs a GET for an event list once its request address is resolved, passing the caller's
 * key-value pairs as they are. A successful reply gives eventResult the raw JSONArray it contains.
 * A failed address lookup is reported without any request being sent.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.getEventArrayAlt: once the address is resolved, sends the caller's values
 * (typeValues) and hands the parsed reply to eventResult.
 */
class EventArrayAltRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final Map<String, String> typeValues;
	private final HttpResponseEntityCallBack<JSONArray> eventResult;

	EventArrayAltRequest(ActivityInterfaces outer, Map<String, String> typeValues, HttpResponseEntityCallBack<JSONArray> eventResult) {
		this.outer = outer;
		this.typeValues = typeValues;
		this.eventResult = eventResult;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Copying keeps the caller's map untouched and turns a null typeValues into an empty
		// query.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (typeValues != null) {
			reqParams.putAll(typeValues);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				JSONArray parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The array under "list" wins, and otherwise the one under "data" is used; if
					// neither exists the result is null even though the status reports success.
					parsed = data.optJSONArray("list") != null ? data.optJSONArray("list") : data.optJSONArray("data");
				}
				eventResult.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Status 8, httpCode 0 and code -1 mark the failed address lookup.
		eventResult.onResponse(8, 0, -1, null, null);
	}
}
