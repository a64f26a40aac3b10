package message.task;

/**
 * 消息任务: the send listener under the name the event detail screen uses.
 */
public final class MessageTask {

	private MessageTask() {
	}

	/** The chat send callback: the same interface as {@link message.logic.callback.ChatSendCallback}. */
	public interface OnSendListener extends message.logic.callback.ChatSendCallback {
	}
}
