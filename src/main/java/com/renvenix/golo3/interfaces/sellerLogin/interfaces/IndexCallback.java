/*
 * Sends a copy of params as a GET through outer once the url is resolved, then binds the reply's
 * whole data object to one LoginResult with fastjson. Status, HTTP code, code and message reach
 * back unchanged, along with the result or null.
 */
package com.renvenix.golo3.interfaces.sellerLogin.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.sellerLogin.model.LoginResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of IndexInterfaces.getIndexData: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to back.
 */
class IndexCallback implements RequestCallback {
	private final IndexInterfaces outer;
	private final HashMap<String, String> params;
	private final HttpResponseEntityCallBack<LoginResult> back;

	IndexCallback(IndexInterfaces outer, HashMap<String, String> params, HttpResponseEntityCallBack<LoginResult> back) {
		this.outer = outer;
		this.params = params;
		this.back = back;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				LoginResult parsed = null;
				// Anything but status 4, code 0 and a data object hands back null, e.g. status 4
				// with code 3.
				if (status == 4 && code == 0 && data != null) {
					// No inner array is looked for; data's own top-level keys map onto
					// LoginResult.
					parsed = JSON.parseObject(data.toString(), new TypeReference<LoginResult>() {
					});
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
