/*
 * Handles the server reply to collecting a report. Success does nothing. A failure shows the
 * server's message when it is non-empty, or else a fixed failure text.
 */
package com.renvenix.golo3.report.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Collecting the report: a failure is shown (with the server's message when it gives one).
 */
class FavoriteCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final MyReportAndReplyActivity activity;

	FavoriteCallback(MyReportAndReplyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int statusCode, JSONObject response) {
	}

	@Override
	public void onFailure(int errorCode, String msg) {
		// No toast once the screen is closing.
		if (activity.isFinishing()) {
			return;
		}
		if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, R.string.fav_fail, Toast.LENGTH_SHORT).show();
		}
	}
}
