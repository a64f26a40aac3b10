package com.renvenix.golo3.self.activities;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pulling up at the end of the honors asks for the next page.
 */
class HonorRefreshListener implements KJListView.OnRefreshListener {

	private final HonorActivity activity;

	HonorRefreshListener(HonorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.offset++;
		activity.loadHonors();
	}
}
