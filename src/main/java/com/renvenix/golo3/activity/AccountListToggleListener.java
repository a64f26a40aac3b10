package com.renvenix.golo3.activity;

import android.view.View;

/**
 * The arrow beside the account field opens or closes the list of recent accounts.
 */
class AccountListToggleListener implements View.OnClickListener {

	private final LoginActivity activity;

	AccountListToggleListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loginWin == null) {
			return;
		}
		if (activity.loginWin.isShowing()) {
			activity.dismisDropdwindos();
		} else if (!activity.account_item.isEmpty()) {
			activity.show_login_DropWindows();
		}
	}
}
