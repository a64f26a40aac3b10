package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.ChatMessage2;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RecentlyChatActivity;
import com.velneria.GoloApplication;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.model.ChatMessage;

/**
 * Chat job: a screen outside the chat shares its content with "golo friend"; the recent chats
 * list the friend the user talked with, a tap on that chat opens it and the shared message goes
 * to the friend.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ForwardToRecentChatTest {

	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		GoloApplication.context = chat.app;
		RosterRoleConstants.chatMessages.clear();
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void sharesIntoTheChatPickedAmongTheRecentChats() throws Exception {
		final String friendId = ChatTestSupport.newId();
		ChatTestSupport.Peer friend = chat.peer(friendId);
		chat.loginApp(ChatTestSupport.newId());

		friend.sendText(chat.me, "see you at the garage");
		ChatTestSupport.waitFor("the friend's chat is among the recent chats", () -> {
			for (ChatMessage2 recent : DaoMaster.getInstance().getSession().getRecentChatDao().queryRecentChats()) {
				if (friendId.equals(recent.getUserId())) {
					return true;
				}
			}
			return false;
		});

		// what the statistics screens hand to the recent chats
		JSONObject statistics = new JSONObject();
		statistics.put("title", "Fault statistics");
		ChatMessage share = new ChatMessage("My car's fault statistics", statistics, "failure_statistics");
		Intent intent = new Intent(chat.app, RecentlyChatActivity.class);
		intent.putExtra("forward", share);
		RecentlyChatActivity recent = Robolectric.buildActivity(RecentlyChatActivity.class, intent).setup().get();

		final ListView list = (ListView) recent.findViewById(R.id.recently_chat_list);
		ChatTestSupport.waitFor("the recent chats are listed", () -> positionOf(list, friendId) >= 0);
		int position = positionOf(list, friendId);
		assertTrue(list.performItemClick(null, position, position));

		Intent opened = shadowOf(recent).getNextStartedActivity();
		assertNotNull("the chat is opened", opened);
		assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
		Robolectric.buildActivity(MessageActivity.class, opened).setup();

		ChatTestSupport.waitFor("the friend receives the shared message",
				() -> friend.hasReceived("My car's fault statistics"));
	}

	private static int positionOf(ListView list, String userId) {
		ListAdapter adapter = list.getAdapter();
		if (adapter == null) {
			return -1;
		}
		for (int i = 0; i < adapter.getCount(); i++) {
			Object item = adapter.getItem(i);
			if (item instanceof ChatMessage2 && userId.equals(((ChatMessage2) item).getUserId())) {
				return i;
			}
		}
		return -1;
	}
}
