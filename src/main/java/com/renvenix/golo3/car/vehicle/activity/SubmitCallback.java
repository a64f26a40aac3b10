package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import org.json.JSONObject;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Server reply to a saved maintenance record or violation (status 4 with code 0 = saved): the screen closes with
 * RESULT_OK, otherwise the failure is shown.
 */
class SubmitCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final Activity activity;

	SubmitCallback(AddVehicleMaintenanceRecordActivity activity) {
		this.activity = activity;
	}

	SubmitCallback(VehicleAddViolationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			Toast.makeText(activity, msg != null && msg.length() > 0 ? msg : activity.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
