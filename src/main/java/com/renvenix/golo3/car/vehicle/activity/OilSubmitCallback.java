/*
 * Handles the server's reply to a saved refuel record. The loading dialog closes before the
 * finishing check, so it never outlives the reply. Code 0 counts as success and every other code
 * as failure.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Server reply to the saved refuel record: success closes the screen with RESULT_OK, a failure shows the message.
 */
class OilSubmitCallback implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final AddVehicleRefuelRecordActivity activity;

	OilSubmitCallback(AddVehicleRefuelRecordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code == 0) {
			Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		} else {
			// A null server message falls back to the generic failed text.
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed),
					Toast.LENGTH_SHORT).show();
		}
	}
}
