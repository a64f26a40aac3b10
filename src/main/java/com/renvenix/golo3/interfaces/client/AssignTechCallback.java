/*
 * Asks for a technician assignment once the request address is known, sending whatever key-value
 * pairs the caller supplied, and returns the reply body as a TechInSellerInfo.
 * AssigntechInterface.getJsonObject performs the request.
 */
package com.renvenix.golo3.interfaces.client;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.client.model.TechInSellerInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of AssigntechInterface.assignTech: once the address is resolved, sends the caller's values
 * (params) and hands the parsed reply to listener.
 */
class AssignTechCallback implements RequestCallback {
	private final AssigntechInterface outer;
	private final HashMap<String, String> params;
	private final HttpResponseEntityCallBack<TechInSellerInfo> listener;

	AssignTechCallback(AssigntechInterface outer, HashMap<String, String> params, HttpResponseEntityCallBack<TechInSellerInfo> listener) {
		this.outer = outer;
		this.params = params;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		// params is copied when the address arrives, not at construction, so edits the caller
		// makes before then still take effect; a null map sends no parameters.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (params != null) {
			reqParams.putAll(params);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				TechInSellerInfo parsed = null;
				// Status 4 with code 0 and a body is the only parsed case; any other reply
				// forwards null data.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<TechInSellerInfo>() {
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
