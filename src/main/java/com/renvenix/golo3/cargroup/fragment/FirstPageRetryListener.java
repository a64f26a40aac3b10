package com.renvenix.golo3.cargroup.fragment;

import android.view.View;

/**
 * A tap on the empty circle of a group fetches its first page again.
 */
class FirstPageRetryListener implements View.OnClickListener {

	final CarGroupShareFragment fragment;

	FirstPageRetryListener(CarGroupShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onPullRefresh();
	}
}
