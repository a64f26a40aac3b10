package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.register.activity.MyDialogForPayfor;

/**
 * Buttons of the change-password dialog: OK takes the old, new and repeated password and submits
 * them (RedPassWordManagerActivity.submitNewPassword); cancel closes the dialog.
 */
class RechangePwdDialogListener implements MyDialogForPayfor.MyDialogClickListener {

	private final RedPassWordManagerActivity activity;

	RechangePwdDialogListener(RedPassWordManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBtnClick(int id) {
		if (id == R.id.btn_ok) {
			activity.oldPwdInput = activity.payDialog.getOldPawString();
			activity.newPwdInput = activity.payDialog.getPawString();
			activity.confirmPwdInput = activity.payDialog.getStringEditThree();
			activity.submitNewPassword();
		} else if (id == R.id.btn_cancel) {
			activity.payDialog.dismiss();
		}
	}
}
