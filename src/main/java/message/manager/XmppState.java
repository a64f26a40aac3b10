package message.manager;

/**
 * Whether the user is logged in on the chat server; the message service sets it on log-in and
 * clears it at log-out.
 */
public class XmppState {

	public static volatile boolean loggedIn = false;
}
