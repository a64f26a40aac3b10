package com.renvenix.golo3.event;

import android.view.View;

/**
 * Tap on the empty share tab of events: loads the shares again.
 */
class RetryClickListener implements View.OnClickListener {

	private final EventLogsFragment fragment;

	RetryClickListener(EventLogsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (fragment.isAdded()) {
			fragment.loadData();
		}
	}
}
