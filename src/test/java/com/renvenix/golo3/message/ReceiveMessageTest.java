package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.Singlton;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.business.MessageParameters;
import message.business.UnReadMsg;
import message.model.ChatMessage;

/**
 * Chat job: a friend writes to the user; the message service stores it as unread, counts it and
 * the chat with the friend shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReceiveMessageTest {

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
	public void receivesAFriendsTextAndShowsItInTheChat() throws Exception {
		final String friendId = ChatTestSupport.newId();
		ChatTestSupport.Peer friend = chat.peer(friendId);
		chat.loginApp(ChatTestSupport.newId());

		friend.sendText(chat.me, "are you there?");

		ChatTestSupport.waitFor("the message is stored", () -> {
			ChatMessage last = DaoMaster.getInstance().getSession().getMessageDao()
					.getLastMessage(friendId, MessageParameters.Type.single.name());
			return last != null && "are you there?".equals(last.getText());
		});
		ChatMessage last = DaoMaster.getInstance().getSession().getMessageDao()
				.getLastMessage(friendId, MessageParameters.Type.single.name());
		assertEquals(friendId, last.getSpeakerId());
		assertEquals(ChatMessage.FLAG.unread.name(), last.getFlag());
		assertTrue("counted as unread", Singlton.getInstance(UnReadMsg.class)
				.getCurTypeUnReadMsgCount4key(UnReadMsg.TYPE_CHAT, friendId) > 0);

		MessageActivity activity = ChatScreens.openChat(friendId, "Friend", MessageParameters.Type.single);
		final ListView list = (ListView) activity.findViewById(R.id.chat_list_view);
		ChatTestSupport.waitFor("the chat shows the message", () -> ChatScreens.chatShows(list, "are you there?"));
	}
}
