package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.message.view.SelectContactActivity;

/**
 * The "show me to these friends" row opens the contact picker; its "sb" answer comes back to
 * PrivacySettingActivity.onActivityResult under request code 10.
 */
class ShowFriendClickListener implements View.OnClickListener {

	/** PrivacySettingActivity.selectRequestCode */
	private static final int SELECT_REQUEST_CODE = 10;

	private final PrivacySettingActivity activity;

	ShowFriendClickListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity, SelectContactActivity.class);
		intent.putExtra("select_show_friend", "SELECT_SHOW_FRIEND");
		activity.startActivityForResult(intent, SELECT_REQUEST_CODE);
	}
}
