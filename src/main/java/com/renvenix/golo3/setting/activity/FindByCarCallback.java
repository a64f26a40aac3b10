package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the car-brand search setting: a failure is told (the screen may already be closed).
 */
class FindByCarCallback extends PrivacyFlagCallback {

	FindByCarCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
