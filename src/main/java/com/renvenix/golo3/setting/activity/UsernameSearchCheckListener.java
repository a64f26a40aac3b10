package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The user-name search switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class UsernameSearchCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	UsernameSearchCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.findByUname = isChecked ? "1" : "0";
		activity.findByUnameChanged = true;
	}
}
