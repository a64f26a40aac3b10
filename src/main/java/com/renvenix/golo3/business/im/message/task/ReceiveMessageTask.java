package com.renvenix.golo3.business.im.message.task;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.Singlton;

import org.json.JSONObject;

import java.util.ArrayList;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;
import message.service.GoloService;
import message.tools.MessageThreadPoolManager;

/**
 * Handles one received message: stores it in the user's database (car-assistant messages in the
 * little-help table, the others in the message table), updates the conversation row and the
 * unread count, tells the open screens and shows the notification.
 */
public class ReceiveMessageTask {

	private final ChatMessage message;

	public ReceiveMessageTask(ChatMessage message) {
		this.message = message;
	}

	/** Handles the message on the receive thread. */
	public void receive() {
		MessageThreadPoolManager.getInstance(ReceiveMessageTask.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						handle(true);
					}
				});
	}

	/** Handles an offline message on the calling thread, without notification. */
	public void receiveNoThread() {
		handle(false);
	}

	private void handle(boolean notify) {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null || message == null || message.getRoomId() == null) {
			return;
		}
		try {
			if (!store(master)) {
				return;
			}
			keepTrackSharing(master, message);
			HistoryEntity history = updateHistory(master, message);
			// a sender with no roster entry (not a friend): the server's profile becomes the entry
			if (MessageParameters.Type.single.name().equals(message.getRoomType()) && MessageContent.getRoster(message.getRoomId()) == null
					&& !MessageParameters.LITTLE_HELP_MSG.equals(message.getRoomId())) {
				new ChatInterface(ApplicationConfig.context).getStrangerInfo(message.getRoomId(), message, null);
			}
			Singlton.getInstance(UnReadMsg.class).putUnReadMsg(UnReadMsg.TYPE_CHAT, message.getRoomId());
			notifyHandlers(message, history);
			GoloService service = GoloService.getInstance();
			if (service != null) {
				if (notify) {
					service.startNoti(message);
				}
				service.refreshMsgCount();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** false when the message was stored before (a repeated delivery). */
	private boolean store(DaoMaster master) {
		long id;
		if (MessageParameters.LITTLE_HELP_MSG.equals(message.getRoomId())) {
			id = master.getSession().getLittleHelpDao().insertDB(message);
		} else {
			id = master.getSession().getMessageDao().insertDB(message);
		}
		if (id > 0) {
			message.setId(id);
			return true;
		}
		return false;
	}

	/**
	 * A track-share message ("lanetrack": sn, sharestatus) of another user: while its share status
	 * is "1" the user and the car are kept among the members sharing their track with the user,
	 * "0" removes them.
	 */
	static void keepTrackSharing(DaoMaster master, ChatMessage message) {
		JSONObject track = message.getContentJsonObject().optJSONObject("lanetrack");
		String speaker = message.getSpeakerId();
		if (track == null || speaker == null || speaker.equals(ApplicationConfig.getUserId())) {
			return;
		}
		String status = track.optString("sharestatus");
		if ("1".equals(status)) {
			RosterEntity roster = MessageContent.getRoster(speaker);
			master.getSession().getSharedTrackUserInfoDao().saveSharing(speaker, track.optString("sn"),
					roster == null ? null : roster.getFace_url(), (int) (message.getTime() / 1000));
		} else if ("0".equals(status)) {
			master.getSession().getSharedTrackUserInfoDao().removeSharing(speaker);
		}
	}

	/** Puts the message on top of its conversation row, creating the row when new. */
	public static HistoryEntity updateHistory(DaoMaster master, ChatMessage message) {
		MessageParameters.Type type = MessageParameters.Type.group.name().equals(message.getRoomType())
				? MessageParameters.Type.group : MessageParameters.Type.single;
		HistoryEntity history = master.getSession().getHistoryDao().queryHistory(message.getRoomId(), type);
		if (history == null) {
			history = new HistoryEntity(message.getRoomId(), type.name());
		}
		history.setText(WorkTask.summary(message));
		// a stored row keeps the summary it was read with: the row rebuilds it from the new text
		history.ssb = null;
		history.setUpdateTime(message.getTime());
		master.getSession().getHistoryDao().saveHistory(history);
		return history;
	}

	/** Tells the registered screens of the new message and of its conversation row. */
	public static void notifyHandlers(ChatMessage message, HistoryEntity history) {
		for (MessageDealHandlerCustom handler : new ArrayList<MessageDealHandlerCustom>(
				MessageListenerProvider.getMessageHandlers())) {
			handler.notifyMessageAdd(message, UnReadMsg.TYPE_CHAT);
			if (history != null) {
				handler.notifyMessageHistoryUpdate(history, 0);
			}
		}
	}
}
