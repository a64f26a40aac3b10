/*
 * Posts a type and a url value through outer.postJsonObject and reduces the reply to one string.
 * searchActionSuccess and searchActionFaile are the two exits of the address lookup.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.submitEventText: once the address is resolved, sends the caller's values
 * (type, url) and hands the parsed reply to result.
 */
class EventPostRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final String type;
	/**
	 * This is the caller's value, sent as the url parameter; it is unrelated to the resolved
	 * request address.
	 */
	private final String url;
	private final HttpResponseEntityCallBack<String> result;

	EventPostRequest(ActivityInterfaces outer, String type, String url, HttpResponseEntityCallBack<String> result) {
		this.outer = outer;
		this.type = type;
		this.url = url;
		this.result = result;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (type != null) {
			reqParams.put("type", type);
		}
		// this.url is required here because the parameter named url, the resolved address, shadows
		// the field.
		if (this.url != null) {
			reqParams.put("url", this.url);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A reply object with exactly one key gives that key's value as text, so
					// {"text":"ok"} becomes "ok"; an object with no keys or several keys gives its
					// whole JSON text.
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
