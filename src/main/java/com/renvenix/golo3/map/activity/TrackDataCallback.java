package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.interfaces.map.model.TrackDataInfo;
import com.renvenix.golo3.six.interfaces.BaseInterface;

/**
 * The car's data read every few seconds from the server: its monitor state goes to the screen's
 * handler to be shown.
 */
class TrackDataCallback implements BaseInterface.HttpResponseEntityCallBack<TrackDataInfo> {

	private final CarMonitorActivity activity;

	TrackDataCallback(CarMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(int resultCode, String content, TrackDataInfo data) {
		if (resultCode != 0 || data == null || data.getTrackStatusInfo() == null || activity.isFinishing()) {
			return;
		}
		activity.handler.obtainMessage(ActivityHandler.MSG_TRACK_DATA,
				TrackData.fromStatus(data.getTrackStatusInfo())).sendToTarget();
	}
}
