/*
 * Drives paging of the emergency list. Pull-down resets the page to 1 and pull-up increments it,
 * and each is followed by requestList.
 */
package com.renvenix.golo3.customize.emergency;

import com.renvenix.golo3.widget.KJListView;

/**
 * 下拉从第一页重新加载，上拉加载下一页
 */
class RefreshListener implements KJListView.OnRefreshListener {

	private final CustomizeEmergencyFragment fragment;

	RefreshListener(CustomizeEmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void loadFirstPage() {
		fragment.page = 1;
		fragment.requestList();
	}

	@Override
	public void loadNextPage() {
		// The page is raised before the request, so page 2 becomes 3 even if that request then
		// fails.
		fragment.page++;
		fragment.requestList();
	}
}
