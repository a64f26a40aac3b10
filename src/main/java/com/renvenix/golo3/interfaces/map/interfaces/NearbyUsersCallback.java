/*
 * Fetches a list of nearby users once the request address is resolved. It accepts any
 * BaseInterface because it needs only getJsonObject. searchActionSuccess copies the caller's
 * params, adds an is_older_version flag when one was given, and binds the reply's array to
 * LBSNearByUserInfo objects with fastjson's parseArray. The callback hears from that reply
 * handler, or from searchActionFaile when no address is found.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.http.BaseInterface;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of the nearby-users lists (EmergencyInterface.getNearbyUsers and
 * FindInterface.findNearbyUsers): once the address is resolved, sends the caller's position
 * parameters (and, for the find list, whether the old list format is wanted) and hands the users
 * to the callback.
 */
class NearbyUsersCallback implements RequestCallback {
	private final BaseInterface outer;
	private final Map<String, String> params;
	/**
	 * Boxed so that null can mean the flag is not sent at all; only the four-argument constructor
	 * can set it.
	 */
	private final Boolean isOlderVersion;
	private final HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callback;

	NearbyUsersCallback(BaseInterface outer, Map<String, String> params,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callback) {
		// The three-argument form leaves the flag null, so the request carries no is_older_version
		// key.
		this(outer, params, null, callback);
	}

	NearbyUsersCallback(BaseInterface outer, Map<String, String> params, Boolean isOlderVersion,
			HttpResponseEntityCallBack<List<LBSNearByUserInfo>> callback) {
		this.outer = outer;
		this.params = params;
		this.isOlderVersion = isOlderVersion;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		if (isOlderVersion != null) {
			// true sends "1" and false sends "0". This runs after putAll, so a caller's params
			// entry with the same key is overwritten.
			reqParams.put("is_older_version", isOlderVersion ? "1" : "0");
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<LBSNearByUserInfo> users = null;
				if (status == 4 && code == 0 && data != null) {
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						// parseArray takes the element class directly, so no TypeReference is
						// needed here.
						users = JSON.parseArray(list.toString(), LBSNearByUserInfo.class);
					}
				}
				callback.onResponse(status, httpCode, code, msg, users);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null, null);
	}
}
