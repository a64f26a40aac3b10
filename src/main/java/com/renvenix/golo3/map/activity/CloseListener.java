package com.renvenix.golo3.map.activity;

import android.view.View;

/** The close button of the "no one near" tip: the tip goes away, the screen stays. */
class CloseListener implements View.OnClickListener {

	private final EmergencyActivity activity;

	CloseListener(EmergencyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.cancelDialog != null) {
			activity.cancelDialog.dismiss();
		}
	}
}
