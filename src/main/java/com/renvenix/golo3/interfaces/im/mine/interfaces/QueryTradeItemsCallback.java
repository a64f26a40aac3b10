/*
 * Posts a list of string parameters and returns the raw array from the reply. The owner resolves
 * the address first. searchActionSuccess then serialises the array into one JSON text, posts it
 * through outer.postJsonObject and passes the reply's array to callBack without converting it to
 * typed objects. searchActionFaile answers callBack with fixed failure values.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.queryTradeItems: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to callBack.
 */
class QueryTradeItemsCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final String[] params;
	private final HttpResponseEntityCallBack<JSONArray> callBack;

	QueryTradeItemsCallback(RedEnvelopesInterfaces outer, String[] params, HttpResponseEntityCallBack<JSONArray> callBack) {
		this.outer = outer;
		this.params = params;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			// fastjson turns the whole array into one JSON text under the single key params; for
			// example {"a","b"} becomes ["a","b"] and an empty array becomes []. A null array
			// leaves the key out.
			reqParams.put("params", JSON.toJSONString(params));
		}
		// Unlike the read-only queries, this request goes through postJsonObject.
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				JSONArray parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The org.json array is handed over as it is. The "list" key wins when it
					// holds an array, otherwise "data" is used, and if neither holds one, parsed
					// stays null.
					parsed = data.optJSONArray("list") != null ? data.optJSONArray("list") : data.optJSONArray("data");
				}
				callBack.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent; callBack gets 8, 0 and -1 with null message and data.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
