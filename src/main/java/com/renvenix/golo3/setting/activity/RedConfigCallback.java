package com.renvenix.golo3.setting.activity;

import android.widget.Toast;

import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The red-packet configuration was asked for when the screen opened: closes the loading dialog;
 * a failure is told.
 */
class RedConfigCallback implements HttpResponseCallBack {

	private final RedPassWordManagerActivity activity;

	RedConfigCallback(RedPassWordManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		LoadingDialog.dismiss(activity);
		if (activity.isFinishing() || (action == 4 && status == 0)) {
			return;
		}
		if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
