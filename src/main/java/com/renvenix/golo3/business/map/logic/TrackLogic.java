/*
 * Drives a car group's map. It fetches member positions and the members who share a track or join
 * an activity, and draws them as markers styled by MarkerStyle. It follows one picked member's
 * live position by polling every ten seconds on the main looper, and it shares the user's own
 * track with the group. Every request except the share captures the generation counter, and
 * cancelRequests bumps it so answers already in flight are dropped. Results go to whichever
 * listeners are set when an answer arrives; unset ones are skipped.
 */
package com.renvenix.golo3.business.map.logic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.map.model.NearbyUser;
import com.renvenix.golo3.interfaces.map.model.TrackData;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.manager.CarMarkerOptions;
import com.renvenix.golo3.map.manager.MapManager;
import com.renvenix.golo3.six.config.ApplicationConfig;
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
 * The shared tracks of a car group on the group's map: the members' positions, the members who
 * share their track (or take part in an activity), the live track of the member picked, and
 * sharing the user's own track with the group. Results go to the listeners the screens set.
 */
public class TrackLogic {

	/**
	 * Gets the members from startGroupTrack, or an empty list when that request fails.
	 */
	public interface TrackUserListener {
		void onTrackUsers(List<NearbyUser> users);
	}

	public interface ShareUserListener {
		void onShareUsers(List<NearbyUser> users);
	}

	/**
	 * index is the member index given to loadUserTrack. data is parsed from the sample's
	 * data_stream object, or from the whole answer when that object is absent.
	 */
	public interface TrackDataListener {
		void onTrackData(int index, TrackData data);
	}

	public interface TrackStatusListener {
		/** The live track of the picked member started (1) or ended (0). */
		void onTrackStatus(int index, int status);
	}

	/**
	 * Fired when a sample reports status "0", after polling has already stopped.
	 */
	public interface TrackFinishListener {
		void onTrackFinish(int index);
	}

	public interface CurrentTrackListener {
		void onCurrentTrack(int index, LcLatlng position);
	}

	/**
	 * From requestUsers: the server code and the parsed members, an empty list when the code is
	 * not 0.
	 */
	public interface TrackCallback {
		void onTrack(int code, Object data);
	}

	public interface ShareCallback {
		void onShare(String code, String msg);
	}

	public interface PositionListener {
		void onPositions(List<NearbyUser> users);
	}

	/**
	 * Told the code as text for every answer of loadGroupPositions, failures included.
	 */
	public interface StateListener {
		void onState(String code, String msg);
	}

	/**
	 * Ten seconds between two samples of the followed member.
	 */
	private static final long PERIOD_MS = 10000L;

	private final Context context;
	private final MapManager mapManager;
	private final SharePreferenceUtils prefs;
	private final String groupId;
	private final GoloInterface api;
	/**
	 * Bound to the main looper, so the poll runs on the main thread.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	private MarkerStyle markerStyle = new MarkerStyle();
	private int trackMode = 1;
	private int mapMode = 0;
	private String trackId = "";
	private String shareInfo = "";
	/**
	 * Set only by a successful shareTrack answer; isSharing reads it.
	 */
	private boolean sharing = false;
	/**
	 * The last sampled position of the followed member; null until a sample carries both lat and
	 * lon.
	 */
	private LcLatlng currentLatLng;
	/**
	 * Each request captures this value and compares it when its answer arrives. cancelRequests
	 * increments it, so earlier answers no longer match.
	 */
	private int generation = 0;
	/**
	 * A null trackedSerial means no member is followed, and the poll stops rescheduling itself.
	 */
	private int trackedIndex = -1;
	private String trackedSerial;
	/**
	 * Cleared by loadUserTrack, so the first sample of each follow makes the size 1 and can add
	 * the start marker.
	 */
	private final List<LcLatlng> trackPoints = new ArrayList<LcLatlng>();

