package com.renvenix.golo3.datastream.activity;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pull-up on the history list asks the server for the next page.
 */
class RefreshListener implements KJListView.OnRefreshListener {

	private final DataStreamActivity activity;

	RefreshListener(DataStreamActivity activity) {
		this.activity = activity;
	}

	@Override
	public void loadNextPage() {
		activity.page++;
		activity.requestPage();
	}
}
