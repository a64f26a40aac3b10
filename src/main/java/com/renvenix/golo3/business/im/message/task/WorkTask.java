package com.renvenix.golo3.business.im.message.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.MessageDealHandlerCustom;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.business.im.message.provider.MessageListenerProvider;
import com.renvenix.golo3.business.im.mine.logic.CommonInfoManager;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.six.config.ApplicationConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatMessage;

/**
 * Helpers of the chat: notification of received messages, the conversation list order and
 * refresh, and small media helpers of the chat screen.
 */
public class WorkTask {

	/** Whether the user lets messages notify ("isAccept" of the message settings, on by default). */
	public boolean getIsNoti() {
		String accept = new CommonInfoManager().getIsAccept();
		return accept == null || !"0".equals(accept);
	}

	/** Shows the notification of a received message. */
	public void startNoti(ChatMessage msg) {
		Notifications.getInstance().showNotify(msg);
	}

	/** The text a conversation row shows for a message. */
	public static String summary(ChatMessage message) {
		Context c = ApplicationConfig.context;
		switch (message.getType()) {
			case 2:
				return "[" + c.getString(R.string.share_void_read) + "]";
			case 3:
				return "[" + c.getString(R.string.favor_picture) + "]";
			case 4:
				return "[" + c.getString(R.string.position) + "]";
			case 6:
				return "[" + c.getString(R.string.file) + "]";
			case 7:
				return "[" + c.getString(R.string.chat_select_vedio) + "]";
			default:
				String text = message.getText();
				return text == null ? "" : text;
		}
	}

	/** Newest conversation first; pinned rows ("top" = "1") before the others. */
	public static void SortHistory(List<HistoryEntity> list) {
		Collections.sort(list, new Comparator<HistoryEntity>() {
			@Override
			public int compare(HistoryEntity a, HistoryEntity b) {
				boolean ta = "1".equals(a.getTop());
				boolean tb = "1".equals(b.getTop());
				if (ta != tb) {
					return ta ? -1 : 1;
				}
				long d = b.getUpdateTime() - a.getUpdateTime();
				return d > 0 ? 1 : (d < 0 ? -1 : 0);
			}
		});
	}

	/** Conversation list must be read again (countType 1). */
	public static void notifyMessageHistoryListener() {
		for (MessageDealHandlerCustom handler : new ArrayList<MessageDealHandlerCustom>(
				MessageListenerProvider.getMessageHandlers())) {
			handler.notifyHistoryListRefresh(1);
		}
	}

	/** Conversation list must be redrawn (unread counts changed). */
	public static void notifyMessageGetHistoryListener() {
		for (MessageDealHandlerCustom handler : new ArrayList<MessageDealHandlerCustom>(
				MessageListenerProvider.getMessageHandlers())) {
			handler.notifyHistoryListRefresh(0);
		}
	}

	/**
	 * After log-in: the conversation rows of the stored messages are brought up to date and the
	 * list is read again.
	 */
	public static void updateHistoryList() {
		DaoMaster master = DaoMaster.getInstance();
		if (master == null) {
			return;
		}
		try {
			for (HistoryEntity h : master.getSession().getHistoryDao().loadAll()) {
				ChatMessage last = master.getSession().getMessageDao()
						.getLastMessage(h.getChatRoom(), h.getChatType());
				if (last != null && last.getTime() > h.getUpdateTime()) {
					h.setText(summary(last));
					h.setUpdateTime(last.getTime());
					master.getSession().getHistoryDao().saveHistory(h);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		notifyMessageHistoryListener();
	}

	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vib != null) {
			vib.vibrate(milliseconds);
		}
	}

	/** The file path of a picked media uri. */
	public static String uriToPath(Activity activity, Uri uri) {
		if (uri == null) {
			return null;
		}
		if ("file".equals(uri.getScheme())) {
			return uri.getPath();
		}
		String[] projection = {MediaStore.MediaColumns.DATA};
		Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null);
		if (cursor == null) {
			return uri.getPath();
		}
		try {
			if (cursor.moveToFirst()) {
				return cursor.getString(0);
			}
			return uri.getPath();
		} finally {
			cursor.close();
		}
	}

	/** A menu dialog shown under the title bar, right-aligned under the anchor. */
	public static Dialog getTopDialog(Activity activity, View content, View anchor) {
		Dialog dialog = new Dialog(activity);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(content);
		dialog.setCanceledOnTouchOutside(true);
		Window window = dialog.getWindow();
		if (window != null) {
			WindowManager.LayoutParams lp = window.getAttributes();
			lp.gravity = Gravity.TOP | Gravity.END;
			int[] location = new int[2];
			anchor.getLocationOnScreen(location);
			lp.y = location[1] + anchor.getHeight();
			window.setAttributes(lp);
		}
		return dialog;
	}

	/** Saves a custom face bitmap as PNG into the given file. */
	public static void cache(File file, Bitmap bitmap) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} finally {
			out.close();
		}
	}
}
