package com.renvenix.golo3.activity;

import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * Buttons of the log-in error dialog: it closes; after a wrong password (flag false) the right
 * button opens the forgot-password dialog.
 */
class LoginErrorDialogListener implements ConfirmDialog2.Listener {

	private final LoginActivity activity;
	private final boolean flag;

	LoginErrorDialogListener(LoginActivity activity, boolean flag) {
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void onClick(int which) {
		if (activity.aamsgDialog != null) {
			activity.aamsgDialog.dismiss();
		}
		if (!flag && which == ConfirmDialog2.BUTTON_RIGHT) {
			activity.showFindPasswordDialog();
		}
	}
}
