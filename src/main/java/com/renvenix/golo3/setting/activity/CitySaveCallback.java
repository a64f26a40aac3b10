package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseCallBack;

/**
 * The subscribed cities were saved: the change is done and the screen returns (with is_setted);
 * a failure is shown.
 */
class CitySaveCallback implements HttpResponseCallBack {

	private final LimitLineCityListActivity activity;

	CitySaveCallback(LimitLineCityListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			activity.isChanged = false;
			activity.isSetted = true;
			activity.onBackPressed();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
