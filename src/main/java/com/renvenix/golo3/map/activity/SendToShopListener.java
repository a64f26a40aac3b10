package com.renvenix.golo3.map.activity;

import android.view.View;

/** "Send to the shops" (or, from the shops, "to the technicians") on the "no one answered in time" tip: the request goes out again to the other kind of responder. */
class SendToShopListener implements View.OnClickListener {

	private final EmergencyWaitActivity activity;

	SendToShopListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.timeUpDialog != null) {
			activity.timeUpDialog.dismiss();
		}
		activity.targetType = activity.targetType == 1 ? 0 : 1;
		activity.submitEmergency();
	}
}
