package com.renvenix.golo3.message;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.service.GoloMessageService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import message.business.MessageLoginManager;
import message.service.GoloService;
import message.task.SharePreferenceMsgUtils;
import message.xmpp.XConnection;

/**
 * Shared set-up of the chat tests: accounts on the local chat server (prosody on 127.0.0.1:5222,
 * domain "localhost", started by .ci/run), made by in-band registration; the app user logged in
 * (log-in data as the log-in reply carries it) and its message service started; a second client
 * ("the other phone") that talks to the app user.
 */
public class ChatTestSupport {

	public static final String HOST = System.getProperty("chat.xmpp.host", "127.0.0.1");
	public static final int PORT = Integer.getInteger("chat.xmpp.port", 5222);
	public static final String DOMAIN = System.getProperty("chat.xmpp.domain", "localhost");
	public static final String PASSWORD = "chat-test-pw";

	private static final Random RANDOM = new Random();

	public Application app;
	public String me;
	private ServiceController<GoloMessageService> service;
	private final List<XMPPConnection> peers = new CopyOnWriteArrayList<XMPPConnection>();

	/** A new user id (digits, like the app's ids). */
	public static String newId() {
		return String.valueOf(100000000 + RANDOM.nextInt(800000000));
	}

	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		ApplicationConfig.appInfo = null;
		ApplicationConfig.setAppInfo(app);
		XConnection.getInstance().onDestroy();
		SharePreferenceMsgUtils.release();
		MessageLoginManager.clear();
		DaoMaster.release();
		MessageContent.msg_data.clear();
		MessageContent.rosterList.clear();
		MessageContent.groupList.clear();
		MessageListenerProvider.clearMessageHandlers();
	}

	public void tearDown() {
		if (service != null) {
			service.destroy();
		}
		for (XMPPConnection c : peers) {
			try {
				c.disconnect();
			} catch (Exception ignored) {
				// closing only
			}
		}
		XConnection.getInstance().onDestroy();
		MessageListenerProvider.clearMessageHandlers();
		DaoMaster.release();
		SharePreferenceMsgUtils.release();
	}

	private static XMPPConnection connect() throws Exception {
		ConnectionConfiguration cfg = new ConnectionConfiguration(HOST, PORT, DOMAIN);
		cfg.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		cfg.setRosterLoadedAtLogin(false);
		XMPPConnection c = new XMPPConnection(cfg);
		c.connect();
		return c;
	}

	/** Creates the chat account by in-band registration. */
	public static void register(String user) throws Exception {
		XMPPConnection c = connect();
		try {
			c.getAccountManager().createAccount(user, PASSWORD);
		} finally {
			c.disconnect();
		}
	}

	/**
	 * Logs the app user in as the log-in reply does (user, token, chat account) and starts the
	 * message service with "action_login"; returns once the chat connection is up.
	 */
	public void loginApp(String userId) throws Exception {
		register(userId);
		me = userId;
		JSONObject user = new JSONObject();
		user.put("user_id", userId);
		user.put("nick_name", "Me" + userId);
		JSONObject xmpp = new JSONObject();
		xmpp.put("host", HOST);
		xmpp.put("port", PORT);
		xmpp.put("domain", DOMAIN);
		xmpp.put("user_name", userId);
		xmpp.put("password", PASSWORD);
		JSONObject login = new JSONObject();
		login.put("user", user);
		login.put("token", "token-" + userId);
		login.put("xmpp", xmpp);
		UserInfoManager.getInstance().setLoginUserInfo(login);
		ApplicationConfig.setUserId(userId, "token-" + userId);
		MessageLoginManager.saveLoginInfo(login.toString());
		GoloService.setIsLoginIm("1");

		Intent intent = new Intent(app, GoloMessageService.class);
		intent.setAction("action_login");
		service = Robolectric.buildService(GoloMessageService.class, intent).create().startCommand(0, 1);
		waitFor("chat log-in of " + userId, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return XConnection.getInstance().isConnected();
			}
		});
	}

	public GoloMessageService service() {
		return service.get();
	}

	/** Another phone: a registered chat client that keeps the messages it receives. */
	public Peer peer(String userId) throws Exception {
		register(userId);
		return login(userId);
	}

	/** Logs an existing account in from another client (resource "golo", as the app). */
	public Peer login(String userId) throws Exception {
		XMPPConnection c = connect();
		final Peer peer = new Peer(c, userId);
		c.addPacketListener(new PacketListener() {
			@Override
			public void processPacket(Packet packet) {
				if (packet instanceof Message && ((Message) packet).getBody() != null) {
					peer.received.add((Message) packet);
				}
			}
		}, null);
		c.login(userId, PASSWORD, "golo");
		peers.add(c);
		return peer;
	}

	public static class Peer {
		public final XMPPConnection connection;
		public final String id;
		public final List<Message> received = new CopyOnWriteArrayList<Message>();

		Peer(XMPPConnection connection, String id) {
			this.connection = connection;
			this.id = id;
		}

		/** Sends a chat message with the app's body (the JSON content of a text message). */
		public void sendText(String to, String text) throws Exception {
			Message m = new Message(to + "@" + DOMAIN, Message.Type.chat);
			JSONObject body = new JSONObject();
			body.put("type", 1);
			body.put("text", text);
			m.setBody(body.toString());
			connection.sendPacket(m);
		}

		/** The text of a received message body, or null. */
		public String textOf(Message m) {
			try {
				return new JSONObject(m.getBody()).optString("text", null);
			} catch (Exception e) {
				return null;
			}
		}

		public boolean hasReceived(String text) {
			for (Message m : received) {
				if (text.equals(textOf(m))) {
					return true;
				}
			}
			return false;
		}
	}

	/** Runs the main looper and waits (up to 20 s) until the condition holds. */
	public static void waitFor(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (Boolean.TRUE.equals(condition.call())) {
				return;
			}
			Thread.sleep(100);
		}
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("timed out waiting for " + what, condition.call());
	}
}