	private TrackUserListener trackUserListener;
	private ShareUserListener shareUserListener;
	private TrackDataListener trackDataListener;
	private TrackStatusListener trackStatusListener;
	private TrackFinishListener trackFinishListener;
	private CurrentTrackListener currentTrackListener;
	private TrackCallback trackCallback;
	private PositionListener positionListener;
	private StateListener stateListener;

	/**
	 * Requests one sample, then posts itself again after PERIOD_MS while a member is followed.
	 * stopTrack removes pending runs and nulls trackedSerial, which ends the chain.
	 */
	private final Runnable poll = new Runnable() {
		@Override
		public void run() {
			if (trackedSerial != null) {
				requestTrackSample(trackedIndex, trackedSerial);
				handler.postDelayed(this, PERIOD_MS);
			}
		}
	};

	public TrackLogic(Context context, MapManager mapManager, SharePreferenceUtils prefs, String groupId) {
		this.context = context;
		this.mapManager = mapManager;
		this.prefs = prefs;
		this.groupId = groupId;
		this.api = new GoloInterface(context.getApplicationContext());
	}

	/* ===== settings and listeners ===== */

	public void setMarkerStyle(MarkerStyle style) {
		// A null style keeps the current one, so markerStyle is never null.
		if (style != null)
			markerStyle = style;
	}

	public void setTrackMode(int trackMode) {
		this.trackMode = trackMode;
	}

	public void setMapMode(int mapMode) {
		this.mapMode = mapMode;
	}

	public void setTrackUserListener(TrackUserListener l) {
		trackUserListener = l;
	}

	public void setShareUserListener(ShareUserListener l) {
		shareUserListener = l;
	}

	public void setTrackDataListener(TrackDataListener l) {
		trackDataListener = l;
	}

	public void setTrackStatusListener(TrackStatusListener l) {
		trackStatusListener = l;
	}

	public void setTrackFinishListener(TrackFinishListener l) {
		trackFinishListener = l;
	}

	public void setCurrentTrackListener(CurrentTrackListener l) {
		currentTrackListener = l;
	}

	public void setTrackCallback(TrackCallback l) {
		trackCallback = l;
	}

	public void setPositionListener(PositionListener l) {
		positionListener = l;
	}

	public void setStateListener(StateListener l) {
		stateListener = l;
	}

	/**
	 * Answers still arriving after this still draw markers and update fields; only the listener
	 * calls are skipped.
	 */
	public void unregisterListeners() {
		trackUserListener = null;
		shareUserListener = null;
		trackDataListener = null;
		trackStatusListener = null;
		trackFinishListener = null;
		currentTrackListener = null;
		trackCallback = null;
		positionListener = null;
		stateListener = null;
	}

	/* ===== identities ===== */

	/** The key of the user's track in this group. */
	public String getTrackKey() {
		// Example: group 12 and user 34 give track_12_34.
		return "track_" + groupId + "_" + ApplicationConfig.getUserId();
	}

	public String getTrackId() {
		return trackId;
	}

	public String getShareInfo() {
		return shareInfo;
	}

	/** Whether the user shares his track of this kind (TrackConfig.SHARE_TRACK_TYPE_*): this logic shares with the car group. */
	public boolean isSharing(int type) {
		// Any other type gives false, even while sharing is on.
		return type == TrackConfig.SHARE_TRACK_TYPE_CAR_GROUP && sharing;
	}

	/** The user's icon for the track of this key: his position on while that track is shared (as the preferences keep it). */
	public int getUserIconRes(String trackKey, SharePreferenceUtils prefs) {
		// The stored value is the 1 or 0 that shareTrack writes under its key; any other value,
		// including one never written, gives the off icon.
		return prefs.getFloat(trackKey) == 1 ? R.drawable.mycar_position_on : R.drawable.mycar_position_off;
	}

	/** The icon of the car of this track: online while that track is shared (as the preferences keep it). */
	public int getCarIcon(String trackId, SharePreferenceUtils prefs) {
		return prefs.getFloat(trackId) == 1 ? R.drawable.map_my_car : R.drawable.map_my_car_offline;
	}

