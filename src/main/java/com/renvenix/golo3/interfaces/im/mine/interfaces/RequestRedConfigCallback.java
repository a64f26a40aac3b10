/*
 * Requests a configuration with no parameters and reports only the outcome. After the address is
 * resolved, searchActionSuccess sends an empty query through outer.getJsonObject and forwards
 * status, codes and message to callBack, dropping the reply's data. searchActionFaile reports
 * failure without a request.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of RedEnvelopesInterfaces.requestRedConfig: once the address is resolved, sends the caller's values
 * (none) and hands the parsed reply to callBack.
 */
class RequestRedConfigCallback implements RequestCallback {
	private final RedEnvelopesInterfaces outer;
	private final HttpResponseCallBack callBack;

	RequestRedConfigCallback(RedEnvelopesInterfaces outer, HttpResponseCallBack callBack) {
		this.outer = outer;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		// No parameters are needed, yet a map is still passed so getJsonObject never gets null.
		Map<String, String> reqParams = new HashMap<String, String>();

		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// HttpResponseCallBack has no data argument, so the reply's JSON object is
				// discarded here whatever it holds.
				callBack.onResponse(status, httpCode, code, msg);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// No request is sent; callBack gets the fixed 8, 0 and -1 with no message.
		callBack.onResponse(8, 0, -1, null);
	}
}
