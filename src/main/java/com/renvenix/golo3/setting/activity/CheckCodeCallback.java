package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The SMS code was checked: the dialog closes and the new pay password is asked for (twice);
 * otherwise the server's message is shown.
 */
class CheckCodeCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final RedEnvelopesActivity activity;
	private final String phone;

	CheckCodeCallback(RedEnvelopesActivity activity, String phone) {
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
			if (activity.smsDialog != null) {
				activity.smsDialog.dismiss();
			}
			activity.passwordDialogCount = 0;
			activity.showPasswordDialog();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.confirNumSendError),
					Toast.LENGTH_SHORT).show();
		}
	}
}