	public LcLatlng getCurrentLatlng() {
		return currentLatLng;
	}

	public LcLatlng getCurrentLatLng() {
		return currentLatLng;
	}

	/* ===== members ===== */

	private static List<NearbyUser> parseUsers(JSONArray arr, List<LcLatlng> positions, List<Boolean> online) {
		// The lists stay index-aligned. A skipped entry adds to none of them, and a kept user adds
		// one position (null when lat or lon is missing) and one online flag to each list given.
		List<NearbyUser> users = new ArrayList<NearbyUser>();
		if (arr == null)
			return users;
		for (int i = 0; i < arr.length(); i++) {
			JSONObject o = arr.optJSONObject(i);
			if (o == null)
				continue;
			NearbyUser u = FastJsonTools.parseObject(o.toString(), NearbyUser.class);
			if (u == null)
				continue;
			users.add(u);
			if (positions != null)
				positions.add(o.has("lat") && o.has("lon") ? new LcLatlng(o.optDouble("lat"), o.optDouble("lon")) : null);
			// Online unless status is "0"; a missing status counts as online.
			if (online != null)
				online.add(!"0".equals(o.optString("status", "1")));
		}
		return users;
	}

	private JSONArray listOf(JSONObject data) {
		if (data == null)
			return null;
		// Reads list, or data when list is absent. Null data gives null, which parseUsers turns
		// into an empty list.
		JSONArray arr = data.optJSONArray("list");
		return arr != null ? arr : data.optJSONArray("data");
	}

	/** The members at their positions: car or user icons of the style, online or offline, at the style's anchor. */
	private void drawMembers(List<LcLatlng> positions, List<Boolean> online, boolean car) {
		// positions and online must be the aligned lists from parseUsers. A null position skips
		// that member, but the indexes stay in step.
		if (mapManager == null)
			return;
		for (int i = 0; i < positions.size(); i++) {
			if (positions.get(i) == null)
				continue;
			CarMarkerOptions marker = new CarMarkerOptions();
			marker.setLatlng(positions.get(i));
			marker.setGps(true);
			if (car) {
				marker.setIconRes(online.get(i) ? markerStyle.getCarIcon() : markerStyle.getCarOfflineIcon());
				marker.setAnchorX(markerStyle.getCarAnchorX());
				marker.setAnchorY(markerStyle.getCarAnchorY());
			} else {
				marker.setIconRes(online.get(i) ? markerStyle.getUserIcon() : markerStyle.getUserOfflineIcon());
				marker.setAnchorX(markerStyle.getUserAnchorX());
				marker.setAnchorY(markerStyle.getUserAnchorY());
			}
			mapManager.addCarMarker(marker);
		}
	}

