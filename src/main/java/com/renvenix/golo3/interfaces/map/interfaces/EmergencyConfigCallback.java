/*
 * Holds lon, lat and authorization until searchActionSuccess supplies a URL, then sends them
 * through outer.getJsonObject and reads the reply's data object as a String-to-String map with
 * fastjson. Data is converted only when status is 4, code is 0 and data is present. Every other
 * reply is passed on with null data and with its status, codes and message unchanged.
 * searchActionFaile answers with the fixed values 8, 0, -1 and sends no request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.getEmergencyConfig: once the address is resolved, sends the caller's values
 * (lon, lat, authorization) and hands the parsed reply to callBack.
 */
class EmergencyConfigCallback implements RequestCallback {
	/**
	 * Used only for its getJsonObject call, which carries the request and delivers the reply to
	 * the anonymous callback below.
	 */
	private final EmergencyInterface outer;
	private final String lon;
	private final String lat;
	private final String authorization;
	private final HttpResponseEntityCallBack<Map<String, String>> callBack;

	EmergencyConfigCallback(EmergencyInterface outer, String lon, String lat, String authorization, HttpResponseEntityCallBack<Map<String, String>> callBack) {
		this.outer = outer;
		this.lon = lon;
		this.lat = lat;
		this.authorization = authorization;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Null arguments are left out of the map rather than stored as null values, so a call with
		// all three null sends an empty map.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (lon != null) {
			reqParams.put("lon", lon);
		}
		if (lat != null) {
			reqParams.put("lat", lat);
		}
		if (authorization != null) {
			reqParams.put("authorization", authorization);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				Map<String, String> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The org.json object is turned back into JSON text so that fastjson can read
					// it into the requested map type.
					parsed = JSON.parseObject(data.toString(), new TypeReference<Map<String, String>>() {
					});
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Reports status 8, httpCode 0 and code -1 with a null message and null data; nothing is
		// sent.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
