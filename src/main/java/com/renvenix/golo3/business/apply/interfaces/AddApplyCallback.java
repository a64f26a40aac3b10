/*
 * Runs once the URL for submitting an application has been resolved. It gathers the applicant
 * fields and the four prepared picture JSON strings into a parameter map, posts them, and forwards
 * the reply to the caller with the JSON body turned into text. When the URL cannot be resolved,
 * the caller gets action 8 with code -1 and no data.
 */
package com.renvenix.golo3.business.apply.interfaces;

import com.renvenix.golo3.business.apply.model.ApplyInfo;
import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Request of CerApplyInterface.addApply: sends the application (the fields and the four picture
 * groups as JSON) and hands the reply text to the caller.
 */
class AddApplyCallback implements RequestCallback {
	private final CerApplyInterface outer;
	private final String pid;
	private final ApplyInfo info;
	private final HttpResponseEntityCallBack<String> callBack;

	AddApplyCallback(CerApplyInterface outer, String pid, ApplyInfo info, HttpResponseEntityCallBack<String> callBack) {
		this.outer = outer;
		this.pid = pid;
		this.info = info;
		this.callBack = callBack;
	}

	/**
	 * Null values are left out of the map, so a field the applicant never filled is not sent at
	 * all.
	 */
	private static void put(Map<String, String> params, String key, String value) {
		if (value != null)
			params.put(key, value);
	}

	@Override
	public void searchActionSuccess(String url) {
		Map<String, String> params = new HashMap<String, String>();
		put(params, "pid", pid);
		put(params, "user_id", info.getUserId());
		put(params, "serial_no", info.getSerialNo());
		put(params, "name", info.getName());
		put(params, "id_number", info.getIdNumber());
		put(params, "mobile", info.getMobile());
		put(params, "code", info.getCode());
		// These are the JSON strings stored on the info, not the picture lists. A group whose JSON
		// was never set is omitted from the request.
		put(params, "cer_images", info.getCerImagesJson());
		put(params, "photos", info.getPhotosJson());
		put(params, "work_images", info.getWorkImagesJson());
		put(params, "team_images", info.getTeamImagesJson());
		outer.postJsonObject(url, params, new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// The JSON reply is serialized so the caller's String callback can read it; a null
				// body stays null.
				callBack.onResponse(status, httpCode, code, msg, data == null ? null : data.toString());
			}
		});
	}

	@Override
	public void searchActionFaile() {
		// Action 8 marks that the URL lookup failed. Callers test action 4 with code 0 for
		// success, so this reads as a failure.
		callBack.onResponse(8, 0, -1, null, null);
	}
}
