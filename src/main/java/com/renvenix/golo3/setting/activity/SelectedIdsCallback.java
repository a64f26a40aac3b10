package com.renvenix.golo3.setting.activity;

/**
 * Answer to saving the friends picked to see me setting: a failure is told (the screen may already be closed).
 */
class SelectedIdsCallback extends PrivacyFlagCallback {

	SelectedIdsCallback(PrivacySettingActivity activity) {
		super(activity);
	}
}
