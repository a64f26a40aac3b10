/*
 * Fetches the warning list: searchActionSuccess GETs a copy of params through outer at the
 * resolved url. The inner callback binds the reply's array to WarningService objects with fastjson
 * before calling back. Status, HTTP code, code and message are forwarded untouched; only the list
 * depends on the outcome.
 */
package com.renvenix.golo3.interfaces.warning.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.warning.model.WarningService;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request of WarningInterface.getWarningList: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to back.
 */
class WarningListCallback implements RequestCallback {
	private final WarningInterface outer;
	private final HashMap<String, String> params;
	private final HttpResponseEntityCallBack<List<WarningService>> back;

	WarningListCallback(WarningInterface outer, HashMap<String, String> params, HttpResponseEntityCallBack<List<WarningService>> back) {
		this.outer = outer;
		this.params = params;
		this.back = back;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Copying into a new map leaves the caller's HashMap as it was; null params send nothing.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				List<WarningService> parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// The list key is tried first and data second. With neither, or with a failed
					// status, back gets null, e.g. for status 4 with code 1.
					JSONArray list = data.optJSONArray("list");
					if (list == null) {
						// the reply's data is the array itself
						list = data.optJSONArray("data");
					}
					if (list != null) {
						parsed = JSON.parseObject(list.toString(), new TypeReference<List<WarningService>>() {
						});
					}
				}
				back.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		back.onResponse(8, 0, -1, null, null);
	}
}
