package com.renvenix.golo3.car.vehicle.activity;

import android.view.View;

/**
 * "By system" chosen: the popup closes and the fault codes are shown grouped by system.
 */
class SysClickListener implements View.OnClickListener {

	private final VehicleFaultCodeActivity activity;

	SysClickListener(VehicleFaultCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null) {
			activity.popupWindow.dismiss();
		}
		activity.loadFaultCodes(activity.postTime);
	}
}
