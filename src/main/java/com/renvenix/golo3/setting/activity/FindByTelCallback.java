package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the phone search setting: a failure is told (the screen may already be closed).
 */
class FindByTelCallback extends PrivacyFlagCallback {

	FindByTelCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
