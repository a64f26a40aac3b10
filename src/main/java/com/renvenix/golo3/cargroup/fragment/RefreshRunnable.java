package com.renvenix.golo3.cargroup.fragment;

/**
 * A double tap on the title: the circle goes back to its top and is fetched again.
 */
class RefreshRunnable implements Runnable {

	private final CarGroupShareFragment fragment;

	RefreshRunnable(CarGroupShareFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.listView.setSelection(0);
		fragment.onPullRefresh();
	}
}
