/*
 * Starts the do-not-disturb time screen from the general settings screen on a click; no extras are
 * passed and no result is awaited.
 */
package com.renvenix.golo3.setting.activity;

import android.content.Intent;
import android.view.View;

/**
 * The do-not-disturb row opens the do-not-disturb periods.
 */
class DoNotDisturbClickListener implements View.OnClickListener {

	private final MineCommonActivity activity;

	DoNotDisturbClickListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, NotDisturbTimeActivity.class));
	}
}
