package com.renvenix.golo3.register.activity;

import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The e-mail code was checked: when it is right the new-password step opens for the address
 * (data) with the code (confirmNum); otherwise the server's message is shown.
 */
class CodeResultCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final FindPswByEmailConfirNumActivity activity;

	CodeResultCallback(FindPswByEmailConfirNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Intent intent = new Intent(activity, WritePasswordActivity.class);
			intent.putExtra("data", activity.email);
			intent.putExtra("confirmNum", activity.cemailNum.getText().toString().trim());
			activity.startActivity(intent);
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.verifyCodeFormateError),
					Toast.LENGTH_LONG).show();
		}
	}
}
