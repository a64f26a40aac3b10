package com.renvenix.golo3.setting.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "sent" tab of the wallet lists: it is highlighted and the list starts over with the sent
 * red packets (red packet wallet: role "1"; cash account: type "2"; cash recharge: channel "1").
 */
class SetRedClickListener implements View.OnClickListener {

	private RedEnvelopesFragment redFragment;
	private CashFragmentNew cashFragment;
	private CashRechargeFragment rechargeFragment;

	SetRedClickListener(RedEnvelopesFragment fragment) {
		this.redFragment = fragment;
	}

	SetRedClickListener(CashFragmentNew fragment) {
		this.cashFragment = fragment;
	}

	SetRedClickListener(CashRechargeFragment fragment) {
		this.rechargeFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (redFragment != null) {
			redFragment.highlightTab((LinearLayout) v);
			redFragment.roleType = "1";
			redFragment.displayType = "1";
			redFragment.pageIndex = 1;
			redFragment.initRedList();
		} else if (cashFragment != null) {
			cashFragment.highlightTab((LinearLayout) v);
			cashFragment.currentType = "2";
			cashFragment.pageIndex = 0;
			cashFragment.initList();
		} else if (rechargeFragment != null) {
			rechargeFragment.highlightTab((TextView) v);
			rechargeFragment.channelType = "1";
			rechargeFragment.pageNo = 1;
			rechargeFragment.loadFirstPage();
		}
	}
}
