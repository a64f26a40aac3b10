/*
 * Map operations used by the travel views: adding markers and polylines, building bounds around
 * points, and moving the camera to one point or to fit a list. MapControlImp implements them over
 * a BaiduMap.
 */
package com.renvenix.golo3.six.logic.map.utils;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.List;

public interface MapControl {

	Marker addMark(LatLng latlng, BitmapDescriptor b);

	Marker addMark(boolean isAnim, LatLng latlng, BitmapDescriptor b);

	Marker addMarkAndMove(boolean isAnim, LatLng latlng);

	/**
	 * Returns bounds enclosing every given point; the list forms of moveToPoint rely on it.
	 */
	LatLngBounds autoZoom(List<LatLng> latlngs);

	// 画一条直线函数;
	Polyline drawRoute(LatLng... positions);

	Polyline drawRoute(List<LatLng> points);

	void moveToPoint(boolean isAnim, LatLng latlng);

	void moveToPoint(boolean isAnim, List<LatLng> latlng);

	void moveToPoint(boolean isAnim, List<LatLng> latlng, int padL, int padT);

}
