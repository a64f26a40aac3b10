package message.xmpp;

/**
 * The chat connection of the logged-in user as the older message service holds it: one
 * {@link XConnection}, disconnected and forgotten at log-out.
 */
public class XmppManager {

	private static XmppManager instance;

	public static synchronized XmppManager getInstance() {
		if (instance == null) {
			instance = new XmppManager();
		}
		return instance;
	}

	/** Forgets the manager (log-out); the next getInstance starts a new one. */
	public static synchronized void release() {
		instance = null;
	}

	public XConnection getConnection() {
		return XConnection.getInstance();
	}

	public boolean isConnected() {
		return XConnection.getInstance().isConnected();
	}

	/** Closes the connection to the chat server. */
	public void disconnect() {
		XConnection.getInstance().disconnect();
	}
}
