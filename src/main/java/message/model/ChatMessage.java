/*
 * Holds one chat message: plain fields for its id, room, speaker, send status, read flag and time,
 * plus two JSON objects, content and expansion, that most accessors read and write by key. Many
 * accessors are aliases for one field or key; for example getFromId, setFrom, setSender and
 * setSenderId all use speakerId, and getContentJson, getExtras and putData all work on the same
 * content object. Setters write through putQuietly, which swallows JSONException, and string input
 * for the two objects goes through parse. The message is Parcelable: writeToParcel and CREATOR
 * must list the same fields in the same order. Static factories build read, already-sent
 * placeholder messages.
 */
package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天消息. The body sent over XMPP is the JSON "content" (type, text, url, thumb, ...); what only
 * the local side needs (file paths, played state) lives in the JSON "expansion". Both are stored
 * as text columns of the message tables.
 */
public class ChatMessage implements Parcelable {

	/** 发送状态 */
	public enum STATUS {
		init, done, failed
	}

	/** 已读/未读 */
	public enum FLAG {
		read, unread
	}

	private Long id;
	private String roomId;
	private String roomType;
	private String speakerId;
	/**
	 * A new message starts unsent and unread, held as the enum names ("init", "unread") rather
	 * than the enum values.
	 */
	private String status = STATUS.init.name();
	private String flag = FLAG.unread.name();
	private long time;
	/**
	 * content and expansion never become null here: every path that replaces them goes through
	 * parse, which returns a new empty object for null or empty text.
	 */
	private JSONObject content = new JSONObject();
	private JSONObject expansion = new JSONObject();
	private int subTypeValue;
	private String messageId;
	private String itemId;

	/** 群通知行标记, "1" 时不响应气泡点击 */
	public String groupFlag = "0";
	/**
	 * playing and showMenu are screen state only; writeToParcel skips them, so a message rebuilt
	 * from a Parcel has both false.
	 */
	private boolean playing;
	private boolean showMenu;
	private boolean forwardFlag;
	/** 转发状态: 0 not forwarded, 1 forwarded from a chat, 2 forwarded from outside a chat (share) */
	private int forwardState;

	public ChatMessage() {
	}

	/** A message of the given type that only the screen shows (9999: the unread divider). */
	public ChatMessage(int type) {
		// The type lands in content under "type", so the divider (9999) is read back by getType
		// like any other kind.
		setType(type);
	}

	public ChatMessage(String roomId, String roomType) {
		this.roomId = roomId;
		this.roomType = roomType;
	}

	/**
	 * A text message shared into a chat from outside it (forward state 2): the text and the shared
	 * content under its key ("failure_statistics", "emergency_order_detail"...), as the chat shows it.
	 */
	public ChatMessage(String text, JSONObject value, String key) {
		// Type 1 makes this a text message; the shared content is added only when both key and
		// value are non-null.
		setType(1);
		setText(text);
		if (key != null && value != null) {
			putContent(key, value);
		}
		// Set after the content so even a message with no shared content is marked as shared from
		// outside a chat.
		forwardState = 2;
	}

	/* ---------- 基本字段 ---------- */

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getRoomId() {
		return roomId;
	}

	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	public String getRoomType() {
		return roomType;
	}

	public void setRoomType(String roomType) {
		this.roomType = roomType;
	}

	/** 聊天类型, same value as the room type */
	public String getChatType() {
		return roomType;
	}

	public void setChatType(String chatType) {
		this.roomType = chatType;
	}

	/** 0 单聊, other values 群聊 */
	public void setChatType(int chatType) {
		// For example, setChatType(0) gives "single", while 1 or -1 both give "group".
		this.roomType = chatType == 0 ? "single" : "group";
	}

	public String getSpeakerId() {
		return speakerId;
	}

	public void setSpeakerId(String speakerId) {
		this.speakerId = speakerId;
	}

	public String getFromId() {
		return speakerId;
	}

	public void setFrom(String from) {
		this.speakerId = from;
	}

	public void setSender(String sender) {
		this.speakerId = sender;
	}

	public void setSenderId(String senderId) {
		this.speakerId = senderId;
	}

