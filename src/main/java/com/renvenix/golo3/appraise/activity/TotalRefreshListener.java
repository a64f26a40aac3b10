package com.renvenix.golo3.appraise.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the rating summary loads it again.
 */
class TotalRefreshListener implements KJRefreshListener {

	private final AppraiseTotalActivity activity;

	TotalRefreshListener(AppraiseTotalActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.loadEvaluations();
	}
}
