package com.renvenix.golo3.business.map.logic;

import android.content.Context;

import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.tools.SharePreferenceUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The layer of congestion points on a driving map (the points the user marked, kept in the
 * preferences as "id&lat&lon") and the share link of a track. drawPoints puts a marker with the
 * layer's icon on every point; clear removes what the layer drew.
 */
public class TrafficPointLogic {

	public enum TrackType {
		REALTIME, HISTORY
	}

	public interface onTrackCallBack {
		void trackUrlCallback(String url, TrackType type);
	}

	public interface DataCallback {
		void handleResult(String resultCode, String resultMsg);
	}

	/** Told when a drawn point is picked. */
	public interface PointListener {
		void onPoint(String id, LcLatlng point);
	}

	private Context context;
	private MapManager mapManager;
	private int iconRes;
	private onTrackCallBack trackCallBack;
	private DataCallback dataCallback;
	private PointListener pointListener;
	private final List<LcLatlng> drawn = new ArrayList<LcLatlng>();
	private final List<String> drawnIds = new ArrayList<String>();
	private boolean released = false;

	public void init(Context context, MapManager mapManager, int iconRes) {
		this.context = context;
		this.mapManager = mapManager;
		this.iconRes = iconRes;
		this.released = false;
	}

	public void setTrackCallBack(onTrackCallBack callBack) {
		this.trackCallBack = callBack;
	}

	public void setDataCallback(DataCallback callback) {
		this.dataCallback = callback;
	}

	public void setListener(PointListener listener) {
		this.pointListener = listener;
	}

	/** The point drawn with this id was picked on the map. */
	public void onPointPicked(String id) {
		int i = drawnIds.indexOf(id);
		if (i >= 0 && pointListener != null)
			pointListener.onPoint(id, drawn.get(i));
	}

	/** Draws the stored congestion points. */
	public void drawPoints() {
		if (released || context == null || mapManager == null)
			return;
		SharePreferenceUtils prefs = new SharePreferenceUtils(context);
		for (String entry : prefs.getAllYongduGpsPos()) {
			String[] parts = entry.split("&");
			if (parts.length < 3 || drawnIds.contains(parts[0]))
				continue;
			try {
				LcLatlng point = new LcLatlng(Double.parseDouble(parts[1]), Double.parseDouble(parts[2]));
				mapManager.addMarker(true, point, iconRes);
				drawn.add(point);
				drawnIds.add(parts[0]);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		if (dataCallback != null)
			dataCallback.handleResult("0", String.valueOf(drawn.size()));
	}

	/** Removes the drawn points from the map. */
	public void clearPoints() {
		if (mapManager != null && !drawn.isEmpty())
			mapManager.removeAllMarkers();
		drawn.clear();
		drawnIds.clear();
	}

	public void clear() {
		clearPoints();
	}

	/** Asks the share link of the current track of a box (trackUrlCallback, "" when none). */
	public void requestTrackUrl(String serialNo, final TrackType type) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", serialNo);
		params.put("type", type == TrackType.HISTORY ? "2" : "1");
		new GoloInterface(ApplicationConfig.context).getServer("track.get_share_url", params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						String url = code == 0 && data != null ? data.optString("url", "") : "";
						if (!released && trackCallBack != null)
							trackCallBack.trackUrlCallback(url, type);
					}
				});
	}

	public void stop() {
		clearPoints();
	}

	public void release() {
		stop();
		released = true;
		trackCallBack = null;
		dataCallback = null;
		pointListener = null;
	}

	public void destroy() {
		release();
		mapManager = null;
		context = null;
	}
}
