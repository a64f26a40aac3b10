/*
 * Handles the reply to loading the user's subscriptions: if the screen is still open and the reply
 * succeeded, the plan is stored on the activity and restoreSettings sets the switches from it; any
 * other reply shows a toast.
 */
package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.mine.model.SubscriptionPlan;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The user's subscriptions: the switches are set from them.
 */
class SubscriptionLoadCallback implements HttpResponseEntityCallBack<SubscriptionPlan> {

	private final SubscriptionSettingActivity activity;

	SubscriptionLoadCallback(SubscriptionSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, SubscriptionPlan result) {
		// Dismissed before the finishing check, so the loading dialog goes away even when the
		// screen is already closing.
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0 && result != null) {
			activity.subscriptionInfo = result;
			activity.cityLimitSet = "1".equals(result.getLimitLine());
			activity.restoreSettings();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.load_data_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
