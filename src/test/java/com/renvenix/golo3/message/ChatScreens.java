package com.renvenix.golo3.message;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.activity.MessageMainFragment;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.six.control.BaseActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import message.business.MessageParameters;
import message.model.ChatMessage;
import message.model.ChatRoom;

/**
 * Opens the chat screen and the message tab the way the app does, and reads what they show.
 */
public class ChatScreens {

	/** The chat with a friend (single) or in a group, as GoloIntentManager.startChat opens it. */
	public static MessageActivity openChat(String roomId, String name, MessageParameters.Type type) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
		intent.putExtra("ChatRoom", new ChatRoom(roomId, name, type));
		intent.putExtra("Conversation", "Conversation");
		intent.putExtra("Roles", type == MessageParameters.Type.group
				? MessageParameters.ROSTER_GROUP : MessageParameters.ROSTER_FRIEND);
		MessageActivity activity = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Whether the list shows a chat message with this text. */
	public static boolean chatShows(ListView list, String text) {
		ListAdapter adapter = list == null ? null : list.getAdapter();
		if (adapter == null) {
			return false;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof ChatMessage && text.equals(((ChatMessage) item).getText())) {
				return true;
			}
		}
		return false;
	}

	/** Whether the message tab lists the conversation of this room. */
	public static boolean tabShows(ListView list, String roomId) {
		ListAdapter adapter = list == null ? null : list.getAdapter();
		if (adapter == null) {
			return false;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof HistoryEntity && roomId.equals(((HistoryEntity) item).getChatRoom())) {
				return true;
			}
		}
		return false;
	}

	/** A screen of the app's kind that shows the message tab, as the main screen's tab does. */
	public static class TabHostActivity extends BaseActivity {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			FrameLayout content = new FrameLayout(this);
			content.setId(android.R.id.custom);
			setContentView(content);
			getSupportFragmentManager().beginTransaction()
					.add(android.R.id.custom, new MessageMainFragment(), "messages").commitNow();
		}
	}

	public static TabHostActivity openMessageTab() {
		TabHostActivity activity = Robolectric.buildActivity(TabHostActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}
}
