package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

/**
 * The rating of the rescue server, sent when a pay channel is picked: payment goes on either way,
 * a failed submit is told to the user.
 */
class AppraiseSubmitCallback implements HttpResponseEntityCallBack<String> {

	private final EmergencyOrderPayActivity activity;

	AppraiseSubmitCallback(EmergencyOrderPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, String data) {
		if (!(action == 4 && status == 0) && !activity.isFinishing()) {
			Toast.makeText(activity, R.string.submit_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
