/*
 * Converts a BD09 point into BD09, WGS84 or GCJ02 and hands the result to a listener on the main
 * thread. transLatlng first derives GCJ02 with bd09ToGcj02, then for WGS84 feeds that point
 * through gcj02ToWgs84, which subtracts offsets built by transformLat and transformLon. The math
 * runs on the calling thread; only the callback is posted.
 */
package com.renvenix.golo3.six.logic.map.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.map.logic.mode.LcLatlng;

/**
 * 坐标转换：输入为百度坐标（BD09），toType 0 百度（BD09）、1 GPS（WGS84）、2 国测局（GCJ02）
 */
public class LcLatlonTransUtils {

	public interface OnTransResult {
		/**
		 * @param transType 调用 transLatlng 时传入的标记
		 * @param latlng    转换结果，失败时为 null
		 */
		void OnResult(int transType, LcLatlng latlng);
	}

	private static final double X_PI = Math.PI * 3000.0 / 180.0;
	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	/**
	 * Bound to the main looper whatever thread builds the object, so every callback runs there.
	 */
	private final Handler handler;

	public LcLatlonTransUtils(Context context) {
		handler = new Handler(Looper.getMainLooper());
	}

	public void transLatlng(final int toType, final int transType, final double lat, final double lon,
			final OnTransResult result) {
		LcLatlng latlng = null;
		// NaN in either coordinate skips conversion but still calls back, with null.
		if (!(Double.isNaN(lat) || Double.isNaN(lon))) {
			double[] gcj = bd09ToGcj02(lat, lon);
			// toType 0 returns the input with type BD09 and 1 returns WGS84; any other value, not
			// only 2, returns GCJ02.
			if (toType == 0) {
				latlng = new LcLatlng(lat, lon);
				latlng.setType(LcLatlng.MAP_POINT_BD09);
			} else if (toType == 1) {
				double[] wgs = gcj02ToWgs84(gcj[0], gcj[1]);
				latlng = new LcLatlng(wgs[0], wgs[1]);
				latlng.setType(LcLatlng.MAP_POINT_WGS);
			} else {
				latlng = new LcLatlng(gcj[0], gcj[1]);
			}
		}
		final LcLatlng out = latlng;
		if (result != null) {
			// Posted even when called on the main thread, so the callback always runs after
			// transLatlng returns; with a null listener nothing is posted.
			handler.post(new Runnable() {
				@Override
				public void run() {
					result.OnResult(transType, out);
				}
			});
		}
	}

	static double[] bd09ToGcj02(double lat, double lon) {
		// Removes the fixed offsets, then adjusts radius and angle slightly with sine and cosine
		// terms scaled by X_PI before going back to lat/lon.
		double x = lon - 0.0065, y = lat - 0.006;
		double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
		return new double[]{z * Math.sin(theta), z * Math.cos(theta)};
	}

	static double[] gcj02ToWgs84(double lat, double lon) {
		// Points outside the outOfChina box are returned unchanged.
		if (outOfChina(lat, lon)) {
			return new double[]{lat, lon};
		}
		// Offsets are evaluated at the GCJ02 point itself, measured from lon 105 and lat 35, and
		// then subtracted, so the result is a one-step approximation rather than an exact inverse.
		double dLat = transformLat(lon - 105.0, lat - 35.0);
		double dLon = transformLon(lon - 105.0, lat - 35.0);
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		// These lines scale the raw offsets into degrees using A, EE and, for longitude, the
		// cosine of the latitude.
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[]{lat - dLat, lon - dLon};
	}

	private static boolean outOfChina(double lat, double lon) {
		// The box is lon 72.004 to 137.8347 and lat 0.8293 to 55.8271; values on the bounds count
		// as inside.
		return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
	}

	/**
	 * x and y are offsets from lon 105 and lat 35; the polynomial and sine terms form the latitude
	 * shift before gcj02ToWgs84 scales it.
	 */
	private static double transformLat(double x, double y) {
		double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		return ret;
	}

	/**
	 * Same layout as transformLat, but the sine terms depend on x only, giving the longitude
	 * shift.
	 */
	private static double transformLon(double x, double y) {
		double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		ret += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		ret += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		ret += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		return ret;
	}
}
