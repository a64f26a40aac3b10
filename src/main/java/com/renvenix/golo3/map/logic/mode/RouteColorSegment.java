/*
 * One run of track points drawn in a single colour; a new segment is blue with an empty point
 * list, and a list given to the constructor or setter is kept as the same object, not copied.
 */
package com.renvenix.golo3.map.logic.mode;

import java.util.ArrayList;
import java.util.List;

/**
 * 轨迹中同一颜色的一段：颜色名（"orienge"、"blue"、"green"）和这段的点。
 */
public class RouteColorSegment {

	private String color = "blue";
	private List<LcLatlng> points = new ArrayList<LcLatlng>();

	public RouteColorSegment() {
	}

	public RouteColorSegment(String color, List<LcLatlng> points) {
		this.color = color;
		this.points = points;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public List<LcLatlng> getPoints() {
		return points;
	}

	public void setPoints(List<LcLatlng> points) {
		this.points = points;
	}
}