	/** Starts following the members of the group (their positions, every few seconds once). */
	public void startGroupTrack(String groupId) {
		// Fetches once per call and draws the members with car icons.
		final int gen = generation;
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", groupId);
		params.put("mode", String.valueOf(trackMode));
		api.postServer(InterfaceConfig.GET_CARGROUP_GTRACK_USER_POSITION, params,
				new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int code, String msg, JSONObject data) {
						if (gen != generation)
							return;
						List<LcLatlng> positions = new ArrayList<LcLatlng>();
						List<Boolean> online = new ArrayList<Boolean>();
						// On failure both lists stay empty, so nothing is drawn but the listener
						// still hears an empty list.
						List<NearbyUser> users = code == 0 ? parseUsers(listOf(data), positions, online) : new ArrayList<NearbyUser>();
						drawMembers(positions, online, true);
						if (trackUserListener != null)
							trackUserListener.onTrackUsers(users);
					}
				});
	}

	/** The positions of the group's members (page, size); PositionListener and StateListener. */
	public void loadGroupPositions(String groupId, String page, String size, boolean onlyOnline) {
		final int gen = generation;
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", groupId);
		params.put("page", page);
		params.put("size", size);
		params.put("online", onlyOnline ? "1" : "0");
		// the answer is the list of the members' positions
		api.getServer(InterfaceConfig.GET_TRACK_USER_POSITION, params, new BaseInterface.HttpResponseEntityCallBack<JSONArray>() {
			@Override
			public void onResponse(int code, String msg, JSONArray data) {
				if (gen != generation)
					return;
				// The state goes out first and for every code. Positions, user-icon markers and
				// PositionListener follow only on code 0.
				if (stateListener != null)
					stateListener.onState(String.valueOf(code), msg);
				if (code == 0) {
					List<LcLatlng> positions = new ArrayList<LcLatlng>();
					List<Boolean> online = new ArrayList<Boolean>();
					List<NearbyUser> users = parseUsers(data, positions, online);
					drawMembers(positions, online, false);
					if (positionListener != null)
						positionListener.onPositions(users);
				}
			}
		});
	}

	/**
	 * Shared by the share and activity lists. The same parsed list reaches both ShareUserListener
	 * and TrackCallback.
	 */
	private void requestUsers(String action, Map<String, String> params) {
		final int gen = generation;
		api.getServer(action, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				if (gen != generation)
					return;
				List<NearbyUser> users = code == 0 ? parseUsers(listOf(data), null, null) : new ArrayList<NearbyUser>();
				// share_info is taken whenever the answer carries it, even with a non-zero code.
				if (data != null && data.has("share_info"))
					shareInfo = data.optString("share_info");
				if (shareUserListener != null)
					shareUserListener.onShareUsers(users);
				if (trackCallback != null)
					trackCallback.onTrack(code, users);
			}
		});
	}

	/** The members who share their tracks (page, size). */
	public void requestShareTracks(String groupId, String page, String size, boolean refresh) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", groupId);
		params.put("page", page);
		params.put("size", size);
		requestUsers("track.get_share_tracks", params);
	}

	/** The members taking part in the group's activity. */
	public void requestActivityTracks(String groupId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", groupId);
		requestUsers("track.get_activity_tracks", params);
	}

	/* ===== the live track of one member ===== */

	private String serialOf(NearbyUser user) {
		// Turns the user back into JSON and tries serialNo, then serial_no. An empty string or any
		// exception gives null.
		try {
			JSONObject o = new JSONObject(FastJsonTools.toJSONString(user));
			String sn = o.optString("serialNo", o.optString("serial_no", null));
			return sn == null || sn.length() == 0 ? null : sn;
		} catch (Exception e) {
			return null;
		}
	}

	/** Follows the live track of the member at the index. */
	public void loadUserTrack(int index, List<NearbyUser> users) {
		// Ends any current follow first, which tells the status listener 0 for the old index
		// before the new index is checked.
		stopTrack();
		if (users == null || index < 0 || index >= users.size())
			return;
		String sn = serialOf(users.get(index));
		// Without a serial the member cannot be sampled, so the listener hears 0 and nothing is
		// polled.
		if (sn == null) {
			if (trackStatusListener != null)
				trackStatusListener.onTrackStatus(index, 0);
			return;
		}
		trackedIndex = index;
		trackedSerial = sn;
		trackPoints.clear();
		if (trackStatusListener != null)
			trackStatusListener.onTrackStatus(index, 1);
		// post rather than a direct run, so the first sample goes out on the next main-loop turn
		// and then every PERIOD_MS.
		handler.post(poll);
	}

	public void loadTrackData(int index, List<NearbyUser> users) {
		loadUserTrack(index, users);
	}

	private void requestTrackSample(final int index, final String sn) {
		final int gen = generation;
		Map<String, String> params = new HashMap<String, String>();
		params.put("serial_no", sn);
		api.getServer(InterfaceConfig.DATASTREAM_GETDSANDGPS, params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				// Drops answers from before cancelRequests, answers for a member no longer
				// followed (serial changed or follow stopped), and failures.
				if (gen != generation || !sn.equals(trackedSerial) || code != 0 || data == null)
					return;
				JSONObject gps = data.optJSONObject("gps");
				// The position may be nested under gps or sit at the top level of the answer.
				if (gps == null)
					gps = data;
				if (gps.has("lat") && gps.has("lon")) {
					currentLatLng = new LcLatlng(gps.optDouble("lat"), gps.optDouble("lon"));
					trackPoints.add(currentLatLng);
					// The start marker goes only on the first kept sample of a follow, and only
					// when the style asks for it.
					if (trackPoints.size() == 1 && markerStyle.isShowStart() && mapManager != null)
						mapManager.addMarker(true, currentLatLng, markerStyle.getStartIcon());
					if (mapManager != null)
						mapManager.moveToPoint(true, currentLatLng);
					if (currentTrackListener != null)
						currentTrackListener.onCurrentTrack(index, currentLatLng);
				}
				// Status "0" ends the follow after this answer's position has been used; a missing
				// status keeps it going.
				if ("0".equals(gps.optString("status", "1"))) {
					stopTrack();
					if (trackFinishListener != null)
						trackFinishListener.onTrackFinish(index);
				}
				JSONObject stream = data.optJSONObject("data_stream");
				// The data is still delivered on the sample that finishes the track.
				TrackData item = FastJsonTools.parseObject((stream != null ? stream : data).toString(), TrackData.class);
				if (trackDataListener != null && item != null)
					trackDataListener.onTrackData(index, item);
			}
		});
	}

	public void stopTrack() {
		handler.removeCallbacks(poll);
		// Reports 0 only while a member is followed, so repeated calls tell the listener once.
		if (trackedSerial != null && trackStatusListener != null)
			trackStatusListener.onTrackStatus(trackedIndex, 0);
		trackedSerial = null;
		trackedIndex = -1;
	}

	public void stopLoadTrackData() {
		stopTrack();
	}

	/* ===== sharing the user's track ===== */

	/**
	 * Shares (or stops sharing) the user's track with the group. flag is "1"/"0" or the kind of
	 * share; info is the track id or the share info; note the text sent with it.
	 */
	public void shareTrack(String groupId, String key, Object flag, Object info, String note, final ShareCallback callback) {
		// Any flag whose text is not "0" means on. Integer 0 or "0" turns sharing off, "1" or 2
		// turns it on, and a null flag (text "null") also turns it on.
		final boolean on = !"0".equals(String.valueOf(flag));
		Map<String, String> params = new HashMap<String, String>();
		params.put("group_id", groupId);
		if (key != null)
			params.put("key", key);
		params.put("flag", String.valueOf(flag));
		if (info != null)
			params.put("info", String.valueOf(info));
		if (note != null)
			params.put("note", note);
		// This answer does not check generation, so it is applied even after cancelRequests.
		api.postServer("track.share_group_track", params, new BaseInterface.HttpResponseEntityCallBack<JSONObject>() {
			@Override
			public void onResponse(int code, String msg, JSONObject data) {
				// Only a success changes sharing, trackId (kept when the answer has no track_id)
				// and the stored 1 or 0 that getUserIconRes and getCarIcon read. The callback
				// hears every code.
				if (code == 0) {
					sharing = on;
					if (data != null)
						trackId = data.optString("track_id", trackId);
					if (prefs != null && key != null)
						prefs.putFloat(key, on ? 1 : 0);
				}
				if (callback != null)
					callback.onShare(String.valueOf(code), msg);
			}
		});
	}

	/* ===== end ===== */

	public void removeMarkers() {
		if (mapManager != null)
			mapManager.removeAllMarkers();
	}

	/** Drops the pending answers. */
	public void cancelRequests() {
		generation++;
	}

	public void destroy() {
		// The order matters. Cancelling first drops answers in flight, and stopTrack runs before
		// the listeners are cleared so the status listener still hears 0 for a followed member.
		cancelRequests();
		stopTrack();
		unregisterListeners();
	}

	public void release() {
		destroy();
	}
}
