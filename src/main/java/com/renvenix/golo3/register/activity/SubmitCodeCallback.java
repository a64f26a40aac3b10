package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The SMS code was checked. When it is right: in pay-password reset mode the new pay password is
 * asked for; in password recovery the new-password step opens for the phone number (data) with
 * the code (confirmNum). Otherwise the server's message is shown.
 */
class SubmitCodeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final FindPswByPhoneConfirNumActivity activity;

	SubmitCodeCallback(FindPswByPhoneConfirNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action != 4 || status != 0) {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.confirNumSendError),
					Toast.LENGTH_LONG).show();
			return;
		}
		if (activity.resetPayPassword != null) {
			activity.setPwdStep = 0;
			activity.showPasswordDialog();
		} else {
			Intent intent = new Intent(activity, WritePasswordActivity.class);
			intent.putExtra("data", activity.phoneNum);
			intent.putExtra("confirmNum", activity.codeEdit.getText().toString().trim());
			activity.startActivity(intent);
		}
	}
}
