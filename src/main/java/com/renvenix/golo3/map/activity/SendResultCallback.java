package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EmergencyInputParams;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * The help request has been sent: its id from the reply goes into the request, and the wait screen
 * opens with it (the select screen closes). A failed send only says so.
 */
class SendResultCallback implements HttpResponseEntityCallBack<JSONObject> {

	private EmergencySelectActivity selectActivity;
	private EmergencyActivity emergencyActivity;

	SendResultCallback(EmergencySelectActivity activity) {
		this.selectActivity = activity;
	}

	SendResultCallback(EmergencyActivity activity) {
		this.emergencyActivity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject data) {
		Activity activity = selectActivity != null ? selectActivity : emergencyActivity;
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing()) {
			return;
		}
		if (action != 4 || status != 0 || data == null) {
			Toast.makeText(activity, R.string.emergency_publish_fail, Toast.LENGTH_SHORT).show();
			return;
		}
		EmergencyInputParams params;
		int targetType;
		if (selectActivity != null) {
			params = selectActivity.inputParams;
			targetType = selectActivity.targetType;
		} else {
			params = emergencyActivity.searchParams;
			targetType = emergencyActivity.voiceType;
		}
		String id = data.optString("emergency_id", data.optString("id", null));
		if (params != null && id != null) {
			params.setEmergency_id(id);
		}
		if (params != null) {
			// the wait screen reads how many responders the request reached
			params.setSend_count(data.optString("send_count", "0"));
		}
		if (emergencyActivity != null && id != null) {
			emergencyActivity.orderId = id;
		}
		Intent intent = new Intent(activity, EmergencyWaitActivity.class);
		intent.putExtra("params", params);
		intent.putExtra("target_type", targetType);
		activity.startActivity(intent);
		if (selectActivity != null) {
			selectActivity.finish();
		}
	}
}
