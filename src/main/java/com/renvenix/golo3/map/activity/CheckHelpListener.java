package com.renvenix.golo3.map.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

/**
 * "Check help" on the rescue tips: the tip closes and the list of help requests nearby opens.
 */
class CheckHelpListener implements View.OnClickListener {

	private final Activity activity;
	private Dialog dialog;

	CheckHelpListener(EmergencyActivity activity) {
		this.activity = activity;
		this.dialog = activity.cancelDialog;
	}

	CheckHelpListener(EmergencyWaitActivity activity) {
		this.activity = activity;
		this.dialog = activity.timeUpDialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		activity.startActivity(new Intent(activity, EmergencyListActivity.class));
	}
}
