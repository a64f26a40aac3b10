package com.renvenix.golo3.setting.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.setting.activity.RedTransferAccountsActivity;

/**
 * "Transfer" on the red-packet page opens the red-packet transfer records and transfer.
 */
class RedTransferClickListener implements View.OnClickListener {

	private final RedEnvelopesFragment fragment;

	RedTransferClickListener(RedEnvelopesFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.startActivity(new Intent(fragment.getActivity(), RedTransferAccountsActivity.class));
	}
}
