package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;

/** The nearby map's layout is in place: its views are found and the map controls attached. */
class LayoutInitTask implements GoloMapBaseFragment.ViewCallback {

	private final FindNearbyMapFragment fragment;

	LayoutInitTask(FindNearbyMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewInflated(View baseView) {
		fragment.initViews(baseView);
		fragment.addMapListeners();
	}
}
