/*
 * Persists per-user messaging state in an Android SharedPreferences file named after a user id. It
 * stores lane-track sharing records, notification and sound toggles, the last message time, login
 * content and a few loose strings. A lazily created singleton owns the file, and getInstance
 * returns null until a non-empty user id is available. Track data is kept as delimited strings:
 * per room-and-member records joined with "<%>", and comma-separated member lists whose entries
 * are hyphen-joined fields. writeSharetrack fans one chat message out to three of these stores,
 * and every write uses commit, so it finishes synchronously before returning.
 */
package message.task;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.LaneTrackInfo;
import message.model.MessageLoginEntity;

import org.json.JSONException;
import org.json.JSONObject;

public class SharePreferenceMsgUtils {
	
	/**
	 * Key for the login content, shared by saveLoginInfo, getLoginInfo and deleteLoginInfo so all
	 * three touch the same entry.
	 */
	private static final String CONTENT = "msg_login_content";
	/**
	 * Volatile so the double-checked locking in both getInstance overloads sees a fully built
	 * instance from other threads.
	 */
	private static volatile SharePreferenceMsgUtils instance;
	/**
	 * Set once in a constructor; every read and write below goes through this one preferences
	 * file.
	 */
	SharedPreferences spInfo = null;

    /**
     * The file name is whatever user id ApplicationConfig reports at construction time.
     */
    private SharePreferenceMsgUtils() {
		spInfo = ApplicationConfig.context.getSharedPreferences(
				ApplicationConfig.getUserId(), Context.MODE_PRIVATE);
	}
	
	private SharePreferenceMsgUtils(String uid){
		spInfo = ApplicationConfig.context.getSharedPreferences(
				uid, Context.MODE_PRIVATE);
	}

	/**
	 * Returns null while the current user id is null or empty, so callers must check the result.
	 * Once an instance exists, later changes to the user id are ignored until release is called.
	 */
	public static SharePreferenceMsgUtils getInstance() {
		if (instance == null) {
			synchronized (SharePreferenceMsgUtils.class) {
				if (instance == null&&  ApplicationConfig.getUserId()!=null&&!("").equals(ApplicationConfig.getUserId()) ) {
					instance = new SharePreferenceMsgUtils();
				}
			}
		}
		return instance;
	}
	
	/**
	 * The uid only matters for the first creation; if an instance already exists it is returned
	 * even when it was opened for a different uid.
	 */
	public static SharePreferenceMsgUtils getInstance(String uid) {
		if (instance == null) {
			synchronized (SharePreferenceMsgUtils.class) {
				if (instance == null&&uid!=null&&!"".equals(uid)) {
					instance = new SharePreferenceMsgUtils(uid);
				}
			}
		}
		return instance;
	}
	/**
	 * Dropping the instance makes the next getInstance call open a file for the then-current user
	 * id.
	 */
	public  static void release(){
		synchronized (SharePreferenceMsgUtils.class) {
			instance = null;
		}
	}
	
	public SharedPreferences getSharedPreferences() {
		return spInfo;
	}
	
	/**
	 * 
	 * @param message
	 * @Description:写入和某好友的行车轨迹，对方的ID和分享状态，如果分享状态为0[不分享]，则记录对应轨迹id，sn等集合Lane_FriendID为空.
	 */
	public void writeSharetrack(ChatMessage message) {
		// Writes the per-member record first; the two list updates below use the same share status
		// and time.
		saveSharetrack(message);
		MessageParameters.Type isGroup;
		// Only an exact match with the enum name counts as single; any other room type is treated
		// as group.
		if (message.getRoomType().equals(MessageParameters.Type.single.name())) {
			isGroup = MessageParameters.Type.single;
		} else {
			isGroup = MessageParameters.Type.group;
		}
		// The room id is passed as the first argument of both list updates, so the "user" lists
		// are keyed by room.
		saveLaneTrackUsersIDbyRoomId(message.getRoomId(),
				message.getSpeakerId(), message.getLanetrackShareStatus(),
				message.getTime(), isGroup);

		saveAllSharedLaneTrackUserInfo(message.getRoomId(),
				message.getLanetrackShareStatus(), isGroup, message.getTime());
	}

