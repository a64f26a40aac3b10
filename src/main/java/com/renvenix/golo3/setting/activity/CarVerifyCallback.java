package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the car group approval setting: a failure is told (the screen may already be closed).
 */
class CarVerifyCallback extends PrivacyFlagCallback {

	CarVerifyCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
