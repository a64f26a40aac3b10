package com.renvenix.golo3.car.vehicle.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The changed configuration reached the box's server: the screen closes with RESULT_OK (opening the car settings
 * when it was asked to go there). A failure shows the message.
 */
class VehicleConfigResponseHandler implements BaseInterface.HttpResponseEntityCallBack<JSONObject> {

	private final VehicleConfigInfoModifyActivity activity;

	VehicleConfigResponseHandler(VehicleConfigInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int code, String msg, JSONObject data) {
		LoadingDialog.dismiss();
		if (activity.isFinishing()) {
			return;
		}
		if (code != 0) {
			Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		Toast.makeText(activity, R.string.submit_success, Toast.LENGTH_SHORT).show();
		if (activity.goSetting) {
			activity.startActivity(new Intent(activity, VehicleSettingActivity.class));
		}
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
