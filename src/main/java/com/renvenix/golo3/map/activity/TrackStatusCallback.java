package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.interfaces.map.model.TrackStatusInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;

/** The car's monitor state (merged with what was read before) goes to the screen's handler. */
class TrackStatusCallback implements BaseInterface.HttpResponseEntityCallBack<TrackStatusInfo> {

	private final CarMonitorActivity activity;

	TrackStatusCallback(CarMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, TrackStatusInfo data) {
		if (resultCode != 0 || data == null || activity.isFinishing()) {
			return;
		}
		activity.handler.obtainMessage(ActivityHandler.MSG_TRACK_DATA, TrackData.fromStatus(data)).sendToTarget();
	}
}
