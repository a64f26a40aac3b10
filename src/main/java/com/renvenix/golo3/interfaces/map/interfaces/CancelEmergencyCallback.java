/*
 * Posts id and user_id, leaving out nulls, once the address is resolved, and reduces the JSON
 * reply to a String for callback rather than to a model object.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.cancelEmergency: once the address is resolved, sends the caller's values
 * (id, user_id) and hands the parsed reply to callback.
 */
class CancelEmergencyCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String id;
	private final String user_id;
	private final HttpResponseEntityCallBack<String> callback;

	CancelEmergencyCallback(EmergencyInterface outer, String id, String user_id, HttpResponseEntityCallBack<String> callback) {
		this.outer = outer;
		this.id = id;
		this.user_id = user_id;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (id != null) {
			reqParams.put("id", id);
		}
		if (user_id != null) {
			reqParams.put("user_id", user_id);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A body with exactly one key yields that key's value as text, and any other
					// body yields the whole object as JSON text. For example, {"result":"ok"}
					// gives ok, while {"a":1,"b":2} or {} gives the JSON text itself.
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
