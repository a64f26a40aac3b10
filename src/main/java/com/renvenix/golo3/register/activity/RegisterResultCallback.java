/*
 * Handles the answer to setting a new password from WritePasswordActivity. It uses the
 * BaseInterface callback shape, in which resultCode 0 means success and content carries the server
 * message. The loading dialog is dismissed first in every case.
 */
package com.renvenix.golo3.register.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The new password was set: told, and the screen closes with RESULT_OK; otherwise the reason is
 * shown.
 */
class RegisterResultCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final WritePasswordActivity activity;

	RegisterResultCallback(WritePasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, JSONObject data) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (resultCode == 0) {
			Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// A null or empty message falls back to the generic load failure text.
			Toast.makeText(activity, content != null && content.length() > 0 ? content : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_LONG).show();
		}
	}
}
