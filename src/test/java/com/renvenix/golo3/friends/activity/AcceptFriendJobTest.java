package com.renvenix.golo3.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.Button;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.NewFriendsEntity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * Accept a friend request: the new-friends page lists the pending request; "accept"
 * sends the answer to the stand-in server, the row then shows the request accepted and the
 * person is kept among the user's chat contacts, where the friend lists read it back.
 */
@RunWith(RobolectricTestRunner.class)
public class AcceptFriendJobTest {

	private static final String PHONE = "13300133061";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Nina", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void acceptsAPendingRequest() {
		NewFriendsEntity request = new NewFriendsEntity("7301");
		request.setNickName("Otto Asker");
		request.setType("3");
		DaoMaster.getInstance().getSession().getNewFriendsDao().saveNewFriends(request);

		final NewFriendsActivity screen = support.show(NewFriendsActivity.class);
		VelneriaTestSupport.waitFor("the request is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.adapter.getCount() == 1;
			}
		});
		Button accept = acceptButton(screen);
		assertEquals(screen.getString(R.string.receive_diagnose), String.valueOf(accept.getText()));
		VelneriaTestSupport.tap(accept);
		VelneriaTestSupport.waitFor("the answer reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("friend.accept_request") != null;
			}
		});
		assertEquals("7301", support.server.lastReceived("friend.accept_request").get("friend_id"));
		VelneriaTestSupport.waitFor("the row shows the request accepted", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Button b = acceptButton(screen);
				return screen.getString(R.string.group_friends_accepted).equals(String.valueOf(b.getText()));
			}
		});
		assertNotNull(DaoMaster.getInstance().getSession().getRosterDao().queryRoster("7301", RosterDao.Type.single));
		// the friend lists read the new friend back
		List<ContactEntity> contacts = DaoMaster.getInstance().getSession().getContactDao().queryContacts();
		assertEquals(1, contacts.size());
		assertEquals("Otto Asker", contacts.get(0).getNick_name());
	}

	/** The button of the request's row, as the list lays the row out. */
	private static Button acceptButton(NewFriendsActivity screen) {
		ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		return (Button) VelneriaTestSupport.rowAt(list, list.getHeaderViewsCount()).findViewById(R.id.friends_add);
	}
}
