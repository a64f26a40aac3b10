/*
 * A click deletes nothing itself; it only hands off to showClearDialog on the settings screen.
 */
package com.renvenix.golo3.setting.activity;

import android.view.View;

/**
 * "Clear messages": asks first (MineCommonActivity.showClearDialog).
 */
class ClearMessageClickListener implements View.OnClickListener {

	private final MineCommonActivity activity;

	ClearMessageClickListener(MineCommonActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.showClearDialog();
	}
}
