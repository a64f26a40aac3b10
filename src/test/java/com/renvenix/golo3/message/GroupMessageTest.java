package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.MessageActivity;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.business.MessageParameters;
import message.model.ChatMessage;

/**
 * Chat job: the user writes in a group chat (&lt;gid&gt;@grouptalk.&lt;domain&gt;); a member of
 * the group gets it from the group, spoken by the user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupMessageTest {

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
	public void sendsATextToAGroup() throws Exception {
		String groupId = "9" + ChatTestSupport.newId();
		String room = groupId + "@grouptalk." + ChatTestSupport.DOMAIN;
		final ChatTestSupport.Peer member = chat.peer(ChatTestSupport.newId());
		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		new MultiUserChat(member.connection, room).join(member.id, null, none,
				SmackConfiguration.getPacketReplyTimeout());
		chat.loginApp(ChatTestSupport.newId());

		MessageActivity activity = ChatScreens.openChat(groupId, "Drivers", MessageParameters.Type.group);
		EditText input = (EditText) activity.findViewById(R.id.chat_edit_input);
		assertNotNull("the chat has its input", input);
		input.setText("hello group");
		activity.findViewById(R.id.chat_btn_send_text).performClick();

		ChatTestSupport.waitFor("the member gets the group message", () -> member.hasReceived("hello group"));
		Message got = null;
		for (Message m : member.received) {
			if ("hello group".equals(member.textOf(m))) {
				got = m;
			}
		}
		assertEquals(Message.Type.groupchat, got.getType());
		assertEquals(room + "/" + chat.me, got.getFrom());
		ChatMessage stored = DaoMaster.getInstance().getSession().getMessageDao()
				.getLastMessage(groupId, MessageParameters.Type.group.name());
		assertNotNull("the group message is stored", stored);
		assertEquals("hello group", stored.getText());
	}
}
