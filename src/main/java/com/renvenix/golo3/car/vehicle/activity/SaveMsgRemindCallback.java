/*
 * Ends saving the reminder switches. The loading dialog closes first. On success a toast shows and
 * the screen finishes; on failure the message, or a stock text, is toasted and the screen stays
 * open.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Reminder switches saved: success says so and closes the screen, a failure shows the message.
 */
class SaveMsgRemindCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleMessageRemindActivity activity;

	SaveMsgRemindCallback(VehicleMessageRemindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// Closed before the finishing check, so the dialog also goes when the screen is closing.
		LoadingDialog.dismiss();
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
