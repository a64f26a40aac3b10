package com.renvenix.golo3.car.maintenance.fragment;

import android.view.View;

/**
 * Tap on the load-failure view: the inquiry list is requested again.
 */
class RetryClickListener implements View.OnClickListener {

	private final ExpertInquirytFragment fragment;

	RetryClickListener(ExpertInquirytFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.loadData();
	}
}
