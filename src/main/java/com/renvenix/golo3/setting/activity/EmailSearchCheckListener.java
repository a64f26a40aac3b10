package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The e-mail search switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class EmailSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	EmailSearchCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.findByMail = isChecked ? "1" : "0";
		activity.findByMailChanged = true;
	}
}
