/*
 * Builds a request from type, the caller's params and page, and sends it to the URL given to
 * searchActionSuccess. The array in the reply's "list" key, or else its "data" key, is converted
 * into EmergencyMy objects through outer.parseEmergencyMy. Conversion runs only for status 4, code
 * 0 and data present. Each response leads to exactly one callback reply. When an element fails,
 * that reply is 8 and -1 with the server's httpCode and message; otherwise it carries the reply's
 * own values with the list or null.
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
 * Request of EmergencyInterface.getEmergencyPage: once the address is resolved, sends the caller's values
 * (type, params, page) and hands the parsed reply to callback.
 */
class EmergencyPageCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final Integer type;
	private final Map<String, String> params;
	private final Integer page;
	private final HttpResponseEntityCallBack<List<EmergencyMy>> callback;

	EmergencyPageCallback(EmergencyInterface outer, Integer type, Map<String, String> params, Integer page, HttpResponseEntityCallBack<List<EmergencyMy>> callback) {
		this.outer = outer;
		this.type = type;
		this.params = params;
		this.page = page;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// type is written first, so a "type" key inside params overrides it, while page is written
		// last and overrides any "page" in params. For type 2, params {type=5, page=1} and page 3,
		// the request holds type=5 and page=3.
		if (type != null) {
			reqParams.put("type", String.valueOf(type));
		}
		if (params != null) {
			reqParams.putAll(params);
		}
		if (page != null) {
			// Integer values are sent as decimal strings, so page 3 becomes "3".
			reqParams.put("page", String.valueOf(page));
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
						    // An empty array yields an empty list, not null.
						    parsed = new ArrayList<EmergencyMy>();
						    for (int i = 0; i < list.length(); i++) {
						        parsed.add(outer.parseEmergencyMy(list.getJSONObject(i)));
						    }
						} catch (Exception e) {
						    parsed = null;
						    callback.onResponse(8, httpCode, -1, msg, null);
						    // The return prevents the final call below from sending a second
						    // reply.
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
		// Fixed 8, 0, -1 reply; nothing is sent.
		callback.onResponse(8, 0, -1, null, null);
	}
}
