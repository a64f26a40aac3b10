package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Answer to changing the pay password: success or the server's message is told; the next change
 * starts again from the old password.
 */
class PwdChangeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final CashModifyPwdActivity activity;

	PwdChangeCallback(CashModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(activity);
		activity.stepIndex = 0;
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_SHORT).show();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
