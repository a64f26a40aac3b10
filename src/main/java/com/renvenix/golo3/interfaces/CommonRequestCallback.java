/*
 * Posts the location to the resolved address through outer.postJsonObject and turns the JSON reply
 * into a string for callback. A null latitude or longitude is left out of the params. A failed
 * address lookup reports status 8, HTTP 0 and code -1.
 */
package com.renvenix.golo3.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of CommonInterfaces.submitData: once the address is resolved, sends the caller's values
 * (latitude, longitude) and hands the parsed reply to callback.
 */
class CommonRequestCallback implements RequestCallback {
	private final CommonInterfaces outer;
	private final String latitude;
	private final String longitude;
	private final HttpResponseEntityCallBack<String> callback;

	CommonRequestCallback(CommonInterfaces outer, String latitude, String longitude, HttpResponseEntityCallBack<String> callback) {
		this.outer = outer;
		this.latitude = latitude;
		this.longitude = longitude;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (latitude != null) {
			reqParams.put("latitude", latitude);
		}
		if (longitude != null) {
			reqParams.put("longitude", longitude);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				// Only a status-4, code-0 reply with data is turned into text; otherwise parsed
				// stays null, but status, code and msg are still passed on.
				if (status == 4 && code == 0 && data != null) {
					// A one-key object like {"url":"x"} yields "x"; {"a":1,"b":2} yields its whole
					// JSON text, and an empty object yields "{}".
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null, null);
	}
}
