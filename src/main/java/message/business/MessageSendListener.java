package message.business;

/**
 * Follows one message send: progress of an upload (0-100), the time it went out, or why it did
 * not (onSendFailed for one room, onFailed when nothing could be sent).
 */
public interface MessageSendListener {

	void onProgress(int progress);

	void onSendSuccess(long time);

	void onSendFailed(MessageException e);

	void onFailed(IMException e);
}
