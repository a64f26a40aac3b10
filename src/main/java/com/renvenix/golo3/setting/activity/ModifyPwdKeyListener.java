package com.renvenix.golo3.setting.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

/**
 * Keys of the (not cancelable) forgot-password dialog: back closes it, search sends the code.
 */
class ModifyPwdKeyListener implements DialogInterface.OnKeyListener {

	private final CashModifyPwdActivity activity;

	ModifyPwdKeyListener(CashModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		if (event.getAction() != KeyEvent.ACTION_UP) {
			return false;
		}
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			dialog.dismiss();
			return true;
		}
		if (keyCode == KeyEvent.KEYCODE_SEARCH) {
			activity.sendModifyPwdCode();
		}
		return false;
	}
}
