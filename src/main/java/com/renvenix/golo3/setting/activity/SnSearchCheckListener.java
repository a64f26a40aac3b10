package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The serial-number search switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class SnSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	SnSearchCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.findBySn = isChecked ? "1" : "0";
		activity.findBySnChanged = true;
	}
}
