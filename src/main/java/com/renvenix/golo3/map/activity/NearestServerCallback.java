/*
 * Handles the server's nearest-responder reply by closing the loading dialog and storing the
 * reply's user_id as the selected responder on the rescue screen.
 */
package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/** The nearest responder for the chosen service: he is kept as the one the request goes to. */
class NearestServerCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final EmergencyActivity activity;

	NearestServerCallback(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject data) {
		// Dismissed before the finishing check, so the dialog closes even while the screen is
		// leaving.
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action != 4 || status != 0 || data == null) {
			Toast.makeText(activity, R.string.load_data_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		// A reply without user_id stores null.
		activity.selectedServerKey = data.optString("user_id", null);
	}
}
