/*
 * Closes the blacklist screen's menu dialog when a touch on the attached view ends.
 */
package com.renvenix.golo3.setting.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch outside the menu buttons closes the menu dialog.
 */
class BlackListMenuTouchListener implements View.OnTouchListener {

	private final BlackListActivity activity;

	BlackListMenuTouchListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP && activity.menuDialog != null) {
			activity.menuDialog.dismiss();
		}
		// Every touch is consumed, even with no dialog, so the view's own touch handling never
		// runs.
		return true;
	}
}
