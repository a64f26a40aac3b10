package com.renvenix.golo3.search;

import com.renvenix.golo3.widget.KJListView;

/**
 * Pulling up at the end of the results asks for the next page (offset moves by one page).
 */
class FriendsRefreshListener implements KJListView.OnRefreshListener {

	private final SearchFriendsResultActivity activity;

	FriendsRefreshListener(SearchFriendsResultActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.offset += activity.length;
		activity.requestSearch();
	}
}
