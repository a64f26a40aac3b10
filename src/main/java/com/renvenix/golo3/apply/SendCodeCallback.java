/*
 * Handles the reply to a verification-code request. On success it starts a fresh 60-second
 * countdown and disables the send button; otherwise it shows the server message, or a default
 * error when the message is empty.
 */
package com.renvenix.golo3.apply;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The verification code was sent: the send button counts down from 60 seconds before it can be
 * used again.
 */
class SendCodeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final ApplyCertificationActivity activity;

	SendCodeCallback(ApplyCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss();
		// The loading dialog is dismissed before this check, so a finishing screen still loses it,
		// but it gets no toast and no timer.
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			activity.countdownSeconds = 60;
			activity.sendCodeButton.setEnabled(false);
			// Any earlier timer is cancelled before a new one starts, so two countdowns never tick
			// the same counter.
			activity.cancelTimer();
			activity.startTimer();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg
					: activity.getString(R.string.get_verifycode_error), Toast.LENGTH_SHORT).show();
		}
	}
}
