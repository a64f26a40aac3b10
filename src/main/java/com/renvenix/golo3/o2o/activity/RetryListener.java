package com.renvenix.golo3.o2o.activity;

import android.view.View;

/**
 * "Tap to refresh" of the failed maintenance package page: loads it again.
 */
class RetryListener implements View.OnClickListener {

	private final BusiMaintainDetailActivity activity;

	RetryListener(BusiMaintainDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadData();
	}
}
