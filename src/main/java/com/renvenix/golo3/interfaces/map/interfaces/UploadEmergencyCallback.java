package com.renvenix.golo3.interfaces.map.interfaces;

import com.renvenix.golo3.interfaces.event.interfaces.ActivityInterfaces;
import com.renvenix.golo3.interfaces.map.model.EmergencyInfo;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * After the images and voice of a help request are uploaded, posts the request with the uploaded
 * addresses (postEmergency). A failed upload reaches the caller as status 8.
 */
class UploadEmergencyCallback implements ActivityInterfaces.JsonResultCallback {
	private final EmergencyInterface outer;
	private final HttpResponseEntityCallBack<EmergencyInfo> callback;
	private final EmergencyInputParams inputs;

	UploadEmergencyCallback(EmergencyInterface outer, HttpResponseEntityCallBack<EmergencyInfo> callback, EmergencyInputParams inputs) {
		this.outer = outer;
		this.callback = callback;
		this.inputs = inputs;
	}

	@Override
	public void onResult(JSONObject jsonObject) {
		if (jsonObject == null) {
			callback.onResponse(8, 0, -1, null, null);
			return;
		}
		outer.postEmergency(inputs, callback, jsonObject);
	}
}
