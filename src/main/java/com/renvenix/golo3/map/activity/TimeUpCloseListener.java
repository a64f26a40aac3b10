package com.renvenix.golo3.map.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/** The close mark of the "no one answered in time" tip: the tip goes away. */
class TimeUpCloseListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	TimeUpCloseListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.timeUpDialog != null) {
			activity.timeUpDialog.dismiss();
		}
	}
}
