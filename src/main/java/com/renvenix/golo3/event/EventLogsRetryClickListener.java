package com.renvenix.golo3.event;

import android.view.View;

import com.renvenix.golo3.R;

/**
 * "Click to refresh" on the empty share list of an event: loads the shares again.
 */
class EventLogsRetryClickListener implements View.OnClickListener {

	private final EventLogsActivity activity;

	EventLogsRetryClickListener(EventLogsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.setLoadViewVisibleOrGone(true, R.string.string_loading);
		activity.onRefresh();
	}
}
