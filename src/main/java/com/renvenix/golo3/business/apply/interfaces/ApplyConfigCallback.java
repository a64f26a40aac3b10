/*
 * Once the configuration URL is resolved, fetches it without parameters and passes the reply on as
 * JSON text. A failed URL lookup reports action 8 with code -1 and no data.
 */
package com.renvenix.golo3.business.apply.interfaces;

import com.renvenix.golo3.config.RequestCallback;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * Request of CerApplyInterface.getApplyConfig: fetches the application's configuration and hands
 * it to the caller as JSON text.
 */
class ApplyConfigCallback implements RequestCallback {
	private final CerApplyInterface outer;
	private final HttpResponseEntityCallBack<String> callBack;

	ApplyConfigCallback(CerApplyInterface outer, HttpResponseEntityCallBack<String> callBack) {
		this.outer = outer;
		this.callBack = callBack;
	}

	@Override
	public void searchActionSuccess(String url) {
		// The configuration request carries no parameters, so an empty map is passed.
		outer.getJsonObject(url, new HashMap<String, String>(), new HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int status, int httpCode, int code, String msg, JSONObject data) {
				// A null body stays null; otherwise the object is serialized so the caller
				// receives a String.
				callBack.onResponse(status, httpCode, code, msg, data == null ? null : data.toString());
			}
		});
	}

	@Override
	public void searchActionFaile() {
		callBack.onResponse(8, 0, -1, null, null);
	}
}
