package com.renvenix.golo3.car.maintenance.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Reply to a submitted complaint: the loading dialog closes; success says so and closes the
 * screen, a failure shows the server's message.
 */
class CompliantSubmitCallback implements HttpResponseEntityCallBack<String> {

	private final CompliantActivity activity;

	CompliantSubmitCallback(CompliantActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, String response) {
		LoadingDialog.dismiss(activity);
		Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		LoadingDialog.dismiss(activity);
		Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
				Toast.LENGTH_SHORT).show();
	}
}
