/*
 * Holds one chat room, a friend or a group, with its unread count and chat mode, builds outgoing
 * messages for it, and is passed between Android components as a Parcel.
 */
package message.model;

import android.os.Parcel;
import android.os.Parcelable;

import message.business.MessageParameters;

/**
 * 聊天房间: a friend (single, id = user id) or a group (group, id = group id).
 */
public class ChatRoom implements Parcelable {

	private String id;
	private String name;
	/**
	 * Sets the room kind; createMessage needs it non-null because it calls type.name().
	 */
	private MessageParameters.Type type;
	/** 未读消息数 */
	private int unread;
	/** "silence" 时免打扰 */
	private String chat_mode;

	public ChatRoom(String id, String name, MessageParameters.Type type) {
		this.id = id;
		this.name = name;
		this.type = type;
	}

	public String getId() {
		return id;
	}

	/**
	 * Alias of getId; both return the same field.
	 */
	public String getRoomId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getRoomName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MessageParameters.Type getType() {
		return type;
	}

	public MessageParameters.Type getRoomType() {
		return type;
	}

	public int getUnread() {
		return unread;
	}

	public void setUnread(int unread) {
		this.unread = unread;
	}

	public String getChat_mode() {
		return chat_mode;
	}

	public void setChat_mode(String chat_mode) {
		this.chat_mode = chat_mode;
	}

	/**
	 * A new outgoing message of this room: the given type, spoken by speakerId, not yet sent.
	 */
	public ChatMessage createMessage(int msgType, String speakerId) {
		ChatMessage message = new ChatMessage(id, type.name());
		message.setType(msgType);
		message.setSpeakerId(speakerId);
		// An outgoing message starts in status init and is flagged read.
		message.setStatus(ChatMessage.STATUS.init.name());
		message.setFlag(ChatMessage.FLAG.read.name());
		// Local milliseconds plus server_time_deviation: a clock of 1000 with a deviation of 200
		// gives a stamp of 1200.
		message.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
		return message;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// This write order is the Parcel format: id, name, type, unread, chat_mode, read back in
		// the same order by CREATOR.
		dest.writeString(id);
		dest.writeString(name);
		// A null type is written as a null string rather than calling name() on it.
		dest.writeString(type == null ? null : type.name());
		dest.writeInt(unread);
		dest.writeString(chat_mode);
	}

	public static final Creator<ChatRoom> CREATOR = new Creator<ChatRoom>() {
		@Override
		public ChatRoom createFromParcel(Parcel in) {
			String id = in.readString();
			String name = in.readString();
			String type = in.readString();
			ChatRoom room = new ChatRoom(id, name,
					type == null ? MessageParameters.Type.single : MessageParameters.Type.valueOf(type));
			room.unread = in.readInt();
			room.chat_mode = in.readString();
			return room;
		}

		@Override
		public ChatRoom[] newArray(int size) {
			return new ChatRoom[size];
		}
	};
}
