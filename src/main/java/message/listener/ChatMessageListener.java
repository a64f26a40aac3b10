package message.listener;

import message.model.ChatMessage;

/**
 * Hears of the chat messages sent and received: a new message (key: the conversation kind it
 * belongs to) and a changed one (sent, failed, played).
 */
public interface ChatMessageListener {

	void onMessageAdd(ChatMessage message, int key);

	void onMessageUpdate(ChatMessage message);
}
