package message.sender;

/**
 * 消息发送: the send callback under the name the event share screens use.
 */
public final class ChatSender {

	private ChatSender() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface SendCallback extends message.logic.callback.ChatSendCallback {
	}
}
