package com.renvenix.golo3.apply;

import android.widget.Toast;

import com.renvenix.golo3.business.apply.model.ApplyInfo;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The stored application of the user: fills the form with it; without one the form shows as for
 * the known status.
 */
class ApplyCallback implements HttpResponseEntityCallBack<ApplyInfo> {

	private final ApplyCertificationActivity activity;

	ApplyCallback(ApplyCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, ApplyInfo result) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0 && result != null) {
			activity.fillApplyInfo(result);
		} else {
			if (msg != null && msg.length() > 0) {
				Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
			}
			activity.updateViewByStatus();
		}
	}
}
