/*
 * Handles the answer to UserNameAndSexActivity's avatar upload. Nothing is done on success, and
 * the result body is never read.
 */
package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Answer to uploading the picked avatar: a failure is told.
 */
class UploadCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final UserNameAndSexActivity activity;

	UploadCallback(UserNameAndSexActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (activity.isFinishing() || (action == 4 && status == 0)) {
			return;
		}
		// A failure without a message passes silently, with no fallback text.
		if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
