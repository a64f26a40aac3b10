/*
 * Answer to the add-goods request. The loading dialog closes first. On action 4 with status 0 the
 * activity reports success to its caller and finishes; otherwise it stays open with an error
 * toast.
 */
package com.renvenix.golo3.self.activities;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The picked goods were added to the profile: told, and the screen closes with RESULT_OK;
 * otherwise the server's message is shown.
 */
class SendGoodsCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final GoodsOrTraceListActivity activity;

	SendGoodsCallback(GoodsOrTraceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		// Dismissed before the isFinishing check so the dialog never outlives a closing activity.
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.add_successful, Toast.LENGTH_SHORT).show();
			// The result is set before finish so the calling screen receives RESULT_OK.
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// A null or empty server message falls back to the generic load-failure text.
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
