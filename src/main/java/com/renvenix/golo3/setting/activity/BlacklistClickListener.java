/*
 * Starts the blacklist screen from the privacy settings screen when the row is clicked; it passes
 * no extras and waits for no result.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;

/**
 * The blacklist row opens the blacklist.
 */
class BlacklistClickListener implements View.OnClickListener {

	private final PrivacySettingActivity activity;

	BlacklistClickListener(PrivacySettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, BlackListActivity.class));
	}
}
