/*
 * Turns a url from the lookup into a GET through the outer DiscoverCarGroupInterface, sending the
 * caller's values. A JSON array is pulled from a qualifying reply and given to cb without further
 * conversion. The inner callback passes status, httpCode, code and msg through unchanged.
 * searchActionFaile reports fixed values and makes no request.
 */
package com.renvenix.golo3.interfaces.im.group.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of DiscoverCarGroupInterface.requestRecommendedGroups: once the address is resolved, sends the caller's values
 * (mParams) and hands the parsed reply to cb.
 */
class RecommendedGroupsCallback implements RequestCallback {
	private final DiscoverCarGroupInterface outer;
	private final Map<String, String> mParams;
	private final HttpResponseEntityCallBack<JSONArray> cb;

	RecommendedGroupsCallback(DiscoverCarGroupInterface outer, Map<String, String> mParams, HttpResponseEntityCallBack<JSONArray> cb) {
		this.outer = outer;
		this.mParams = mParams;
		this.cb = cb;
	}

	@Override
	public void searchActionSuccess(String url) {
		// A new map keeps the caller's map unchanged, and a null mParams sends no values.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (mParams != null) {
			reqParams.putAll(mParams);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				JSONArray parsed = null;
				// An array is pulled only when status is 4, code is 0 and data is present.
				// Otherwise cb gets null along with the received status and codes.
				if (status == 4 && code == 0 && data != null) {
					// "list" is used when it holds an array; otherwise "data" is tried. cb gets
					// null when neither key holds an array.
					parsed = data.optJSONArray("list") != null ? data.optJSONArray("list") : data.optJSONArray("data");
				}
				cb.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is made on this path. cb receives status 8, httpCode 0, code -1, and null for
		// both message and data.
		cb.onResponse(8, 0, -1, null, null);
	}
}
