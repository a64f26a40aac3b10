/*
 * Resets paging to page 1 on pull-down, writing "p" into the shared params before the request, and
 * hands load-more to the fragment's own loadNextPage.
 */
package com.renvenix.golo3.warning.fragment;

import com.renvenix.golo3.widget.KJListView;

/**
 * 下拉刷新从第一页重新加载；上拉加载下一页
 */
class SellerWarningRefreshListener implements KJListView.OnRefreshListener {

	private final SellerWamingIndext fragment;

	SellerWarningRefreshListener(SellerWamingIndext fragment) {
		this.fragment = fragment;
	}

	@Override
	public void loadFirstPage() {
		fragment.pageIndex = 1;
		fragment.params.put("p", "" + fragment.pageIndex);
		fragment.requestData(fragment.params);
	}

	@Override
	public void loadNextPage() {
		fragment.loadNextPage();
	}
}
