/*
 * Lets the menu or back key close the blacklist screen's menu dialog while it is showing; the key
 * is consumed only then and otherwise goes on to normal handling.
 */
package com.renvenix.golo3.setting.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * The menu key or the back key closes the open menu dialog.
 */
class BlackListMenuKeyListener implements View.OnKeyListener {

	private final BlackListActivity activity;

	BlackListMenuKeyListener(BlackListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Acting only on ACTION_UP keeps one press from firing twice, once for the down and once
		// for the up event.
		if ((keyCode == KeyEvent.KEYCODE_MENU || keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_UP && activity.menuDialog != null
				&& activity.menuDialog.isShowing()) {
			activity.menuDialog.dismiss();
			return true;
		}
		return false;
	}
}
