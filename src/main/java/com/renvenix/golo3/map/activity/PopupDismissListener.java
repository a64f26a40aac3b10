package com.renvenix.golo3.map.activity;

import android.view.View;
import android.widget.PopupWindow;

/**
 * The publish popup closed: locating for it stops. On the rescue screen the send popup closed:
 * the dimmed background goes away.
 */
class PopupDismissListener implements PopupWindow.OnDismissListener {

	private OnekeyEmergency activity;
	private EmergencyActivity emergencyActivity;

	PopupDismissListener(OnekeyEmergency activity) {
		this.activity = activity;
	}

	PopupDismissListener(EmergencyActivity activity) {
		this.emergencyActivity = activity;
	}

	@Override
	public void onDismiss() {
		if (emergencyActivity != null) {
			if (emergencyActivity.emyWinBg != null) {
				emergencyActivity.emyWinBg.setVisibility(View.GONE);
			}
			return;
		}
		if (activity.locationManager != null) {
			activity.locationManager.stopLocation();
		}
	}
}
