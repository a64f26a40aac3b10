package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The car-location search switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class CarLocationSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	CarLocationSearchCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.carLocal = isChecked ? "1" : "0";
		activity.carLocalChanged = true;
	}
}
