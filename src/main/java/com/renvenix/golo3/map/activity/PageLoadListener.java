package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.logic.control.GoloMapBaseActivity;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * Replay screen: once the map has loaded, the trip's route (the "id" extra) is requested with
 * the loading dialog shown; the reply goes to the screen's RoutePlayCallback.
 */
class PageLoadListener implements GoloMapBaseActivity.MapStateListener {

	private final RecordMapPlayActivity activity;
	private boolean requested;

	PageLoadListener(RecordMapPlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStateChanged(boolean naving) {
	}

	@Override
	public void onLocated(boolean success, LocationResult location) {
	}

	@Override
	public void addMapEvents() {
		if (requested) {
			return;
		}
		requested = true;
		LoadingDialog.show(activity, R.string.string_loading);
		activity.recordInterfaces.getRoutePlay(activity.getIntent().getStringExtra("id"),
				activity.new RoutePlayCallback());
	}
}
