package com.renvenix.golo3.car.vehicle.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Shows the outcome of a technician list load on the main thread: 1 new technicians, -1 nothing new
 * (earlier rows kept), -5 nothing to show (the empty view is already up), -2 the load broke.
 */
class UiHandler extends Handler {

	private final VehicleTechnicianListFragment fragment;

	UiHandler(VehicleTechnicianListFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!fragment.isAdded()) {
			return;
		}
		fragment.isLoadingMore = false;
		switch (msg.what) {
		case 1:
		case -1:
		case -5:
			fragment.showLoading(false);
			if (fragment.adapter != null) {
				fragment.adapter.notifyDataSetChanged();
			}
			break;
		case -2:
			fragment.showLoadFailed();
			break;
		default:
			break;
		}
	}
}
