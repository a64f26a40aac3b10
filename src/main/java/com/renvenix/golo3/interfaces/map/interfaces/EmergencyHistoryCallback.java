/*
 * Sends userId as user_id and type as type, skipping nulls, to the URL given to
 * searchActionSuccess. It then builds a list of EmergencyMy by passing each element of the reply's
 * array to outer.parseEmergencyMy. The array comes from the "list" key, or from "data" when "list"
 * has none. The reply's status, codes and message are forwarded in a single onResponse call at the
 * end, and only a conversion failure rewrites them.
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
 * Request of EmergencyInterface.getEmergencyHistory: once the address is resolved, sends the caller's values
 * (userId, type) and hands the parsed reply to callback.
 */
class EmergencyHistoryCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String userId;
	private final String type;
	private final HttpResponseEntityCallBack<List<EmergencyMy>> callback;

	EmergencyHistoryCallback(EmergencyInterface outer, String userId, String type, HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		this.outer = outer;
		this.userId = userId;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Request keys are user_id and type; with both arguments null an empty map is sent.
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		if (type != null) {
			reqParams.put("type", type);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<EmergencyMy> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// If neither key holds an array, parsed stays null while status 4 and code 0
					// are still passed through.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						try {
						    // The list is created before the loop, so an empty array yields an
						    // empty list rather than null.
						    parsed = new ArrayList<EmergencyMy>();
						    for (int i = 0; i < list.length(); i++) {
						        parsed.add(outer.parseEmergencyMy(list.getJSONObject(i)));
						    }
						} catch (Exception e) {
						    // One bad element discards the whole list. Status and code are
						    // overwritten with 8 and -1, so the single call below reports the
						    // failure together with the server's httpCode and message.
						    parsed = null;
						    status = 8;
						    code = -1;
						}
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Fixed 8, 0, -1 reply; no request is sent.
		callback.onResponse(8, 0, -1, null, null);
	}
}
