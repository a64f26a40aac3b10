/*
 * The overrides keep sent messages in the message table and tell the registered handlers of new
 * messages. Status changes go to those handlers and to the running GoloService. Without a
 * DaoMaster, storage is skipped. Each send helper builds, on one thread of SendTask's pool, one
 * ChatMessage per room with the current user as speaker, status init, flag read and a
 * server-corrected time, then passes it to initMessage and then to sendPacket, or to upload for
 * files. A failure while building or sending one room calls callback.sendFailed, and the loop
 * moves on to the next room.
 */
package com.renvenix.golo3.business.im.message.task;

import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.six.config.ApplicationConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import message.service.GoloService;
import message.business.MessageParameters;
import message.model.ChatMessage;
import message.task.SendTask;
import message.tools.MessageThreadPoolManager;

/**
 * SendTask of the app: sent messages are stored in the user's message table, put on top of their
 * conversation row and shown in the open screens; their status changes are stored and shown too.
 */
public class SendMessageTask extends SendTask {

	public SendMessageTask() {
	}

	@Override
	public long inertMsgToDb(ChatMessage message) {
		DaoMaster master = DaoMaster.getInstance();
		// With no DaoMaster instance nothing is stored, and -1 comes back as the row id.
		if (master == null) {
			return -1L;
		}
		// A message without a message id gets a random UUID first, so every row stored here has
		// one.
		if (message.getMessageId() == null) {
			message.setMessageId(java.util.UUID.randomUUID().toString());
		}
		return master.getSession().getMessageDao().insertDB(message);
	}

	@Override
	public void updateMsgToDb(ChatMessage message) {
		DaoMaster master = DaoMaster.getInstance();
		if (master != null) {
			master.getSession().getMessageDao().updateDB(message);
		}
	}

