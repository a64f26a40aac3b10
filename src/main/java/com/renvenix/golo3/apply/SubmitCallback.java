package com.renvenix.golo3.apply;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The application was sent: it is now under review (status 0) and the form turns read-only; a
 * refusal is shown and the form stays editable.
 */
class SubmitCallback implements HttpResponseEntityCallBack<String> {

	private final ApplyCertificationActivity activity;

	SubmitCallback(ApplyCertificationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.status = 0;
			activity.applyInfo.setStatus("0");
			activity.fillApplyInfo(activity.applyInfo);
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg
					: activity.getString(R.string.submit_info_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
