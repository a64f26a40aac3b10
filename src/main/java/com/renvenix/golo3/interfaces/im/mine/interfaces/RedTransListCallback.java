/*
 * Fetches a user's list of RedTransListItemEntity for CashInterfaces. After the address is
 * resolved, searchActionSuccess sends the user id, token and language through outer.getJsonObject.
 * It finds the array in the reply under "list" or else "data", converts it to typed items and
 * forwards them to listener. On failure, searchActionFaile calls listener directly.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.RedTransListItemEntity;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of CashInterfaces.getRedTransList: once the address is resolved, sends the caller's values
 * (userId, token, lang) and hands the parsed reply to listener.
 */
class RedTransListCallback implements RequestCallback {
	private final CashInterfaces outer;
	private final String userId;
	private final String token;
	private final String lang;
	private final HttpResponseEntityCallBack<List<RedTransListItemEntity>> listener;

	RedTransListCallback(CashInterfaces outer, String userId, String token, String lang, HttpResponseEntityCallBack<List<RedTransListItemEntity>> listener) {
		this.outer = outer;
		this.userId = userId;
		this.token = token;
		this.lang = lang;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// userId is sent under user_id; token and lang keep their names. Any null value is left
		// out.
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		if (token != null) {
			reqParams.put("token", token);
		}
		if (lang != null) {
			reqParams.put("lang", lang);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<RedTransListItemEntity> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A key that is missing or not an array gives null from optJSONArray, which
					// triggers the fallback below.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					// With no array under either key, listener gets a successful status but null
					// data.
					if (list != null) {
						// The element type is kept through the TypeReference, so each JSON object
						// becomes a RedTransListItemEntity; [] becomes an empty list.
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<RedTransListItemEntity>>() {
						});
					}
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// listener gets 8, 0 and -1 with no message or data, and nothing is sent.
		listener.onResponse(8, 0, -1, null, null);
	}
}
