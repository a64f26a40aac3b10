package com.renvenix.golo3.map.activity;

import android.widget.Toast;

import com.renvenix.golo3.business.map.logic.TrackLogic;

/** A failed position request ("0" is success): the scan stops and the server's message shows. */
class CarGroupStateListener implements TrackLogic.StateListener {

	private final CarGroupPostionActivity activity;

	CarGroupStateListener(CarGroupPostionActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onState(String code, String msg) {
		if (activity.isFinishing() || "0".equals(code)) {
			return;
		}
		activity.setScanning(false);
		if (msg != null && msg.length() > 0) {
			Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
		}
	}
}
