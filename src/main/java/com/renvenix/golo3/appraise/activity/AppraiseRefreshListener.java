package com.renvenix.golo3.appraise.activity;

import com.renvenix.golo3.widget.KJRefreshListener;

/**
 * Pull-down on the rating list asks for the first page again.
 */
class AppraiseRefreshListener implements KJRefreshListener {

	private final AppraiseAcitvity activity;

	AppraiseRefreshListener(AppraiseAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.pageIndex = 0;
		activity.requestPage(activity.pageIndex, activity.pageSize);
	}
}
