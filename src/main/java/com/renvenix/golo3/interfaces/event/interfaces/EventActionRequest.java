/*
 * Posts an action on an event through the outer ActivityInterfaces once the request address is
 * resolved, and reports only the outcome codes and message to callBack.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.submitEventAction: once the address is resolved, sends the caller's values
 * (eventId, action) and hands the parsed reply to callBack.
 */
class EventActionRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final String eventId;
	private final String action;
	private final HttpResponseCallBack callBack;

	EventActionRequest(ActivityInterfaces outer, String eventId, String action, HttpResponseCallBack callBack) {
		this.outer = outer;
		this.eventId = eventId;
		this.action = action;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		// A null eventId or action is left out of the form rather than sent as an empty value.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (eventId != null) {
			reqParams.put("event_id", eventId);
		}
		if (action != null) {
			reqParams.put("action", action);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// The JSON body is dropped, and callBack receives the status, HTTP code, result
				// code and message exactly as they arrived.
				callBack.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// With no address there is no request; callBack sees status 8, httpCode 0, code -1 and a
		// null message.
		callBack.onResponse(8, 0, -1, null);
	}
}