	/** 单聊时接收方 */
	public String getTarget() {
		// Falls back to roomId when content has no "target" key, so a single chat with no explicit
		// target reports its room.
		return content.optString("target", roomId);
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFlag() {
		return flag;
	}

	public void setFlag(String flag) {
		this.flag = flag;
	}

	/** 1 已读, 0 未读 */
	public void setFlag(int flag) {
		// Only 1 means read; 0, 2 or any other value gives unread.
		this.flag = flag == 1 ? FLAG.read.name() : FLAG.unread.name();
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTime(Long time) {
		// A null Long is kept as 0 rather than failing on unboxing.
		this.time = time == null ? 0 : time;
	}

	public long getTimestamp() {
		return time;
	}

	public String getMessageId() {
		return messageId;
	}

	public void setMessageId(String messageId) {
		this.messageId = messageId;
	}

	public String getItemId() {
		// The field wins; content's "item_id" is used only while the field is null, and null comes
		// back when neither is set.
		if (itemId == null && content.has("item_id")) {
			return content.optString("item_id");
		}
		return itemId;
	}

	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	public int getSubTypeValue() {
		return subTypeValue;
	}

	public void setSubTypeValue(int subTypeValue) {
		this.subTypeValue = subTypeValue;
	}

	/** 通知内容, type 为 8 时使用 */
	public int getSubType() {
		return subTypeValue;
	}

	public void setSubType(int subType) {
		this.subTypeValue = subType;
		// Keeps the field and content's "sub_type" in step; setSubTypeValue changes only the
		// field.
		putQuietly(content, "sub_type", subType);
	}

	/* ---------- content (发送的 JSON) ---------- */

	public String getContent() {
		return content.toString();
	}

	public void setContent(String json) {
		// Replaces the whole content object, dropping keys set earlier; text that is not JSON,
		// such as "hello", becomes {"text":"hello"}.
		content = parse(json);
	}

	public void setContent(String key, JSONObject value) {
		putQuietly(content, key, value);
	}

	public String getBody() {
		return getContent();
	}

	public JSONObject getContentJsonObject() {
		// Returns the live object, not a copy, so puts on the result change this message and its
		// getContent text.
		return content;
	}

	public JSONObject getContentJson() {
		return content;
	}

	public JSONObject getJsonContent() {
		return content;
	}

	public JSONObject getExtras() {
		return content;
	}

	public JSONObject getExtraJson() {
		return content;
	}

	public void putContentJsonObject(String key, String value) throws JSONException {
		// Unlike putContent, these put methods pass JSONException on to the caller instead of
		// printing it.
		content.put(key, value);
	}

	public void putContentJsonObject(String key, JSONObject value) throws JSONException {
		content.put(key, value);
	}

	public void putContent(String key, String value) {
		putQuietly(content, key, value);
	}

	public void putContent(String key, JSONObject value) {
		putQuietly(content, key, value);
	}

	public void putData(String key, JSONObject value) {
		putQuietly(content, key, value);
	}

	public void putExtra(String key, JSONObject value) {
		putQuietly(content, key, value);
	}

	public void setExtra(String key, JSONObject value) {
		putQuietly(content, key, value);
	}

	public void putJson(String key, JSONObject value) {
		putQuietly(content, key, value);
	}

	/** 消息类型: 1 文本, 2 语音, 3 图片, 4 位置, 5 名片, 6 文件, 7 小视频, 8 群通知, 9 不入库 */
	public int getType() {
		// A missing "type", or one that does not read as a number, gives 1 (text).
		return content.optInt("type", 1);
	}

	public void setType(int type) {
		putQuietly(content, "type", type);
	}

	public void setType(String type) {
		try {
			// "3" is stored as the number 3; non-numeric text such as "abc" is stored as a string,
			// which getType then reads as 1.
			setType(Integer.parseInt(type));
		} catch (NumberFormatException e) {
			putQuietly(content, "type", type);
		}
	}

	public int getMsgType() {
		return getType();
	}

	public String getMessageType() {
		// Without "message_type" the numeric type is returned as text, e.g. "1".
		return content.optString("message_type", String.valueOf(getType()));
	}

	public void setMessageType(String messageType) {
		putQuietly(content, "message_type", messageType);
	}

	public void setContentType(int type) {
		setType(type);
	}

	public void setCategory(int category) {
		putQuietly(content, "category", category);
	}

	public void setMode(int mode) {
		putQuietly(content, "mode", mode);
	}

	public void setSendType(int sendType) {
		putQuietly(content, "send_type", sendType);
	}

	/** 0 发出, 1 收到 */
	public void setDirection(int direction) {
		// Stored in expansion, not content, so the direction travels with the local copy only.
		putQuietly(expansion, "direction", direction);
	}

	public String getAction() {
		return content.optString("action");
	}

	public String getText() {
		// Null when the key is absent, unlike getTitle, which gives "". setText(null) removes the
		// key, because JSONObject.put with a null value removes the mapping.
		return content.has("text") ? content.optString("text") : null;
	}

	public void setText(String text) {
		putQuietly(content, "text", text);
	}

	public String getTitle() {
		return content.optString("title");
	}

	public String getURL() {
		return content.has("url") ? content.optString("url") : null;
	}

	public void setURL(String url) {
		putQuietly(content, "url", url);
	}

	public String getThumb() {
		return content.has("thumb") ? content.optString("thumb") : null;
	}

	public void setThumb(String thumb) {
		putQuietly(content, "thumb", thumb);
	}

	public String getName() {
		return content.has("name") ? content.optString("name") : null;
	}

	public void setName(String name) {
		putQuietly(content, "name", name);
	}

	public String getMIME() {
		return content.has("mime") ? content.optString("mime") : null;
	}

	public void setMIME(String mime) {
		putQuietly(content, "mime", mime);
	}

	public String getNickName() {
		return content.has("nick_name") ? content.optString("nick_name") : null;
	}

	public void setNickName(String nickName) {
		putQuietly(content, "nick_name", nickName);
	}

	public String getRoles() {
		return content.has("roles") ? content.optString("roles") : null;
	}

	public void setRoles(String roles) {
		putQuietly(content, "roles", roles);
	}

	public String getLatitude() {
		return content.optString("lat");
	}

	public void setLatitude(String latitude) {
		putQuietly(content, "lat", latitude);
	}

	public String getLongitude() {
		return content.optString("lon");
	}

	public void setLongitude(String longitude) {
		putQuietly(content, "lon", longitude);
	}

	/** 视频大小 (bytes) as text, null when unknown */
	public String getVideoSize() {
		return content.has("size") ? content.optString("size") : null;
	}

	public void setVideoSize(long size) {
		putQuietly(content, "size", size);
	}

	public int getVideoTime() {
		return content.optInt("time");
	}

	public void setVideoTime(int seconds) {
		putQuietly(content, "time", seconds);
	}

	/* 行车轨迹分享 */
	private JSONObject lanetrack() {
		// A missing "lanetrack" object yields an empty one, so the lanetrack getters below return
		// "" instead of failing.
		JSONObject o = content.optJSONObject("lanetrack");
		return o == null ? new JSONObject() : o;
	}

	public String getLanetrackId() {
		return lanetrack().optString("id");
	}

	public String getLanetrackSN() {
		return lanetrack().optString("sn");
	}

	public String getLanetrackStarttime() {
		return lanetrack().optString("starttime");
	}

	public String getLanetrackShareStatus() {
		return lanetrack().optString("sharestatus");
	}

	/* 车小助消息 */
	public boolean isSkip() {
		// True when either form is set, e.g. {"is_skip":1} or {"skip":"1"}; a string "1" under
		// "is_skip" also counts, since optInt converts it.
		return content.optInt("is_skip", 0) == 1 || "1".equals(content.optString("skip"));
	}

	public String getRemark() {
		return content.optString("remark");
	}

	public String getRemark1() {
		return content.optString("remark1");
	}

	public String getSerialNo() {
		return content.optString("serial_no");
	}

	public String getMileageID() {
		return content.optString("mileage_id");
	}

	public String getReportType() {
		return content.optString("report_type");
	}

	public String getReportUrl() {
		return content.optString("report_url");
	}

	public String getViolationSole() {
		return content.optString("violation_sole");
	}

	public String getShareCarUserRoleType() {
		return content.optString("role_type");
	}

	public String getShareCarUserId() {
		return content.optString("share_user_id");
	}

	public String getShareCarToken() {
		return content.optString("share_token");
	}

	public String getCarNoTime() {
		return content.optString("car_no_time");
	}

	/** yyyy-MM */
	public String showYearAndMonth() {
		// A new formatter each call, in the device's default time zone; a time of 0 formats as the
		// epoch in that zone.
		return new SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(new Date(time));
	}

	/** dd */
	public String getDay() {
		return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(time));
	}

	/** HH:mm */
	public String showTime() {
		return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
	}

	/* ---------- expansion (本地字段) ---------- */

	public String getExpansion() {
		return expansion.toString();
	}

	public void setExpansion(String json) {
		expansion = parse(json);
	}

	public void putExpansionJsonObject(String key, String value) throws JSONException {
		expansion.put(key, value);
	}

	public String getPath() {
		return expansion.has("path") ? expansion.optString("path") : null;
	}

	public void setPath(String path) {
		putQuietly(expansion, "path", path);
	}

	public String getThumbPath() {
		return expansion.has("thumb_path") ? expansion.optString("thumb_path") : null;
	}

	public void setThumbPath(String thumbPath) {
		putQuietly(expansion, "thumb_path", thumbPath);
	}

	public String getVoicePath() {
		return getPath();
	}

	public void setVoicePath(String path) {
		setPath(path);
	}

	public boolean getHasPlayed() {
		// False when "played" is absent, so a received voice message counts as unplayed until
		// setHasPlayed(true).
		return expansion.optBoolean("played", false);
	}

	public void setHasPlayed(boolean played) {
		putQuietly(expansion, "played", played);
	}

	public void setPlayed(boolean played) {
		setHasPlayed(played);
	}

	public boolean isPlaying() {
		return playing;
	}

	public void setPlaying(boolean playing) {
		this.playing = playing;
	}

	public boolean getShowMenu() {
		return showMenu;
	}

	public void setShowMenu(boolean showMenu) {
		this.showMenu = showMenu;
	}

	public int getForwardState() {
		return forwardState;
	}

	public void setForwardState(int forwardState) {
		this.forwardState = forwardState;
	}

	public boolean getForwardFlag() {
		return forwardFlag;
	}

	public void setForwardFlag(boolean forwardFlag) {
		this.forwardFlag = forwardFlag;
	}

	/* ---------- 首页默认提示 ---------- */

	public static ChatMessage defaultChatMessage() {
		// Each placeholder pairs an item id with a message id, here "1" with "default_1"; the
		// other two use 33/"default_2" and 120/"default_3".
		return defaultMessage("1", "1");
	}

	public static ChatMessage defaultChatMessage2() {
		return defaultMessage("33", "2");
	}

	public static ChatMessage defaultChatMessage3() {
		return defaultMessage("120", "3");
	}

	private static ChatMessage defaultMessage(String itemId, String messageId) {
		ChatMessage m = new ChatMessage(message.business.MessageParameters.LITTLE_HELP_MSG,
				message.business.MessageParameters.Type.single.name());
		m.setItemId(itemId);
		m.setMessageId("default_" + messageId);
		m.setStatus(STATUS.done.name());
		m.setFlag(FLAG.read.name());
		// Stamped with the current time at each call, so two calls give messages with different
		// times.
		m.setTime(System.currentTimeMillis());
		return m;
	}

	/* ---------- helpers ---------- */

	private static JSONObject parse(String json) {
		// Null or empty text gives a fresh empty object rather than an error.
		if (json == null || json.length() == 0) {
			return new JSONObject();
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			// Text that does not parse is kept whole under "text", so plain strings stored earlier
			// still show as text messages.
			JSONObject o = new JSONObject();
			putQuietly(o, "text", json);
			return o;
		}
	}

	private static void putQuietly(JSONObject o, String key, Object value) {
		try {
			// A JSONException (for instance on a null key or a non-finite number) is printed and
			// the put is skipped; the caller carries on.
			o.put(key, value);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeValue writes null ids as well, which readValue restores as null.
		dest.writeValue(id);
		dest.writeString(roomId);
		dest.writeString(roomType);
		dest.writeString(speakerId);
		dest.writeString(status);
		dest.writeString(flag);
		dest.writeLong(time);
		// Both JSON objects are written as text; the reader rebuilds them with parse, giving new
		// objects.
		dest.writeString(content.toString());
		dest.writeString(expansion.toString());
		dest.writeInt(subTypeValue);
		dest.writeString(messageId);
		dest.writeString(itemId);
		dest.writeString(groupFlag);
		dest.writeInt(forwardState);
		// The boolean travels as 1 or 0; createFromParcel treats only 1 as true.
		dest.writeInt(forwardFlag ? 1 : 0);
	}

	public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
		@Override
		public ChatMessage createFromParcel(Parcel in) {
			ChatMessage m = new ChatMessage();
			// Reads mirror writeToParcel field by field; a field added on one side must be added
			// at the same place on the other.
			m.id = (Long) in.readValue(Long.class.getClassLoader());
			m.roomId = in.readString();
			m.roomType = in.readString();
			m.speakerId = in.readString();
			m.status = in.readString();
			m.flag = in.readString();
			m.time = in.readLong();
			// An empty or malformed string here still yields an object, as parse never returns
			// null.
			m.content = parse(in.readString());
			m.expansion = parse(in.readString());
			m.subTypeValue = in.readInt();
			m.messageId = in.readString();
			m.itemId = in.readString();
			m.groupFlag = in.readString();
			m.forwardState = in.readInt();
			m.forwardFlag = in.readInt() == 1;
			return m;
		}

		@Override
		public ChatMessage[] newArray(int size) {
			return new ChatMessage[size];
		}
	};

	@Override
	public String toString() {
		// Prints the full content JSON, text included.
		return "ChatMessage{" + roomType + ":" + roomId + " from " + speakerId + " " + getContent() + "}";
	}
}
