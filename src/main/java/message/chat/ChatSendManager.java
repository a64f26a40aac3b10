package message.chat;

/**
 * 聊天消息发送管理: the send callback under the name the report answer screens use.
 */
public final class ChatSendManager {

	private ChatSendManager() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface ChatSendCallback extends message.logic.callback.ChatSendCallback {
	}
}
