package message.manager;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

import message.business.MessageParameters;
import message.model.LaneTrackInfo;
import message.task.SharePreferenceMsgUtils;

/**
 * The car-assistant settings of the user (which notices notify, which are spoken) and the live
 * tracks friends share with the user, kept in the user's message preferences.
 */
public class LaneTrackManager {

	private static LaneTrackManager instance;

	public static synchronized LaneTrackManager getInstance() {
		if (instance == null) {
			instance = new LaneTrackManager();
		}
		return instance;
	}

	/** Forgets the instance (log-out). */
	public static synchronized void release() {
		instance = null;
	}

	private static SharePreferenceMsgUtils prefs() {
		return SharePreferenceMsgUtils.getInstance();
	}

	private static boolean read(String key, boolean def) {
		SharePreferenceMsgUtils p = prefs();
		return p == null ? def : p.getSharedPreferences().getBoolean(key, def);
	}

	private static void write(String key, Boolean value) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null && value != null) {
			SharedPreferences.Editor editor = p.getSharedPreferences().edit();
			editor.putBoolean(key, value);
			editor.commit();
		}
	}

	/* ---------- 通知 (notify) ---------- */

	public boolean isNotifyAlarm() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getNotiAlarmSetting();
	}

	public void setNotifyAlarm(Boolean on) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.saveNotiAlarmSetting(on);
		}
	}

	public boolean isNotifyTrip() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getNotiTripSetting();
	}

	public void setNotifyTrip(Boolean on) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.saveNotiTripSetting(on);
		}
	}

	public boolean isNotifyFence() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getNotiFenceSetting();
	}

	public void setNotifyFence(Boolean on) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.saveNotiFenceSetting(on);
		}
	}

	/** 个人通知 (my subscriptions) */
	public boolean isNotifySubscriptions() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getNotiMySetting();
	}

	public void setNotifySubscriptions(Boolean on) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.saveNotiMySetting(on);
		}
	}

	/* ---------- 语音 (speech) ---------- */

	public boolean isSpeechAlarm() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getVoiceAlarmSetting();
	}

	public void setSpeechAlarm(Boolean on) {
		write("little_voice_alarm", on);
	}

	public boolean isSpeechTrip() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getVoiceTripSetting();
	}

	public void setSpeechTrip(Boolean on) {
		write("little_voice_trip", on);
	}

	public boolean isSpeechFence() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getVoiceFenceSetting();
	}

	public void setSpeechFence(Boolean on) {
		write("little_voice_fence", on);
	}

	public boolean isSpeechSubscriptions() {
		SharePreferenceMsgUtils p = prefs();
		return p == null || p.getVoiceMySetting();
	}

	public void setSpeechSubscriptions(Boolean on) {
		write("little_voice_my", on);
	}

	/* ---------- 按通知种类的语音播报 (spoken notices by kind) ---------- */

	/** Position notices (fence, item 31/32) are spoken. */
	public boolean isPositionVoiceEnabled() {
		return isSpeechFence();
	}

	/** Reminders (trip, item 33/34/107) are spoken. */
	public boolean isRemindVoiceEnabled() {
		return isSpeechTrip();
	}

	/** Traffic notices (subscriptions, item 199) are spoken. */
	public boolean isTrafficVoiceEnabled() {
		return isSpeechSubscriptions();
	}

	/** The other car-assistant messages (alarms) are spoken. */
	public boolean isMessageVoiceEnabled() {
		return isSpeechAlarm();
	}

	/* ---------- 共享轨迹 (shared live tracks) ---------- */

	/** The track a friend shares in a room, or null. */
	public LaneTrackInfo getLaneTrackInfo(String roomId, String friendId) {
		SharePreferenceMsgUtils p = prefs();
		return p == null ? null : p.selectSharetrackWithRoomID(roomId, friendId);
	}

	public LaneTrackInfo getTrackInfo(String roomId, String friendId) {
		return getLaneTrackInfo(roomId, friendId);
	}

	/** The friends sharing their track in a room ("id-time,id-time"). */
	public String getShareUser(String roomId) {
		SharePreferenceMsgUtils p = prefs();
		return p == null ? "" : p.getLaneTrackUsers(roomId);
	}

	/** The members sharing their track in a group ("" when nobody does). */
	public String getTrackForGroup(String groupId) {
		return getShareUser(groupId);
	}

	/** Friends sharing their track in a room, same as getShareUser. */
	public String getSharedUsers(String roomId) {
		return getShareUser(roomId);
	}

	/** Keeps the track a member shares in a room; status "0" forgets it. */
	public void saveLaneTrackInfo(LaneTrackInfo info, String roomId, String memberId) {
		SharePreferenceMsgUtils p = prefs();
		if (p == null || info == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject();
			json.put("member", memberId);
			json.put("id", info.getTrackId());
			json.put("sn", info.getSn());
			json.put("starttime", info.getStarttime());
			json.put("sharestatus", info.getShareStatus());
			p.saveinviteLaneTrackUser(json, roomId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/** Keeps a share invitation ({member, id, sn, starttime, sharestatus}) of a room. */
	public void saveShareMember(JSONObject member, String roomId) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.saveinviteLaneTrackUser(member, roomId);
		}
	}

	/** A member of a room starts ("1") or stops ("0") sharing. */
	public void saveShareStatus(String roomId, String memberId, String status, long time,
			MessageParameters.Type type) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.saveLaneTrackUsersIDbyRoomId(roomId, memberId, status, time, type);
		}
	}

	public void updateLaneTrack(String roomId, String memberId, String status, long time,
			MessageParameters.Type type) {
		saveShareStatus(roomId, memberId, status, time, type);
	}

	/** The room is among those sharing with the user ("1") or not. */
	public void updateGroupLaneTrack(String roomId, String status, MessageParameters.Type type, long time) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.saveAllSharedLaneTrackUserInfo(roomId, status, type, time);
		}
	}

	/** The track a member shares in a room, or null when the member shares none there. */
	public LaneTrackInfo findTrack(String roomId, String memberId) {
		LaneTrackInfo info = getLaneTrackInfo(roomId, memberId);
		return info != null && !"0".equals(info.getShareStatus()) ? info : null;
	}

	/** Same as findTrack: the room where the member shares a track with the user. */
	public LaneTrackInfo findTrackRoom(String roomId, String memberId) {
		return findTrack(roomId, memberId);
	}

	/** Keeps the user's shared track under the group it now goes to. */
	public void moveTrackToGroup(LaneTrackInfo info, String groupId, String memberId) {
		saveLaneTrackInfo(info, groupId, memberId);
	}

	/** Same as saveShareStatus. */
	public void updateShareStatus(String roomId, String memberId, String status, long time,
			MessageParameters.Type type) {
		saveShareStatus(roomId, memberId, status, time, type);
	}

	/** Same as updateGroupLaneTrack. */
	public void updateGroupShareStatus(String roomId, String status, MessageParameters.Type type, long time) {
		updateGroupLaneTrack(roomId, status, type, time);
	}

	/** Keeps the name of a car group as the server pushed it ("name&lt;&amp;&gt;creator"). */
	public void saveCarGroupName(String groupId, String value) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null && groupId != null && value != null) {
			p.putRemoterequestString(groupId + "car_group_name", value);
		}
	}

	/** The red packets the user has for rescue requests, as kept in the preferences ("0" none). */
	public String getRedPacketCount() {
		SharePreferenceMsgUtils p = prefs();
		String count = p == null ? "" : p.getRemoterequestString("red_packet_count");
		return count.length() == 0 ? "0" : count;
	}

	/** The pending request state of a room (key: user id + room id); "" clears it. */
	public void setRoomStatus(String key, String status) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.putRemoterequestString(key, status);
		}
	}

	/** Keeps the name a room's messages carry. */
	public void updateNickName(String roomId, String nickName) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null && roomId != null && nickName != null) {
			p.putRemoterequestString(roomId + "nickname", nickName);
		}
	}

	/** Whether the car's own track is shared: "0" not shared. */
	public String getTrackState(String serialNo) {
		SharePreferenceMsgUtils p = prefs();
		if (p == null) {
			return "0";
		}
		String state = p.getRemoterequestString(serialNo + "track_state");
		return state.length() == 0 ? "0" : state;
	}

	public void setTrackState(String serialNo, String state) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null) {
			p.putRemoterequestString(serialNo + "track_state", state);
		}
	}

	/**
	 * Whether the car reports its GPS position: "1" on (the default, until the user turns it off
	 * in the privacy settings), "0" off.
	 */
	public String getGpsState(String serialNo) {
		SharePreferenceMsgUtils p = prefs();
		if (p == null || serialNo == null) {
			return "1";
		}
		String state = p.getRemoterequestString(serialNo + "gps_state");
		return state.length() == 0 ? "1" : state;
	}

	/** Same as getGpsState. */
	public String getGpsSwitch(String serialNo) {
		return getGpsState(serialNo);
	}

	/** Same as setGpsState. */
	public void setGpsSwitch(String serialNo, String state) {
		setGpsState(serialNo, state);
	}

	/** Keeps the GPS switch of the car the server confirmed. */
	public void setGpsState(String serialNo, String state) {
		SharePreferenceMsgUtils p = prefs();
		if (p != null && serialNo != null && state != null) {
			p.putRemoterequestString(serialNo + "gps_state", state);
		}
	}

	/** The state of the rescue order matching (0 none). */
	public void setMatchState(int state) {
		matchState = state;
	}

	public int getMatchState() {
		return matchState;
	}

	private volatile int matchState;
}
