package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * Saving the fence alarm switches: success says so and closes the screen, a failure shows the
 * server's message (or "save failed") and keeps the screen for another try.
 */
class EfenceSetSaveCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final GhEfenceSetActivity activity;

	EfenceSetSaveCallback(GhEfenceSetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int status, String msg, JSONObject result) {
		if (activity.isFinishing()) {
			return;
		}
		if (status == 0) {
			Toast.makeText(activity, R.string.save_successful, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.save_fail),
					Toast.LENGTH_SHORT).show();
		}
	}
}
