package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.widget.OnRefreshListener;

/** Pulling the shortcut list asks for the often-visited places again; there is no further page. */
class OftenGoRefreshListener implements OnRefreshListener {

	private final DrivingNavigationActivity activity;

	OftenGoRefreshListener(DrivingNavigationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		if (activity.serialNo != null && activity.serialNo.length() > 0) {
			activity.searchLogic.queryOftenGo(activity.serialNo, null);
		} else {
			activity.offenGoList.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		activity.offenGoList.stopLoadMore();
	}
}
