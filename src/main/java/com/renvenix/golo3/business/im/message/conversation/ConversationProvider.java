package com.renvenix.golo3.business.im.message.conversation;

import com.renvenix.golo3.business.im.message.task.WorkTask;

/**
 * The conversations (history rows) of the logged-in user, from the local database.
 */
public class ConversationProvider {

	private static ConversationProvider instance;

	public static synchronized ConversationProvider getInstance() {
		if (instance == null) {
			instance = new ConversationProvider();
		}
		return instance;
	}

	/**
	 * Reads the stored conversations: each row is brought up to date with its last stored message
	 * and the open conversation lists read them again. Nothing happens while logged out.
	 */
	public void loadConversations() {
		WorkTask.updateHistoryList();
	}
}
