package com.renvenix.golo3.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.MyDialog;

/**
 * Buttons of the forgot-password dialog: OK takes the phone number or e-mail typed and asks for
 * a code (LoginActivity.requestVerifyCode); cancel closes the dialog.
 */
class FindPasswordDialogListener implements MyDialog.OnButtonClickListener {

	private final LoginActivity activity;
	private final MyDialog dialog;

	FindPasswordDialogListener(LoginActivity activity, MyDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onButtonClick(int buttonId) {
		if (buttonId == R.id.btn_ok) {
			activity.phoneNumber = dialog.getNum();
			activity.emailAddress = dialog.getEmail();
			activity.requestVerifyCode();
		} else if (buttonId == R.id.btn_cancel) {
			dialog.dismiss();
		}
	}
}
