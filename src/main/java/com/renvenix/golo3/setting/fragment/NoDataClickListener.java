/*
 * Holds one of three wallet pages: each constructor sets its own field and leaves the other two
 * null. onClick reloads that page, the red-packet and cash pages through their own reload methods
 * and the recharge page by going back to page 1 and loading.
 */
package com.renvenix.golo3.setting.fragment;

import android.view.View;

/**
 * "Load again" on the empty wallet list: the list of the current tab starts over.
 */
class NoDataClickListener implements View.OnClickListener {

	private RedEnvelopesFragment redFragment;
	private CashFragmentNew cashFragment;
	private CashRechargeFragment rechargeFragment;

	NoDataClickListener(RedEnvelopesFragment fragment) {
		this.redFragment = fragment;
	}

	NoDataClickListener(CashFragmentNew fragment) {
		this.cashFragment = fragment;
	}

	NoDataClickListener(CashRechargeFragment fragment) {
		this.rechargeFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (redFragment != null) {
			redFragment.onPageReload();
		} else if (cashFragment != null) {
			cashFragment.onRefresh();
		} else if (rechargeFragment != null) {
			rechargeFragment.pageNo = 1;
			rechargeFragment.loadFirstPage();
		}
	}
}
