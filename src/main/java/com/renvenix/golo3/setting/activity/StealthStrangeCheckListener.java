package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The "hide from strangers" (sent together with show-all) switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class StealthStrangeCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	StealthStrangeCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.stealthStrange = isChecked ? "1" : "0";
		activity.showAllChanged = true;
	}
}
