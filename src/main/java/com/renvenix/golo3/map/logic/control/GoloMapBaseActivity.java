/*
 * Base activity for map screens. It lays out map_base_layout, creates a MapManager that puts the
 * map view in bmapView, and inflates a screen's own layout into the subcontent frame. MapListener
 * and LocationManager send map load, drag, status and location events, which go to the single
 * MapStateListener a screen sets. onCreate builds the listener and the location helper, and one of
 * the init methods must run before any method that uses mapManager. Two flags, locationEnabled and
 * navigating, govern locating; the class also holds a screen wake lock and the route overlays it
 * draws.
 */
package com.renvenix.golo3.map.logic.control;

import android.app.Activity;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.renvenix.golo3.control.BaseActivity;
import com.renvenix.golo3.map.R;
import com.renvenix.golo3.interfaces.map.model.RecordPlay;
import com.renvenix.golo3.interfaces.map.model.RoutePoint;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.renvenix.golo3.map.manager.LocationManager;
import com.renvenix.golo3.map.manager.MapListener;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.OnGetLocationInfoListener;
import com.renvenix.golo3.map.manager.baidu.BaiduPointConverter;
import com.renvenix.golo3.tools.LogUtils;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public abstract class GoloMapBaseActivity extends BaseActivity {
	/** tag */
	static String TAG = "GoloMapBaseActivity";
	/**
	 * Key under which the zoom is saved in preferences; initSubViewWithPrefs sets both, and
	 * addSubContentView and initSubView clear them.
	 */
	String userKey = null;
	boolean hasSubContent = false;
	SharePreferenceUtils preferences;

	private FragmentManager fragmentManager;

	/**
	 * Screen orientation as read when initMap last ran.
	 */
	public int orientation;

	/**
	 * Null until an init method runs initMap, and null again after onDestroy.
	 */
	public MapManager mapManager = null;
	private PowerManager.WakeLock wakeLock = null;
	/**
	 * True from startLocating until stopLocating or disabling; a received fix stops the helper but
	 * leaves this true.
	 */
	private boolean navigating = false;
	/**
	 * When false, startLocating and setMapStateListener do nothing.
	 */
	private boolean locationEnabled = true;

	private MapListener mapListener;

	private FrameLayout subContentLayout;

	private View subContentView;

	/**
	 * Icon drawn at the user's position by moveToLocation, which skips the move when this is -1.
	 */
	private int myPositionIcon = R.drawable.myposition;

	private LocationManager locationHelper;
	
	/**
	 * When true, every location fix moves the map to it.
	 */
	boolean locked=false;

	/** 一些地图事件 */
	public interface MapStateListener {
		/** 地图状态变化 */
		default void onStateChanged(boolean naving) {
		}

		/** 定位结果 */
		default void onLocated(boolean success, LocationResult location) {
		}
		
		/** 增加地图事件: the map has loaded; the screen adds its map listeners, then its content. */
		default void addMapEvents() {
			addMapListeners();
			onMapLoaded();
		}

		default void addMapListeners() {
		}

		default void onMapLoaded() {
		}

		default void onMapDrag() {
		}

		default void onMapHasScaled() {
		}

		default void onMapStateChanged(LcLatlng center, float zoom) {
		}
	}

	/** 状态监听 */
	MapStateListener mapStateListener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.mapListener = new MapListener(this);
		// The helper must exist before addMapListeners, which attaches the location listener to
		// it.
		locationHelper = new LocationManager();
		addMapListeners();
	}

	public void setLocateEnabled(boolean locateEnabled) {
		// mapManager must already exist, so an init method has to run before this.
		this.mapManager.setLocationEnabled(locateEnabled);
		if (locateEnabled) {
			this.locationEnabled = true;
		} else {
			// Disabling stops the helper only while a run is active, and navigating is reset
			// either way.
			if (this.locationEnabled && navigating) {
				locationHelper.stop();
			}
			navigating = false;
			this.locationEnabled = false;
		}
	}

	public void setMapStateListener(MapStateListener m) {
		// A listener offered while locating is disabled is dropped, and any earlier one stays.
		if (this.locationEnabled) {
			this.mapStateListener = m;
		}
	}

	public void clearMapStateListener() {
		if (this.mapStateListener != null) {
			this.mapStateListener = null;
		}
	}

	/** 移至某定位点 */
	public void moveToLocation(LocationResult location) {
		// The zoom level comes from the preferences under userKey when both are set (17 while none
		// is saved there), otherwise it is 17.
		if (mapManager != null && location != null
				&& myPositionIcon != -1) {
			if (this.preferences != null && !StringUtils.isEmpty(userKey)) {
				mapManager.moveToLocation(location,
						this.preferences.getZoom(userKey),
						myPositionIcon);
			} else {
				mapManager.moveToLocation(location, 17.0F,
						myPositionIcon);
			}
		}
	}

	/** 开始定位 */
	public void startLocating() {
		if (this.locationEnabled) {
			// Each start sets navigating, so later resumeLocating, stopLocating, onStop and
			// onDestroy act on the helper.
			locationHelper.start(this, 0);
			navigating = true;
		}
	}

	/** 恢复定位 */
	public void resumeLocating() {
		if (this.locationEnabled && navigating) {
			locationHelper.resume();
		}
	}

	/** 停止定位 */
	public void stopLocating() {
		if (this.locationEnabled && this.navigating && locationHelper != null) {
			locationHelper.stop();
		}
		// navigating is cleared even when the helper was not stopped.
		navigating = false;
	}

	public void addSubContentView(String title,int layoutId) {
		LogUtils.d(TAG, "addSubContentView");
		// No menus are passed. The preferences and key are cleared only after initMap, so the map
		// view is set up with whatever they held before.
		initView(title, R.layout.map_base_layout,new int[]{});
		initMap(layoutId);
		this.preferences = null;
		this.userKey = null;
	}

	public void addSubContentView(String title, int layoutId, int[] menus) {
		initSubView(title, layoutId, menus);
	}

	public void initSubView(String title, int layoutId,int... menus) {
		initView(title, R.layout.map_base_layout, menus);
		initMap(layoutId);
		this.preferences = null;
		this.userKey = null;
	}
	
	public void initSubViewWithPrefs(SharePreferenceUtils prefs,String phone,String title, int layoutId,int... menus) {
		initView(title, R.layout.map_base_layout, menus);
		// Assigned before initMap, so the map view is set up with them (its saved zoom under
		// phone), and later moveToLocation calls use them too.
		this.preferences = prefs;
		this.userKey = phone;
		initMap(layoutId);
	}

	public void initBaseView(int subContentViewId) {
		// Keeps the current preferences and key, unlike the other init methods.
		initView(R.layout.map_base_layout);
		initMap(subContentViewId);
	}

	public void initMap(int subContentViewId) {
		orientation = getResources().getConfiguration().orientation;
		fragmentManager = getSupportFragmentManager();

		// Each call makes a new MapManager wired to the same mapListener.
		mapManager = new MapManager(this);
		mapManager.setMapListener(mapListener);
		// Saved settings are passed only when both preferences and a non-empty key are set.
		if (this.preferences != null && !StringUtils.isEmpty(userKey)) {
			mapManager.initMapView(fragmentManager, this.preferences,
					userKey, R.id.bmapView);
		} else {
			mapManager.initMapView(fragmentManager, null,
					null, R.id.bmapView);
		}
		// -1 means no sub content; any other id is inflated and added to the subcontent frame.
		if (subContentViewId != -1) {
			subContentLayout = (FrameLayout) findViewById(R.id.subcontent);
			// "layout_inflater" is the name of the platform's layout inflater service.
			subContentView = ((LayoutInflater) getSystemService("layout_inflater"))
					.inflate(subContentViewId, null);
			subContentLayout.addView(subContentView);
		}
	}

	private void addMapListeners() {
		LogUtils.d(TAG, "addMapListener6666");

		// Map load hands over to addMapEvents of the state listener set at that moment.
		this.mapListener.setMapLoadedListener(new BaiduMap.OnMapLoadedCallback() {

			@Override
			public void onMapLoaded() {
				if (mapStateListener != null)
					mapStateListener.addMapEvents();
			}
		});
		this.mapListener.setMapStatusListener(new BaiduMap.OnMapStatusChangeListener() {

			@Override
			public void onMapStatusChangeStart(MapStatus arg0) {
				if (mapStateListener != null)
					mapStateListener.onMapDrag();
			}

			@Override
			public void onMapStatusChangeFinish(MapStatus arg0) {
				// The finish event reports the new centre and zoom, and is skipped when the status
				// or its target is missing.
				if (mapStateListener != null && arg0 != null && arg0.target != null)
					mapStateListener.onMapStateChanged(new LcLatlng(arg0.target.latitude, arg0.target.longitude), arg0.zoom);
			}

			@Override
			public void onMapStatusChange(MapStatus arg0) {
				if (mapStateListener != null) {
					// Every intermediate status change reports true.
					mapStateListener.onStateChanged(true);
				}

			}
		});
		this.locationHelper.setLocationListener(new OnGetLocationInfoListener() {

			@Override
			public void start() {

			}

			@Override
			public void onGetLocation(LocationResult locationResult) {
				
				// Null fixes are ignored.
				if (locationResult == null)
					return;

				if (locked)
					moveToLocation(locationResult);
				if (mapStateListener != null) {

					mapStateListener.onLocated(true, locationResult);
					
				}
				// The helper is stopped after a fix, so each start or resume gives one fix;
				// navigating stays true, so resumeLocating can run it again.
				if (navigating && locationHelper != null) {
					
					locationHelper.stop();
				}

			}

			@Override
			public void begin() {

			}

			@Override
			public void error(int errorCount, boolean errorIsRepeat) {
				// Errors report failure with no location, whatever errorCount and errorIsRepeat
				// are.
				if (mapStateListener != null) {
					mapStateListener.onLocated(false, null);
				}
			}
		});

	}

	

	public boolean isLocked() {
		return locked;
	}

	

	/** 加锁 */
	public void acquireWakeLock() {
		if (wakeLock == null) {
			PowerManager pm = (PowerManager) this
					.getSystemService(POWER_SERVICE);
			// Made once and reused. It keeps the screen bright, and ON_AFTER_RELEASE keeps the
			// screen on a little after release.
			wakeLock = pm
					.newWakeLock(
							PowerManager.SCREEN_BRIGHT_WAKE_LOCK
									| PowerManager.ON_AFTER_RELEASE,
							"golomap");

		}

		// Each call acquires again, also when the lock is already held.
		wakeLock.acquire();
	}

	/** 释放锁 */
	public void releaseWakeLock() {
		if (wakeLock != null) {
			// Dropping the reference makes the next acquireWakeLock create a new lock.
			wakeLock.release();
			wakeLock = null;
		}
		wakeLock = null;
	}

	/** 状态恢复 */
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	/** 开始状态 */
	@Override
	public void onStart() {
		super.onStart();

	}

	/** 停止 */
	@Override
	public void onStop() {
		super.onStop();
		// The helper is stopped but navigating is kept, so resumeLocating can restart it when the
		// activity returns.
		if (this.locationEnabled && navigating && locationHelper != null) {
			locationHelper.stop();
		}
		if (mapManager != null) {
			mapManager.onStop();
		}
		LogUtils.d(TAG, "onStop");

	}

	@Override
	public void onPause() {
		super.onPause();
		if (mapManager != null) {
			mapManager.onPause();
		}
		LogUtils.d(TAG, "onPause");
	}

	@Override
	public void onResume() {
		super.onResume();
		if (mapManager != null) {
			mapManager.onResume();
		}
		LogUtils.d(TAG, "onResume");
	}

	@Override
	public void onDestroy() {
		LogUtils.d(TAG, "onDestroy");
		// locationHelper is set to null only when a run was stopped here.
		if (this.locationEnabled && navigating && locationHelper != null) {
			locationHelper.stop();
			locationHelper = null;
		}
		
		if (mapManager != null) {
			// The map is destroyed before super.onDestroy, and the field is nulled so the null
			// checks elsewhere see no map.
			mapManager.destroy();
			mapManager = null;
		}
		super.onDestroy();
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	public boolean isLayerEnabled() {
		// Reads from mapManager, so an init method must have run first.
		return mapManager.isTrafficEnabled();

	}

	/** 重新加载地图 */
	public void reloadMap() {
		mapManager.reload();
	}

	public void stopMapUpdates() {
		mapManager.stopUpdates();
	}

	

	public void toggleTraffic() {
		if (mapManager.isTrafficEnabled()) {
			mapManager.setTrafficEnabled(false);
		} else {
			mapManager.setTrafficEnabled(true);
		}
	}

	
	/** The trip route lines drawn on the map, taken off again by removeLine. */
	private final List<Overlay> routeLines = new ArrayList<Overlay>();

	public void showToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Draws a trip's route from its GPS text ("longitude,latitude" pairs separated by ';') as one
	 * line, and fits the map to it when asked.
	 */
	public void initTripRoute(String routeGps, boolean zoomToRoute) {
		// Nothing is drawn without a map or GPS text.
		if (mapManager == null || StringUtils.isEmpty(routeGps)) {
			return;
		}
		List<LcLatlng> points = new ArrayList<LcLatlng>();
		for (String pair : routeGps.split(";")) {
			// Longitude comes first in each pair, so the indices are swapped:
			// "113.9,22.5;113.95,22.52" gives two points at latitude 22.5 and 22.52.
			String[] lngLat = pair.trim().split(",");
			// Pairs with fewer than two parts, and pairs that fail to parse, are skipped.
			if (lngLat.length < 2) {
				continue;
			}
			try {
				points.add(new LcLatlng(Double.parseDouble(lngLat[1].trim()), Double.parseDouble(lngLat[0].trim())));
			} catch (NumberFormatException e) {
				LogUtils.d(TAG, "bad route point " + pair);
			}
		}
		// A line needs at least two points; with fewer, the map is left unchanged.
		if (points.size() < 2) {
			return;
		}
		// Points are converted with true, the flag playList passes for GPS data, and the overlay
		// is kept so removeLine can take it off.
		routeLines.add(mapManager.getBaiduMap().addOverlay(new PolylineOptions().width(8).color(0xFF0000FF)
				.points(BaiduPointConverter.toBaiduPoints(true, points))));
		if (zoomToRoute) {
			mapManager.zoomToSpan(true, points);
		}
	}

	/**
	 * Draws a trip's played-back route on the UI thread, each stretch coloured by the speed at its
	 * end (under 20 orange, 20 to 60 blue, above green), fits the map to it and closes the loading
	 * dialog. plays holds one speed per point, in the same order.
	 */
	public void playList(final Activity activity, final List<RoutePoint> points, final List<RecordPlay> plays) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mapManager != null && points != null && points.size() > 1) {
					// The first point's coordinate type decides the conversion for every segment,
					// and type "2" is treated as not GPS.
					boolean isGps = !"2".equals(points.get(0).getCoordinateType());
					List<LcLatlng> all = new ArrayList<LcLatlng>();
					for (int i = 0; i < points.size(); i++) {
						all.add(points.get(i).getLatlng());
						// Point 0 only starts the first segment; each later point closes a segment
						// from the point before it.
						if (i == 0) {
							continue;
						}
						int speed = 0;
						// The speed for point i comes from plays at index i; a missing, empty or
						// unparsable value counts as 0.
						String value = plays != null && i < plays.size() ? plays.get(i).getCarSpeedValue() : null;
						try {
							speed = StringUtils.isEmpty(value) ? 0 : (int) Double.parseDouble(value);
						} catch (NumberFormatException e) {
							speed = 0;
						}
						// Example: "45.7" parses to 45, which lies from 20 to 60, so the segment
						// is blue; 20 and 60 are blue too, 61 is green and 19 is orange.
						int color = speed < 20 ? -40704 : (speed <= 60 ? -16776961 : -16719835);
						List<LcLatlng> segment = new ArrayList<LcLatlng>();
						segment.add(points.get(i - 1).getLatlng());
						segment.add(points.get(i).getLatlng());
						routeLines.add(mapManager.getBaiduMap().addOverlay(new PolylineOptions().width(8).color(color)
								.points(BaiduPointConverter.toBaiduPoints(isGps, segment))));
					}
					// The map is fitted to all points, converted with the same flag as the
					// segments.
					mapManager.zoomToSpan(isGps, all);
				}
				// The loading dialog closes even when nothing was drawn.
				LoadingDialog.dismiss(activity);
			}
		});
	}

	/** Takes the drawn trip route off the map. */
	public void removeLine() {
		for (Overlay line : routeLines) {
			if (line != null) {
				line.remove();
			}
		}
		// Cleared so a second call does not remove the same overlays again.
		routeLines.clear();
	}

}
