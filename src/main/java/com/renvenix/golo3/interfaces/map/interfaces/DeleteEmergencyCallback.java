/*
 * Posts send_id once the address is resolved and hands callback a String made from the reply
 * rather than a model object; a failed lookup gives fixed failure values instead.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.deleteEmergency: once the address is resolved, sends the caller's values
 * (sendId) and hands the parsed reply to callback.
 */
class DeleteEmergencyCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String sendId;
	private final HttpResponseEntityCallBack<String> callback;

	DeleteEmergencyCallback(EmergencyInterface outer, String sendId, HttpResponseEntityCallBack<String> callback) {
		this.outer = outer;
		this.sendId = sendId;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (sendId != null) {
			// When sendId is null, the map stays empty and the post carries no parameters.
			reqParams.put("send_id", sendId);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A one-key body gives that key's value as text, for example {"msg":"done"}
					// gives done; any other body gives the whole JSON text.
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
