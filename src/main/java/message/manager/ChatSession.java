package message.manager;

/**
 * Whether a chat session (a logged-in user with the message module running) is active; cleared at
 * log-out.
 */
public class ChatSession {

	public static volatile boolean active = false;
}
