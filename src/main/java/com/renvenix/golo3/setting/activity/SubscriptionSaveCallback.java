/*
 * Handles the reply to saving subscriptions: on success a toast confirms it and AppManager closes
 * the screen; on failure the server's message, or the generic failure text when msg is null or
 * empty, is shown.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.tools.AppManager;

/**
 * The subscriptions were saved: told, and the screen closes; a failure is shown.
 */
class SubscriptionSaveCallback implements HttpResponseCallBack {

	private final SubscriptionSettingActivity activity;

	SubscriptionSaveCallback(SubscriptionSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		// Nothing is shown once the screen is closing.
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_SHORT).show();
			AppManager.getInstance().finishActivity(activity);
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
