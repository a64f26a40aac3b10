/*
 * On a resolved address, puts each of the six appraisal values that is not null into a map under
 * its own name, hands the map to outer.postJsonObject, and converts the JSON reply to
 * EmergencyAppraisal with fastjson. On a failed lookup, it calls callback with fixed failure
 * values and sends nothing.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyAppraisal;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.submitAppraisal: once the address is resolved, sends the caller's values
 * (authorization, user_id, id, score, content, catelogy) and hands the parsed reply to callback.
 */
class AppraisalCallback implements RequestCallback {
	private final EmergencyInterface outer;
	/**
	 * authorization travels as an ordinary entry in the same parameter map as the other values.
	 */
	private final String authorization;
	private final String user_id;
	private final String id;
	private final String score;
	private final String content;
	private final String catelogy;
	private final HttpResponseEntityCallBack<EmergencyAppraisal> callback;

	AppraisalCallback(EmergencyInterface outer, String authorization, String user_id, String id, String score, String content, String catelogy, HttpResponseEntityCallBack<EmergencyAppraisal> callback) {
		this.outer = outer;
		this.authorization = authorization;
		this.user_id = user_id;
		this.id = id;
		this.score = score;
		this.content = content;
		this.catelogy = catelogy;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		// Each value is checked for null on its own, so any subset of the six may be sent; for
		// example, with only id and score set, the map holds just those two keys.
		if (authorization != null) {
			reqParams.put("authorization", authorization);
		}
		if (user_id != null) {
			reqParams.put("user_id", user_id);
		}
		if (id != null) {
			reqParams.put("id", id);
		}
		if (score != null) {
			reqParams.put("score", score);
		}
		if (content != null) {
			reqParams.put("content", content);
		}
		if (catelogy != null) {
			reqParams.put("catelogy", catelogy);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EmergencyAppraisal parsed = null;
				// A reply with a non-zero code, or with any status other than 4, still reaches
				// callback with its msg, but with a null EmergencyAppraisal.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<EmergencyAppraisal>() {
					});
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The lookup failed before any request was made: status 8, httpCode 0 and code -1, with
		// null msg and data.
		callback.onResponse(8, 0, -1, null, null);
	}
}
