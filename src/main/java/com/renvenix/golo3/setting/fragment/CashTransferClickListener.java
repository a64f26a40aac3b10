package com.renvenix.golo3.setting.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.setting.activity.CashTransferAccountsActivity;

/**
 * "Transfer" on the cash page opens the cash transfer records and transfer.
 */
class CashTransferClickListener implements View.OnClickListener {

	private final CashFragmentNew fragment;

	CashTransferClickListener(CashFragmentNew fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), CashTransferAccountsActivity.class));
	}
}
