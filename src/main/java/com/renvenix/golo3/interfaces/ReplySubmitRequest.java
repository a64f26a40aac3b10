/*
 * Posts the caller's params through outer.postJsonObject and passes only the status, HTTP code,
 * server code and message to callback; the reply data is dropped.
 */
package com.renvenix.golo3.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ReplyInterfaces.submitReply: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 */
class ReplySubmitRequest implements RequestCallback {
	private final ReplyInterfaces outer;
	private final Map<String, String> params;
	private final HttpResponseCallBack callback;

	ReplySubmitRequest(ReplyInterfaces outer, Map<String, String> params, HttpResponseCallBack callback) {
		this.outer = outer;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		// The params are copied into a fresh map, so a null params posts an empty form and the
		// caller's map is not handed on.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// Nothing is filtered by status or code here, so the callback must check code
				// itself.
				callback.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request was sent, so the HTTP code is 0 and the server code is -1.
		callback.onResponse(8, 0, -1, null);
	}
}
