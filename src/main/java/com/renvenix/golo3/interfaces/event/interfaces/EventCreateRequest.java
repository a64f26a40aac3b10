/*
 * Creates an event once the request address is resolved by posting the whole EventInfo as one
 * fastjson string, then reduces a successful reply to a single String for callBack.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.createEvent: once the address is resolved, sends the caller's values
 * (event) and hands the parsed reply to callBack.
 */
class EventCreateRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final EventInfo event;
	private final HttpResponseEntityCallBack<String> callBack;

	EventCreateRequest(ActivityInterfaces outer, EventInfo event, HttpResponseEntityCallBack<String> callBack) {
		this.outer = outer;
		this.event = event;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// The event is sent as JSON text under the single key event; a null event sends an empty
		// form.
		if (event != null) {
			reqParams.put("event", JSON.toJSONString(event));
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A body with one key yields that key's value as text, for example {"id":57}
					// gives "57". A body with zero or several keys yields its full JSON text, for
					// example {} gives "{}".
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// With no resolved address, callBack gets status 8, httpCode 0, code -1 and nulls.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
