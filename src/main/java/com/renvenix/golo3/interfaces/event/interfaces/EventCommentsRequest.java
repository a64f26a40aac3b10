/*
 * Loads an event's comments once the request address is resolved. It sends the caller's entries as
 * query values. It then converts the reply's JSON array into a list of EventCommentInfo with
 * fastjson and hands that list to callBack.
 */
package com.renvenix.golo3.interfaces.event.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.event.model.EventCommentInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.getEventComments: once the address is resolved, sends the caller's values
 * (typeValues) and hands the parsed reply to callBack.
 */
class EventCommentsRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final Map<String, String> typeValues;
	private final HttpResponseEntityCallBack<List<EventCommentInfo>> callBack;

	EventCommentsRequest(ActivityInterfaces outer, Map<String, String> typeValues, HttpResponseEntityCallBack<List<EventCommentInfo>> callBack) {
		this.outer = outer;
		this.typeValues = typeValues;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		// A new map leaves typeValues untouched and makes a null map mean no parameters.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (typeValues != null) {
			reqParams.putAll(typeValues);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<EventCommentInfo> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// "list" is preferred, and a reply holding only "data" falls back to it; a
					// reply with neither gives callBack a null list alongside the success status.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						// The org.json array is turned into text and read by fastjson into typed
						// objects, so an empty array [] yields an empty list rather than null.
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<EventCommentInfo>>() {
						});
					}
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The address could not be resolved, so callBack gets status 8, httpCode 0 and code -1.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
