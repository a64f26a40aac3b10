// Stand-in for the Baidu Map SDK: a view shown above a point of the map.
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {

	final View view;
	final LatLng position;
	/** Pixels between the point and the bottom of the view; negative values lift the view. */
	final int yOffset;

	public InfoWindow(View view, LatLng position, int yOffset) {
		if (view == null || position == null) {
			throw new IllegalArgumentException("view and position can not be null");
		}
		this.view = view;
		this.position = position;
		this.yOffset = yOffset;
	}
}
