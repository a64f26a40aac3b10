package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "hide from contacts" row opens the list of hidden contacts.
 */
class StealthFriendClickListener implements View.OnClickListener {

	private final PrivacySettingActivity activity;

	StealthFriendClickListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, StealthFriendListActivity.class));
	}
}
