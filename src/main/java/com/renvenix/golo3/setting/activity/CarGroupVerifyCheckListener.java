package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The "car group join needs my approval" switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class CarGroupVerifyCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	CarGroupVerifyCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.carVerify = isChecked ? "1" : "0";
		activity.carVerifyChanged = true;
	}
}
