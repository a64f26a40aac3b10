/*
 * Submits an assignment for a client and a record once the request address is resolved, through
 * AssigntechInterface.postJsonObject. It reduces the reply body to a single String for the
 * listener.
 */
package com.renvenix.golo3.interfaces.client;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AssigntechInterface.submitAssign: once the address is resolved, sends the caller's values
 * (client_id, los_record_id) and hands the parsed reply to listener.
 */
class SubmitAssignCallback implements RequestCallback {
	private final AssigntechInterface outer;
	private final String client_id;
	private final HttpResponseEntityCallBack<String> listener;
	private final String los_record_id;

	/**
	 * Note the parameter order: listener comes before los_record_id.
	 */
	SubmitAssignCallback(AssigntechInterface outer, String client_id, HttpResponseEntityCallBack<String> listener, String los_record_id) {
		this.outer = outer;
		this.client_id = client_id;
		this.listener = listener;
		this.los_record_id = los_record_id;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (client_id != null) {
			reqParams.put("client_id", client_id);
		}
		if (los_record_id != null) {
			reqParams.put("los_record_id", los_record_id);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A body with one key yields that key's value as text, so {"id":"42"} gives
					// 42. Any other size, including an empty {}, yields the whole JSON text, so
					// {"a":1,"b":2} stays as that string.
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Failure to resolve the address gives status 8, code -1 and null data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
