package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.SelectContactActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Chat job B4 in its "send a message" mode: the user ticks two friends and confirms; a group of
 * the two is made on the server and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSendTest {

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
	public void opensTheChatOfTheGroupMadeOfThePickedFriends() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		ChatTestSupport.Peer ben = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133112", "Ida");
		chat.acceptFriends(ann.id, "Ann", ben.id, "Ben");

		// as the older home screen's "send message" opens it
		Intent intent = new Intent(chat.app, SelectContactActivity.class);
		intent.putExtra("send_message_mode", "send_message_mode");
		SelectContactActivity select = chat.support.show(SelectContactActivity.class, intent);
		final ListView contacts = (ListView) select.findViewById(R.id.contact_list);
		for (String name : new String[] { "Ann", "Ben" }) {
			ChatTestSupport.waitFor(name + " is listed", () -> ChatScreens.rowShowing(contacts, name) >= 0);
			contacts.getAdapter().getView(ChatScreens.rowShowing(contacts, name), null, contacts)
					.findViewById(R.id.selectCheck).performClick();
		}
		((ViewGroup) select.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();

		ChatRoom room = chat.support.awaitStart(MessageActivity.class).getParcelableExtra("ChatRoom");
		assertEquals(MessageParameters.Type.group, room.getType());
		assertTrue(chat.support.server.lastReceived("chat.create_group").get("user_ids").contains(ann.id + "," + ben.id));
	}
}
