/*
 * Sends lon, lat and auth, each only when non-null, to the URL given to searchActionSuccess. The
 * reply's data object is read as a String-to-String map with fastjson. Conversion happens only for
 * status 4, code 0 and non-null data; otherwise callback sees null data with the reply's own
 * status, codes and message. searchActionFaile answers 8, 0, -1 with no message or data.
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
 * Request of EmergencyInterface.getEmergencyOptions: once the address is resolved, sends the caller's values
 * (lon, lat, auth) and hands the parsed reply to callback.
 */
class EmergencyOptionsCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String lon;
	private final String lat;
	private final String auth;
	private final HttpResponseEntityCallBack<Map<String, String>> callback;

	EmergencyOptionsCallback(EmergencyInterface outer, String lon, String lat, String auth, HttpResponseEntityCallBack<Map<String, String>> callback) {
		this.outer = outer;
		this.lon = lon;
		this.lat = lat;
		this.auth = auth;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Request keys are lon, lat and auth. A null argument is omitted, so passing all nulls
		// sends an empty map.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (lon != null) {
			reqParams.put("lon", lon);
		}
		if (lat != null) {
			reqParams.put("lat", lat);
		}
		if (auth != null) {
			reqParams.put("auth", auth);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				Map<String, String> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The reply arrives as an org.json object but the map is built by fastjson, so
					// data goes through its JSON text.
					parsed = JSON.parseObject(data.toString(), new TypeReference<Map<String, String>>() {
					});
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Fixed 8, 0, -1 reply without any request.
		callback.onResponse(8, 0, -1, null, null);
	}
}
