package com.renvenix.golo3.setting.fragment;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.setting.activity.CashRechangeActivity;
import com.renvenix.golo3.setting.activity.RedRechargeActivity;

/**
 * "Recharge" on a wallet page: the cash account opens the recharge amount screen, the red-packet
 * page the red-packet recharge.
 */
class RechargeClickListener implements View.OnClickListener {

	private final CashFragmentNew cashFragment;
	private final RedEnvelopesFragment redFragment;

	RechargeClickListener(CashFragmentNew fragment) {
		this.cashFragment = fragment;
		this.redFragment = null;
	}

	RechargeClickListener(RedEnvelopesFragment fragment) {
		this.cashFragment = null;
		this.redFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (cashFragment != null) {
			cashFragment.startActivity(new Intent(cashFragment.getActivity(), CashRechangeActivity.class));
		} else {
			redFragment.startActivity(new Intent(redFragment.getActivity(), RedRechargeActivity.class));
		}
	}
}
