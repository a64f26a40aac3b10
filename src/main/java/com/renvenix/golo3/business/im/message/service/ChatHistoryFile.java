/*
 * Converts stored chat messages to and from a JSON file. export reads each room under every chat
 * type from the message DAO and writes one file in the user's "migration" directory. importFile
 * parses such a file and inserts each message. toJson and fromJson use the same ten keys, so a
 * file that export writes can be read back by importFile. Both methods skip the database work when
 * DaoMaster has no instance.
 */
package com.renvenix.golo3.business.im.message.service;

import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.business.im.message.task.RecorderHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * The chat history file of the data migration: the stored messages of some conversations, as a
 * JSON object {"messages": [...]}, one object per message with its room, speaker, state, time,
 * content and expansion.
 */
final class ChatHistoryFile {

	private ChatHistoryFile() {
	}

	/** Writes the messages of the conversations (single and group chats of each id) to a file. */
	static File export(List<String> roomIds) throws IOException, JSONException {
		JSONArray messages = new JSONArray();
		DaoMaster master = DaoMaster.getInstance();
		// Without a database instance the file is still written, holding an empty "messages"
		// array.
		if (master != null) {
			for (String roomId : roomIds) {
				// Each id is queried once per Type value, so one id yields the messages of every
				// room type stored under it.
				for (MessageParameters.Type type : MessageParameters.Type.values()) {
					List<ChatMessage> list = master.getSession().getMessageDao()
							.getChatList(new ChatRoom(roomId, null, type), Integer.MAX_VALUE, 0);
					// The list is walked from its last element to its first, so the file holds
					// each room's messages in the reverse of the DAO's order.
					for (int i = list.size() - 1; i >= 0; i--) {
						messages.put(toJson(list.get(i)));
					}
				}
			}
		}
		JSONObject history = new JSONObject();
		history.put("messages", messages);
		// The millisecond time in the name keeps exports from overwriting one another, unless two
		// are made in the same millisecond.
		File file = new File(RecorderHelper.userDir("migration"), "chat_history_" + System.currentTimeMillis() + ".json");
		FileOutputStream out = new FileOutputStream(file);
		try {
			// UTF-8 here matches the encoding that read() decodes with.
			out.write(history.toString().getBytes("UTF-8"));
		} finally {
			// The stream closes even when the write throws.
			out.close();
		}
		return file;
	}

	/**
	 * Stores the messages of a downloaded history file (a message already stored is kept once)
	 * and returns the ids of the people who spoke in them, for the roster sync.
	 */
	static List<String> importFile(File file) throws IOException, JSONException {
		JSONObject history = new JSONObject(read(file));
		JSONArray messages = history.optJSONArray("messages");
		Set<String> speakers = new LinkedHashSet<String>();
		DaoMaster master = DaoMaster.getInstance();
		// A file with no "messages" array, or no database, stores nothing and gives an empty list.
		if (messages == null || master == null) {
			return new ArrayList<String>(speakers);
		}
		for (int i = 0; i < messages.length(); i++) {
			JSONObject json = messages.getJSONObject(i);
			ChatMessage message = fromJson(json);
			master.getSession().getMessageDao().insertDB(message);
			// optString turns a missing speaker into "", which the length check leaves out. The
			// LinkedHashSet keeps each id once, in the order first seen.
			if (message.getSpeakerId() != null && message.getSpeakerId().length() > 0) {
				speakers.add(message.getSpeakerId());
			}
		}
		return new ArrayList<String>(speakers);
	}

	private static JSONObject toJson(ChatMessage message) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("room_id", message.getRoomId());
		json.put("room_type", message.getRoomType());
		json.put("speaker_id", message.getSpeakerId());
		json.put("status", message.getStatus());
		json.put("flag", message.getFlag());
		json.put("time", message.getTime());
		json.put("content", message.getContent());
		json.put("expansion", message.getExpansion());
		json.put("sub_type", message.getSubType());
		json.put("message_id", message.getMessageId());
		return json;
	}

	private static ChatMessage fromJson(JSONObject json) {
		ChatMessage message = new ChatMessage();
		message.setRoomId(json.optString("room_id"));
		message.setRoomType(json.optString("room_type"));
		message.setSpeakerId(json.optString("speaker_id"));
		message.setStatus(json.optString("status"));
		message.setFlag(json.optString("flag"));
		// A missing time becomes 0.
		message.setTime(json.optLong("time"));
		// A missing content or expansion becomes "{}" rather than an empty string.
		message.setContent(json.optString("content", "{}"));
		message.setExpansion(json.optString("expansion", "{}"));
		message.setSubType(json.optInt("sub_type"));
		// message_id is set only when the key exists; otherwise the message keeps the id its
		// constructor gives.
		if (json.has("message_id")) {
			message.setMessageId(json.optString("message_id"));
		}
		return message;
	}

	private static String read(File file) throws IOException {
		InputStream in = new FileInputStream(file);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int n;
			// read returns -1 at the end of the stream, and the loop stops on any count not above
			// 0.
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
