/*
 * Holds the three values of an emergency submission until the request address is known, then posts
 * them and turns the JSON reply into an EmergencyOperationResult. The address lookup drives the
 * flow. searchActionSuccess builds the form fields and posts them through outer. searchActionFaile
 * reports failure to the caller without sending any request.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyOperationResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.submitEmergencyInfo: once the address is resolved, sends the caller's values
 * (emergencyId, userId, type) and hands the parsed reply to callback.
 */
class SubmitEmergencyInfoCallback implements RequestCallback {
	/**
	 * Supplies postJsonObject, which sends the request and calls back with the raw JSON body.
	 */
	private final EmergencyInterface outer;
	private final String emergencyId;
	private final String userId;
	private final String type;
	private final HttpResponseEntityCallBack<EmergencyOperationResult> callback;

	SubmitEmergencyInfoCallback(EmergencyInterface outer, String emergencyId, String userId, String type, HttpResponseEntityCallBack<EmergencyOperationResult> callback) {
		this.outer = outer;
		this.emergencyId = emergencyId;
		this.userId = userId;
		this.type = type;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Null values are left out of the map, not sent as empty fields; a null type, for example,
		// yields only emergency_id and user_id.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (emergencyId != null) {
			reqParams.put("emergency_id", emergencyId);
		}
		if (userId != null) {
			reqParams.put("user_id", userId);
		}
		if (type != null) {
			reqParams.put("type", type);
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EmergencyOperationResult parsed = null;
				// Only status 4 with code 0 and a non-null body is parsed. Any other reply goes to
				// the caller with its own status, code and message and null data.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<EmergencyOperationResult>() {
					});
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// The lookup failed, so no request is made; the caller gets status 8, httpCode 0, code -1
		// and no message or data.
		callback.onResponse(8, 0, -1, null, null);
	}
}
