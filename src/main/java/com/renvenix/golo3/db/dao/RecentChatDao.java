package com.renvenix.golo3.db.dao;

import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;

import java.util.ArrayList;
import java.util.List;

import message.business.MessageParameters.Type;

/**
 * The recent chats: the rows of the conversation list (history_message) seen as ChatMessage2,
 * the form the forward, backup and chat-settings screens use.
 */
public class RecentChatDao {

	private final HistoryDao historyDao;

	public RecentChatDao(HistoryDao historyDao) {
		this.historyDao = historyDao;
	}

	/** The conversation-list row of this room and type, or null. */
	private HistoryEntity queryHistory(String roomId, String type) {
		if (roomId == null || type == null) {
			return null;
		}
		List<HistoryEntity> list = historyDao.queryBuilder()
				.where(HistoryDao.Properties.chat_room.eq(roomId), HistoryDao.Properties.chat_type.eq(type))
				.limit(1).list();
		return list.isEmpty() ? null : list.get(0);
	}

	/** The recent chat of this room, or null when the room is not in the list. */
	public ChatMessage2 queryRecentChat(String roomId, Type type) {
		HistoryEntity history = queryHistory(roomId, type.name());
		return history == null ? null : ChatMessage2.fromHistory(history);
	}

	/** All recent chats. */
	public List<ChatMessage2> queryRecentChats() {
		List<ChatMessage2> result = new ArrayList<ChatMessage2>();
		for (HistoryEntity history : historyDao.loadAll()) {
			result.add(ChatMessage2.fromHistory(history));
		}
		return result;
	}

	/** Writes the recent chat's text back to its row; the row stays in the list. */
	public void updateRecentChat(ChatMessage2 message) {
		HistoryEntity history = queryHistory(message.getUserId(), message.getType());
		if (history == null) {
			return;
		}
		history.setText(message.getContent());
		historyDao.update(history);
	}

	/** Removes the room from the list. */
	public void deleteRecentChat(String roomId, Type type) {
		historyDao.deleteHistory(roomId, type);
	}

	/** Removes the room from the list; type is a MessageParameters.Type name. */
	public void delete(String roomId, String type) {
		deleteRecentChat(roomId, Type.valueOf(type));
	}
}
