/*
 * Posts a new position for an emergency once the request address is known and converts the reply
 * into an EmergencyInfo. Control comes from the address lookup: success builds and posts the form,
 * and failure goes straight back to the caller.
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
 * Request of EmergencyInterface.updateEmergencyLocation: once the address is resolved, sends the caller's values
 * (emergencyId, lat, lon) and hands the parsed reply to callback.
 */
class UpdateLocationCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String emergencyId;
	/**
	 * lat is a boxed Double and lon a String, so they reach the request by different paths.
	 */
	private final Double lat;
	private final String lon;
	private final HttpResponseEntityCallBack<EmergencyInfo> callback;

	UpdateLocationCallback(EmergencyInterface outer, String emergencyId, Double lat, String lon, HttpResponseEntityCallBack<EmergencyInfo> callback) {
		this.outer = outer;
		this.emergencyId = emergencyId;
		this.lat = lat;
		this.lon = lon;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (emergencyId != null) {
			reqParams.put("emergency_id", emergencyId);
		}
		if (lat != null) {
			// String.valueOf turns 22.5 into "22.5"; lon is sent exactly as given.
			reqParams.put("lat", String.valueOf(lat));
		}
		if (lon != null) {
			reqParams.put("lon", lon);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EmergencyInfo parsed = null;
				// Parsed only when status is 4, code is 0 and a body exists; other replies reach
				// the caller with null data.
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
		// No address was found, so no post is made; the caller gets status 8, httpCode 0, code -1
		// and nulls.
		callback.onResponse(8, 0, -1, null, null);
	}
}
