/*
 * Handles the two buttons of a "login needed" prompt shown over the petrol-card product list: OK
 * dismisses the dialog and then starts the login screen, and Cancel only dismisses it.
 */
package com.renvenix.golo3.ucars;

import android.content.Intent;

import com.renvenix.golo3.view.ConfirmDialog2;
import com.renvenix.golo3.activity.LoginActivity;

/**
 * 需要登录提示框：确定打开登录页面，取消只关闭提示框
 */
class LoginDialogListener implements ConfirmDialog2.OnCarObjDelDialogListener {

	private final RefuelCardMainActivity activity;
	private final ConfirmDialog2 dialog;

	LoginDialogListener(RefuelCardMainActivity activity, ConfirmDialog2 dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onOK() {
		dialog.dismiss();
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}

	@Override
	public void onCancel() {
		dialog.dismiss();
	}
}
