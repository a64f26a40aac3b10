/*
 * Ends the report-share request. The loading dialog closes, and a success text or the server's
 * message is toasted. The screen stays open either way.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The diagnosis report was shared with technicians nearby: success or the failure is shown.
 */
class ReportShareCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final InspectionResultActicity activity;

	ReportShareCallback(InspectionResultActicity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		// Dismissed before the finishing check, so the dialog goes even when the screen is
		// closing.
		LoadingDialog.dismissLoading(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (code == 0) {
			Toast.makeText(activity, R.string.share_success, Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
		}
	}
}
