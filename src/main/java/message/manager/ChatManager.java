package message.manager;

/**
 * 聊天管理: the send callback under the name the track share screens use.
 */
public final class ChatManager {

	private ChatManager() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface ChatSendCallback extends message.logic.callback.ChatSendCallback {
	}
}
