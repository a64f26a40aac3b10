/*
 * Posts a location result for a send id once the address is known and reads the reply through
 * outer.parseEmergencyMy. It differs from the other requests in two ways: the whole result object
 * travels as one JSON field, and a failure to parse the reply is reported as an error rather than
 * as empty data.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.updateLocation: once the address is resolved, sends the caller's values
 * (sendId, result) and hands the parsed reply to callback.
 */
class UpdateLocationResultCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final String sendId;
	private final LocationResult result;
	private final HttpResponseEntityCallBack<EmergencyMy> callback;

	UpdateLocationResultCallback(EmergencyInterface outer, String sendId, LocationResult result, HttpResponseEntityCallBack<EmergencyMy> callback) {
		this.outer = outer;
		this.sendId = sendId;
		this.result = result;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> reqParams = new HashMap<String, String>();
		if (sendId != null) {
			reqParams.put("send_id", sendId);
		}
		if (result != null) {
			// fastjson serializes the whole LocationResult into a single JSON string, sent in the
			// one "result" field.
			reqParams.put("result", JSON.toJSONString(result));
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EmergencyMy parsed = null;
				if (status == 4 && code == 0 && data != null) {
					try {
					    // Parsing is delegated to outer, so the reply format is defined there.
					    parsed = outer.parseEmergencyMy(data);
					} catch (Exception e) {
					    // A parse error becomes status 8 and code -1, keeping httpCode and msg.
					    callback.onResponse(8, httpCode, -1, msg, null);
					    // Returning here keeps the call below from reaching the caller a second
					    // time.
					    return;
					}
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Lookup failure: no post, and the caller gets status 8, httpCode 0, code -1 and nulls.
		callback.onResponse(8, 0, -1, null, null);
	}
}
