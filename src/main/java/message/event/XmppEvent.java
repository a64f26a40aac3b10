package message.event;

import com.renvenix.golo3.tools.Event;

import message.model.ChatMessage;

/**
 * A change of the chat connection, or a message event, sent to the connection listeners (and, as
 * an Event, to the EventBus handlers).
 */
public class XmppEvent extends Event {

	public enum Code {
		connecting, connected, login_success, login_failed, connect_failed, disconnected, conflict, message,
		/** the server refused the user's password */
		pwd_error,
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

	/** Same as getCode. */
	public Code getType() {
		return code;
	}

	public ChatMessage getMessage() {
		return message;
	}

	public void setMessage(ChatMessage message) {
		this.message = message;
	}
}
