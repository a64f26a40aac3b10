package com.renvenix.golo3.map.activity;

import android.view.View;

/** "Try again" on the "no one answered in time" tip: the request is sent out once more. */
class TryAgainListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	TryAgainListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.timeUpDialog != null) {
			activity.timeUpDialog.dismiss();
		}
		activity.retryEmergency();
	}
}
