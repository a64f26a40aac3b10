package com.renvenix.golo3.setting.activity;

import android.view.View;

/**
 * "Load again" on the no-data view of the cash transfer records: starts over from the first page.
 */
class NoDataGuideClickListener implements View.OnClickListener {

	private final CashTransferAccountsActivity activity;

	NoDataGuideClickListener(CashTransferAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageIndex = 0;
		activity.transItems.clear();
		activity.noDataLayout.setVisibility(View.GONE);
		activity.loadTransList();
	}
}
