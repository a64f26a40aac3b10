package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.widget.OnRefreshListener;

/**
 * Pull on the often-visited list: pulling down asks for the places again; there is no further
 * page, so pulling up only stops.
 */
class OftenGoPullListener implements OnRefreshListener {

	private final LifeOftenGoListActivity activity;

	OftenGoPullListener(LifeOftenGoListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.mapLogic.queryOftenGo(activity.serialNo, activity.footPrintTime);
	}

	@Override
	public void onLoadMore() {
		activity.listView.stopLoadMore();
	}
}
