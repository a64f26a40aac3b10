/*
 * Posts a voice emergency via EmergencyInterface.postJsonObject once the url is supplied, sending
 * the caller's inputs and jsonObject as JSON text, and maps the reply body onto one EmergencyInfo
 * for the callback. searchActionSuccess builds the form and parses the reply; searchActionFaile
 * reports 8, 0, -1 and posts nothing.
 */
package com.renvenix.golo3.interfaces.map.interfaces;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Request of EmergencyInterface.postVoiceEmergency: once the address is resolved, sends the caller's values
 * (inputs, jsonObject) and hands the parsed reply to callback.
 */
class PostVoiceEmergencyCallback implements RequestCallback {
	private final EmergencyInterface outer;
	private final EmergencyInputParams inputs;
	private final JSONObject jsonObject;
	private final HttpResponseEntityCallBack<EmergencyInfo> callback;

	PostVoiceEmergencyCallback(EmergencyInterface outer, EmergencyInputParams inputs, JSONObject jsonObject, HttpResponseEntityCallBack<EmergencyInfo> callback) {
		this.outer = outer;
		this.inputs = inputs;
		this.jsonObject = jsonObject;
		this.callback = callback;
	}

	@Override
	public void searchActionSuccess(String url) {
		// Each null object is left out of the form; otherwise inputs is serialized by fastjson and
		// jsonObject by org.json, e.g. an object with one field k set to v becomes the text
		// {"k":"v"} under json_object.
		Map<String, String> reqParams = new HashMap<String, String>();
		if (inputs != null) {
			reqParams.put("inputs", JSON.toJSONString(inputs));
		}
		if (jsonObject != null) {
			reqParams.put("json_object", jsonObject.toString());
		}
		outer.postJsonObject(url, reqParams, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				EmergencyInfo parsed = null;
				// The whole data object is parsed, not a nested list; with a status other than 4
				// or a code other than 0 the callback receives null alongside the unchanged status
				// fields.
				if (status == 4 && code == 0 && data != null) {
					parsed = JSON.parseObject(data.toString(), new TypeReference<EmergencyInfo>() {
					});
				}
				callback.onResponse(status, httpCode, code, msg, parsed);
			}
		});
	}

	/**
	 * Sends nothing; the callback gets status 8, httpCode 0, code -1 and null msg and data, so it
	 * must not rely on msg being set.
	 */
	@Override
	public void searchActionFaile() {
		callback.onResponse(8, 0, -1, null, null);
	}
}
