package com.renvenix.golo3.map.fragment;

import android.view.View;

import com.renvenix.golo3.map.logic.control.GoloMapBaseFragment;

/** The rescue map page's layout is in place: its views and map controls are set up. */
class PageViewCallback implements GoloMapBaseFragment.ViewCallback {

	private final EmergencyFragment fragment;

	PageViewCallback(EmergencyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onViewInflated(View baseView) {
		fragment.initViews(baseView);
		fragment.initMapView();
	}
}
