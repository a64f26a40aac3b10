package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.interfaces.map.interfaces.FindInterface;
import com.renvenix.golo3.interfaces.map.interfaces.TrackInterface;
import com.renvenix.golo3.interfaces.map.model.LBSNearByUserInfo;
import com.renvenix.golo3.interfaces.map.model.TrackRealTimeGpsInfo;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.interfaces.BaseInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The people (1) or cars (2) near a place or near a car of the user, shown on the driving map,
 * and the current position of that car. Answers go to the listeners last set; a dropped request
 * (cancelRequests) is not answered.
 */
public class MapNearbyLogic {

	public interface NearbyListener {
		void onNearby(int code, int type, List<LBSNearByUserInfo> users);
	}

	public interface PositionListener {
		void onPosition(int code, TrackRealTimeGpsInfo position);
	}

	private final FindInterface findApi;
	private final TrackInterface trackApi;
	/** The map the results are shown on (kept for the screen). */
	private final Object mapManager;
	private NearbyListener nearbyListener;
	private int generation = 0;

	public MapNearbyLogic(Context context, Object mapManager) {
		this.findApi = new FindInterface(context.getApplicationContext());
		this.trackApi = new TrackInterface(context.getApplicationContext());
		this.mapManager = mapManager;
	}

	public void setNearbyListener(NearbyListener listener) {
		this.nearbyListener = listener;
	}

	private void request(Map<String, String> params, final int type, boolean olderVersion) {
		final int gen = generation;
		params.put("type", String.valueOf(type));
		findApi.findNearbyUsers(params, olderVersion, new HttpResponseEntityCallBack<List<LBSNearByUserInfo>>() {
			@Override
			public void onResponse(int action, int httpCode, int status, String msg, List<LBSNearByUserInfo> result) {
				NearbyListener l = nearbyListener;
				if (gen == generation && l != null)
					l.onNearby(action == 4 ? status : -1, type, result);
			}
		});
	}

	/** Within the radius (km) of a place. */
	public void requestNearbyByLocation(LcLatlng location, String radius, int type, boolean olderVersion) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("lat", String.valueOf(location.getLatitude()));
		params.put("lon", String.valueOf(location.getLongitude()));
		params.put("radius", radius);
		request(params, type, olderVersion);
	}

	/** Around a car of the user. */
	public void requestNearbyBySerial(String serialNo, int type, boolean olderVersion) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serialNo);
		request(params, type, olderVersion);
	}

	/** The current position of a car of the user. */
	public void requestCarPosition(String serialNo, final PositionListener listener) {
		final int gen = generation;
		trackApi.getMycarTrackGpsData(serialNo, new BaseInterface.HttpResponseEntityCallBack<TrackRealTimeGpsInfo>() {
			@Override
			public void onResponse(int code, String msg, TrackRealTimeGpsInfo result) {
				if (gen == generation && listener != null)
					listener.onPosition(code, result);
			}
		});
	}

	/** Drops the pending answers. */
	public void cancelRequests() {
		generation++;
	}

	public void release() {
		cancelRequests();
		nearbyListener = null;
	}
}
