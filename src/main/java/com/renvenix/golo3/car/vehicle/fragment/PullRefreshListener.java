package com.renvenix.golo3.car.vehicle.fragment;

import com.renvenix.golo3.widget.OnRefreshListener;

/**
 * Pull on the technician list: a pull down reloads from the first page, reaching the end loads the
 * next page (added to the rows already shown).
 */
class PullRefreshListener implements OnRefreshListener {

	private final VehicleTechnicianListFragment fragment;

	PullRefreshListener(VehicleTechnicianListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onRefresh() {
		fragment.pageOffset = 0;
		fragment.isLoadingMore = false;
		fragment.refreshList();
	}

	@Override
	public void onLoadMore() {
		fragment.pageOffset++;
		fragment.isLoadingMore = true;
		fragment.refreshList();
	}
}
