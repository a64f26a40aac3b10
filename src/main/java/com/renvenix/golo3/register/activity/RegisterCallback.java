package com.renvenix.golo3.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.PreferenceUtils;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Answer to the registration. A main-app user who asked to become a technician as well gets the
 * new account bound as technician (tech_id of the answer); everyone else is told the account is
 * registered and goes back to log in with it ("account", "password").
 */
class RegisterCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final UserNameActivity activity;

	RegisterCallback(UserNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_LONG).show();
			return;
		}
		String techId = result == null ? null : result.optString("tech_id", null);
		if (AppConfig.appId.equals(AppConfig.mainAppId) && PreferenceUtils.getBoolean(activity, "is_add_tec", "isadd")
				&& techId != null && techId.length() > 0) {
			activity.bindTech(techId, activity.getIntent().getStringExtra("countryId"));
			return;
		}
		Toast.makeText(activity, activity.getString(R.string.texts_registered, activity.phoneOrEmail), Toast.LENGTH_SHORT).show();
		Intent data = new Intent();
		data.putExtra("account", activity.phoneOrEmail);
		data.putExtra("password", activity.password);
		activity.setResult(Activity.RESULT_OK, data);
		activity.finish();
	}
}
