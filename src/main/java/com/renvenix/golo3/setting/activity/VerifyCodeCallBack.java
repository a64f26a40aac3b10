package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The phone of the cash account was checked with its SMS code: the dialog closes and the new
 * pay password is asked for (twice); otherwise the server's message is shown.
 */
class VerifyCodeCallBack implements HttpResponseEntityCallBack<JSONObject> {

	private final CashActivityNew activity;
	private final String phone;

	VerifyCodeCallBack(CashActivityNew activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			activity.stopCountdown();
			if (activity.phoneDialog != null) {
				activity.phoneDialog.dismiss();
			}
			activity.passwordStep = 0;
			activity.showPasswordDialog();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.confirNumSendError),
					Toast.LENGTH_SHORT).show();
		}
	}
}
