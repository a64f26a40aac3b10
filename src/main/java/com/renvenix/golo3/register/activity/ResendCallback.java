/*
 * Handles the answer to VerifyMobileActivity's resend request, which ResendClickListener sends
 * with the button disabled.
 */
package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Answer to sending the code again: the button is offered again; a failure is told.
 */
class ResendCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final VerifyMobileActivity activity;

	ResendCallback(VerifyMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		// The button is re-enabled after success and failure alike, so the user can ask again.
		activity.resendButton.setEnabled(true);
		if (action != 4 || status != 0) {
			// When the server gives no message, the generic code error text is used instead.
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.get_verifycode_error),
					Toast.LENGTH_SHORT).show();
		}
	}
}
