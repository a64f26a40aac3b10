package com.renvenix.golo3.business.im.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;

import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import message.business.IMException;
import message.business.MessageException;
import message.business.MessageParameters;
import message.business.MessageSendListener;
import message.task.SendTask;

/**
 * Helpers of the chat and group screens.
 */
public class ImMessages {

	/**
	 * Small helpers of the contact and chat screens: member lists in index order, the chat
	 * background file and the vibration that marks the start of a voice recording.
	 */
	public static class ContactSorter {

		/** Sorts members by their index key (A-Z); members without a letter key ("#") go last. */
		public static void sort(List<ChatMember> members) {
			if (members == null || members.size() < 2) {
				return;
			}
			Collections.sort(members, new Comparator<ChatMember>() {
				@Override
				public int compare(ChatMember a, ChatMember b) {
					String ka = key(a);
					String kb = key(b);
					boolean oa = "#".equals(ka);
					boolean ob = "#".equals(kb);
					if (oa != ob) {
						return oa ? 1 : -1;
					}
					return ka.compareTo(kb);
				}
			});
		}

		private static String key(ChatMember member) {
			String key = member == null ? null : member.getSortKey();
			if (key == null || key.length() == 0 || !Character.isLetter(key.charAt(0))) {
				return "#";
			}
			return key.toUpperCase();
		}

		/** Writes the bitmap to the file as JPEG (the chat background). */
		public static void saveBitmap(File file, Bitmap bitmap) throws IOException {
			com.renvenix.golo3.business.im.message.utils.ChatMediaUtils.saveBitmap(file, bitmap);
		}

		/** Vibrates for the given milliseconds. */
		public static void vibrate(Context context, long milliseconds) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(milliseconds);
			}
		}
	}

	/** The voice recorder of the car-group track screen: see record.VoiceRecorder. */
	public static class VoiceRecorder extends com.renvenix.golo3.business.im.message.record.VoiceRecorder {
	}

	/**
	 * Sends chat messages from the screens outside the chat (shares, notices) through the chat's
	 * own send task, so they are stored and shown in the chat like the ones typed there (the sends
	 * of logic.MessageSender, and the ones below).
	 */
	public static class MessageSender extends com.renvenix.golo3.business.im.message.logic.MessageSender {

		/** Told once per recipient whether the message went out. */
		public interface OnGroupOperatListener {
			void callback(boolean isOk);
		}

		/** Sends the text to each of the users (single chats). */
		public void sendTextMessage(List<String> userIds, String text, final OnGroupOperatListener listener)
				throws Exception {
			new SendMessageTask().sendTextMessage(userIds, text, new message.task.SendTask.Callback() {
				@Override
				public void sendSuccessfully() {
					if (listener != null) {
						listener.callback(true);
					}
				}

				@Override
				public void sendFailed() {
					if (listener != null) {
						listener.callback(false);
					}
				}
			});
		}

		/**
		 * 询价回复: the text and the inquiry answer under "inquiry" (status, "2" for a refusal, and
		 * the optional fields of an offer: inquiry id, price, report id, report url, serial number
		 * and remark, left out when null).
		 */
		public void sendMessage(List<String> userIds, String text, String status, String inquiryId, String price,
				String reportId, String reportUrl, String serialNo, String remark, MessageParameters.Type type,
				final MessageSendListener listener) throws Exception {
			if (userIds == null || userIds.isEmpty()) {
				if (listener != null) {
					listener.onFailed(new IMException("no receiver"));
				}
				return;
			}
			final List<String> rooms = userIds;
			task.sendContentMessage(userIds, text, "inquiry",
					json("status", status, "id", inquiryId, "price", price, "report_id", reportId, "report_url",
							reportUrl, "serial_no", serialNo, "remark", remark), type, new SendTask.Callback() {
						@Override
						public void sendSuccessfully() {
							if (listener != null) {
								listener.onProgress(100);
								listener.onSendSuccess(System.currentTimeMillis());
							}
						}

						@Override
						public void sendFailed() {
							if (listener != null) {
								listener.onSendFailed(new MessageException(rooms.size() == 1 ? rooms.get(0) : null,
										SEND_FAILED));
							}
						}
					});
		}

		/**
		 * 分享行程: the text and the trip (type "1", id, sn) under "itinerary"; the callback hears
		 * onResponse(4, 1, ...) when it went out and onResponse(8, 0, ...) when not.
		 */
		@SuppressWarnings({ "rawtypes", "unchecked" })
		public void sendRoute(List<String> ids, String text, String tripId, String serialNo,
				MessageParameters.Type type, final HttpResponseEntityCallBack callback) throws Exception {
			task.sendContentMessage(ids, text, "itinerary", json("type", "1", "id", tripId, "sn", serialNo), type,
					new SendTask.Callback() {
						@Override
						public void sendSuccessfully() {
							if (callback != null) {
								callback.onResponse(4, 1, 0, null, null);
							}
						}

						@Override
						public void sendFailed() {
							if (callback != null) {
								callback.onResponse(8, 0, -1, SEND_FAILED, null);
							}
						}
					});
		}
	}
}
