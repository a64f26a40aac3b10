package com.renvenix.golo3.map.manager.baidu;

import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.DistanceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 把 LcLatlng 换成百度地图的 LatLng：isGps 为 true 时先从 GPS 坐标换成百度坐标，否则原样使用。
 */
public class BaiduPointConverter {

	/** Null for a null point. */
	public static LatLng toLatLng(boolean isGps, LcLatlng point) {
		if (point == null) {
			return null;
		}
		if (isGps) {
			LcLatlng bd = DistanceUtil.convert(DistanceUtil.FROM_WGS84, point);
			return new LatLng(bd.latitude, bd.longitude);
		}
		return new LatLng(point.latitude, point.longitude);
	}

	/** The converted points, skipping null ones; an empty list for null. */
	public static List<LatLng> toLatLngList(boolean isGps, List<LcLatlng> points) {
		List<LatLng> list = new ArrayList<LatLng>();
		if (points != null) {
			for (LcLatlng p : points) {
				LatLng l = toLatLng(isGps, p);
				if (l != null) {
					list.add(l);
				}
			}
		}
		return list;
	}

	public static List<LatLng> toBaiduPoints(boolean isGps, List<LcLatlng> points) {
		return toLatLngList(isGps, points);
	}
}
