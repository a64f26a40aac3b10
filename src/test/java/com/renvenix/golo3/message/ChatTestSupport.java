package com.renvenix.golo3.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.activity.NewFriendsActivity;
import com.renvenix.golo3.interfaces.im.friends.model.NewFriendsEntity;
import com.velneria.VelneriaTestSupport;
import com.velneria.service.GoloMessageService;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.List;
import java.util.Random;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import message.business.MessageLoginManager;
import message.model.MessageLoginEntity;
import message.task.SharePreferenceMsgUtils;
import message.xmpp.XConnection;
import stubserver.XmppAccounts;

/**
 * Shared set-up of the chat tests: the user registers and logs in through the app's own log-in
 * against the stand-in server, which hands out the chat account on the local chat server (prosody
 * on 127.0.0.1:5222, domain "localhost", started by .ci/run); the log-in starts the app's message
 * service. Other phones are chat clients with accounts made by in-band registration.
 */
public class ChatTestSupport {

	public static final String HOST = System.getProperty("chat.xmpp.host", "127.0.0.1");
	public static final int PORT = Integer.getInteger("chat.xmpp.port", 5222);
	public static final String DOMAIN = System.getProperty("chat.xmpp.domain", "localhost");
	public static final String PASSWORD = "chat-test-pw";

	private static final Random RANDOM = new Random();

	public final VelneriaTestSupport support = new VelneriaTestSupport();
	public Application app;
	public String me;
	private ServiceController<GoloMessageService> service;
	private final List<XMPPConnection> peers = new CopyOnWriteArrayList<XMPPConnection>();

	/** A new user id (digits, like the app's ids). */
	public static String newId() {
		return String.valueOf(100000000 + RANDOM.nextInt(800000000));
	}

	public void setUp() throws Exception {
		support.setUp();
		app = support.app;
		reset();
	}

	/** The user's phone logs out of the chat (its service ends), so that another user can log in. */
	public void logOut() throws Exception {
		service.destroy();
		service = null;
		com.renvenix.golo3.six.logic.login.UserInfoManager.getInstance().cleanToken();
		reset();
	}

	private void reset() throws Exception {
		// the chat's state lives in statics, which outlive one test
		XConnection.getInstance().onDestroy();
		SharePreferenceMsgUtils.release();
		MessageLoginManager.clear();
		DaoMaster.release();
		MessageContent.msg_data.clear();
		MessageContent.rosterList.clear();
		MessageContent.groupList.clear();
		MessageListenerProvider.clearMessageHandlers();
		// the notifier keeps the system services of the test that made it
		java.lang.reflect.Field notifier = Notifications.class.getDeclaredField("instance");
		notifier.setAccessible(true);
		notifier.set(null, null);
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
		support.tearDown();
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
	 * Registers the phone on the stand-in server and logs in through the app's log-in, which
	 * starts the message service; the service is run with the Intent the app sent, and this
	 * returns once its chat connection is up.
	 */
	public void loginApp(String phone, String nick) throws Exception {
		support.register(phone, nick, "secret1");
		logIn(phone);
	}

	/** The log-in of loginApp, for a user registered already. */
	public void logIn(String phone) throws Exception {
		support.login(phone, "secret1");
		me = support.server.users.userIdOf(phone);
		drainOfflineMessages(MessageLoginManager.getLoginInfo(me));
		Intent started;
		do {
			started = shadowOf(app).getNextStartedService();
		} while (started != null && !GoloMessageService.class.getName().equals(started.getComponent().getClassName()));
		assertNotNull("the log-in starts the message service", started);
		service = Robolectric.buildService(GoloMessageService.class, started).create().startCommand(0, 1);
		waitFor("chat log-in of " + me, new Callable<Boolean>() {
			@Override
			public Boolean call() {
				return XConnection.getInstance().isConnected();
			}
		});
	}

	/**
	 * The stand-in numbers its users the same way in every test, and the chat server keeps what
	 * earlier runs sent to an account while it was offline: take those away first.
	 */
	private static void drainOfflineMessages(MessageLoginEntity account) throws Exception {
		XMPPConnection c = connect();
		try {
			c.login(account.user, account.password, "drain");
			// answered after the presence that fetched the offline messages
			c.getAccountManager().getAccountAttributes();
		} finally {
			c.disconnect();
		}
	}

	/**
	 * Friend requests (id, name, ...) arrive; the user accepts each on the new-friends page, which
	 * keeps them as friends.
	 */
	public void acceptFriends(String... idsAndNames) throws Exception {
		for (int i = 0; i < idsAndNames.length; i += 2) {
			NewFriendsEntity request = new NewFriendsEntity(idsAndNames[i]);
			request.setNickName(idsAndNames[i + 1]);
			request.setType("3");
			DaoMaster.getInstance().getSession().getNewFriendsDao().saveNewFriends(request);
		}
		final NewFriendsActivity requests = support.show(NewFriendsActivity.class,
				new Intent(app, NewFriendsActivity.class));
		for (int i = 0; i < idsAndNames.length; i += 2) {
			final String name = idsAndNames[i + 1];
			ChatTestSupport.waitFor(name + "'s request is listed", () -> rowButton(requests, name) != null);
			VelneriaTestSupport.tap(rowButton(requests, name));
			ChatTestSupport.waitFor(name + " is accepted", () -> requests.getString(R.string.group_friends_accepted)
					.equals(String.valueOf(rowButton(requests, name).getText())));
			VelneriaTestSupport.pause();
		}
	}

	private static Button rowButton(NewFriendsActivity screen, String name) {
		ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		int row = ChatScreens.rowShowing(list, name);
		return row < 0 ? null : (Button) VelneriaTestSupport.rowAt(list, row).findViewById(R.id.friends_add);
	}

	public GoloMessageService service() {
		return service.get();
	}

	/** Another phone: a registered chat client that keeps the messages it receives. */
	public Peer peer(String userId) throws Exception {
		register(userId);
		return login(userId);
	}

	/**
	 * Someone who is not the user's friend: an account of the stand-in server, on the chat server
	 * with the chat account the stand-in hands out.
	 */
	public Peer stranger(String phone, String nick) throws Exception {
		support.register(phone, nick, "secret2");
		String id = support.server.users.userIdOf(phone);
		// not the app's resource: the stand-in's first user ids are the app users of other chat tests
		return login(id, new XmppAccounts().info(id).getString("password"), "phone");
	}

	/** Logs an existing account in from another client (resource "golo", as the app). */
	public Peer login(String userId) throws Exception {
		return login(userId, PASSWORD, "golo");
	}

	/** The user's own chat account logged in on another phone. */
	public Peer loginElsewhere() throws Exception {
		return login(me, MessageLoginManager.getLoginInfo(me).password, "golo");
	}

	Peer login(String userId, String password, String resource) throws Exception {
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
		c.login(userId, password, resource);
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
