package message.event;

import message.model.ChatMessage;

/**
 * Hears of a friend's shared live track (lane track) starting or stopping.
 */
public interface lineTrackListener {

	void onLineTrackChange(ChatMessage message);
}
