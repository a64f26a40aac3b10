package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The phone search switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class PhoneSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	PhoneSearchCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.findByTel = isChecked ? "1" : "0";
		activity.findByTelChanged = true;
	}
}
