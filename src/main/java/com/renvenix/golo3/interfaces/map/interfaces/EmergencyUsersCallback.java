/*
 * Sends emergencyId as emergency_id to the URL given to searchActionSuccess. Each element of the
 * reply's array, under "list" or else "data", is converted with outer.parseEmergencyUserInfo.
 * Conversion runs only for status 4, code 0 and data present. The reply's status, codes and
 * message reach callback unchanged in one call at the end, so a conversion failure shows up only
 * as null data.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.getEmergencyUsers: once the address is resolved, sends the caller's values
 * (emergencyId) and hands the parsed reply to callback.
 */
class EmergencyUsersCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String emergencyId;
	private final HttpResponseEntityCallBack<List<EmergencyUserInfo>> callback;

	EmergencyUsersCallback(EmergencyInterface outer, String emergencyId, HttpResponseEntityCallBack<List<EmergencyUserInfo>> callback) {
		this.outer = outer;
		this.emergencyId = emergencyId;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// A null id sends an empty map.
		if (emergencyId != null) {
			reqParams.put("emergency_id", emergencyId);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<EmergencyUserInfo> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						try {
						    // Creating the list before the loop means an empty array gives an
						    // empty list, not null.
						    parsed = new ArrayList<EmergencyUserInfo>();
						    for (int i = 0; i < list.length(); i++) {
						        parsed.add(outer.parseEmergencyUserInfo(list.getJSONObject(i)));
						    }
						} catch (Exception e) {
						    // If any element fails, the list is discarded but status and code are
						    // left as received, so the caller gets status 4, code 0 and null data.
						    parsed = null;
						}
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Fixed 8, 0, -1 reply; nothing is sent.
		callback.onResponse(8, 0, -1, null, null);
	}
}
