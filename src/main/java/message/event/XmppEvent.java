package message.event;

import message.model.ChatMessage;

/**
 * A change of the chat connection, or a message event, sent to the connection listeners.
 */
public class XmppEvent {

	public enum Code {
		connecting, connected, login_success, login_failed, connect_failed, disconnected, conflict, message,
		/** a notice of the service starts (the listeners reset their notifications) */
		start_noti
	}

	private Code code;
	private ChatMessage message;

	public XmppEvent(Code code) {
		this.code = code;
	}

	public Code getCode() {
		return code;
	}

	public ChatMessage getMessage() {
		return message;
	}

	public void setMessage(ChatMessage message) {
		this.message = message;
	}
}
