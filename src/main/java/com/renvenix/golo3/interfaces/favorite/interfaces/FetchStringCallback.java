/*
 * Fetches one string for a service name. After the address resolves, it calls outer.getJsonObject
 * with service_name when that is set, reduces a successful reply to a string and passes it to
 * listener. A failed lookup is reported as status 8, code -1.
 */
package com.renvenix.golo3.interfaces.favorite.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of MyFavoriteReportInterface.fetchString: once the address is resolved, sends the caller's values
 * (serviceName) and hands the parsed reply to listener.
 */
class FetchStringCallback implements RequestCallback {
	private final MyFavoriteReportInterface outer;
	private final String serviceName;
	private final HttpResponseEntityCallBack<String> listener;

	FetchStringCallback(MyFavoriteReportInterface outer, String serviceName, HttpResponseEntityCallBack<String> listener) {
		this.outer = outer;
		this.serviceName = serviceName;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (serviceName != null) {
			reqParams.put("service_name", serviceName);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A one-key object yields that key's value as text, so {"url":"x"} gives x.
					// Any other size, including an empty object, yields the whole object's JSON
					// text; {"a":1,"b":2} comes back unchanged.
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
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
