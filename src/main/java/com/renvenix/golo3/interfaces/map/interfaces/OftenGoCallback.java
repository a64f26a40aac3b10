/*
 * Fetches the places a user often goes to once the request address is resolved.
 * searchActionSuccess sends any non-null uid and days through outer.getJsonObject and binds the
 * reply's array into LiftFootOfenGoInfo objects with fastjson. The listener hears from that reply
 * handler, or from searchActionFaile when no address is found.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.LiftFootOfenGoInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of LifeFootPrintInterface.getOftenGoPlaces: once the address is resolved, sends the caller's values
 * (uid, days) and hands the parsed reply to listener.
 */
class OftenGoCallback implements RequestCallback {
	private final LifeFootPrintInterface outer;
	private final String uid;
	private final String days;
	private final HttpResponseEntityCallBack<List<LiftFootOfenGoInfo>> listener;

	OftenGoCallback(LifeFootPrintInterface outer, String uid, String days, HttpResponseEntityCallBack<List<LiftFootOfenGoInfo>> listener) {
		this.outer = outer;
		this.uid = uid;
		this.days = days;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (uid != null) {
			reqParams.put("uid", uid);
		}
		// days is sent as text exactly as given; nothing here checks that it is a number.
		if (days != null) {
			reqParams.put("days", days);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<LiftFootOfenGoInfo> parsed = null;
				// Only status 4 with code 0 and a body is parsed; every other reply reaches the
				// listener with a null list but its own status values.
				if (status == 4 && code == 0 && data != null) {
					// The array is read from "list" first, then from "data". If neither holds an
					// array, the result stays null.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<LiftFootOfenGoInfo>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent. The listener gets status 8, HTTP code 0, code -1, and null message
		// and data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
