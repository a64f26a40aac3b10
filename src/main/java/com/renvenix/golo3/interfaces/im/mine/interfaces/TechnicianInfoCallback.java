/*
 * Fetches a TechnicianInfo by GET through TechnicianInformationInterface after RequestCallback
 * supplies the address, sending uid and token as parameters, and delivers the parsed object to
 * listener. If the address cannot be resolved, no request goes out and listener gets status 8,
 * httpCode 0, code -1.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.TechnicianInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of TechnicianInformationInterface.getTechnicianInfo: once the address is resolved, sends the caller's values
 * (uid, token) and hands the parsed reply to listener.
 */
class TechnicianInfoCallback implements RequestCallback {
	private final TechnicianInformationInterface outer;
	private final String uid;
	private final String token;
	private final HttpResponseEntityCallBack<TechnicianInfo> listener;

	TechnicianInfoCallback(TechnicianInformationInterface outer, String uid, String token, HttpResponseEntityCallBack<TechnicianInfo> listener) {
		this.outer = outer;
		this.uid = uid;
		this.token = token;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// uid and token are each added only when non-null, so a missing token yields a request
		// without that key rather than one holding null.
		if (uid != null) {
			reqParams.put("uid", uid);
		}
		if (token != null) {
			reqParams.put("token", token);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				TechnicianInfo parsed = null;
				// A reply that fails the check for status 4, code 0 and non-null data reaches
				// listener with a null TechnicianInfo.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<TechnicianInfo>() {
					});
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		listener.onResponse(8, 0, -1, null, null);
	}
}
