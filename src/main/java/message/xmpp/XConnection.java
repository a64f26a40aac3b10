package message.xmpp;

import javax.net.SocketFactory;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.PacketCollector;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.PacketFilter;
import org.jivesoftware.smack.filter.PacketIDFilter;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smackx.Form;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.packet.DiscoverInfo;
import org.jivesoftware.smackx.muc.MultiUserChat;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import message.event.XmppEvent;

/**
 * The one connection to the chat server (Smack 3). Chats go to &lt;id&gt;@&lt;domain&gt;, group
 * chats to the room &lt;gid&gt;@grouptalk.&lt;domain&gt;, which is joined (and created when new)
 * when the group is made or listed, or else before the first message goes out. Incoming packets
 * and connection changes go to the listeners.
 */
public class XConnection {

	/** Receives the connection changes: connected, login, failed, conflict... */
	public interface ConnectionChangeListener {
		void onConnectionChange(XmppEvent.Code code);
	}

	private static XConnection instance;

	private XMPPConnection connection;
	private String userId;
	private String domain;
	private final Map<String, MultiUserChat> rooms = new ConcurrentHashMap<String, MultiUserChat>();
	private final CopyOnWriteArrayList<PacketListener> packetListeners = new CopyOnWriteArrayList<PacketListener>();
	private StreamWatchSocketFactory socketFactory = new StreamWatchSocketFactory();
	private final CopyOnWriteArrayList<ConnectionChangeListener> connectionListeners = new CopyOnWriteArrayList<ConnectionChangeListener>();

	public static synchronized XConnection getInstance() {
		if (instance == null) {
			instance = new XConnection();
		}
		return instance;
	}

