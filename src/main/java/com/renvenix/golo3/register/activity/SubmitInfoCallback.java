package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;

/**
 * Answer to saving one profile value (index 2 nick name, 3 sex): a saved nick name is also kept
 * locally (cacheUserName); a failure is told.
 */
class SubmitInfoCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final UserNameAndSexActivity activity;
	private final String value;
	private final int index;

	SubmitInfoCallback(UserNameAndSexActivity activity, String value, int index) {
		this.activity = activity;
		this.value = value;
		this.index = index;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		if (action == 4 && status == 0) {
			activity.cacheUserName(value, index);
		} else if (!activity.isFinishing() && msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
