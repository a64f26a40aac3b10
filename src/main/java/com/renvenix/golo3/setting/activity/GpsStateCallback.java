package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the car GPS position setting: a failure is told (the screen may already be closed).
 */
class GpsStateCallback extends PrivacyFlagCallback {

	GpsStateCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
