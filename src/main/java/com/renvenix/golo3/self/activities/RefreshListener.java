package com.renvenix.golo3.self.activities;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pulling up at the end of the goods / trade records asks for the next page.
 */
class RefreshListener implements KJListView.OnRefreshListener {

	private final GoodsOrTraceListActivity activity;

	RefreshListener(GoodsOrTraceListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.pageIndex++;
		activity.initListView();
	}
}
