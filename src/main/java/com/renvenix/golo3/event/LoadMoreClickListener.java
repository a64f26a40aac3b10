package com.renvenix.golo3.event;

import android.view.View;

import java.util.HashMap;

/**
 * The "more" footer of an event's tab list loads that tab's next page.
 */
class LoadMoreClickListener implements View.OnClickListener {

	private final ActivityDetail activity;

	LoadMoreClickListener(ActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loadingMore) {
			return;
		}
		activity.loadingMore = true;
		ActivityDetail.access$8600(activity, activity.currentTab, new HashMap<String, String>(activity.requestParams));
	}
}
