package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The registration code was asked for: on success the 60 s countdown of the button starts,
 * otherwise the server's message is shown.
 */
class VerifyCodeCallback implements HttpResponseEntityCallBack<String> {

	private final RegisterActivity activity;

	VerifyCodeCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			activity.stopCountdown();
			activity.countdownSeconds = 60;
			activity.startCountdown();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg
					: activity.getString(com.renvenix.golo3.R.string.get_verifycode_error), Toast.LENGTH_SHORT).show();
		}
	}
}
