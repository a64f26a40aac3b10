package com.renvenix.golo3.setting.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Result of setting the first pay password: on success the screen closes with RESULT_OK, on
 * failure the server's message (or the generic failure text) is shown and the screen stays.
 */
class SetPayPwdCallback implements HttpResponseCallBack {

	private final RedPassWordManagerFirstActivity activity;

	SetPayPwdCallback(RedPassWordManagerFirstActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.red_pwd_manager_setting_pwd_sul, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.red_pwd_manager_setting_pwd_fal, Toast.LENGTH_SHORT).show();
		}
	}
}
