/*
 * Handles the reply to requesting the pay-password reset code: the loading dialog closes on every
 * reply; if the screen is still open and the reply succeeded, the forget dialog closes and
 * FindPswByPhoneConfirNumActivity opens; a failure shows only a non-empty server message.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.register.activity.FindPswByPhoneConfirNumActivity;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The code for resetting the pay password was sent: the dialog closes and the code entry screen
 * opens for the account (pay-password reset mode).
 */
class VerifyCodeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RedPassWordManagerActivity activity;

	VerifyCodeCallback(RedPassWordManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// Dismissed before the finishing check so the dialog never outlives the reply.
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			if (activity.forgetDialog != null) {
				activity.forgetDialog.dismiss();
			}
			Intent intent = new Intent(activity, FindPswByPhoneConfirNumActivity.class);
			intent.putExtra("phoneNum", activity.userAccount);
			intent.putExtra("resetPayPassword", "1");
			// This screen is not finished, so it stays beneath the code entry screen.
			activity.startActivity(intent);
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
