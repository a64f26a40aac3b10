package com.renvenix.golo3.cargroup.fragment;

import android.view.View;

/**
 * A tap on the empty circle after a further page fetches that page again.
 */
class NextPageRetryListener extends FirstPageRetryListener {

	NextPageRetryListener(CarGroupShareFragment fragment) {
		super(fragment);
	}

	@Override
	public void onClick(View v) {
		fragment.onLoadMore();
	}
}
