package com.renvenix.golo3.o2o.fragment;

import com.renvenix.golo3.message.EventListener;

/**
 * The current car changed (vehicle event 4): the detail is loaded again, its fitting cars and
 * prices may differ.
 */
class CarEventListener extends EventListener {

	private final ServicesAndPackagesDetailFragment fragment;

	CarEventListener(ServicesAndPackagesDetailFragment fragment) {
		this.fragment = fragment;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, com.renvenix.golo3.message.Event event) {
		if (fragment.getActivity() != null && fragment.isAdded()) {
			fragment.loadData();
		}
	}
}
