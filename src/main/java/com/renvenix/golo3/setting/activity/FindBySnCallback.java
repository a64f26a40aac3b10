package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the serial-number search setting: a failure is told (the screen may already be closed).
 */
class FindBySnCallback extends PrivacyFlagCallback {

	FindBySnCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
