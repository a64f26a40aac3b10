package com.renvenix.golo3.map.manager.baidu;

import com.baidu.mapapi.map.Marker;
import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * A marker on the map with the point it was added at and its tag (used to remove it again).
 */
public class MarkerInfo {

	private Marker marker;
	private LcLatlng latlng;
	private String tag;

	public Marker getMarker() {
		return marker;
	}

	public void setMarker(Marker marker) {
		this.marker = marker;
	}

	public LcLatlng getLatlng() {
		return latlng;
	}

	public void setLatlng(LcLatlng latlng) {
		this.latlng = latlng;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

}
