package com.renvenix.golo3.business.im.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Vibrator;

import com.renvenix.golo3.business.im.message.model.ChatMember;
import com.renvenix.golo3.business.im.message.task.SendMessageTask;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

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
			com.renvenix.golo3.business.im.message.utils.ContactSorter.saveBitmap(file, bitmap);
		}

		/** Vibrates for the given milliseconds. */
		public static void vibrate(Context context, long milliseconds) {
			Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
			if (vibrator != null) {
				vibrator.vibrate(milliseconds);
			}
		}
	}

	/**
	 * Sends chat messages from the screens outside the chat (shares, notices) through the chat's
	 * own send task, so they are stored and shown in the chat like the ones typed there.
	 */
	public static class MessageSender {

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
	}
}
