package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.HistoryEntity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.MessageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.business.MessageParameters;
import message.model.ChatMessage;

/**
 * Chat job: the user writes a text to a friend in the chat screen; the friend's phone gets it, the
 * chat shows it and the conversation row carries it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendTextMessageTest {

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
	public void sendsATextToAFriendAndShowsItInTheChatAndTheList() throws Exception {
		final String friendId = ChatTestSupport.newId();
		final ChatTestSupport.Peer friend = chat.peer(friendId);
		chat.loginApp(ChatTestSupport.newId());

		MessageActivity activity = ChatScreens.openChat(friendId, "Friend", MessageParameters.Type.single);
		EditText input = (EditText) activity.findViewById(R.id.chat_edit_input);
		assertNotNull("the chat has its input", input);
		input.setText("hello friend");
		activity.findViewById(R.id.chat_btn_send_text).performClick();

		ChatTestSupport.waitFor("the friend's phone gets the text", () -> friend.hasReceived("hello friend"));
		final ListView list = (ListView) activity.findViewById(R.id.chat_list_view);
		ChatTestSupport.waitFor("the chat shows the text", () -> ChatScreens.chatShows(list, "hello friend"));
		ChatTestSupport.waitFor("the message is stored as sent", () -> {
			ChatMessage last = DaoMaster.getInstance().getSession().getMessageDao()
					.getLastMessage(friendId, MessageParameters.Type.single.name());
			return last != null && ChatMessage.STATUS.done.name().equals(last.getStatus());
		});

		HistoryEntity row = DaoMaster.getInstance().getSession().getHistoryDao()
				.queryHistory(friendId, MessageParameters.Type.single);
		assertNotNull("the conversation is in the message list", row);
		assertEquals("hello friend", row.getText());
	}
}
