/*
 * A RequestCallback for the pay-out status: after the address resolves it sends user_id and lang
 * when set and hands the reply's JSONObject to a raw listener unconverted; a failed address yields
 * fixed values.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of CashInterfaces.getCashWithdrawStatus: once the address is resolved, sends the caller's values
 * (userId, lang) and hands the parsed reply to listener.
 */
class CashWithdrawCallback implements RequestCallback {
	private final CashInterfaces outer;
	private final String userId;
	private final String lang;
	/**
	 * Raw type: the listener receives the JSONObject as Object and must cast it.
	 */
	private final HttpResponseEntityCallBack listener;

	CashWithdrawCallback(CashInterfaces outer, String userId, String lang, HttpResponseEntityCallBack listener) {
		this.outer = outer;
		this.userId = userId;
		this.lang = lang;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each value goes in only when non-null; with userId set and lang null only user_id is
		// sent.
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		if (lang != null) {
			reqParams.put("lang", lang);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				Object parsed = null;
				// Only status 4, code 0 and non-null data pass the JSONObject on; otherwise the
				// listener gets null with the reply's codes.
				if (status == 4 && code == 0 && data != null) {
					parsed = data;
				}
				listener.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Reports status 8, httpCode 0, code -1 and null msg and data without sending a request.
		listener.onResponse(8, 0, -1, null, null);
	}
}
