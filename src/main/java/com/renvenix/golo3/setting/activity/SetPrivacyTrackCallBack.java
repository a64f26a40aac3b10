package com.renvenix.golo3.setting.activity;

/**
 * The picked friends were added to those that may see my track: the list is loaded again.
 * The same as PrivacyStatusCallBack.
 */
class SetPrivacyTrackCallBack extends PrivacyStatusCallBack {
	SetPrivacyTrackCallBack(AddCarGroupNoticeActivity activity) {
		super(activity);
	}
}
