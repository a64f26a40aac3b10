package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.ChooseTargetActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.velneria.GoloApplication;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.business.MessageParameters;
import message.model.ChatRoom;
import stubserver.Call;

/**
 * Chat job: the user starts a group chat by picking two friends on the "send message" screen and
 * confirming; the group is created on the server and its chat opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseTargetTest {

	private final ChatTestSupport chat = new ChatTestSupport();
	private final VelneriaTestSupport server = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		server.setUp();
		GoloApplication.context = chat.app;
	}

	@After
	public void tearDown() {
		server.tearDown();
		chat.tearDown();
	}

	private static void friend(String id, String name, String sortKey) {
		ContactEntity contact = new ContactEntity(id);
		contact.setContactId(id);
		contact.setNick_name(name);
		contact.setRoles("0");
		DaoMaster.getInstance().getSession().getContactDao().saveContact(contact);
		RosterEntity roster = new RosterEntity(id, RosterDao.Type.single.name());
		roster.setUser_id(id);
		roster.setNick_name(name);
		roster.setSort_key(sortKey);
		roster.setRoster_roles(MessageParameters.ROSTER_FRIEND);
		DaoMaster.getInstance().getSession().getRosterDao().saveRoster(roster);
	}

	@Test
	public void createsAGroupChatWithTwoFriends() throws Exception {
		chat.loginApp(ChatTestSupport.newId());
		String anna = ChatTestSupport.newId();
		String bert = ChatTestSupport.newId();
		friend(anna, "Anna", "A");
		friend(bert, "Bert", "B");

		ChooseTargetActivity screen = server.show(ChooseTargetActivity.class, new Intent(chat.app, ChooseTargetActivity.class));
		final ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		assertNotNull("the screen lists the friends", list);
		VelneriaTestSupport.waitFor("the friends are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return friendRows(list) == 2;
			}
		});
		// tap both friends
		ListAdapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ContactEntity) {
				View row = adapter.getView(i, null, list);
				row.performClick();
			}
		}
		// confirm (the title bar's second button)
		android.view.ViewGroup right = (android.view.ViewGroup) screen.findViewById(R.id.title_right_layout);
		assertNotNull("the screen has its title bar buttons", right);
		right.getChildAt(right.getChildCount() - 1).performClick();

		Intent started = server.awaitStart(MessageActivity.class);
		Call created = server.server.lastReceived("chat.create_group");
		assertNotNull("the group is created on the server", created);
		String members = created.params.get("user_ids");
		assertTrue("Anna is a member", members.contains(anna));
		assertTrue("Bert is a member", members.contains(bert));
		ChatRoom room = started.getParcelableExtra("ChatRoom");
		assertEquals(MessageParameters.Type.group, room.getType());
		assertNotNull("the new group is stored", DaoMaster.getInstance().getSession().getGroupDao().queryGroup(room.getId()));
	}

	private static int friendRows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		int n = 0;
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			if (adapter.getItem(i) instanceof ContactEntity) {
				n++;
			}
		}
		return n;
	}
}
