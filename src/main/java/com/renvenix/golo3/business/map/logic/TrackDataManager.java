package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.os.Bundle;

import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.map.manager.RouteSegment;
import com.renvenix.golo3.six.interfaces.BaseInterface;
import com.renvenix.golo3.six.interfaces.GoloInterface;
import com.renvenix.golo3.six.utils.FastJsonTools;
import com.renvenix.golo3.tools.SharePreferenceUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A shared track (by its id) on the track screen: loading its points and data, keeping the
 * points of each track seen in this session as its history, and sharing it with friends.
 */
public class TrackDataManager {

	/** Points of the tracks loaded in this session, by track id. */
	private static final Map<String, List<LcLatlng>> HISTORY = new HashMap<String, List<LcLatlng>>();

	private final GoloInterface api;
	private final SharePreferenceUtils prefs;
	private TrackInteface trackInterface;
	private final List<TrackData> trackDataList = new ArrayList<TrackData>();
	private String trackId;
	private String trackKey;
	private String trackState;
	private boolean stopped = false;

	public TrackDataManager(Context context, SharePreferenceUtils prefs) {
		this.api = new GoloInterface(context.getApplicationContext());
		this.prefs = prefs;
	}

	/** The track of the screen's arguments ("track_id", else "trackId"), or null. */
	public String getTrackId(Bundle bundle) {
		if (bundle == null)
			return null;
		String id = bundle.getString("track_id");
		if (id == null)
			id = bundle.getString("trackId");
		if (bundle.containsKey("track_key"))
			trackKey = bundle.getString("track_key");
		trackId = id;
		return id;
	}

	public String getTrackKey() {
		return trackKey;
	}

	/** "0" ended, "1" running (null before the track was loaded). */
	public String getTrackState() {
		return trackState;
	}

	public List<TrackData> getTrackDataList() {
		return trackDataList;
	}

	public void setTrackInterface(TrackInteface trackInterface) {
		this.trackInterface = trackInterface;
	}

	/** The points of the track already seen (empty when none). */
	public List<LcLatlng> loadHistory(String trackId, SharePreferenceUtils prefs) {
		synchronized (HISTORY) {
			List<LcLatlng> points = HISTORY.get(trackId);
			return points == null ? new ArrayList<LcLatlng>() : new ArrayList<LcLatlng>(points);
		}
	}

	/** Loads the points and data of a track and draws it on the route. */
	public void loadTrack(final String trackId, final RouteSegment route, final MapManager mapManager) {
		this.trackId = trackId;
		stopped = false;
		Map<String, String> params = new HashMap<String, String>();
		params.put("track_id", trackId);
		if (trackKey != null)
			params.put("track_key", trackKey);
		api.getServer("track.get_share_track", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (stopped || code != 0 || data == null)
					return;
				trackState = data.optString("state", trackState);
				if (data.has("track_key"))
					trackKey = data.optString("track_key");
				List<LcLatlng> points = new ArrayList<LcLatlng>();
				JSONArray gps = data.optJSONArray("points");
				if (gps != null) {
					for (int i = 0; i < gps.length(); i++) {
						JSONObject p = gps.optJSONObject(i);
						if (p != null && p.has("lat") && p.has("lon"))
							points.add(new LcLatlng(p.optDouble("lat"), p.optDouble("lon")));
					}
				}
				synchronized (HISTORY) {
					HISTORY.put(trackId, points);
				}
				trackDataList.clear();
				JSONObject stream = data.optJSONObject("data");
				if (stream != null) {
					TrackData item = FastJsonTools.parseObject(stream.toString(), TrackData.class);
					if (item != null)
						trackDataList.add(item);
				}
				if (route != null) {
					route.setPointList(points);
					if (mapManager != null)
						mapManager.drawRealTimeRoute(route);
				}
				if (trackInterface != null && !trackDataList.isEmpty())
					trackInterface.updateOver();
			}
		});
	}

	/** Shares the track with friends (ids with commas); tells the interface when done. */
	public void shareTrack(String ids, String trackId, final TrackInteface done) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("track_id", trackId);
		params.put("ids", ids);
		api.postServer("track.share_track_to", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (code == 0 && done != null)
					done.updateOver();
			}
		});
	}

	/** Stops drawing the track; late answers are dropped. */
	public void stop() {
		stopped = true;
	}
}
