package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The "adding me as a friend needs my approval" switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class FriendVerifyCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	FriendVerifyCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.isVerify = isChecked ? "1" : "0";
		activity.isVerifyChanged = true;
	}
}