	@Override
	public void notifyMessageListenerAdd(ChatMessage message) {
		DaoMaster master = DaoMaster.getInstance();
		// history stays null with no database or when updateHistory throws; notifyHandlers then
		// still announces the message but skips the conversation-row update.
		HistoryEntity history = null;
		if (master != null) {
			try {
				history = ReceiveMessageTask.updateHistory(master, message);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		ReceiveMessageTask.notifyHandlers(message, history);
	}

	@Override
	public void notifyMessageListenerUpdate(ChatMessage message) {
		// Iterating a copy keeps the loop unaffected if a handler registers or unregisters while
		// being told.
		for (MessageDealHandlerCustom handler : new ArrayList<MessageDealHandlerCustom>(
				MessageListenerProvider.getMessageHandlers())) {
			handler.notifyMessageUpdate(message);
		}
		// Only status changes reach the running GoloService; with no instance, only the screens
		// hear of them.
		GoloService service = GoloService.getInstance();
		if (service != null) {
			service.onMessageChanged(message);
		}
	}

	@Override
	public void restartService() {
		// Starts the message service again with the application context from ApplicationConfig.
		MessageParameters.startMsgService(ApplicationConfig.context);
	}

	/**
	 * 发送诊断报告消息: a text with the report (url, title, type) under "report".
	 */
	public void sendCheckReportMessage(final List<String> userIds, final String text,
			final JSONObject report, final MessageParameters.Type type, final Callback callback) {
		// One pool thread runs the whole loop, so the caller returns at once and rooms are built
		// in list order; the helpers below work the same way.
		MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						for (String roomId : userIds) {
							try {
								ChatMessage message = new ChatMessage();
								message.setRoomType(type.name());
								message.setSpeakerId(ApplicationConfig.getUserId());
								message.setStatus(ChatMessage.STATUS.init.name());
								message.setFlag(ChatMessage.FLAG.read.name());
								// Type 1, as in the other text helpers; the report object sits in
								// the content next to the text.
								message.setType(1);
								message.putContentJsonObject("text", text);
								message.putContentJsonObject("report", report);
								message.setRoomId(roomId);
								// The clock is shifted by MessageParameters.server_time_deviation:
								// with a deviation of 1500 ms, a send at device time 1000000 is
								// stamped 1001500.
								message.setTime(System.currentTimeMillis()
										+ MessageParameters.server_time_deviation);
								initMessage(message);
								sendPacket(message, callback);
							} catch (JSONException e) {
								callback.sendFailed();
							} catch (IOException e) {
								callback.sendFailed();
							}
						}
					}
				});
	}

	/**
	 * 发送车辆相关的文字消息: a text with the car's serial number under "serial_no".
	 */
	public void sendSerialTextMessage(final List<String> userIds, final String text,
			final String serialNo, final MessageParameters.Type type, final Callback callback) {
		MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						for (String roomId : userIds) {
							try {
								ChatMessage message = new ChatMessage();
								message.setRoomType(type.name());
								message.setSpeakerId(ApplicationConfig.getUserId());
								message.setStatus(ChatMessage.STATUS.init.name());
								message.setFlag(ChatMessage.FLAG.read.name());
								message.setType(1);
								message.putContentJsonObject("text", text);
								// A null serial number leaves the key out, and the message goes as
								// plain text.
								if (serialNo != null) {
									message.putContentJsonObject("serial_no", serialNo);
								}
								message.setRoomId(roomId);
								message.setTime(System.currentTimeMillis()
										+ MessageParameters.server_time_deviation);
								initMessage(message);
								sendPacket(message, callback);
							} catch (JSONException e) {
								callback.sendFailed();
							} catch (IOException e) {
								callback.sendFailed();
							}
						}
					}
				});
	}

	/**
	 * 发送带内容的文字消息: the text, and the object under key (a shared report, goods, event,
	 * statistics...) that the chat shows with a button of that kind. A null key sends the text
	 * alone.
	 */
	public void sendContentMessage(final List<String> userIds, final String text, final String key,
			final JSONObject value, final MessageParameters.Type type, final Callback callback) {
		MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						for (String roomId : userIds) {
							try {
								ChatMessage message = new ChatMessage();
								message.setRoomType(type.name());
								message.setSpeakerId(ApplicationConfig.getUserId());
								message.setStatus(ChatMessage.STATUS.init.name());
								message.setFlag(ChatMessage.FLAG.read.name());
								message.setType(1);
								message.putContentJsonObject("text", text);
								// Both key and value must be non-null; a null value also sends the
								// text alone.
								if (key != null && value != null) {
									message.putContentJsonObject(key, value);
								}
								message.setRoomId(roomId);
								message.setTime(System.currentTimeMillis()
										+ MessageParameters.server_time_deviation);
								initMessage(message);
								sendPacket(message, callback);
							} catch (JSONException e) {
								callback.sendFailed();
							} catch (IOException e) {
								callback.sendFailed();
							}
						}
					}
				});
	}

	/**
	 * 发送控制消息 (type 10): the action ("refuse", "askfor...", "invite") and its text to one room,
	 * as the track-share and remote-diagnosis requests are answered.
	 */
	public void sendActionMessage(final String roomId, final String action, final String text,
			final MessageParameters.Type type, final Callback callback) {
		MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						// A single room, so one failure ends the task after one sendFailed call.
						try {
							ChatMessage message = new ChatMessage();
							message.setRoomType(type.name());
							message.setSpeakerId(ApplicationConfig.getUserId());
							message.setStatus(ChatMessage.STATUS.init.name());
							message.setFlag(ChatMessage.FLAG.read.name());
							message.setType(10);
							message.putContentJsonObject("action", action);
							message.putContentJsonObject("text", text);
							message.setRoomId(roomId);
							message.setTime(System.currentTimeMillis()
									+ MessageParameters.server_time_deviation);
							initMessage(message);
							sendPacket(message, callback);
						} catch (JSONException e) {
							callback.sendFailed();
						} catch (IOException e) {
							callback.sendFailed();
						}
					}
				});
	}

	/**
	 * 发送文件 to single or group rooms (SendTask's own file send is for single chats): the file is
	 * uploaded first, then the message goes out.
	 */
	public void sendFileMessage(final List<String> userIds, final String path,
			final Callback callback, final MessageParameters.Type type) {
		MessageThreadPoolManager.getInstance(SendTask.class.getName()).startTaskThread(
				new Runnable() {
					@Override
					public void run() {
						// Every room gets its own message and its own upload of the same path.
						for (String roomId : userIds) {
							try {
								ChatMessage message = new ChatMessage();
								message.setRoomType(type.name());
								message.setSpeakerId(ApplicationConfig.getUserId());
								message.setStatus(ChatMessage.STATUS.init.name());
								message.setFlag(ChatMessage.FLAG.read.name());
								// Type 6 carries the local path instead of content fields, and
								// goes to upload rather than sendPacket.
								message.setType(6);
								message.setPath(path);
								message.setRoomId(roomId);
								message.setTime(System.currentTimeMillis()
										+ MessageParameters.server_time_deviation);
								initMessage(message);
								upload(message, callback);
							} catch (Exception e) {
								e.printStackTrace();
								callback.sendFailed();
							}
						}
					}
				});
	}
}
