package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** "Do not cancel": the cancel question goes away and the request stays. */
class CancelDismissListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	CancelDismissListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cancelDialog != null) {
			activity.cancelDialog.dismiss();
		}
	}
}
