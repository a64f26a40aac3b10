package com.renvenix.golo3.activity;

import com.renvenix.golo3.tools.TaskExecutor;

/**
 * The report page's back button, run through the shared task queue: once the tasks queued before
 * it are through, the page closes on the main thread (unless it is closing already).
 */
class LeftClickCallback implements TaskExecutor.OnQueryListener<Boolean> {

	private final WebViewBaseActivity activity;

	LeftClickCallback(WebViewBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public Boolean onQuery() {
		return Boolean.valueOf(activity.isFinishing());
	}

	@Override
	public void onQueryComplete(Boolean finishing) {
		if (finishing == null || !finishing.booleanValue()) {
			activity.finishActivity();
		}
	}
}
