// Stand-in for the app's API server (no such server can be had): the chat accounts it hands out at
// log-in. The account lives on the local chat server (prosody, 127.0.0.1:5222, VirtualHost "localhost",
// in-band registration allowed); it is created there by in-band registration (Smack 3.2.1). When the
// chat server does not answer, log-in still works and the "xmpp" data says the account is unavailable.
// The server's own chat messages (a rescue order's receipt) go out from a user's account.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.Message;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.net.SocketFactory;

public class XmppAccounts {
	public final String host = System.getProperty("stubserver.xmpp.host", "127.0.0.1");
	public final int port = Integer.getInteger("stubserver.xmpp.port", 5222);
	public final String domain = System.getProperty("stubserver.xmpp.domain", "localhost");

	/** user id -> the account was created (or found) on the chat server */
	private final Map<String, Boolean> created = new ConcurrentHashMap<String, Boolean>();
	private static final long RETRY_AFTER_MS = 30000;
	private volatile long lastFailure;

	/** the password of a user's chat account: derived from the user id, so it survives a restart */
	static String passwordOf(String userId) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(("stubserver-xmpp:" + userId).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < 8; i++) {
				sb.append(String.format("%02x", d[i] & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** makes sure the user's account exists on the chat server; false when the server does not answer */
	public boolean ensure(String userId) {
		if (Boolean.TRUE.equals(created.get(userId))) {
			return true;
		}
		// after a refusal the chat server is left alone for a while, so log-ins stay quick
		if (System.currentTimeMillis() - lastFailure < RETRY_AFTER_MS || !reachable()) {
			return false;
		}
		// plain first (the local server needs no TLS), then TLS for a server that requires it
		for (ConnectionConfiguration.SecurityMode mode : new ConnectionConfiguration.SecurityMode[] {
				ConnectionConfiguration.SecurityMode.disabled, ConnectionConfiguration.SecurityMode.enabled }) {
			if (register(userId, mode)) {
				created.put(userId, true);
				break;
			}
		}
		if (!Boolean.TRUE.equals(created.get(userId))) {
			lastFailure = System.currentTimeMillis();
		}
		return Boolean.TRUE.equals(created.get(userId));
	}

	private boolean register(String userId, ConnectionConfiguration.SecurityMode mode) {
		XMPPConnection conn = null;
		try {
			conn = connect(mode);
			new AccountManager(conn).createAccount(userId, passwordOf(userId));
			return true;
		} catch (XMPPException e) {
			// 409 / conflict: the account is there already (made by an earlier run with the same password)
			if (e.getXMPPError() != null && (e.getXMPPError().getCode() == 409
					|| "conflict".equals(e.getXMPPError().getCondition()))) {
				return true;
			}
			StubServer.log("xmpp account " + userId + " (" + mode + "): " + e);
		} catch (Throwable e) {
			StubServer.log("xmpp account " + userId + " (" + mode + "): " + e);
		} finally {
			close(conn);
		}
		return false;
	}

	private XMPPConnection connect(ConnectionConfiguration.SecurityMode mode) throws XMPPException {
		SmackConfiguration.setPacketReplyTimeout(5000);
		ConnectionConfiguration cfg = new ConnectionConfiguration(host, port, domain);
		cfg.setSecurityMode(mode);
		cfg.setSelfSignedCertificateEnabled(true);
		cfg.setVerifyChainEnabled(false);
		cfg.setVerifyRootCAEnabled(false);
		cfg.setNotMatchingDomainCheckEnabled(false);
		cfg.setExpiredCertificatesCheckEnabled(false);
		cfg.setReconnectionAllowed(false);
		cfg.setSendPresence(false);
		cfg.setSocketFactory(READS_END);
		XMPPConnection conn = new XMPPConnection(cfg);
		conn.connect();
		return conn;
	}

	/**
	 * sockets whose reads end after 10 s of silence: Smack's disconnect closes the reader while its reader
	 * thread still reads (both hold the reader's lock), which could otherwise keep an answer waiting for good
	 */
	private static final SocketFactory READS_END = new SocketFactory() {
		private Socket timed(Socket socket) throws IOException {
			socket.setSoTimeout(10000);
			return socket;
		}

		public Socket createSocket(String host, int port) throws IOException {
			return timed(new Socket(host, port));
		}

		public Socket createSocket(String host, int port, InetAddress local, int localPort) throws IOException {
			return timed(new Socket(host, port, local, localPort));
		}

		public Socket createSocket(InetAddress host, int port) throws IOException {
			return timed(new Socket(host, port));
		}

		public Socket createSocket(InetAddress host, int port, InetAddress local, int localPort) throws IOException {
			return timed(new Socket(host, port, local, localPort));
		}
	};

	private static void close(XMPPConnection conn) {
		if (conn != null) {
			try {
				conn.disconnect();
			} catch (Throwable ignored) {
				// closing only
			}
		}
	}

	/**
	 * sends a chat message (body: the app's JSON content) from one user's chat account to another user,
	 * as a phone of the sender would (resource "stubserver"); false when the chat server does not take it
	 */
	public boolean send(String from, String to, String body) {
		XMPPConnection conn = null;
		try {
			if (!ensure(from)) {
				return false;
			}
			conn = connect(ConnectionConfiguration.SecurityMode.disabled);
			conn.login(from, passwordOf(from), "stubserver");
			Message m = new Message(to + "@" + domain, Message.Type.chat);
			m.setBody(body);
			conn.sendPacket(m);
			return true;
		} catch (Throwable e) {
			StubServer.log("xmpp message " + from + " to " + to + ": " + e);
			return false;
		} finally {
			close(conn);
		}
	}

	private boolean reachable() {
		Socket s = new Socket();
		try {
			s.connect(new InetSocketAddress(host, port), 1000);
			return true;
		} catch (Exception e) {
			return false;
		} finally {
			try {
				s.close();
			} catch (Exception ignored) {
				// closing only
			}
		}
	}

	/** the "xmpp" part of the log-in data */
	public JSONObject info(String userId) {
		boolean ok = ensure(userId);
		JSONObject x = new JSONObject(true);
		x.put("host", host);
		x.put("port", port);
		x.put("domain", domain);
		x.put("user_name", userId);
		x.put("password", passwordOf(userId));
		x.put("jid", userId + "@" + domain);
		x.put("available", ok);
		return x;
	}
}
