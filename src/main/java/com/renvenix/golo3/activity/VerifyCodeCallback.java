package com.renvenix.golo3.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.register.activity.FindPswByEmailConfirNumActivity;
import com.renvenix.golo3.register.activity.FindPswByPhoneConfirNumActivity;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The code for a forgotten password was sent: the code entry screen opens for the phone number
 * (verifyType 1) or the e-mail address (2); otherwise the server's message is shown.
 */
class VerifyCodeCallback implements HttpResponseEntityCallBack<String> {

	private final LoginActivity activity;

	VerifyCodeCallback(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.get_verifycode_error),
					Toast.LENGTH_SHORT).show();
			return;
		}
		Intent intent;
		if (activity.verifyType == 1) {
			intent = new Intent(activity, FindPswByPhoneConfirNumActivity.class);
			intent.putExtra("phoneNum", activity.phoneNumber);
		} else {
			intent = new Intent(activity, FindPswByEmailConfirNumActivity.class);
			intent.putExtra("email", activity.emailAddress);
		}
		activity.startActivity(intent);
	}
}
