package com.renvenix.golo3.cargroup.fragment;

import android.view.View;

/**
 * A tap on the empty circle of a group fetches its first page again.
 */
class EmptyDataCallback implements View.OnClickListener {

	final CarGroupShareFragment fragment;

	EmptyDataCallback(CarGroupShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.onPullRefresh();
	}
}
