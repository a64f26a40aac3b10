package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.payui.PayPasswordDialog;

/**
 * The pay password was typed for a red-packet transfer: the transfer is sent.
 */
class PayResultCallback implements PayPasswordDialog.OnPasswordListener {

	private final RedTransferAccountsRealActivity activity;

	PayResultCallback(RedTransferAccountsRealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordInputDone(String password) {
		activity.transRed.setTranscode(com.renvenix.golo3.http.PasswordEncryptor.encrypt(password));
		activity.pendingRed = activity.transRed;
		activity.sendTransfer();
	}
}
