package com.renvenix.golo3.interfaces.event.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of ActivityInterfaces.searchEvents: once the address is resolved, sends the caller's values
 * (typeValues) and hands the parsed reply to callBack.
 */
class EventSearchRequest implements RequestCallback {
	private final ActivityInterfaces outer;
	private final Map<String, String> typeValues;
	private final HttpResponseEntityCallBack<List<EventInfo>> callBack;

	EventSearchRequest(ActivityInterfaces outer, Map<String, String> typeValues, HttpResponseEntityCallBack<List<EventInfo>> callBack) {
		this.outer = outer;
		this.typeValues = typeValues;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (typeValues != null) {
			reqParams.putAll(typeValues);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<EventInfo> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						try {
						    parsed = new ArrayList<EventInfo>();
						    for (int i = 0; i < list.length(); i++) {
						        parsed.add(outer.parseEventInfo(list.getJSONObject(i)));
						    }
						} catch (Exception e) {
						    parsed = null;
						}
					}
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callBack.onResponse(8, 0, -1, null, null);
	}
}
