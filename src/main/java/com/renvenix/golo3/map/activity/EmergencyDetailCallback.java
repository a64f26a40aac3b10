/*
 * One callback serves two screens: the constructor used sets exactly one of the two activity
 * fields, and onResponse branches on whether the pay field is non-null. Both branches follow the
 * same steps: close the loading dialog, skip a finishing screen, then either store the order and
 * hand it on or show a toast.
 */
package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The rescue order loaded by its id: the pay screen shows its amounts and the server, the wait
 * screen shows the order's state. A failed load only says so.
 */
class EmergencyDetailCallback implements HttpResponseEntityCallBack<EmergencyMy> {

	private EmergencyOrderPayActivity payActivity;
	private EmergencyWaitActivity waitActivity;

	EmergencyDetailCallback(EmergencyOrderPayActivity activity) {
		this.payActivity = activity;
	}

	EmergencyDetailCallback(EmergencyWaitActivity activity) {
		this.waitActivity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, EmergencyMy data) {
		if (payActivity != null) {
			LoadingDialog.dismiss(payActivity);
			if (payActivity.isFinishing()) {
				return;
			}
			// Only action 4 with status 0 and a non-null order counts as loaded; any other answer
			// gives the get-order-failed toast. The order is stored on the screen before
			// payByRedEnvelope runs.
			if (action == 4 && status == 0 && data != null) {
				payActivity.emergencyOrder = data;
				payActivity.payByRedEnvelope();
			} else {
				Toast.makeText(payActivity, R.string.get_order_failed, Toast.LENGTH_SHORT).show();
			}
		} else {
			LoadingDialog.dismiss(waitActivity);
			if (waitActivity.isFinishing()) {
				return;
			}
			if (action == 4 && status == 0 && data != null) {
				waitActivity.emergencyMy = data;
				waitActivity.showEmergencyState(data);
			} else {
				Toast.makeText(waitActivity, R.string.get_order_failed, Toast.LENGTH_SHORT).show();
			}
		}
	}
}
