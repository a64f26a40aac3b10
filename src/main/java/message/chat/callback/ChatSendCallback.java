package message.chat.callback;

/**
 * The chat send callback under the name this package's callers use: the same interface as
 * {@link message.logic.callback.ChatSendCallback}.
 */
public interface ChatSendCallback extends message.logic.callback.ChatSendCallback {
}
