/*
 * Fetches text for a type with a GET through outer.getJsonObject and gives the caller a single
 * string. This is the read-side counterpart of EventPostRequest's reduction.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.fetchEventText: once the address is resolved, sends the caller's values
 * (type) and hands the parsed reply to result.
 */
class EventTextRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final String type;
	private final HttpResponseEntityCallBack<String> result;

	EventTextRequest(ActivityInterfaces outer, String type, HttpResponseEntityCallBack<String> result) {
		this.outer = outer;
		this.type = type;
		this.result = result;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// A null type sends an empty query.
		if (type != null) {
			reqParams.put("type", type);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A one-key reply such as {"content":"abc"} becomes "abc"; any other key count
					// gives the object's full JSON text.
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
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
