/*
 * Handles the server's answer to a submitted order rating. It hides the loading dialog and allows
 * submitting again. On action 4 with status 0 it toasts submit_success and finishes with
 * RESULT_OK; any other answer toasts the reason.
 */
package com.renvenix.golo3.o2o.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The rating was sent: told, and the screen closes with RESULT_OK; on failure it can be sent
 * again.
 */
class AppraiseSubmitCallback implements HttpResponseEntityCallBack<String> {

	private final OrderEvaluateActivity activity;

	AppraiseSubmitCallback(OrderEvaluateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String result) {
		LoadingDialog.dismiss(activity);
		// The flag is cleared before the finishing check, so it is reset even when the screen is
		// already closing.
		activity.submitting = false;
		// A screen that is already finishing gets neither a toast nor a result.
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// A null or empty msg falls back to load_data_failed.
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
