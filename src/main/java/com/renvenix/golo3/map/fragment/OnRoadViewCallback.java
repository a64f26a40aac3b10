package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;

/** The friends-on-the-road page's layout is in place: its views and map controls are set up. */
class OnRoadViewCallback implements GoloMapBaseFragment.ViewCallback {

	private final FindOnRoadFragment fragment;

	OnRoadViewCallback(FindOnRoadFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewInflated(View baseView) {
		fragment.initViews(baseView);
		fragment.initMapView();
	}
}
