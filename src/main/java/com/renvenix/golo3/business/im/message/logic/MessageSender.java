package com.renvenix.golo3.business.im.message.logic;

import android.os.Handler;
import android.os.Looper;

import com.renvenix.golo3.business.im.message.ImMessages;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

import message.business.MessageParameters;
import message.logic.callback.ChatSendCallback;
import message.task.SendTask;

/**
 * Sends chat messages from the screens outside the chat (shares of reports, goods, events, tracks
 * and statistics, answers to invitations) through the chat's own send task (SendMessageTask):
 * each message is stored and shown in its chat like the ones typed there, and goes out over XMPP
 * to every id of the list (a user for single chats, a group for group chats).
 * <p>
 * The screens hand the chat module's send callback (ChatSendCallback, under the several names its
 * packages give it); the outcome of each message is told to it on the main thread.
 */
public class MessageSender {

	/** Failure text handed to the callbacks that take one. */
	protected static final String SEND_FAILED = "send failed";

	private static final Handler mainHandler = new Handler(Looper.getMainLooper());

	protected final SendMessageTask task = new SendMessageTask();

	/**
	 * 发送诊断报告: the text and the report (url, title_name, and post_id, report_id, report_type
	 * for a report with a post) under "check_report".
	 */
	public void sendMessage(List<String> ids, String text, JSONObject report, MessageParameters.Type type,
			final ImMessages.MessageSender.OnGroupOperatListener listener) throws Exception {
		task.sendContentMessage(ids, text, "check_report", report, type, new SendTask.Callback() {
			@Override
			public void sendSuccessfully() {
				tell(listener, true);
			}

			@Override
			public void sendFailed() {
				tell(listener, false);
			}
		});
	}

	private static void tell(final ImMessages.MessageSender.OnGroupOperatListener listener, final boolean isOk) {
		if (listener != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					listener.callback(isOk);
				}
			});
		}
	}

	/**
	 * 分享: the text and the content object under the given key ("failure_statistics",
	 * "mon_exp_rep", "trip_report", "remind_share"...).
	 */
	public void sendMessage(List<String> ids, String text, MessageParameters.Type type, JSONObject content,
			String key, ChatSendCallback callback) throws Exception {
		task.sendContentMessage(ids, text, key, content, type, callbackOf(callback));
	}

	/**
	 * 分享报告链接: the text and the report page (title_name, url) under "check_report", which the
	 * chat opens with its "see report" button.
	 */
	public void sendShareMessage(List<String> ids, String text, String title, String url,
			MessageParameters.Type type, ChatSendCallback callback) throws Exception {
		JSONObject report = new JSONObject();
		report.put("title_name", title);
		report.put("url", url);
		task.sendContentMessage(ids, text, "check_report", report, type, callbackOf(callback));
	}

	/**
	 * 分享救援订单: the text and the emergency order (order_id) under "emergency".
	 */
	public void sendToGroups(List<String> ids, String text, String orderId, MessageParameters.Type type,
			ChatSendCallback callback) throws Exception {
		JSONObject order = new JSONObject();
		order.put("order_id", orderId);
		task.sendContentMessage(ids, text, "emergency", order, type, callbackOf(callback));
	}

	/**
	 * 分享轨迹 (answer to a track invitation, or a real-time track share): the text and the track
	 * (sn, id, starttime, sharestatus) under "lanetrack".
	 */
	public void shareTrack(List<String> ids, String text, String sn, String trackId, String startTime,
			MessageParameters.Type type, String shareStatus, ChatSendCallback callback) throws Exception {
		task.sendLanetrackMessage(ids, text, sn, trackId, startTime, type, shareStatus, callbackOf(callback));
	}

	/**
	 * 发送语音: the recorded file is uploaded, then the voice message (its length in seconds) goes
	 * to every room.
	 */
	public void sendVoice(List<String> ids, String path, ChatSendCallback callback, MessageParameters.Type type,
			String seconds) throws Exception {
		task.sendVoiceMessage(ids, path, callbackOf(callback), type, seconds);
	}

	/**
	 * 回复控制消息: the action ("refuse"...) and its text to the single chat of roomId, as a
	 * track-share or remote-diagnosis invitation is answered.
	 */
	public void sendAction(String roomId, String action, String text) {
		task.sendActionMessage(roomId, action, text, MessageParameters.Type.single, callbackOf((ChatSendCallback) null));
	}

	/** A JSON object of the given key/value pairs (values that are null are left out). */
	protected static JSONObject json(String... keysAndValues) throws JSONException {
		JSONObject json = new JSONObject();
		for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
			if (keysAndValues[i + 1] != null) {
				json.put(keysAndValues[i], keysAndValues[i + 1]);
			}
		}
		return json;
	}

	/**
	 * The send task's callback that tells the screen's callback (or nobody, when null) the outcome
	 * of each message, on the main thread, through every form of ChatSendCallback (the screen
	 * implements the forms it listens to; the others do nothing).
	 */
	protected static SendTask.Callback callbackOf(final ChatSendCallback callback) {
		if (callback != null) {
			mainHandler.post(new Runnable() {
				@Override
				public void run() {
					callback.onSending();
				}
			});
		}
		return new SendTask.Callback() {
			@Override
			public void sendSuccessfully() {
				if (callback == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onSuccess(null);
						callback.onSendSuccess(null);
						callback.onSended(null);
						callback.onBackSuccess(null);
						callback.sendSuccessfully();
						callback.onChatSendCallback(true, null);
					}
				});
			}

			@Override
			public void sendFailed() {
				if (callback == null) {
					return;
				}
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						callback.onFailure(null, null, SEND_FAILED);
						callback.onFailed(null, -1, SEND_FAILED);
						callback.onSendFailed(null, SEND_FAILED);
						callback.onSendFailure(SEND_FAILED);
						callback.onSendMessageError(SEND_FAILED);
						callback.onBackError(null);
						callback.sendFailed();
						callback.onChatSendCallback(false, SEND_FAILED);
					}
				});
			}
		};
	}
}
