/*
 * Waits for an address to be resolved, then sends one request and passes the object under data to
 * callback. Its flow matches the array variant: final address from formatUrl, reply through
 * HttpRequester's onResult, status 4 only when the body parses as JSON. Transport errors, empty
 * bodies, unparsable bodies and address failures all report status 8 with code -1.
 */
package com.renvenix.golo3.http;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.Map;

/**
 * 取得地址后发出请求，{"code","msg","data"} 中的 data 对象（data 不是对象时为整个响应）交给回调。
 * 回调状态：4 成功，8 失败。
 */
class JsonObjectCallback implements RequestCallback {
	private final BaseInterface outer;
	private final HttpResponseEntityCallBack<JSONObject> callback;
	private final int method;
	private final Map<String, String> params;

	JsonObjectCallback(BaseInterface outer, HttpResponseEntityCallBack<JSONObject> callback, int method,
			Map<String, String> params) {
		this.outer = outer;
		this.callback = callback;
		this.method = method;
		this.params = params;
	}

	@Override
	public void searchActionSuccess(String url) {
		String finalUrl = outer.formatUrl(url, params);
		HttpRequester.request(outer.context, finalUrl, method, params, new HttpRequester.Result() {
			@Override
			public void onResult(int httpCode, String body, Throwable error) {
				// A null body counts as a failure even without an error, and the HTTP code is
				// still passed on.
				if (error != null || body == null) {
					callback.onResponse(8, httpCode, -1, error == null ? null : error.getMessage(), null);
					return;
				}
				try {
					JSONObject json = new JSONObject(body);
					int code = json.optInt("code", -1);
					String msg = json.optString("msg", null);
					JSONObject data = json.optJSONObject("data");
					// json is never null here, so on status 4 the callback always receives an
					// object, either data or the whole reply including code and msg.
					callback.onResponse(4, httpCode, code, msg, data != null ? data : json);
				} catch (Exception e) {
					callback.onResponse(8, httpCode, -1, e.getMessage(), null);
				}
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request was sent, so the HTTP code is reported as 0.
		callback.onResponse(8, 0, -1, null, null);
	}
}
