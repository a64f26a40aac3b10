package com.renvenix.golo3.setting.fragment;

import android.view.View;
import android.widget.LinearLayout;

/**
 * The "expired" tab of the wallet lists: it is highlighted and the list starts over with the
 * expired red packets (red packet wallet: display "2"; cash account: type "2", asked as "3").
 */
class NoUseClickListener implements View.OnClickListener {

	private RedEnvelopesFragment redFragment;
	private CashFragmentNew cashFragment;

	NoUseClickListener(RedEnvelopesFragment fragment) {
		this.redFragment = fragment;
	}

	NoUseClickListener(CashFragmentNew fragment) {
		this.cashFragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (redFragment != null) {
			redFragment.highlightTab((LinearLayout) v);
			redFragment.displayType = "2";
			redFragment.pageIndex = 1;
			redFragment.initRedList();
		} else if (cashFragment != null) {
			cashFragment.highlightTab((LinearLayout) v);
			cashFragment.currentType = "2";
			cashFragment.pageIndex = 0;
			cashFragment.initList();
		}
	}
}
