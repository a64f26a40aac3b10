/*
 * Loads emergencies together with the users who grabbed them, once the request address is
 * resolved. searchActionSuccess copies the caller's params, calls outer.getJsonObject, and on
 * success walks the array by hand. Each entry goes through outer.parseEmergencyMy, and each
 * element of its "grab_users" array goes through outer.parseEmergencyUserInfo. An exception
 * anywhere in that walk replaces the whole result with a failure report, so the callback never
 * receives a partly built list.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.interfaces.map.model.EmergencyUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.getGrabbedEmergencies: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callback.
 */
class GrabbedEmergenciesCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final Map<String, String> params;
	private final HttpResponseEntityCallBack<List<EmergencyMy>> callback;

	GrabbedEmergenciesCallback(EmergencyInterface outer, Map<String, String> params, HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		this.outer = outer;
		this.params = params;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			// Copying leaves the caller's map unchanged; null params send no parameters.
			reqParams.putAll(params);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<EmergencyMy> parsed = null;
				if (status == 4 && code == 0 && data != null) {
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
						        EmergencyMy emergency = outer.parseEmergencyMy(list.getJSONObject(i));
						        // the people who grabbed the request, under "grab_users"
						        JSONArray users = list.getJSONObject(i).optJSONArray("grab_users");
						        // Entries without a "grab_users" array skip setGrabUsers.
						        if (users != null) {
						            List<EmergencyUserInfo> grabbed = new ArrayList<EmergencyUserInfo>();
						            for (int j = 0; j < users.length(); j++) {
						                EmergencyUserInfo user = outer.parseEmergencyUserInfo(users.getJSONObject(j));
						                // A user carrying no emergency id takes the id of the
						                // emergency it was listed under, so each grabbed user can
						                // be tied back to its parent.
						                if (user.getEmergency_id() == null) {
						                    user.setEmergency_id(emergency.getId());
						                }
						                grabbed.add(user);
						            }
						            emergency.setGrabUsers(grabbed);
						        }
						        parsed.add(emergency);
						    }
						} catch (Exception e) {
						    // A malformed element, such as a non-object entry that makes
						    // getJSONObject throw, ends parsing. The callback gets status 8 and
						    // code -1 with the reply's HTTP code and message, and the return skips
						    // the normal report below.
						    callback.onResponse(8, httpCode, -1, msg, null);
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
		callback.onResponse(8, 0, -1, null, null);
	}
}
