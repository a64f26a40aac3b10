package com.renvenix.golo3.car.vehicle.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the main thread: MSG_GROUP groups the loaded cost records by date and redraws the list and the curve.
 */
class CostRecordHandler extends Handler {

	static final int MSG_GROUP = 1;

	private final VehicleCostRecordFragment fragment;

	CostRecordHandler(VehicleCostRecordFragment fragment) {
		super(Looper.getMainLooper());
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == MSG_GROUP && fragment.getActivity() != null) {
			fragment.groupByDate();
		}
	}
}
