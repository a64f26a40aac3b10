/*
 * A plain bean pairing a color string with a list of LcLatlng points; its getters and setters do
 * no checks or copying.
 */
package com.renvenix.golo3.six.logic.map;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

import java.util.List;

public class ColorPoint {
	private String color;
	private List<LcLatlng> points;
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