	/**
	 * 
	 * @param roomid
	 * @param friendId
	 *            
	 */
	public void clearLaneTrackUser(String roomid, String friendId) {
		// Clears by storing an empty string rather than removing the key;
		// selectSharetrackWithRoomID treats "" as no record.
		spInfo.edit()
				.putString(roomid + friendId + "track", "")
				.commit();
	}
	
	
	public void saveinviteLaneTrackUser(JSONObject jsonObject ,String roomid){
		try {
			// Needs the fields sharestatus and member, plus id, sn and starttime when sharing; a
			// missing field throws JSONException, which is logged and nothing is written.
			if("0".equals(jsonObject.getString("sharestatus"))){
	    		clearLaneTrackUser(roomid, jsonObject.getString("member"));
			}else{
				// Stored as id<%>sn<%>starttime<%>status, for example "t9<%>S1<%>120<%>1", the
				// same layout saveSharetrack writes.
				spInfo.edit()
				.putString(
						roomid + jsonObject.getString("member")
								+ "track",
						jsonObject.getString("id") + "<%>"
								+ jsonObject.getString("sn") + "<%>"
								+ jsonObject.getString("starttime")+ "<%>"
								+ jsonObject.getString("sharestatus")).commit();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * 
	 * @param message
	 * @Description:保存行车轨迹信息，如果分享状态为0.则删除对应房间的轨迹id,sn等
	 */
	public void saveSharetrack(ChatMessage message) {
		// Status "0" clears the record; any other value, including null, stores it.
		if("0".equals(message.getLanetrackShareStatus())){
    		clearLaneTrackUser(message.getRoomId(), message.getSpeakerId());
		}else{
			spInfo.edit()
			.putString(
					message.getRoomId() + message.getSpeakerId()
							+ "track",
					message.getLanetrackId() + "<%>"
							+ message.getLanetrackSN() + "<%>"
							+ message.getLanetrackStarttime()+ "<%>"
							+ message.getLanetrackShareStatus()).commit();
		}
	}

	/**
	 * 
	 * @param roomid
	 * @param friendID
	 * @return
	 * @Description:读取和好友的轨迹信息，如果返回值不为空则 对方正和我共享实时行车轨迹
	 */
	public LaneTrackInfo selectSharetrackWithRoomID(String roomid,
			String friendID) {
		String info = spInfo.getString(roomid + friendID + "track", "");
		if ("".equals(info)) {
			return null;
		} else {
			// String.split drops trailing empty strings, so a record whose last field was empty
			// yields fewer than four parts and the method returns null.
			String[] infos = info.split("<%>");
			if (infos.length == 4) {
				LaneTrackInfo trackinfo = new LaneTrackInfo();
				trackinfo.setTrackId(infos[0]);
				trackinfo.setSn(infos[1]);
				trackinfo.setStarttime(infos[2]);
				trackinfo.setShareStatus(infos[3]);
				return trackinfo;
			} else {
				return null;
			}
		}

	}

	/**
	 * 
	 * @param userid
	 * @param lanetrackShareStatus
	 * @param isGroup
	 * @param time
	 * @Description:存取所有和自己共享实时行车轨迹的用户(多人/群) ALLSharedLaneTrackUsers
	 */
	public void saveAllSharedLaneTrackUserInfo(String userid,
			String lanetrackShareStatus, MessageParameters.Type isGroup,
			long time) {
		// Only status "1" adds or refreshes the room; any other status removes it.
		if ("1".equals(lanetrackShareStatus)) {
			String temp;
			// The middle field marks the room type: "0" for single, "1" for group, giving entries
			// such as "r7-0-500".
			if (isGroup == MessageParameters.Type.single) {
				temp = "0";
			} else {
				temp = "1";
			}
			String oldusersinfo = spInfo.getString(
					"allsharedtrackusers", "");
			StringBuffer usersinfo = new StringBuffer(oldusersinfo);
			if ("".equals(usersinfo.toString())) {
				spInfo.edit()
						.putString(
								"allsharedtrackusers",
								usersinfo
										.append(userid + "-" + temp
												+ "-" + time)
										.toString()).commit();
			} else {
				// 如果不存在则添加
				if (!oldusersinfo.contains(userid)) {
					spInfo.edit()
							.putString(
									"allsharedtrackusers",
									usersinfo
											.append("," + userid
													+ "-" + temp
													+ "-" + time)
											.toString()).commit();
				}
				// 存在则替换或者删除
				else {
					// Rebuilds the list without this id and appends the fresh entry last, so a
					// refreshed id moves to the end. The substring keeps the whole string because
					// the new entry has no trailing comma.
					StringBuffer newusersinfo = new StringBuffer();
					String[] users = oldusersinfo.split(",");
					for (int i = 0; i < users.length; i++) {
						if (!users[i].split("-")[0].equals(userid)) {
							newusersinfo.append(users[i] + ",");
						}
					}
					newusersinfo.append(userid + "-" + temp
							+ "-" + time);
					spInfo.edit()
							.putString(
									"allsharedtrackusers",
									newusersinfo.substring(0,
											newusersinfo.length()))
							.commit();
				}
			}
		} else {
			String oldusersinfo = spInfo.getString(
					"allsharedtrackusers", "");
			// Removal path: each kept entry gets a trailing comma, which the branch at 238 trims
			// off.
			StringBuffer newusersinfo = new StringBuffer();
			// 如果包含则删除
			if (oldusersinfo.contains(userid)) {
				String[] users = oldusersinfo.split(",");
				for (int i = 0; i < users.length; i++) {
					if (!users[i].split("-")[0].equals(userid)) {
						newusersinfo.append(users[i] + ",");
					}
				}
				// If nothing is kept, the list is stored as an empty string.
				if (newusersinfo.length() > 0) {
					spInfo.edit()
							.putString(
									"allsharedtrackusers",
									newusersinfo.substring(0,
											newusersinfo.length() - 1))
							.commit();
				} else {
					spInfo.edit()
							.putString("allsharedtrackusers", "")
							.commit();
				}
			}
		}
	}

	/**
	 * 
	 * @param roomid
	 * @return
	 * @Description:读取和某房间共享轨迹的用户
	 */
	public String getLaneTrackUsers(String roomid) {
		return spInfo.getString(roomid + "trackusers", "");
	}

	/**
	 * 
	 * @param room_id
	 * @param member_id
	 * @param lanetrackShareStatus
	 * @param time
	 * @param isGroup
	 * @Description:保存和某人共享轨迹的用户(多人/群)记录每个用户和自己共享的时间
	 */
	public void saveLaneTrackUsersIDbyRoomId(String room_id,
			String member_id, String lanetrackShareStatus, long time,
			MessageParameters.Type isGroup) {

		// Status "0" removes the member from the room's "member-time" list. An empty list splits
		// into one empty entry, which leaves "," and is trimmed back to "".
		if ("0".equals(lanetrackShareStatus)) {
			StringBuffer newusers = new StringBuffer();
			String[] users = getLaneTrackUsers(room_id).split(",");
			for (int i = 0; i < users.length; i++) {
				if (!users[i].split("-")[0].equals(member_id)) {
					newusers.append(users[i] + ",");
				}
			}
			if (newusers.length() > 0) {
				spInfo.edit()
						.putString(
								room_id + "trackusers",
								newusers.substring(0,
										newusers.length() - 1)).commit();
			}else{
				spInfo.edit()
				.putString(room_id + "trackusers","").commit();
			}
		} else {
			StringBuffer usersinfo = new StringBuffer(spInfo.getString(room_id
					+ "trackusers", ""));
			// Same substring test as in saveAllSharedLaneTrackUserInfo; a new member is appended
			// with its share time.
			if (!usersinfo.toString().contains(member_id)) {
				if ("".equals(usersinfo.toString())) {
					spInfo.edit()
							.putString(
									room_id + "trackusers",
									usersinfo.append(
											member_id + "-"
													+ time).toString())
							.commit();
				} else {
					spInfo.edit()
							.putString(
									room_id + "trackusers",
									usersinfo.append(
											"," + member_id
													+ "-" + time)
											.toString()).commit();
				}
			} else {

				// Refresh: with "a-1,b-2" and member a at time 5, the result is "b-2,a-5".
				StringBuffer newusers = new StringBuffer();
				String[] users = getLaneTrackUsers(room_id).split(
						",");
				for (int i = 0; i < users.length; i++) {
					if (!users[i].split("-")[0].equals(member_id)) {
						newusers.append(users[i] + ",");
					}
				}
				newusers.append(member_id + "-" + time);
				spInfo.edit()
						.putString(
								room_id + "trackusers",
								newusers.substring(0,
										newusers.length())).commit();
			}
		}

	}
	
	/**
	 * 
	 * @return
	 * @Description:最后一次通知的 id：data for car group
	 */
	public String getLastCarGroupNoti(String uid){
		// Key is the given uid followed by "noti"; returns "" when nothing is stored.
		return spInfo.getString(uid
				+ "noti", "");
	}
	
	/**
	 * 
	 * @return
	 * @Description:获取和我共享的所有用户信息，包含用户id，分享行车轨迹的时间、不包含每个用户的分享状态、轨迹信息
	 */
	public String getSharedTrackUsersOrg() {
		// Returns the raw comma-separated "id-flag-time" string written by saveSharedTrackUsers.
		return spInfo.getString("sharedtrackusers", "");
	}

	/**
	 * 
	 * @param userid
	 * @param lanetrackShareStatus
	 * @param isGroup
	 * @param time
	 * @Description:保存和自己共享轨迹的用户
	 */
	public void saveSharedTrackUsers(String userid,
			String lanetrackShareStatus, MessageParameters.Type isGroup, int time) {

		// Unlike saveAllSharedLaneTrackUserInfo, this appends without checking for an existing
		// entry, and any status other than "1" wipes the whole list rather than one user.
		if ("1".equals(lanetrackShareStatus)) {
			String temp;
			if (isGroup == MessageParameters.Type.single) {
				temp = "0";
			} else {
				temp = "1";
			}
			StringBuffer usersinfo = new StringBuffer(spInfo.getString(
					"sharedtrackusers", ""));
			if ("".equals(usersinfo.toString())) {
				spInfo.edit()
						.putString(
								"sharedtrackusers",
								usersinfo
										.append(userid + "-" + temp
												+ "-" + time)
										.toString()).commit();
			} else {
				spInfo.edit()
						.putString(
								"sharedtrackusers",
								usersinfo
										.append("," + userid
												+ "-" + temp
												+ "-" + time)
										.toString()).commit();
			}
		} else {
			spInfo.edit()
					.putString("sharedtrackusers", "")
					.commit();
		}
	}

	/**
	 * 
	 * @param uId
	 * @param isNotiMe
	 * @Description:保存某人是否能和自己说话
	 */
	public void saveSomeOneNotiMe(String uId, boolean isNotiMe) {

		// One boolean per user id, keyed as the id followed by "noti_me".
		spInfo.edit()
				.putBoolean(uId + "noti_me",
						isNotiMe).commit();

	}

	/**
	 * 
	 * @param uId
	 * @return
	 * @Description:读取某人是能和自己说话
	 */
	public boolean getSomeOneNotiMe(String uId) {

		// Defaults to false for users never saved.
		return spInfo.getBoolean(uId + "noti_me",
				false);

	}

	/**
	 * 
	 * @param time
	 * @Description:保存最后一条消息的时间
	 */
	public void saveLastMessageTime(Long time) {
		spInfo.edit().putLong("last_message", time).commit();
	}

	/**
	 * 
	 * @return
	 * @Description:读取最后一条消息的时间
	 */
	public Long getLastMessageTime() {
		// Returns -1 when no time has been saved.
		return spInfo.getLong("last_message", -1);
	}

	/**
	 * 
	 * @return
	 * @Description:读取声音设置详情--是否会响
	 */
	public Boolean getVoiceSetting() {
		// Sound is on by default.
		return spInfo
				.getBoolean("little_voice", true);

	}

	/**
	 * 
	 * @return
	 * @Description:求助通知 是否有声音
	 */
	public Boolean getVoiceAlarmSetting() {
		// Each per-category sound setting falls back to the global value from getVoiceSetting
		// while its own key is unset; the same holds for the three getters below.
		return spInfo.getBoolean("little_voice_alarm",
				getVoiceSetting());

	}

	/**
	 * 
	 * @return
	 * @Description:轨迹通知 是否有声音
	 */
	public Boolean getVoiceTripSetting() {
		return spInfo.getBoolean("little_voice_trip",
				getVoiceSetting());

	}

	/**
	 * 
	 * @return
	 * @Description:电子围栏通知 是否有声音
	 */
	public Boolean getVoiceFenceSetting() {
		return spInfo.getBoolean("little_voice_fence",
				getVoiceSetting());

	}

	/**
	 * 
	 * @return
	 * @Description:个人通知 是否有声音
	 */
	public Boolean getVoiceMySetting() {
		return spInfo.getBoolean("little_voice_my",
				getVoiceSetting());

	}

	/**
	 * 
	 * @param setting
	 * @Description:是否开启求助通知
	 */
	public void saveNotiAlarmSetting(Boolean setting) {
		spInfo.edit().putBoolean("little_noti_alarm",
				setting).commit();

	}

	/**
	 * 
	 * @return
	 * @Description:获取 是否开启求助通知
	 */
	public Boolean getNotiAlarmSetting() {
		// Notification toggles default to true until saved; the same holds for the trip, fence and
		// personal toggles.
		return spInfo.getBoolean("little_noti_alarm", true);

	}

	/**
	 * 
	 * @param setting
	 * @Description:是否开启轨迹通知
	 */
	public void saveNotiTripSetting(Boolean setting) {
		spInfo.edit().putBoolean("little_noti_trip",
				setting).commit();

	}

	/**
	 * 
	 * @return
	 * @Description:获取 是否开启轨迹通知
	 */
	public Boolean getNotiTripSetting() {
		return spInfo.getBoolean("little_noti_trip",
				true);

	}

	/**
	 * 
	 * @param setting
	 * @Description:是否开启围栏通知
	 */
	public void saveNotiFenceSetting(Boolean setting) {
		spInfo.edit().putBoolean("little_noti_fence",
				setting).commit();

	}

	/**
	 * 
	 * @return
	 * @Description:获取 是否开启围栏通知 ^_^
	 */
	public Boolean getNotiFenceSetting() {
		return spInfo.getBoolean("little_noti_fence", true);

	}

	/**
	 * 
	 * @param setting
	 * @Description:是否开启个人通知
	 */
	public void saveNotiMySetting(Boolean setting) {
		spInfo.edit()
				.putBoolean("little_noti_my", setting)
				.commit();

	}

	/**
	 * 
	 * @return
	 * @Description:获取 是否开启个人通知
	 */
	public Boolean getNotiMySetting() {
		return spInfo.getBoolean("little_noti_my", true);

	}

    /**
     *
     * @param time
     * @Description:记录最后一次报警信息
     */
    public void saveLittleLastAlarmMsg(String time) {

        // The value is stored as a string, as given.
        spInfo.edit().putString("little_help_last_alarm_msg", time).commit();

    }

    /**
     * 删除保存的登录信息
     *
     */
    public void deleteLoginInfo() {
        SharedPreferences.Editor editor = spInfo.edit();
        // Removes the key entirely, so getLoginInfo then builds its entity from an empty string.
        editor.remove(CONTENT);
        editor.commit();
    }

    /**
     * 保存登录信息
     *
     * @param entity
     */
    public void saveLoginInfo(MessageLoginEntity entity) {
        // A null entity is ignored; any exception while saving is logged and the old content
        // stays.
        if (entity != null) {
            try {
                SharedPreferences.Editor editor = spInfo.edit();
                editor.putString(CONTENT, entity.getContent());
                editor.commit();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 读取登录信息
     *
     * @return
     */
    public MessageLoginEntity getLoginInfo() {
        try {
            // Any exception from building the entity is logged and turns into a null result.
            MessageLoginEntity entity = new MessageLoginEntity(spInfo.getString(CONTENT, ""));
            return entity;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Keys share the one preferences file with every other entry here, so a caller key such as
     * "amount" overwrites that value.
     */
    public void putRemoterequestString(String key, String value) {
        spInfo.edit().putString(key,value).commit();
    }
    public String getRemoterequestString(String key) {
      return  spInfo.getString(key,"");
    }
    
    public void setAmount(String amount) {
    	spInfo.edit().putString("amount", amount).commit();
    }
    
    public String getAmount(){
    	// Defaults to "0" when no amount has been saved.
    	return spInfo.getString("amount", "0");
    }
    
    public void setIsLoginIm(String data){
    	
    	spInfo.edit().putString("isLoginIm",data).commit();
    }
    
    public String getIsLoginIm(){
    	
    	// The null default lets callers tell "never set" apart from a stored value.
    	return spInfo.getString("isLoginIm", null);
    }
}
