package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Answer to uploading the common settings; the screen is already closed, so a failure is told
 * through the application context.
 */
class SettingsSaveListener implements HttpResponseEntityCallBack<JSONObject> {

	private final MineCommonActivity activity;

	SettingsSaveListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			return;
		}
		if (msg != null && msg.length() > 0) {
			Toast.makeText(AppConfig.appContext, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
