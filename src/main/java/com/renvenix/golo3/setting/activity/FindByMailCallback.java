package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the e-mail search setting: a failure is told (the screen may already be closed).
 */
class FindByMailCallback extends PrivacyFlagCallback {

	FindByMailCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
