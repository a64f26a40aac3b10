package com.renvenix.golo3.map.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.tools.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位管理：通过百度定位 SDK 取得手机位置（百度坐标），交给设置的监听器。
 * startLocation keeps locating every few seconds until stopLocation; the variants with an int
 * take the interval in seconds, where 0 asks for one fix only. Each fix goes to the listener that
 * was set (any of the listener types below, or a BDLocationListener), and tasks queued with
 * addTask run once after the next fix.
 */
public class LocationManager {

	/** Interval between fixes when none is given, in ms. */
	public static final int DEFAULT_SCAN_SPAN = 5000;

	/**
	 * Told about each fix: locationCompletion with the result code (0 = success) and, after a
	 * good fix, onLocation(longitude, latitude). A listener overrides the one it uses.
	 */
	public interface OnLocationListener extends LocationEvents.LocationListener {
		default void locationCompletion(int code, LocationResult result) {
		}

		default void onLocation(double longitude, double latitude) {
		}

		@Override
		default void onLocationResult(int code, LocationResult result) {
			locationCompletion(code, result);
			if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
				onLocation(result.getLon(), result.getLat());
			}
		}
	}

	/** onSuccess for a good fix, onFailed(code, message) otherwise. */
	public interface LocationCallback extends LocationEvents.LocationListener {
		void onSuccess(LocationResult result);

		void onFailed(int code, String message);

		@Override
		default void onLocationResult(int code, LocationResult result) {
			if (code == LocationResult.CODE_SUCCESS && result != null) {
				onSuccess(result);
			} else {
				onFailed(code, "location failed");
			}
		}
	}

	/** The point of a good fix, then its address when one is known. */
	public interface OnReceiveLocationListener extends LocationEvents.LocationListener {
		void onReceiveLocation(LatLng point);

		default void onReceiveAddress(String address) {
		}

		@Override
		default void onLocationResult(int code, LocationResult result) {
			if (code == LocationResult.CODE_SUCCESS && result != null && result.getLclatlng() != null) {
				onReceiveLocation(new LatLng(result.getLat(), result.getLon()));
				if (result.getAddress() != null) {
					onReceiveAddress(result.getAddress());
				}
			}
		}
	}

	private static final String TAG = "LocationManager";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<Runnable> tasks = new ArrayList<Runnable>();
	private Context context;
	private LocationClient client;
	private LocationEvents.LocationListener listener;
	private BDLocationListener bdListener;
	private LcLatlng lastPoint;

	private final BDLocationListener clientListener = new BDLocationListener() {
		@Override
		public void onReceiveLocation(BDLocation location) {
			onFix(location);
		}
	};

	public LocationManager() {
	}

	public void setLocationListener(LocationEvents.LocationListener listener) {
		this.listener = listener;
	}

	public void setLocationListener(BDLocationListener listener) {
		this.bdListener = listener;
	}

	public void setLocationCallback(LocationCallback callback) {
		this.listener = callback;
	}

	public void setListener(LocationEvents.LocationListener listener) {
		this.listener = listener;
	}

	public void setOnLocationListener(LocationEvents.LocationListener listener) {
		this.listener = listener;
	}

	public void setCallback(LocationEvents.LocationListener listener) {
		this.listener = listener;
	}

	public void addListener(LocationEvents.LocationListener listener) {
		this.listener = listener;
	}

	/** Forgets the listener when it is the one set. */
	public void removeListener(LocationEvents.LocationListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}

	/** Sets the listener and asks for one fix. */
	public void requestLocation(LocationEvents.LocationListener listener) {
		this.listener = listener;
		startLocation(null, 0);
	}

	/** Queues a task that runs once, on the main thread, after the next fix. */
	public void addTask(Runnable task) {
		if (task != null) {
			synchronized (tasks) {
				tasks.add(task);
			}
		}
	}

	/** Prepares the location client for this context and asks for one fix. */
	public void init(Context context) {
		startLocation(context, 0);
	}

	private void prepare(Context context) {
		if (context != null) {
			this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		}
		if (client == null) {
			client = new LocationClient(getContext());
			client.registerLocationListener(clientListener);
		}
	}

	public void startLocation(Context context) {
		startLocation(context, DEFAULT_SCAN_SPAN / 1000);
	}

	/** seconds is the interval between fixes; 0 asks for one fix only. */
	public void startLocation(Context context, int seconds) {
		prepare(context);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		option.setOpenGps(true);
		option.setScanSpan(seconds > 0 ? seconds * 1000 : 0);
		client.stop();
		client.setLocOption(option);
		client.start();
		LogUtils.d(TAG, "startLocation span " + seconds);
		if (listener != null) {
			listener.onLocationStart();
		}
	}

	public void start(Context context) {
		startLocation(context);
	}

	public void start(Context context, int seconds) {
		startLocation(context, seconds);
	}

	public void start(int seconds) {
		startLocation(null, seconds);
	}

	/** One fix. */
	public void requestLocation(Context context) {
		startLocation(context, 0);
	}

	public void requestLocation(Context context, int seconds) {
		startLocation(context, seconds);
	}

	/** One fix. */
	public void locate(Context context) {
		startLocation(context, 0);
	}

	/** Starts again after stop, with the default interval. */
	public void resume() {
		startLocation(null);
	}

	public void stopLocation() {
		if (client != null) {
			client.stop();
		}
	}

	public void stop() {
		stopLocation();
	}

	/** Stops locating and forgets the listeners and queued tasks. */
	public void release() {
		stopLocation();
		if (client != null) {
			client.unRegisterLocationListener(clientListener);
			client = null;
		}
		listener = null;
		bdListener = null;
		synchronized (tasks) {
			tasks.clear();
		}
	}

	public void destroy() {
		release();
	}

	public boolean isStarted() {
		return client != null && client.isStarted();
	}

	private Context getContext() {
		if (context == null) {
			context = AppConfig.appContext != null ? AppConfig.appContext : AppConfig.context;
		}
		return context;
	}

	/** Turns a fix into a LocationResult; a missing or failed fix gives CODE_FAILED and no point. */
	public static LocationResult toResult(BDLocation location) {
		LocationResult result = new LocationResult();
		if (location == null) {
			return result;
		}
		int type = location.getLocType();
		boolean ok = type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
				|| type == BDLocation.TypeOffLineLocation || type == 65;
		if (ok) {
			result.setCode(LocationResult.CODE_SUCCESS);
			LcLatlng point = new LcLatlng(location.getLatitude(), location.getLongitude(), location.getRadius());
			point.setType(LcLatlng.MAP_POINT_BD09);
			result.setLclatlng(point);
			result.setRadius(location.getRadius());
			result.setCoorType(LcLatlng.MAP_POINT_BD09);
			result.setAddress(location.getAddrStr());
			result.setProvince(location.getProvince());
			result.setCityName(location.getCity());
			if (location.getAddress() != null) {
				result.setDistrictName(location.getAddress().district);
			}
		} else {
			result.setCode(LocationResult.CODE_FAILED);
		}
		return result;
	}

	private void onFix(final BDLocation location) {
		final LocationResult result = toResult(location);
		if (result.getLclatlng() != null) {
			LcLatlng point = result.getLclatlng();
			result.setMove(lastPoint == null || lastPoint.latitude != point.latitude
					|| lastPoint.longitude != point.longitude);
			lastPoint = point;
		}
		Runnable deliver = new Runnable() {
			@Override
			public void run() {
				boolean ok = result.getCode() == LocationResult.CODE_SUCCESS;
				if (bdListener != null) {
					bdListener.onReceiveLocation(location);
				}
				LocationEvents.LocationListener l = listener;
				if (l != null) {
					l.onLocationResult(result.getCode(), ok ? result : null);
					l.onLocationChanged(ok ? location : null);
					if (ok) {
						l.onLocationReady();
						l.onLocation(location, new LatLng(result.getLat(), result.getLon()));
					} else {
						l.onFailed();
					}
				}
				List<Runnable> run;
				synchronized (tasks) {
					run = new ArrayList<Runnable>(tasks);
					tasks.clear();
				}
				for (Runnable task : run) {
					task.run();
				}
			}
		};
		if (Looper.myLooper() == Looper.getMainLooper()) {
			deliver.run();
		} else {
			handler.post(deliver);
		}
	}
}
