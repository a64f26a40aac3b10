package message.service;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

import com.renvenix.golo3.six.config.ApplicationConfig;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.packet.MUCUser;

import message.business.MessageLoginManager;
import message.business.MessageParameters;
import message.event.XmppEvent;
import message.model.ChatMessage;
import message.model.MessageLoginEntity;
import message.task.ReceiveTask;
import message.task.SharePreferenceMsgUtils;
import message.xmpp.XConnection;
import message.xmpp.iq.ActivityIQ;

/**
 * Base of the message service: it logs in to the chat server with the account of the log-in reply
 * ("action_login"), turns incoming XMPP messages into ChatMessages and hands them to
 * startReceiveMessage, and reports a log-in of the same account elsewhere through conflict().
 * The subclass stores, counts and notifies.
 */
public abstract class GoloService extends Service implements PacketListener,
		XConnection.ConnectionChangeListener {

	private static final String TAG = "GoloService";
	public static final String ACTION_LOGIN = "action_login";
	/** XMPP resource of the app */
	public static final String RESOURCE = "golo";

	public static volatile boolean isRunning = false;
	public static volatile boolean connected = false;
	public static volatile boolean bound = false;
	public static volatile boolean isConnecting = false;
	public static volatile boolean isLoginSuccess = false;
	public static volatile boolean isRecOffMsgEnd = false;
	public static volatile boolean isDEALINGMSG = false;
	public static volatile boolean drivingEnabled = false;
	/** 0 未登录, 1 登录中, 2 已登录 */
	public static volatile int loginState = 0;
	public static volatile int reconnectTimes = 0;
	public static volatile int createCount = 0;

	private static GoloService instance;

	/**
	 * The message services alive, oldest first (the app's own, and the older one a screen binds for
	 * a while): the newest handles the packets and connection changes, so each is handled once,
	 * and the connection closes only when the last one ends.
	 */
	private static final java.util.List<GoloService> alive = new java.util.concurrent.CopyOnWriteArrayList<GoloService>();

	private boolean handles() {
		return !alive.isEmpty() && alive.get(alive.size() - 1) == this;
	}

	/** The running message service, or null. */
	public static GoloService getInstance() {
		return instance;
	}

	/** "1" once the user logged in to the app (IM log-in wanted), "0" after a forced log-out. */
	public static void setIsLoginIm(String value) {
		SharePreferenceMsgUtils prefs = SharePreferenceMsgUtils.getInstance();
		if (prefs != null) {
			prefs.setIsLoginIm(value);
		}
	}

	public static String getIsLoginIm() {
		SharePreferenceMsgUtils prefs = SharePreferenceMsgUtils.getInstance();
		return prefs == null ? null : prefs.getIsLoginIm();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		isRunning = true;
		createCount++;
		alive.add(this);
		ActivityIQ.registerProvider();
		message.xmpp.packet.GoloPacket.registerProvider();
		XConnection.getInstance().addPacketListener(this);
		XConnection.getInstance().addConnectionChangeListener(this);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String action = intent != null ? intent.getAction() : null;
		if (ACTION_LOGIN.equals(action) || !XConnection.getInstance().isConnected()) {
			login();
		}
		return START_STICKY;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		XConnection.getInstance().removePacketListener(this);
		XConnection.getInstance().removeConnectionChangeListener(this);
		alive.remove(this);
		if (instance == this) {
			instance = alive.isEmpty() ? null : alive.get(alive.size() - 1);
		}
		if (!alive.isEmpty()) {
			return;
		}
		isRunning = false;
		XConnection.getInstance().disconnect();
		connected = false;
		isLoginSuccess = false;
		loginState = 0;
	}

	/** The user whose account logs in; the subclass may take it from its own session. */
	public String getLoginUserId() {
		return ApplicationConfig.getUserId();
	}

	/** Logs in to the chat server on a background thread, once at a time. */
	public void login() {
		if (isConnecting) {
			return;
		}
		final String userId = getLoginUserId();
		if (userId == null || userId.length() == 0 || "0".equals(getIsLoginIm())) {
			return;
		}
		final MessageLoginEntity entity = MessageLoginManager.getLoginInfo(userId);
		if (entity == null) {
			Log.w(TAG, "no chat account for " + userId);
			return;
		}
		isConnecting = true;
		loginState = 1;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					XConnection.getInstance().login(entity.host, entity.port, entity.domain,
							entity.user, entity.password, RESOURCE);
					reconnectTimes = 0;
					// the offline messages come right after log-in; the answer to a round trip
					// follows them
					if (XConnection.getInstance().roundTrip()) {
						onReceiveOfficeMsgEnd();
					}
				} catch (Exception e) {
					Log.e(TAG, "chat login failed", e);
					reconnectTimes++;
				} finally {
					isConnecting = false;
				}
			}
		}, "golo-im-login").start();
	}

	@Override
	public void onConnectionChange(XmppEvent.Code code) {
		if (!handles()) {
			return;
		}
		switch (code) {
			case login_success:
				connected = true;
				isLoginSuccess = true;
				loginState = 2;
				MessageParameters.isLogin = true;
				onConnected();
				onLoginSuccess();
				// the offline messages come right after the log-in
				onStartReceiveOfflineMessage();
				break;
			case conflict:
				connected = false;
				isLoginSuccess = false;
				loginState = 0;
				MessageParameters.isLogin = false;
				conflict();
				onConnectionClosed();
				break;
			case disconnected:
			case connect_failed:
			case login_failed:
			case pwd_error:
				connected = false;
				isLoginSuccess = false;
				loginState = 0;
				MessageParameters.isLogin = false;
				onConnectionClosed();
				break;
			default:
				break;
		}
	}

	@Override
	public void processPacket(Packet packet) {
		if (!handles()) {
			return;
		}
		onReceivePacket(packet);
		packetReceive(packet);
	}

	/**
	 * A packet from the server. Chat and group-chat messages with a body become ChatMessages;
	 * a group message that this user sent comes back from the room and is skipped.
	 */
	public void packetReceive(Packet packet) {
		if (!(packet instanceof Message)) {
			return;
		}
		Message m = (Message) packet;
		MUCUser muc = (MUCUser) m.getExtension("x", "http://jabber.org/protocol/muc#user");
		if (muc != null && muc.getInvite() != null && m.getType() != Message.Type.error) {
			// an invitation to a group's room: the user was added to a group
			onAddedToGroup();
			return;
		}
		if (m.getBody() == null || m.getType() == Message.Type.error) {
			return;
		}
		ChatMessage msg = new ChatMessage();
		String from = m.getFrom();
		String me = getLoginUserId();
		if (m.getType() == Message.Type.groupchat) {
			msg.setRoomType(MessageParameters.Type.group.name());
			msg.setRoomId(StringUtils.parseName(from));
			String nick = StringUtils.parseResource(from);
			if (nick == null || nick.length() == 0 || nick.equals(me)) {
				return;
			}
			msg.setSpeakerId(nick);
		} else {
			msg.setRoomType(MessageParameters.Type.single.name());
			msg.setRoomId(StringUtils.parseName(from));
			msg.setSpeakerId(StringUtils.parseName(from));
		}
		msg.setContent(m.getBody());
		msg.setMessageId(m.getPacketID());
		msg.setStatus(ChatMessage.STATUS.done.name());
		msg.setFlag(ChatMessage.FLAG.unread.name());
		msg.setTime(System.currentTimeMillis() + MessageParameters.server_time_deviation);
		boolean offline = isDelayed(m);
		startReceiveMessage(msg, offline);
	}

	private static boolean isDelayed(Message m) {
		PacketExtension delay = m.getExtension("delay", "urn:xmpp:delay");
		if (delay == null) {
			delay = m.getExtension("x", "jabber:x:delay");
		}
		return delay != null;
	}

	/** A message arrived; offline messages came while the user was away. */
	public void startReceiveMessage(ChatMessage msg, boolean isOffline) {
		Log.d(TAG, "receive " + msg + (isOffline ? " (offline)" : ""));
		onReceiveMessage(msg, isOffline);
	}

	/** Same account logged in elsewhere: this connection is closed and no new log-in is made. */
	public void conflict() {
		setIsLoginIm("0");
		XConnection.getInstance().disconnect();
	}

	/** Shows the notification of a received message. */
	public void startNoti(ChatMessage msg) {
	}

	/** The unread counts changed. */
	public void refreshMsgCount() {
	}

	/** The message lists must be reloaded. */
	public void notifyMessageListener() {
	}

	/** The user was invited to a group's room: the subclass reads the groups (and joins them) again. */
	public void onAddedToGroup() {
	}

	/** The offline messages are all received. */
	public void onReceiveOfficeMsgEnd() {
		isRecOffMsgEnd = true;
		ReceiveTask.isShowUnReadMsg = true;
		MessageParameters.isNoticeOfflineRecEnd = true;
		onReceiveOfflineMessageEnd();
	}

	/* ---- steps of the chat connection a subclass may follow (called by this class) ---- */

	/** The chat connection is up (the log-in went through). */
	public void onConnected() {
	}

	/** The log-in to the chat server went through. */
	public void onLoginSuccess() {
	}

	/** The chat connection closed (lost, refused, or taken over elsewhere). */
	public void onConnectionClosed() {
	}

	/** Every packet from the server, before it is read as a message. */
	public void onReceivePacket(Packet packet) {
	}

	/** A chat message arrived (offline: sent while the user was away). */
	public void onReceiveMessage(ChatMessage message, boolean offline) {
	}

	/** The messages sent while the user was away start to arrive. */
	public void onStartReceiveOfflineMessage() {
	}

	/** The messages sent while the user was away are all in. */
	public void onReceiveOfflineMessageEnd() {
	}

	/** A stored message changed (sent, failed, played); called by the send task. */
	public void onMessageChanged(ChatMessage message) {
	}

	/** The service must be started again (a send found it stopped). */
	public void restartService() {
	}
}
