package com.renvenix.golo3.event;

import android.view.View;

import java.util.HashMap;

/**
 * The "more" footer of a merchant event's list (applicants or comments) loads its next page.
 */
class FooterClickListener implements View.OnClickListener {

	private final BusinessActivityDetail activity;

	FooterClickListener(BusinessActivityDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.loadNextPage(activity.currentTab, new HashMap<String, String>(activity.requestParams));
	}
}
