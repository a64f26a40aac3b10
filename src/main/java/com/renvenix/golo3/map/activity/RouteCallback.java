package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.interfaces.map.model.RecordPlayList;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.ArrayList;
import java.util.List;

/**
 * Worker-thread part of loading a replay: matches one speed to every GPS point of the route
 * (kept as the screen's speed list when the reply had speeds), then hands the points to the
 * screen's handler, which builds the playback on the UI thread.
 */
class RouteCallback implements Runnable {

	private final RecordMapPlayActivity activity;
	private final RecordPlayList playList;

	RouteCallback(RecordMapPlayActivity.RoutePlayCallback callback, RecordPlayList playList) {
		this.activity = callback.owner();
		this.playList = playList;
	}

	@Override
	public void run() {
		List<RoutePoint> gps = activity.routePlayGps;
		if (gps == null || gps.isEmpty()) {
			return;
		}
		List<com.renvenix.golo3.interfaces.map.model.RecordPlay> speeds = activity.buildSpeedPoints(gps,
				playList.getRoutePlay());
		if (playList.getRoutePlay() != null && !playList.getRoutePlay().isEmpty()) {
			activity.routePlays = speeds;
		}
		List<LcLatlng> points = new ArrayList<LcLatlng>();
		for (RoutePoint point : gps) {
			points.add(point.getLatlng());
		}
		activity.handler.obtainMessage(PlayHandler.MSG_POINTS_READY, points).sendToTarget();
	}
}
