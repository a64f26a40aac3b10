package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the show all setting: a failure is told (the screen may already be closed).
 */
class ShowAllCallback extends PrivacyFlagCallback {

	ShowAllCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
