package com.renvenix.golo3.setting.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "received" tab of the wallet lists: it is highlighted and the list starts over with the
 * received red packets (red packet wallet: role "2"; cash account: type "1"; cash recharge:
 * channel "2").
 */
class GetRedClickListener implements View.OnClickListener {

	private RedEnvelopesFragment redFragment;
	private CashFragmentNew cashFragment;
	private CashRechargeFragment rechargeFragment;

	GetRedClickListener(RedEnvelopesFragment fragment) {
		this.redFragment = fragment;
	}

	GetRedClickListener(CashFragmentNew fragment) {
		this.cashFragment = fragment;
	}

	GetRedClickListener(CashRechargeFragment fragment) {
		this.rechargeFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (redFragment != null) {
			redFragment.highlightTab((LinearLayout) v);
			redFragment.roleType = "2";
			redFragment.displayType = "1";
			redFragment.pageIndex = 1;
			redFragment.initRedList();
		} else if (cashFragment != null) {
			cashFragment.highlightTab((LinearLayout) v);
			cashFragment.currentType = "1";
			cashFragment.pageIndex = 0;
			cashFragment.initList();
		} else if (rechargeFragment != null) {
			rechargeFragment.highlightTab((TextView) v);
			rechargeFragment.channelType = "2";
			rechargeFragment.pageNo = 1;
			rechargeFragment.loadFirstPage();
		}
	}
}
