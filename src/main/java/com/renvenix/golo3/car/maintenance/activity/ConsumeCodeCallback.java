package com.renvenix.golo3.car.maintenance.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import org.json.JSONObject;

/**
 * The consume code was used up on the server: success says so and the check screen closes; a failure shows the
 * message.
 */
class ConsumeCodeCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final ConsumeActivity activity;

	ConsumeCodeCallback(ConsumeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		if (activity.isFinishing()) {
			return;
		}
		if (code == 0) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
