/*
 * Fetches nearby emergency counts for a position once the request address is resolved, sending any
 * non-null lat and lon through outer.getJsonObject. A successful reply is read as an object of
 * categories: each key whose value is itself an object is passed, together with the key, to
 * outer.parseNearbyEmergencies and stored under that key. A failure while parsing drops the whole
 * map, not just the failing category.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.NearbyEmergencyResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.queryNearbyCounts: once the address is resolved, sends the caller's values
 * (lat, lon) and hands the parsed reply to callback.
 */
class NearbyCountsCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String lat;
	private final String lon;
	private final HttpResponseEntityCallBack<Map<String, NearbyEmergencyResult>> callback;

	NearbyCountsCallback(EmergencyInterface outer, String lat, String lon, HttpResponseEntityCallBack<Map<String, NearbyEmergencyResult>> callback) {
		this.outer = outer;
		this.lat = lat;
		this.lon = lon;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (lat != null) {
			reqParams.put("lat", lat);
		}
		if (lon != null) {
			reqParams.put("lon", lon);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				Map<String, NearbyEmergencyResult> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					try {
					    // The map is created up front, so a success reply with no object-valued
					    // keys yields an empty map rather than null.
					    parsed = new HashMap<String, NearbyEmergencyResult>();
					    java.util.Iterator<String> keys = data.keys();
					    while (keys.hasNext()) {
					        String key = keys.next();
					        JSONObject category = data.optJSONObject(key);
					        // Keys holding non-object values, such as a plain number, are skipped
					        // and do not appear in the map.
					        if (category != null) {
					            parsed.put(key, outer.parseNearbyEmergencies(category, key));
					        }
					    }
					} catch (Exception e) {
					    // Unlike the grabbed-emergency request, the reply's own status and code
					    // are still passed on, so a success status can arrive with a null map.
					    parsed = null;
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null, null);
	}
}
