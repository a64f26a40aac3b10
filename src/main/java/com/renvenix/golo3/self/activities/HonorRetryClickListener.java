package com.renvenix.golo3.self.activities;

import android.view.View;

/**
 * "Click to refresh" on the empty honor page: loads the first page again.
 */
class HonorRetryClickListener implements View.OnClickListener {

	private final HonorActivity activity;

	HonorRetryClickListener(HonorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.offset = 0;
		activity.setLoadViewVisibleOrGone(true);
		activity.loadHonors();
	}
}
