/*
 * Handles the answer to the withdraw status request from FindPswByPhoneConfirNumActivity. The
 * loading dialog is dismissed first in every case, and only a failed answer with a non-empty
 * message produces a toast.
 */
package com.renvenix.golo3.register.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.view.LoadingDialog;

import org.json.JSONObject;

/**
 * Answer of the withdraw status request sent with the pay passwords: a failure is told.
 */
class CashCallback implements HttpResponseEntityCallBack<JSONObject> {

	private final FindPswByPhoneConfirNumActivity activity;

	CashCallback(FindPswByPhoneConfirNumActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int httpCode, int status, String msg, JSONObject result) {
		LoadingDialog.dismissLoading(activity);
		// A success (action 4, status 0) needs no further feedback here.
		if (activity.isFinishing() || (action == 4 && status == 0)) {
			return;
		}
		if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