	private final PacketListener dispatcher = new PacketListener() {
		@Override
		public void processPacket(Packet packet) {
			for (PacketListener l : packetListeners) {
				try {
					l.processPacket(packet);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	};

	private final ConnectionListener connectionListener = new ConnectionListener() {
		@Override
		public void connectionClosed() {
			notifyConnectionChange(XmppEvent.Code.disconnected);
		}

		@Override
		public void connectionClosedOnError(Exception e) {
			if (isConflict(e)) {
				notifyConnectionChange(XmppEvent.Code.conflict);
			} else {
				notifyConnectionChange(XmppEvent.Code.disconnected);
			}
		}

		@Override
		public void reconnectingIn(int seconds) {
		}

		@Override
		public void reconnectionSuccessful() {
			notifyConnectionChange(XmppEvent.Code.login_success);
		}

		@Override
		public void reconnectionFailed(Exception e) {
			notifyConnectionChange(XmppEvent.Code.connect_failed);
		}
	};

	/** The server closed the stream because the same account logged in elsewhere. */
	private boolean isConflict(Exception e) {
		if (socketFactory.conflictSeen) {
			return true;
		}
		if (e instanceof XMPPException) {
			StreamError error = ((XMPPException) e).getStreamError();
			if (error != null && "conflict".equals(error.getCode())) {
				return true;
			}
		}
		return e != null && e.getMessage() != null && e.getMessage().contains("conflict");
	}

	/**
	 * Connects to host:port (XMPP domain "domain") and logs in as user. A previous connection is
	 * closed first.
	 */
	public synchronized void login(String host, int port, String domain, String user,
			String password, String resource) throws XMPPException {
		disconnect();
		notifyConnectionChange(XmppEvent.Code.connecting);
		ConnectionConfiguration config = new ConnectionConfiguration(host, port, domain);
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setSASLAuthenticationEnabled(true);
		config.setReconnectionAllowed(false);
		config.setSendPresence(true);
		config.setRosterLoadedAtLogin(false);
		socketFactory = new StreamWatchSocketFactory();
		config.setSocketFactory(socketFactory);
		XMPPConnection c = new XMPPConnection(config);
		try {
			c.connect();
		} catch (XMPPException e) {
			notifyConnectionChange(XmppEvent.Code.connect_failed);
			throw e;
		}
		notifyConnectionChange(XmppEvent.Code.connected);
		c.addPacketListener(dispatcher, new PacketFilter() {
			@Override
			public boolean accept(Packet packet) {
				return true;
			}
		});
		c.addConnectionListener(connectionListener);
		try {
			c.login(user, password, resource);
		} catch (XMPPException e) {
			c.disconnect();
			String why = String.valueOf(e.getMessage());
			notifyConnectionChange(why.contains("authentication") || why.contains("not-authorized")
					? XmppEvent.Code.pwd_error : XmppEvent.Code.login_failed);
			throw e;
		}
		connection = c;
		this.userId = user;
		this.domain = domain;
		notifyConnectionChange(XmppEvent.Code.login_success);
	}

	public boolean isConnected() {
		XMPPConnection c = connection;
		return c != null && c.isConnected() && c.isAuthenticated();
	}

	/**
	 * Asks the server for its disco info and waits for the answer. The server answers in order,
	 * so when it returns every stanza queued before (the offline messages after log-in) is in.
	 */
	public boolean roundTrip() {
		XMPPConnection c = connection;
		if (c == null || !c.isAuthenticated()) {
			return false;
		}
		DiscoverInfo info = new DiscoverInfo();
		info.setType(IQ.Type.GET);
		info.setTo(domain);
		PacketCollector collector = c.createPacketCollector(new PacketIDFilter(info.getPacketID()));
		try {
			c.sendPacket(info);
			return collector.nextResult(SmackConfiguration.getPacketReplyTimeout()) != null;
		} finally {
			collector.cancel();
		}
	}

	public String getDomain() {
		return domain;
	}

	public String getUserId() {
		return userId;
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * Sends a packet; a group-chat message first joins its room. Returns false when not connected
	 * or the room cannot be joined.
	 */
	public boolean sendPacket(Packet packet) {
		XMPPConnection c = connection;
		if (c == null || !c.isConnected() || !c.isAuthenticated()) {
			return false;
		}
		try {
			if (packet instanceof Message && ((Message) packet).getType() == Message.Type.groupchat) {
				if (joinRoom(packet.getTo()) == null) {
					return false;
				}
			}
			c.sendPacket(packet);
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Joins the group room with the user id as nickname; a room that does not exist yet is
	 * created as an instant room.
	 */
	public synchronized MultiUserChat joinRoom(String roomJid) {
		if (roomJid == null) {
			return null;
		}
		String bare = roomJid.contains("/") ? roomJid.substring(0, roomJid.indexOf('/')) : roomJid;
		MultiUserChat muc = rooms.get(bare);
		if (muc != null && muc.isJoined()) {
			return muc;
		}
		XMPPConnection c = connection;
		if (c == null || !c.isAuthenticated()) {
			return null;
		}
		muc = new MultiUserChat(c, bare);
		boolean isNew = false;
		try {
			MultiUserChat.getRoomInfo(c, bare);
		} catch (XMPPException e) {
			isNew = true;
		}
		try {
			// joining creates a room that does not exist yet; no room history: the messages
			// are stored already
			DiscussionHistory history = new DiscussionHistory();
			history.setMaxStanzas(0);
			muc.join(userId, null, history, SmackConfiguration.getPacketReplyTimeout());
		} catch (XMPPException e) {
			e.printStackTrace();
			return null;
		}
		if (isNew) {
			// a new room stays locked until configured: accept the default configuration
			try {
				muc.sendConfigurationForm(new Form(Form.TYPE_SUBMIT));
			} catch (XMPPException e) {
				e.printStackTrace();
			}
		}
		rooms.put(bare, muc);
		return muc;
	}

	/**
	 * Joins the group's room in the background, so that its texts arrive before the user writes
	 * there, and invites the members given (ids, comma separated; may be null), whose chat clients
	 * then read their groups again and join it too.
	 */
	public void joinGroup(final String groupId, final String invited) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				MultiUserChat muc = joinRoom(groupId + "@grouptalk." + domain);
				for (String id : invited == null || muc == null ? new String[0] : invited.split(",")) {
					if (id.trim().length() > 0) {
						muc.invite(id.trim() + "@" + domain, null);
					}
				}
			}
		}, "golo-im-join").start();
	}

	/** Leaves the group's room: the user left the group or dissolved it. */
	public synchronized void leaveGroup(String groupId) {
		MultiUserChat muc = rooms.remove(groupId + "@grouptalk." + domain);
		if (muc != null && muc.isJoined()) {
			muc.leave();
		}
	}

	public void addPacketListener(PacketListener listener) {
		if (!packetListeners.contains(listener)) {
			packetListeners.add(listener);
		}
	}

	public void removePacketListener(PacketListener listener) {
		packetListeners.remove(listener);
	}

	public void addConnectionChangeListener(ConnectionChangeListener listener) {
		if (!connectionListeners.contains(listener)) {
			connectionListeners.add(listener);
		}
	}

	public void removeConnectionChangeListener(ConnectionChangeListener listener) {
		connectionListeners.remove(listener);
	}

	public void notifyConnectionChange(XmppEvent.Code code) {
		for (ConnectionChangeListener l : connectionListeners) {
			try {
				l.onConnectionChange(code);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// the handlers on the EventBus (the older message handling) hear it too
		com.renvenix.golo3.config.EventBus.post(new XmppEvent(code));
	}

	/** Closes the connection (log-out). */
	public synchronized void disconnect() {
		XMPPConnection c = connection;
		connection = null;
		rooms.clear();
		if (c != null) {
			c.removeConnectionListener(connectionListener);
			c.removePacketListener(dispatcher);
			try {
				c.disconnect(new Presence(Presence.Type.unavailable));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/** Closes the connection and forgets the listeners (application exit). */
	public void onDestroy() {
		disconnect();
		packetListeners.clear();
		connectionListeners.clear();
	}

	/**
	 * Sockets whose incoming stream is watched for a stream error with the condition "conflict".
	 * Smack 3 keeps only the last child of &lt;stream:error&gt; as its code, which is the
	 * &lt;text&gt; when the server explains the error, so the condition is read here.
	 */
	static class StreamWatchSocketFactory extends SocketFactory {

		volatile boolean conflictSeen;

		@Override
		public Socket createSocket() {
			return new WatchedSocket();
		}

		@Override
		public Socket createSocket(String host, int port) throws IOException {
			Socket s = new WatchedSocket();
			s.connect(new InetSocketAddress(host, port));
			return s;
		}

		@Override
		public Socket createSocket(String host, int port, InetAddress localHost, int localPort)
				throws IOException {
			Socket s = new WatchedSocket();
			s.bind(new InetSocketAddress(localHost, localPort));
			s.connect(new InetSocketAddress(host, port));
			return s;
		}

		@Override
		public Socket createSocket(InetAddress host, int port) throws IOException {
			Socket s = new WatchedSocket();
			s.connect(new InetSocketAddress(host, port));
			return s;
		}

		@Override
		public Socket createSocket(InetAddress address, int port, InetAddress localAddress,
				int localPort) throws IOException {
			Socket s = new WatchedSocket();
			s.bind(new InetSocketAddress(localAddress, localPort));
			s.connect(new InetSocketAddress(address, port));
			return s;
		}

		class WatchedSocket extends Socket {
			private InputStream in;

			@Override
			public synchronized InputStream getInputStream() throws IOException {
				if (in == null) {
					in = new WatchStream(super.getInputStream());
				}
				return in;
			}
		}

		/** Keeps the last characters read and looks for a stream error with a conflict. */
		class WatchStream extends FilterInputStream {
			private final StringBuilder window = new StringBuilder();

			WatchStream(InputStream in) {
				super(in);
			}

			@Override
			public int read() throws IOException {
				int b = super.read();
				if (b >= 0) {
					see(new byte[]{(byte) b}, 0, 1);
				}
				return b;
			}

			@Override
			public int read(byte[] buf, int off, int len) throws IOException {
				int n = super.read(buf, off, len);
				if (n > 0) {
					see(buf, off, n);
				}
				return n;
			}

			private void see(byte[] buf, int off, int len) {
				for (int i = off; i < off + len; i++) {
					window.append((char) (buf[i] & 0xff));
				}
				if (window.length() > 4096) {
					window.delete(0, window.length() - 2048);
				}
				int err = window.indexOf("stream:error");
				if (err >= 0 && window.indexOf("<conflict", err) > 0) {
					conflictSeen = true;
				}
			}
		}
	}
}
