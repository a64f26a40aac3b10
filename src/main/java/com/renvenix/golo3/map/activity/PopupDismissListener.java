package com.renvenix.golo3.map.activity;

import android.widget.PopupWindow;

/** The publish popup closed: locating for it stops. */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private final OnekeyEmergency activity;

	PopupDismissListener(OnekeyEmergency activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		if (activity.locationManager != null) {
			activity.locationManager.stopLocation();
		}
	}
}
