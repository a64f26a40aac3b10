// Stand-in for the AMap SDK: gets the device's position every interval and sends it (GCJ02) to
// the listener on the main thread.
//
// The device is this machine, which has no receiver: its position (WGS84) is the system property
// "stub.location", "latitude,longitude" (e.g. set by a test or on the command line). Without it
// every fix fails with error code 13, as a phone without a location source does.
package com.amap.api.location;

import java.util.Locale;

import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	/** The system property that holds the device's position. */
	public static final String DEVICE_LOCATION_PROPERTY = "stub.location";

	private static final double A = 6378245.0;
	private static final double EE = 0.00669342162296594323;

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			AMapLocationListener l = listener;
			if (l != null) {
				l.onLocationChanged(locateDevice());
			}
			handler.postDelayed(this, option.interval);
		}
	};

	public AMapLocationClient(Context context) {
		this.context = context;
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option == null ? new AMapLocationClientOption() : option;
	}

	public void startLocation() {
		if (!started) {
			started = true;
			handler.post(locate);
		}
	}

	public void stopLocation() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}

	private static AMapLocation locateDevice() {
		AMapLocation location = new AMapLocation(LocationManager.GPS_PROVIDER);
		double[] wgs84 = devicePosition();
		if (wgs84 == null) {
			location.fail(AMapLocation.ERROR_CODE_FAILURE_NOWIFIANDAP, "no location source on the device");
			return location;
		}
		double[] gcj02 = wgs84ToGcj02(wgs84[0], wgs84[1]);
		location.setLatitude(gcj02[0]);
		location.setLongitude(gcj02[1]);
		location.setTime(System.currentTimeMillis());
		// No address data is at hand: the address is the position itself.
		location.setAddress(String.format(Locale.US, "%.6f,%.6f", gcj02[0], gcj02[1]));
		return location;
	}

	private static double[] devicePosition() {
		String value = System.getProperty(DEVICE_LOCATION_PROPERTY);
		if (value == null) {
			return null;
		}
		String[] parts = value.split(",");
		if (parts.length < 2) {
			return null;
		}
		try {
			double lat = Double.parseDouble(parts[0].trim());
			double lng = Double.parseDouble(parts[1].trim());
			return Math.abs(lat) <= 90 && Math.abs(lng) <= 180 ? new double[] { lat, lng } : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/** The public WGS84 to GCJ02 formula; points outside China are returned unchanged. */
	private static double[] wgs84ToGcj02(double lat, double lng) {
		if (lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271) {
			return new double[] { lat, lng };
		}
		double x = lng - 105.0;
		double y = lat - 35.0;
		double dLat = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
		dLat += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		dLat += (20.0 * Math.sin(y * Math.PI) + 40.0 * Math.sin(y / 3.0 * Math.PI)) * 2.0 / 3.0;
		dLat += (160.0 * Math.sin(y / 12.0 * Math.PI) + 320 * Math.sin(y * Math.PI / 30.0)) * 2.0 / 3.0;
		double dLng = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
		dLng += (20.0 * Math.sin(6.0 * x * Math.PI) + 20.0 * Math.sin(2.0 * x * Math.PI)) * 2.0 / 3.0;
		dLng += (20.0 * Math.sin(x * Math.PI) + 40.0 * Math.sin(x / 3.0 * Math.PI)) * 2.0 / 3.0;
		dLng += (150.0 * Math.sin(x / 12.0 * Math.PI) + 300.0 * Math.sin(x / 30.0 * Math.PI)) * 2.0 / 3.0;
		double radLat = lat / 180.0 * Math.PI;
		double magic = Math.sin(radLat);
		magic = 1 - EE * magic * magic;
		double sqrtMagic = Math.sqrt(magic);
		dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * Math.PI);
		dLng = (dLng * 180.0) / (A / sqrtMagic * Math.cos(radLat) * Math.PI);
		return new double[] { lat + dLat, lng + dLng };
	}
}
