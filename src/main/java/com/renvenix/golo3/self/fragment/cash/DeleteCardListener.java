package com.renvenix.golo3.self.fragment.cash;

import com.renvenix.golo3.interfaces.im.mine.model.BankAccount;
import com.renvenix.golo3.view.ConfirmDialog2;

/**
 * "Delete this card?": confirming deletes the account on the server; cancelling keeps it.
 */
class DeleteCardListener implements ConfirmDialog2.OnCarObjDelDialogListener {

	private final BankAccountManagerFragment fragment;
	private final BankAccount bank;

	DeleteCardListener(BankAccountManagerFragment fragment, BankAccount bank) {
		this.fragment = fragment;
		this.bank = bank;
	}

	@Override
	public void onOK() {
		fragment.deleteAccount(bank.getId());
	}

	@Override
	public void onCancel() {
	}
}
