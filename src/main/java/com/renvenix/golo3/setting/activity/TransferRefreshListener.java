package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull gestures of the cash transfer records: pull-down reloads from the first page, pull-up
 * loads the next one.
 */
class TransferRefreshListener implements KJRefreshListener {

	private final CashTransferAccountsActivity activity;

	TransferRefreshListener(CashTransferAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 0;
		activity.transItems.clear();
		activity.loadTransList();
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex++;
		activity.loadTransList();
	}
}
