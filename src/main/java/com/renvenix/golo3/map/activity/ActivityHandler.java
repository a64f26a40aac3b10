package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.interfaces.map.model.TrackData;

import java.lang.ref.WeakReference;

/**
 * The screen's handler on the main thread. For the monitor it shows each car state the server
 * sends (MSG_TRACK_DATA): the gauges, the lamps, the doors and the other items; the first reading
 * is kept for the remaining-mileage estimate. The car-group track screen only keeps one for its
 * own posts.
 */
class ActivityHandler extends Handler {

	static final int MSG_TRACK_DATA = 1;

	private WeakReference<CarMonitorActivity> monitor;

	ActivityHandler(CarMonitorActivity activity) {
		super(Looper.getMainLooper());
		this.monitor = new WeakReference<CarMonitorActivity>(activity);
	}

	ActivityHandler(CarGroupActivityTrackActivity activity) {
		super(Looper.getMainLooper());
	}

	@Override
	public void handleMessage(Message msg) {
		CarMonitorActivity activity = monitor == null ? null : monitor.get();
		if (activity == null || activity.isFinishing() || msg.what != MSG_TRACK_DATA
				|| !(msg.obj instanceof TrackData)) {
			return;
		}
		TrackData data = (TrackData) msg.obj;
		if (activity.vehicleDataList != null) {
			activity.vehicleDataList.add(data);
		}
		try {
			activity.refreshCarDashBoard(data);
		} catch (Exception e) {
			// a reading that is no number leaves the gauges as they were
			e.printStackTrace();
		}
		activity.updateLampIcons(data);
		activity.updateDoorStatus(data);
		activity.updateItemStatus(data);
	}
}
