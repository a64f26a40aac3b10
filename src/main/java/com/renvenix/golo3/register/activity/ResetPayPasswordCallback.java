package com.renvenix.golo3.register.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.tools.AppManager;

import android.widget.Toast;

import org.json.JSONObject;

/**
 * The new pay password was saved with the SMS code: told, the dialog and the screen close. A
 * failure is shown in the dialog, which stays for another try.
 */
class ResetPayPasswordCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final FindPswByPhoneConfirNumActivity activity;

	ResetPayPasswordCallback(FindPswByPhoneConfirNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			if (activity.payDialog != null) {
				activity.payDialog.dismiss();
			}
			Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(activity);
		} else if (activity.payDialog != null) {
			activity.payDialog.showAlertMessage(msg != null && msg.length() > 0 ? msg
					: activity.getString(R.string.red_pwd_manager_setting_errorMessage));
		}
	}
}
