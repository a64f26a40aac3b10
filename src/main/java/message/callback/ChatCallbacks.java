package message.callback;

/**
 * The chat module's callbacks under the names the share screens use.
 */
public final class ChatCallbacks {

	private ChatCallbacks() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface ChatSendCallback extends message.logic.callback.ChatSendCallback {
	}
}
