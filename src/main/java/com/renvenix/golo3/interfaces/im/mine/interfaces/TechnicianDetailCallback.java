/*
 * Requests a HonorResult by GET through TechnicianInformationInterface once the address is
 * resolved, sending whatever key/value pairs the caller supplied, and passes the parsed result to
 * listener. If the address cannot be resolved, listener gets status 8, httpCode 0, code -1 and no
 * result.
 */
package com.renvenix.golo3.interfaces.im.mine.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.im.mine.model.HonorResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of TechnicianInformationInterface.getTechnicianDetail: once the address is resolved, sends the caller's values
 * (pairs) and hands the parsed reply to listener.
 */
class TechnicianDetailCallback implements RequestCallback {
	private final TechnicianInformationInterface outer;
	private final Map<String, String> pairs;
	private final HttpResponseEntityCallBack<HonorResult> listener;

	TechnicianDetailCallback(TechnicianInformationInterface outer, Map<String, String> pairs, HttpResponseEntityCallBack<HonorResult> listener) {
		this.outer = outer;
		this.pairs = pairs;
		this.listener = listener;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// The pairs are copied into a new map, so the map handed to getJsonObject is never the
		// caller's own. A null pairs map sends no parameters.
		if (pairs != null) {
			reqParams.putAll(pairs);
		}
		outer.getJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				HonorResult parsed = null;
				// Only a reply with status 4, code 0 and a body is parsed; otherwise listener gets
				// a null HonorResult along with the reply's status and codes.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<HonorResult>() {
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
