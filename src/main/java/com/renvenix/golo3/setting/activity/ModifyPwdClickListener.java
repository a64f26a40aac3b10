package com.renvenix.golo3.setting.activity;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * Buttons of the forgot-password dialog: confirm sends a code to the user's phone, cancel closes
 * the dialog.
 */
class ModifyPwdClickListener implements View.OnClickListener {

	private final CashModifyPwdActivity activity;

	ModifyPwdClickListener(CashModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btnConfirm) {
			activity.sendModifyPwdCode();
		} else if (v.getId() == R.id.btnCancel && activity.dialog != null) {
			activity.dialog.dismiss();
		}
	}
}
