package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.RouteSegment;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.renvenix.golo3.tools.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The live track of one of the user's cars on the driving map: while running it asks the car's
 * data stream and position every few seconds, adds the positions to the route drawn on the map
 * and hands each data sample to the track callback. The track can be shared to car groups.
 */
public class TrackMapLogic {

	public interface TrackCallback {
		void onTrackData(TrackData item);
	}

	public interface ShareCallback {
		void handleResult(String resultCode, String resultMsg);
	}

	/** Seconds between two samples. */
	private static final long PERIOD_MS = 10000L;

	private static TrackMapLogic instance;

	private final TrackInterface api;
	private final SharePreferenceUtils prefs;
	private final Handler handler = new Handler(Looper.getMainLooper());

	private TrackCallback trackCallback;
	private String serialNo;
	private RouteSegment route;
	private MapManager mapManager;
	private final List<LcLatlng> points = new ArrayList<LcLatlng>();
	private LcLatlng carLatLng;
	private boolean carOnline = false;
	private boolean running = false;
	private boolean realTime = false;
	private String shareId;
	private String shareUrl;
	private String fuelRatio = "";

	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			if (running) {
				requestSample();
				handler.postDelayed(this, PERIOD_MS);
			}
		}
	};

	public TrackMapLogic(Context context, SharePreferenceUtils prefs) {
		this.api = new TrackInterface(context.getApplicationContext());
		this.prefs = prefs;
	}

	public static synchronized TrackMapLogic getInstance(Context context, SharePreferenceUtils prefs) {
		if (instance == null)
			instance = new TrackMapLogic(context, prefs);
		return instance;
	}

	/** The box asked by the screen ("serial_no" of the arguments), else the current car's. */
	public String getSerialNo(Bundle bundle) {
		if (bundle != null && !StringUtils.isEmpty(bundle.getString("serial_no")))
			return bundle.getString("serial_no");
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCurrentCarCord();
		if (car != null && !StringUtils.isEmpty(car.getSerial_no()))
			return car.getSerial_no();
		return prefs != null ? prefs.getSerialNo() : null;
	}

	public String getCarLogo(String serialNo, SharePreferenceUtils prefUtils) {
		CarCord car = ServiceLocator.get(VehicleLogic.class).getCarBySerialNo(serialNo);
		if (car != null && !StringUtils.isEmpty(car.getLogo_url()))
			return car.getLogo_url();
		return prefUtils != null ? prefUtils.getCarLogoUrl() : null;
	}

	public void setTrackCallback(TrackCallback callback) {
		this.trackCallback = callback;
	}

	public void removeListeners() {
		trackCallback = null;
	}

	/** Starts following the box, drawing on the route given. */
	public void startTrack(String serialNo, RouteSegment route, MapManager mapManager) {
		if (!StringUtils.isEmpty(this.serialNo) && !this.serialNo.equals(serialNo))
			points.clear();
		this.serialNo = serialNo;
		this.route = route;
		this.mapManager = mapManager;
		if (StringUtils.isEmpty(serialNo))
			return;
		running = true;
		realTime = true;
		handler.removeCallbacks(poll);
		handler.post(poll);
	}

	private void requestSample() {
		final String sn = serialNo;
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", sn);
		api.getServer(InterfaceConfig.DATASTREAM_GETDSANDGPS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (!running || sn == null || !sn.equals(serialNo) || code != 0 || data == null)
					return;
				onSample(data);
			}
		});
	}

	private void onSample(JSONObject data) {
		JSONObject gps = data.optJSONObject("gps");
		if (gps == null)
			gps = data;
		double lat = gps.optDouble("lat", Double.NaN);
		double lon = gps.optDouble("lon", Double.NaN);
		carOnline = !"0".equals(gps.optString("status", "1"));
		if (!Double.isNaN(lat) && !Double.isNaN(lon) && (lat != 0 || lon != 0)) {
			carLatLng = new LcLatlng(lat, lon);
			points.add(carLatLng);
			if (route != null) {
				route.setPointList(new ArrayList<LcLatlng>(points));
				if (mapManager != null)
					mapManager.drawRealTimeRoute(route);
			}
		}
		if (data.has("fuel_ratio"))
			fuelRatio = data.optString("fuel_ratio");
		JSONObject stream = data.optJSONObject("data_stream");
		TrackData item = FastJsonTools.parseObject((stream != null ? stream : data).toString(), TrackData.class);
		TrackCallback c = trackCallback;
		if (c != null && item != null)
			c.onTrackData(item);
	}

	public LcLatlng getCarLatLng() {
		return carLatLng;
	}

	public boolean isCarOnline() {
		return carOnline;
	}

	public boolean isRunning() {
		return running;
	}

	public boolean isRealTime() {
		return realTime;
	}

	public String getFuelRatio() {
		return fuelRatio;
	}

	public String getShareId() {
		return shareId;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	/** Stops asking for samples; startTrack goes on. */
	public void pause() {
		running = false;
		handler.removeCallbacks(poll);
	}

	/** Stops the track and forgets its route. */
	public void stop() {
		pause();
		realTime = false;
		points.clear();
		carLatLng = null;
	}

	public void destroy() {
		stop();
		removeListeners();
		route = null;
		mapManager = null;
	}

	/** Shares the live track of the box to the given car groups and friends (ids with commas). */
	public void shareToCarGroup(String ids, String serialNo, final ShareCallback callback) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serialNo);
		params.put("share_ids", ids);
		api.postServer("track.share_track", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0 && data != null) {
					shareId = data.optString("share_id", data.optString("id"));
					shareUrl = data.optString("url", null);
				}
				if (callback != null)
					callback.handleResult(String.valueOf(code), msg);
			}
		});
	}
}
