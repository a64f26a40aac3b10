/*
 * Fetches one event's details: searchActionSuccess sends the event id to the resolved address
 * through outer.getJsonObject, and the reply becomes an EventInfo via outer.parseEventInfo.
 * searchActionFaile is the other exit of the address lookup, and either exit ends by calling
 * callBack.onResponse.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.getEventInfo: once the address is resolved, sends the caller's values
 * (eventId) and hands the parsed reply to callBack.
 */
class EventInfoRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final String eventId;
	private final HttpResponseEntityCallBack<EventInfo> callBack;

	EventInfoRequest(ActivityInterfaces outer, String eventId, HttpResponseEntityCallBack<EventInfo> callBack) {
		this.outer = outer;
		this.eventId = eventId;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// A null eventId sends the query without an event_id entry rather than with a null value.
		if (eventId != null) {
			reqParams.put("event_id", eventId);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EventInfo parsed = null;
				// Parsing runs only when status is 4, code is 0 and data is non-null; in every
				// other case the caller still gets the reply's status fields, with a null
				// EventInfo.
				if (status == 4 && code == 0 && data != null) {
					try {
					    parsed = outer.parseEventInfo(data);
					} catch (Exception e) {
					    parsed = null;
					}
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The lookup failed before any request was sent, so the fixed values 8, 0 and -1 go out
		// with a null message and null data.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
