/*
 * Copies the caller's params into a fresh map and sends them to the URL given to
 * searchActionSuccess. The reply's array, read from "list" or else "data", is turned into
 * EmergencyMy objects one by one through outer.parseEmergencyMy. Conversion runs only for status
 * 4, code 0 and non-null data. Other replies, and replies with no array under either key, reach
 * callback with their own status, codes and message and null data.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.getEmergencyList: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 */
class EmergencyListCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final Map<String, String> params;
	private final HttpResponseEntityCallBack<List<EmergencyMy>> callback;

	EmergencyListCallback(EmergencyInterface outer, Map<String, String> params, HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		this.outer = outer;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Null params sends an empty map.
		if (params != null) {
			reqParams.putAll(params);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<EmergencyMy> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// optJSONArray gives null for a missing key and for a non-array value alike,
					// so both fall through to "data".
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						try {
						    // Starting from an empty list means a zero-length array gives callback
						    // an empty list, not null.
						    parsed = new ArrayList<EmergencyMy>();
						    for (int i = 0; i < list.length(); i++) {
						        parsed.add(outer.parseEmergencyMy(list.getJSONObject(i)));
						    }
						} catch (Exception e) {
						    // On a conversion failure the exception's own message replaces the
						    // server message, and status 8 and code -1 are sent; the return then
						    // stops a second reply below.
						    callback.onResponse(8, httpCode, -1, e.getMessage(), null);
						    return;
						}
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Fixed 8, 0, -1 reply with no request made.
		callback.onResponse(8, 0, -1, null, null);
	}
}
