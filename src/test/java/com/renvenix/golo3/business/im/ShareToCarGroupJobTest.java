/*
 * A group member joins the group's chat room over its own connection, and a registered user is
 * stored as a member of that car group. After log-in the test waits until the user's groups are
 * loaded. It then opens the car-group picker with the footprints to share, ticks the listed group
 * and sends. It checks that the member got a group-chat message from the user's nick whose JSON
 * body carries the footprints' type, date and serial. Finally it checks that the picker closes and
 * the Messages tab shows the share.
 */
package com.renvenix.golo3.business.im;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.provider.MessageContent;
import com.renvenix.golo3.cargroup.activity.MyCarGroupActivity;
import com.renvenix.golo3.message.ChatScreens;
import com.renvenix.golo3.message.ChatTestSupport;
import com.velneria.VelneriaTestSupport;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;


/**
 * Share content into a chat: from the footprints of the day the user picks one of
 * his car groups and shares; the message goes into the group chat
 * (&lt;gid&gt;@grouptalk.&lt;domain&gt;) with the footprints it points to, the members get it,
 * the picker closes and the Messages tab shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareToCarGroupJobTest {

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
	public void sharesTheFootprintsIntoTheCarGroup() throws Exception {
		final String groupId = "8" + ChatTestSupport.newId();
		// The room address is built the same way the share is expected to address it; the sender
		// check below compares against it.
		String room = groupId + "@grouptalk." + ChatTestSupport.DOMAIN;
		final ChatTestSupport.Peer member = chat.peer(ChatTestSupport.newId());
		// A DiscussionHistory with zero stanzas asks the room for no past messages on join, so
		// what the member receives is only what is sent afterwards.
		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		// The member must be in the room before the share is sent, or the groupchat message is
		// never delivered to it.
		new MultiUserChat(member.connection, room).join(member.id, null, none,
				SmackConfiguration.getPacketReplyTimeout());
		// the car group the member made with the user in it, which the log-in loads
		chat.support.register("13300133109", "Ida", "secret1");
		Map<String, String> group = new HashMap<String, String>();
		group.put("id", groupId);
		group.put("user_id", member.id);
		// The user's own id goes into user_ids so that the log-in loads this group as one the user
		// belongs to.
		group.put("user_ids", chat.support.server.users.userIdOf("13300133109"));
		group.put("name", "Weekend Drivers");
		group.put("type", "2");
		chat.support.server.records.add("group", group);
		chat.logIn("13300133109");
		// The picker is opened only after this, since it lists the groups the log-in loaded.
		ChatTestSupport.waitFor("the log-in has loaded the user's groups", () -> MessageContent.getGroup(groupId) != null);

		Intent intent = new Intent(chat.app, MyCarGroupActivity.class);
		intent.putExtra("flag", 19);
		// This type value is the one expected back as the itinerary type in the message body, and
		// the date and serialNo extras likewise come back as date and sn.
		intent.putExtra("type", "2");
		intent.putExtra("text", "My footprints today");
		intent.putExtra("date", "2026-12-17");
		intent.putExtra("serialNo", "968090001234");
		final MyCarGroupActivity screen = chat.support.show(MyCarGroupActivity.class, intent);
		ChatTestSupport.waitFor("the car group is listed",
				() -> VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Weekend Drivers") != null);
		ListView list = (ListView) screen.findViewById(R.id.mygroup_list);
		// Only one group is stored, so the first row of the list is Weekend Drivers.
		VelneriaTestSupport.tap(((CheckBox) list.getChildAt(0).findViewById(R.id.check)));
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));

		ChatTestSupport.waitFor("the member gets the share", () -> member.hasReceived("My footprints today"));
		// The wait above guarantees at least one match; if several arrive, the last one is
		// checked.
		Message got = null;
		for (Message m : member.received) {
			if ("My footprints today".equals(member.textOf(m))) {
				got = m;
			}
		}
		assertEquals(Message.Type.groupchat, got.getType());
		// A groupchat sender is room/nick, so this shows the user posted into that room under
		// their own nick.
		assertEquals(room + "/" + chat.me, got.getFrom());
		JSONObject footprints = new JSONObject(got.getBody()).getJSONObject("itinerary");
		assertEquals("2", footprints.getString("type"));
		assertEquals("2026-12-17", footprints.getString("date"));
		assertEquals("968090001234", footprints.getString("sn"));

		ChatTestSupport.waitFor("the picker closes once sent", () -> screen.isFinishing());
		// The Messages tab is opened only after the picker has finished; rowShowing returns a
		// negative index while no row shows the text.
		final ListView tab = (ListView) ChatScreens.openMessagesTab(chat).findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the Messages tab shows the share", () -> ChatScreens.rowShowing(tab, "My footprints today") >= 0);
	}
}
