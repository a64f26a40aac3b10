/*
 * Posts a rating request through EmergencyInterface.postJsonObject once the url is supplied and
 * passes the reply to callback as a single string. searchActionSuccess sends only the non-null
 * user_id and id; searchActionFaile reports 8, 0, -1 with no request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.rateEmergency: once the address is resolved, sends the caller's values
 * (user_id, id) and hands the parsed reply to callback.
 */
class RateEmergencyCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String user_id;
	private final String id;
	private final HttpResponseEntityCallBack<String> callback;

	RateEmergencyCallback(EmergencyInterface outer, String user_id, String id, HttpResponseEntityCallBack<String> callback) {
		this.outer = outer;
		this.user_id = user_id;
		this.id = id;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (user_id != null) {
			reqParams.put("user_id", user_id);
		}
		if (id != null) {
			reqParams.put("id", id);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A body with exactly one key is reduced to that value's text, e.g.
					// {"score":5} gives "5", and keys().next() is reached only in that one-key
					// case; a body with zero or several keys is passed as its whole JSON text,
					// e.g. {} gives "{}".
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
