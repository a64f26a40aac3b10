package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Answer to saving one privacy flag. The screen closes right after it sends its changes, so a
 * failure is told through the application context.
 */
abstract class PrivacyFlagCallback implements HttpResponseEntityCallBack<JSONObject> {

	final PrivacySettingActivity activity;

	PrivacyFlagCallback(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			return;
		}
		Toast.makeText(AppConfig.appContext, msg != null && msg.length() > 0 ? msg
				: AppConfig.appContext.getString(com.renvenix.golo3.R.string.pleasechecknet), Toast.LENGTH_SHORT).show();
	}
}
