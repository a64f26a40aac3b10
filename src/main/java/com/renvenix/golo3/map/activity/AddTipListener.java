package com.renvenix.golo3.map.activity;

import android.view.View;

/** "Add a tip" on the "no one answered in time" tip: the tip-and-phone area opens; its commit button sends the request again with the tip. */
class AddTipListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	AddTipListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.timeUpDialog != null) {
			activity.timeUpDialog.dismiss();
		}
		activity.changeArea.setVisibility(View.VISIBLE);
	}
}
