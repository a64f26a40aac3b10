// Stand-in for the Baidu Map SDK: one leg of a route.
package com.baidu.mapapi.search.core;

import java.util.List;

import com.baidu.mapapi.model.LatLng;

public class RouteStep {

	private final int distance;
	private final int duration;
	private final List<LatLng> wayPoints;

	protected RouteStep(int distance, int duration, List<LatLng> wayPoints) {
		this.distance = distance;
		this.duration = duration;
		this.wayPoints = wayPoints;
	}

	/** Metres. */
	public int getDistance() {
		return distance;
	}

	/** Seconds. */
	public int getDuration() {
		return duration;
	}

	public List<LatLng> getWayPoints() {
		return wayPoints;
	}
}
