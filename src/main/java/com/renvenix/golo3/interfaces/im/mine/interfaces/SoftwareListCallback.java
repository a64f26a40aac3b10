/*
 * Fetches one page of SoftwareInfo entries for AboutSoftwareInterface. After the address is
 * resolved, searchActionSuccess sends language, user, token and page through outer.getJsonObject.
 * It finds the array in the reply under "list" or else "data" and converts it to an ArrayList for
 * listener. searchActionFaile reports failure without sending.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.SoftwareInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of AboutSoftwareInterface.getSoftwareList: once the address is resolved, sends the caller's values
 * (language, userId, token, page) and hands the parsed reply to listener.
 */
class SoftwareListCallback implements RequestCallback {
	private final AboutSoftwareInterface outer;
	private final String language;
	private final String userId;
	private final String token;
	/**
	 * page is a primitive int and so is always part of the query.
	 */
	private final int page;
	private final HttpResponseEntityCallBack<ArrayList<SoftwareInfo>> listener;

	SoftwareListCallback(AboutSoftwareInterface outer, String language, String userId, String token, int page, HttpResponseEntityCallBack<ArrayList<SoftwareInfo>> listener) {
		this.outer = outer;
		this.language = language;
		this.userId = userId;
		this.token = token;
		this.page = page;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (language != null) {
			reqParams.put("language", language);
		}
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		if (token != null) {
			reqParams.put("token", token);
		}
		// Added unconditionally; page 3 is sent as "3". Negative or zero values pass through
		// unchanged.
		reqParams.put("page", String.valueOf(page));
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				ArrayList<SoftwareInfo> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// optJSONArray returns null for a missing key or a non-array value, in either
					// case falling back to "data".
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					// If neither key holds an array, listener receives a successful status with
					// null data. An empty array yields an empty ArrayList.
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<ArrayList<SoftwareInfo>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent; listener gets 8, 0, -1 and nulls.
		listener.onResponse(8, 0, -1, null, null);
	}
}
