package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/** The responder grabbed the request: the order is loaded again to show its new state; a lost grab says so. */
class GrabOrderCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final EmergencyWaitActivity activity;

	GrabOrderCallback(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject data) {
		LoadingDialog.dismiss(activity);
		if (activity.destroyed) {
			return;
		}
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.emergency_grab_order_success, Toast.LENGTH_SHORT).show();
			activity.loadOrderDetail();
		} else {
			Toast.makeText(activity, R.string.sorry_to_has_grabed, Toast.LENGTH_SHORT).show();
		}
	}
}
