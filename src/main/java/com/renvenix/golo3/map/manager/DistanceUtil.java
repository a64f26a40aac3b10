/*
 * Converts phone coordinates to Baidu BD-09 and measures distances between points. convert chains
 * two steps: a WGS-84 point is first shifted to GCJ-02 by wgs84ToGcj02, then every point goes
 * through gcj02ToBd09. The helpers take and return {lat, lng} pairs. getDistance is independent of
 * the conversion and uses whatever coordinates it is given.
 */
package com.renvenix.golo3.map.manager;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * 坐标换算和距离：把 GPS（WGS-84，mode 0）或国测局（GCJ-02，mode 1）坐标换成百度坐标（BD-09），
 * 以及两点间的球面距离（米）。
 */
public class DistanceUtil {

	public static final int FROM_WGS84 = 0;
	public static final int FROM_GCJ02 = 1;

	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;
	private static final double X_PI = Math.PI * 3000.0 / 180.0;
	private static final double EARTH_RADIUS = 6378137.0;

	/** A new Baidu point for the given point; a null point gives null. */
	public static LcLatlng convert(int mode, LcLatlng point) {
		if (point == null) {
			return null;
		}
		// Any mode other than FROM_WGS84, including unknown values, is treated as GCJ-02 and
		// passed through unshifted.
		double[] gcj = mode == FROM_WGS84 ? wgs84ToGcj02(point.latitude, point.longitude)
				: new double[] { point.latitude, point.longitude };
		double[] bd = gcj02ToBd09(gcj[0], gcj[1]);
		LcLatlng result = new LcLatlng(bd[0], bd[1]);
		// The result is a new object, so the caller's point keeps its own type.
		result.setType(LcLatlng.MAP_POINT_BD09);
		result.setDescription(point.getDescription());
		return result;
	}

	/** Great-circle distance in metres; 0 when a point is missing. */
	public static double getDistance(LcLatlng p1, LcLatlng p2) {
		if (p1 == null || p2 == null) {
			return 0;
		}
		double lat1 = Math.toRadians(p1.latitude);
		double lat2 = Math.toRadians(p2.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(p2.longitude - p1.longitude);
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		// The haversine formula. Math.min stops rounding from pushing sqrt(h) above 1, which would
		// make asin return NaN. For antipodal points h is 1, giving π·6378137 ≈ 20,037,508 m.
		return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	static double[] wgs84ToGcj02(double lat, double lng) {
		// Outside the box the WGS-84 and GCJ-02 values are identical.
		if (outOfChina(lat, lng)) {
			return new double[] { lat, lng };
		}
		// Both offsets are polynomials in the distance from (105°E, 35°N). The next lines turn
		// them into degrees by dividing by radii built from A and EE.
		double dLat = transformLat(lng - 105.0, lat - 35.0);
		double dLng = transformLng(lng - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { lat + dLat, lng + dLng };
	}

	static double[] gcj02ToBd09(double lat, double lng) {
		// z and theta are the polar radius and angle of (lng, lat), each slightly perturbed.
		// sin(theta) yields the latitude, so the pair stays {lat, lng}.
		double z = Math.sqrt(lng * lng + lat * lat) + 0.00002 * Math.sin(lat * X_PI);
		double theta = Math.atan2(lat, lng) + 0.000003 * Math.cos(lng * X_PI);
		return new double[] { z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065 };
	}

	private static boolean outOfChina(double lat, double lng) {
		// A rectangle of longitude and latitude, not an outline.
		return lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	private static double transformLng(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
