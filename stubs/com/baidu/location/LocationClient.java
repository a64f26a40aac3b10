// Stand-in for the Baidu Location SDK: gets the device's position and sends it to the registered
// listeners on the main thread, converted to the option's coordinate type.
//
// The device is this machine, which has no receiver: its position (WGS84) is the system property
// "stub.location", "latitude,longitude" (e.g. set by a test or on the command line). Without it
// every fix fails with TypeCriteriaException, as a phone without a location source does.
package com.baidu.location;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class LocationClient {

	/** The system property that holds the device's position. */
	public static final String DEVICE_LOCATION_PROPERTY = "stub.location";

	private final Context context;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final List<BDAbstractLocationListener> abstractListeners = new ArrayList<BDAbstractLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	private final Runnable locate = new Runnable() {
		@Override
		public void run() {
			if (!started) {
				return;
			}
			deliver(locateDevice(option));
			if (option.scanSpan >= 1000) {
				handler.postDelayed(this, option.scanSpan);
			}
		}
	};

	public LocationClient(Context context) {
		this.context = context;
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option == null ? new LocationClientOption() : option;
	}

	public void registerLocationListener(BDLocationListener listener) {
		if (listener != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void registerLocationListener(BDAbstractLocationListener listener) {
		if (listener != null && !abstractListeners.contains(listener)) {
			abstractListeners.add(listener);
		}
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		listeners.remove(listener);
	}

	/** Starts locating: one fix, then one every scanSpan ms when the span is 1000 or more. */
	public void start() {
		if (started) {
			return;
		}
		started = true;
		handler.post(locate);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locate);
	}

	public boolean isStarted() {
		return started;
	}

	private void deliver(BDLocation location) {
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
		for (BDAbstractLocationListener listener : new ArrayList<BDAbstractLocationListener>(abstractListeners)) {
			listener.onReceiveLocation(location);
		}
	}

	/** The device's current fix as the option asks for it. */
	static BDLocation locateDevice(LocationClientOption option) {
		BDLocation location = new BDLocation();
		double[] wgs84 = devicePosition();
		if (wgs84 == null) {
			location.locType = BDLocation.TypeCriteriaException;
			return location;
		}
		double[] point = wgs84;
		if (!"wgs84".equals(option.coorType)) {
			point = CoordinateTransform.wgs84ToGcj02(wgs84[0], wgs84[1]);
			if ("bd09ll".equals(option.coorType)) {
				point = CoordinateTransform.gcj02ToBd09(point[0], point[1]);
			}
		}
		location.locType = option.openGps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		location.latitude = point[0];
		location.longitude = point[1];
		location.time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		if (option.isNeedAddress) {
			// No address data is at hand: the address is the position itself.
			location.address = new Address(String.format(Locale.US, "%.6f,%.6f", point[0], point[1]));
		}
		return location;
	}

	/** {latitude, longitude} from the system property, or null when it is unset or malformed. */
	static double[] devicePosition() {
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
			if (Math.abs(lat) > 90 || Math.abs(lng) > 180) {
				return null;
			}
			return new double[] { lat, lng };
		} catch (NumberFormatException e) {
			return null;
		}
	}
}
