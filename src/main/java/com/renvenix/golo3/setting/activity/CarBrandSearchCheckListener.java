package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The car-brand search switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class CarBrandSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	CarBrandSearchCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.findByCar = isChecked ? "1" : "0";
		activity.findByCarChanged = true;
	}
}
