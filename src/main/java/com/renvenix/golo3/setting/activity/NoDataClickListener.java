package com.renvenix.golo3.setting.activity;

import android.view.View;

/**
 * "Load again" on the no-data view of the red-packet transfer records: starts over from page 1.
 */
class NoDataClickListener implements View.OnClickListener {

	private final RedTransferAccountsActivity activity;

	NoDataClickListener(RedTransferAccountsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.pageNo = 1;
		activity.items.clear();
		activity.noDataLayout.setVisibility(View.GONE);
		activity.loadData("1", "10");
	}
}
