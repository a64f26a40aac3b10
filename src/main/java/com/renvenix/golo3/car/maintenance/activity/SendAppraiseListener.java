package com.renvenix.golo3.car.maintenance.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Reply to the submitted expert-inquiry rating: the loading dialog closes; success says so and closes
 * the screen with RESULT_OK, a failure shows the server's message and the rating can be sent again.
 */
class SendAppraiseListener implements HttpResponseEntityCallBack<String> {

	private final ExpertInquiryEvaluateActivity activity;

	SendAppraiseListener(ExpertInquiryEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.submit_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
