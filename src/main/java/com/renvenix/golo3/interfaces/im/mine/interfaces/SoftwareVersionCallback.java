/*
 * Fetches a SoftwareVersionInfo for a version and code. Once AboutSoftwareInterface resolves the
 * address, searchActionSuccess sends the four values through outer.getJsonObject, parses a
 * successful reply with fastjson and forwards it to listener. searchActionFaile reports failure to
 * listener without a request.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.SoftwareVersionInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AboutSoftwareInterface.getSoftwareVersion: once the address is resolved, sends the caller's values
 * (version, code, lang, token) and hands the parsed reply to listener.
 */
class SoftwareVersionCallback implements RequestCallback {
	private final AboutSoftwareInterface outer;
	private final String version;
	/**
	 * This String field shares its name with the int code argument of the reply callback below,
	 * which hides it inside that callback.
	 */
	private final String code;
	private final String lang;
	private final String token;
	private final HttpResponseEntityCallBack<SoftwareVersionInfo> listener;

	SoftwareVersionCallback(AboutSoftwareInterface outer, String version, String code, String lang, String token, HttpResponseEntityCallBack<SoftwareVersionInfo> listener) {
		this.outer = outer;
		this.version = version;
		this.code = code;
		this.lang = lang;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (version != null) {
			reqParams.put("version", version);
		}
		// Here code is still the String field; null values of any of the four are left out.
		if (code != null) {
			reqParams.put("code", code);
		}
		if (lang != null) {
			reqParams.put("lang", lang);
		}
		if (token != null) {
			reqParams.put("token", token);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// Inside this callback, code is the reply's int, so code == 0 tests the server's
				// answer, not the field. Use SoftwareVersionCallback.this.code to reach the field.
				SoftwareVersionInfo parsed = null;
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<SoftwareVersionInfo>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent; listener gets 8, 0 and -1 with no message or data.
		listener.onResponse(8, 0, -1, null, null);
	}
}
