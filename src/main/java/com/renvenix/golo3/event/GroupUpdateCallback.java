/*
 * Closes the loading dialog after a group field update and toasts the result, counting success
 * only when action is 4 and status is 0.
 */
package com.renvenix.golo3.event;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.HttpResponseCallBack;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * A field of the event's group was changed: the outcome is told.
 */
class GroupUpdateCallback implements HttpResponseCallBack {

	private final ActivityDetail activity;

	GroupUpdateCallback(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int action, int requestCode, int status, String msg) {
		LoadingDialog.dismiss(activity);
		if (action == 4 && status == 0) {
			Toast.makeText(activity, R.string.modify_success, Toast.LENGTH_SHORT).show();
		} else {
			// Any other answer shows the server message, or the generic failure text when it is
			// null.
			Toast.makeText(activity, msg == null ? activity.getString(R.string.toast_failed) : msg, Toast.LENGTH_SHORT).show();
		}
	}
}
