package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.List;

/**
 * UI-thread side of the replay: once RouteCallback has matched the speeds to the points
 * (message 1 with the points), the playback logic is built over them, the screen listens to it,
 * and the map shows the whole route.
 */
class PlayHandler extends Handler {

	static final int MSG_POINTS_READY = 1;

	private final RecordMapPlayActivity activity;

	PlayHandler(RecordMapPlayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != MSG_POINTS_READY || activity.isFinishing() || activity.mapManager == null) {
			return;
		}
		List<LcLatlng> points = (List<LcLatlng>) msg.obj;
		if (points == null || points.isEmpty() || activity.routePlayGps == null || activity.routePlayGps.isEmpty()) {
			return;
		}
		if (activity.playback != null) {
			activity.playback.release();
		}
		activity.playback = new TrackPlaybackLogic(points, activity.seekBar, activity.routePlayGps, activity.mapManager);
		activity.playback.setPlayListener(activity);
		activity.mapManager.zoomToSpan(!"2".equals(activity.routePlayGps.get(0).getCoordinateType()), points);
	}
}
