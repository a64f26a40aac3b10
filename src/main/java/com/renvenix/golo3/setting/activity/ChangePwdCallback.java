package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Answer to changing the pay password: on success the dialog closes and the change is told;
 * otherwise the server's message is shown and the dialog stays for another try.
 */
class ChangePwdCallback implements HttpResponseCallBack {

	private final RedPassWordManagerActivity activity;

	ChangePwdCallback(RedPassWordManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			if (activity.payDialog != null) {
				activity.payDialog.dismiss();
			}
			Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_SHORT).show();
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
