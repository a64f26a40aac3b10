package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the car-location search setting: a failure is told (the screen may already be closed).
 */
class CarLocalCallback extends PrivacyFlagCallback {

	CarLocalCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
