package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the user-name search setting: a failure is told (the screen may already be closed).
 */
class FindByUnameCallback extends PrivacyFlagCallback {

	FindByUnameCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
