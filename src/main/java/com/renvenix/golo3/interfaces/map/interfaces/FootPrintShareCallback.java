/*
 * Asks for a footprint share result once the request address is resolved. It sends any non-null
 * uid, fid and token through outer.getJsonObject and reduces the reply to a single string for the
 * listener. searchActionFaile reports failure without sending a request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of LifeFootPrintInterface.getFootPrintShareUrl: once the address is resolved, sends the caller's values
 * (uid, fid, token) and hands the parsed reply to listener.
 */
class FootPrintShareCallback implements RequestCallback {
	private final LifeFootPrintInterface outer;
	private final String uid;
	private final String fid;
	private final String token;
	private final HttpResponseEntityCallBack<String> listener;

	FootPrintShareCallback(LifeFootPrintInterface outer, String uid, String fid, String token, HttpResponseEntityCallBack<String> listener) {
		this.outer = outer;
		this.uid = uid;
		this.fid = fid;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (uid != null) {
			reqParams.put("uid", uid);
		}
		if (fid != null) {
			reqParams.put("fid", fid);
		}
		if (token != null) {
			reqParams.put("token", token);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// When data has exactly one key, that key's value is returned as text, so
					// {"url":"x"} gives x. With zero keys or several keys, the whole object's JSON
					// text is returned, so {} gives "{}".
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The listener gets status 8, HTTP code 0 and code -1, with no message and no string.
		listener.onResponse(8, 0, -1, null, null);
	}
}
