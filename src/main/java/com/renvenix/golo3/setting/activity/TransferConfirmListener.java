package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.payui.PayPasswordDialog;

/**
 * The pay password was typed for a cash transfer: the transfer is sent.
 */
class TransferConfirmListener implements PayPasswordDialog.OnPasswordListener {

	private final CashTransferAccountsRealActivity activity;

	TransferConfirmListener(CashTransferAccountsRealActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPasswordInputDone(String password) {
		activity.transRed.setTranscode(com.renvenix.golo3.http.PasswordEncryptor.encrypt(password));
		activity.mTransRed = activity.transRed;
		activity.submitTransfer();
	}
}
