package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the friend approval setting: a failure is told (the screen may already be closed).
 */
class VerifyCallback extends PrivacyFlagCallback {

	VerifyCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
