/*
 * Handles the server's answer to binding a newly registered account as technician. A success
 * (action 4, status 0) passes the stored technician and nation ids to
 * UserNameActivity.showTechSuccessDialog. Any other answer shows the server message as a toast,
 * but only when it is non-empty.
 */
package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * The new account was bound as technician: the success dialog offers the real-name
 * certification; a failure is told.
 */
class BindTechCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final UserNameActivity activity;
	private final String techId;
	private final String nationId;

	BindTechCallback(UserNameActivity activity, String techId, String nationId) {
		this.activity = activity;
		this.techId = techId;
		this.nationId = nationId;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// A screen that is closing gets no dialog or toast.
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			activity.showTechSuccessDialog(techId, nationId);
		} else if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
