package com.renvenix.golo3.activity;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The device language was sent with a seller's log-in; the answer needs nothing more (a failure
 * is sent again at the next log-in).
 */
class LanguageSettingCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final LoginActivity activity;

	LanguageSettingCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
	}
}
