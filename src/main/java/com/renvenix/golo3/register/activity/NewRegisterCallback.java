package com.renvenix.golo3.register.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Answer to the one-screen registration: on success the account is told registered and handed
 * back ("account", "password") to the log-in screen that opened this one; otherwise the server's
 * message is shown.
 */
class NewRegisterCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RegisterActivityNew activity;

	NewRegisterCallback(RegisterActivityNew activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, activity.getString(R.string.texts_registered, activity.phoneOrEmail), Toast.LENGTH_SHORT).show();
			Intent data = new Intent();
			data.putExtra("account", activity.phoneOrEmail);
			data.putExtra("password", activity.password);
			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_LONG).show();
		}
	}
}
