/*
 * Posts one NewSetAppraise with the outer postJsonObject, written as a single fastjson string in
 * the appraise parameter. The callback gets a String built from the reply data.
 */
package com.renvenix.golo3.interfaces.appraise.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.appraise.model.NewSetAppraise;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AppraiseInterfaces.submitAppraise: once the address is resolved, sends the caller's values
 * (appraise) and hands the parsed reply to callback.
 */
class SubmitAppraiseCallback implements RequestCallback {
	private final AppraiseInterfaces outer;
	private final NewSetAppraise appraise;
	private final HttpResponseEntityCallBack<String> callback;

	SubmitAppraiseCallback(AppraiseInterfaces outer, NewSetAppraise appraise, HttpResponseEntityCallBack<String> callback) {
		this.outer = outer;
		this.appraise = appraise;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (appraise != null) {
			// The whole object goes as one JSON text, so the request carries one parameter rather
			// than one per property.
			reqParams.put("appraise", JSON.toJSONString(appraise));
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				String parsed = null;
				if (status == 4 && code == 0 && data != null) {
					// A data object with exactly one key is unwrapped to the text of that value,
					// so {"id":"12"} gives 12. With zero or several keys, the text of the whole
					// object is passed, so {} gives {}.
					parsed = data.length() == 1 ? data.opt(data.keys().next()).toString() : data.toString();
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null, null);
	}
}
