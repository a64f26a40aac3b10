package com.renvenix.golo3.setting.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-up of the red-packet transfer records: loads the next page of 10 records.
 */
class TransferRecordsRefreshListener implements KJRefreshListener {

	private final RedTransferAccountsActivity activity;

	TransferRecordsRefreshListener(RedTransferAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageNo++;
		activity.loadData(String.valueOf((activity.pageNo - 1) * 10 + 1), String.valueOf(activity.pageNo * 10));
	}
}
