package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the group members may add me setting: a failure is told (the screen may already be closed).
 */
class GroupFriendCallback extends PrivacyFlagCallback {

	GroupFriendCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
