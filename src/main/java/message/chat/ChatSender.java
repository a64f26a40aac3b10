package message.chat;

/**
 * 聊天消息发送: the send callback under the name the share screens of this package use.
 */
public final class ChatSender {

	private ChatSender() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface ChatSendCallback extends message.logic.callback.ChatSendCallback {
	}
}
