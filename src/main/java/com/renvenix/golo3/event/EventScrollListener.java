package com.renvenix.golo3.event;

import android.widget.AbsListView;

import java.util.HashMap;

/**
 * Scrolling to the end of a tab's list of an event (applicants, comments or cars) loads its next
 * page, once at a time, while the "more" footer is shown.
 */
class EventScrollListener implements AbsListView.OnScrollListener {

	private final ActivityDetail activity;

	EventScrollListener(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !activity.loadingMore && activity.listView.getFooterViewsCount() > 0
				&& view.getLastVisiblePosition() >= view.getCount() - 1) {
			activity.loadingMore = true;
			ActivityDetail.access$8600(activity, activity.currentTab, new HashMap<String, String>(activity.requestParams));
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
