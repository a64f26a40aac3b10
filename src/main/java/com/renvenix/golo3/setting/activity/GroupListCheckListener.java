package com.renvenix.golo3.setting.activity;

import android.widget.CompoundButton;

/**
 * The "group members may add me" switch: keeps "1"/"0" and marks the flag changed; the title bar confirm button
 * sends it.
 */
class GroupListCheckListener implements CompoundButton.OnCheckedChangeListener {

	private final PrivacySettingActivity activity;

	GroupListCheckListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		activity.groupFriend = isChecked ? "1" : "0";
		activity.groupFriendChanged = true;
	}
}
