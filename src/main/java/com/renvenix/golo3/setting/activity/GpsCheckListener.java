package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The car GPS position switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class GpsCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	GpsCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.gpsState = isChecked ? "1" : "0";
		activity.gpsChanged = true;
	}
}
