package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.MessageActivity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Chat job: a friend writes; the Messages tab shows the conversation, a tap opens the chat with
 * the friend's text, and the user answers: a blank text is not sent, two texts reach the friend's
 * phone and show in the chat.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void answersAFriendFromTheMessagesTab() throws Exception {
		final ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133101", "Ida");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);

		ann.sendText(chat.me, "are you there?");
		final android.widget.ListView tab = (android.widget.ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows Ann's text", () -> ChatScreens.rowShowing(tab, "are you there?") >= 0);
		final MessageActivity screen = ChatScreens.openChat(chat, main, "are you there?");
		ChatTestSupport.waitFor("the chat shows Ann's text", () -> ChatScreens.chatShows(screen, "are you there?"));

		EditText input = (EditText) screen.findViewById(R.id.chat_edit_input);
		input.setText("   ");
		screen.findViewById(R.id.chat_btn_send_text).performClick();
		for (String text : new String[] { "yes, here", "see you at six" }) {
			input.setText(text);
			screen.findViewById(R.id.chat_btn_send_text).performClick();
			VelneriaTestSupport.settle();
		}

		ChatTestSupport.waitFor("Ann's phone gets both texts", () -> ann.received.size() == 2);
		assertEquals("yes, here", ann.textOf(ann.received.get(0)));
		assertEquals("see you at six", ann.textOf(ann.received.get(1)));
		ChatTestSupport.waitFor("the chat shows both", () -> ChatScreens.chatShows(screen, "yes, here")
				&& ChatScreens.chatShows(screen, "see you at six"));
		assertFalse("the blank text is not shown", ChatScreens.chatShows(screen, "   "));
	}
}
