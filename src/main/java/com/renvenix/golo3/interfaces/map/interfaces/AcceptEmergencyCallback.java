/*
 * Turns the result of one address lookup into a call of callback. A resolved address leads to a
 * post whose JSON reply is converted with fastjson and passed on together with its status,
 * httpCode, code and msg. A failed lookup passes on fixed failure values instead. The captured
 * values are final, so they cannot change between construction and the lookup's result.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.acceptEmergency: once the address is resolved, sends the caller's values
 * (emgencyId, uId, the position as location) and hands the parsed reply to callback.
 */
class AcceptEmergencyCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String emgencyId;
	private final String uId;
	private final String lat;
	private final HttpResponseEntityCallBack<EmergencyInfo> callback;

	AcceptEmergencyCallback(EmergencyInterface outer, String emgencyId, String uId, String lat, HttpResponseEntityCallBack<EmergencyInfo> callback) {
		this.outer = outer;
		this.emgencyId = emgencyId;
		this.uId = uId;
		this.lat = lat;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Null values are left out of the map instead of being sent empty, so the request carries
		// no key for them at all.
		if (emgencyId != null) {
			reqParams.put("emgency_id", emgencyId);
		}
		if (uId != null) {
			reqParams.put("u_id", uId);
		}
		if (lat != null) {
			// The lat value goes out under the key location.
			reqParams.put("location", lat);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EmergencyInfo parsed = null;
				// Only status 4 with code 0 and a non-null body is converted; any other reply
				// passes through with parsed left null, so callback must check for null before
				// using the EmergencyInfo.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<EmergencyInfo>() {
					});
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The lookup failed and no request was sent, so httpCode is 0 and the message and data are
		// null, with status 8 and code -1.
		callback.onResponse(8, 0, -1, null, null);
	}
}
