package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The typed code was checked: when it is right the password step opens for the account (data)
 * with the code (confirmNum); otherwise the server's message is shown.
 */
class VerifyCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final VerifyMobileActivity activity;

	VerifyCallback(VerifyMobileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Intent intent = new Intent(activity, WritePasswordActivity.class);
			intent.putExtra("data", activity.phoneOrEmail);
			intent.putExtra("confirmNum", activity.verifyCodeEdit.getText().toString());
			intent.putExtra("countryId", activity.countryId);
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.confirNumSendError),
					Toast.LENGTH_SHORT).show();
		}
	}
}
