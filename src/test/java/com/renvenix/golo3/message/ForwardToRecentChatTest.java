package com.renvenix.golo3.message;

import android.content.Intent;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.roster.RosterRoleConstants;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.RecentlyChatActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import message.model.ChatMessage;

/**
 * Chat: a screen outside the chat shares its content with "golo friend"; the recent chats
 * list the friend the user talked with, a tap on that chat opens it and the shared message goes
 * to the friend and shows in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ForwardToRecentChatTest {

	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		RosterRoleConstants.chatMessages.clear();
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void sharesIntoTheChatPickedAmongTheRecentChats() throws Exception {
		final ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133107", "Ida");
		chat.acceptFriends(ann.id, "Ann");
		ann.sendText(chat.me, "see you at the garage");

		// what the statistics screens hand to the recent chats
		JSONObject statistics = new JSONObject();
		statistics.put("title", "Fault statistics");
		Intent intent = new Intent(chat.app, RecentlyChatActivity.class);
		intent.putExtra("forward", new ChatMessage("My car's fault statistics", statistics, "failure_statistics"));
		RecentlyChatActivity recent = chat.support.show(RecentlyChatActivity.class, intent);
		final ListView list = (ListView) recent.findViewById(R.id.recently_chat_list);
		ChatTestSupport.waitFor("Ann's chat is among the recent chats", () -> ChatScreens.rowShowing(list, "Ann") >= 0);
		final MessageActivity chatScreen = ChatScreens.tapRow(chat, list, "Ann", MessageActivity.class);

		ChatTestSupport.waitFor("Ann receives the shared message", () -> ann.hasReceived("My car's fault statistics"));
		ChatTestSupport.waitFor("the chat shows it", () -> ChatScreens.chatShows(chatScreen, "My car's fault statistics"));
	}
}
