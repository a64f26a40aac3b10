package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.DaoSession;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.ContactEntity;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import message.business.MessageParameters;

/**
 * Job B4, pick people for a group chat (the chat settings' "add people", opened with the friend
 * of the chat as "group"): the friend of the chat starts ticked, the user ticks another friend
 * and confirms; both go back to the chat settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AddPeopleToChatJobTest {

	private static final String PHONE = "13300133063";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Pia", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void returnsTheChatsFriendAndThePickedOne() {
		friend("7401", "Ann");
		friend("7402", "Ben");
		Intent intent = new Intent(support.app, SelectContactActivity.class);
		intent.putExtra("group", "7401");
		final SelectContactActivity screen = support.show(SelectContactActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.contact_list);
		VelneriaTestSupport.waitFor("the friends are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 3;
			}
		});
		ListAdapter rows = list.getAdapter();
		for (int i = list.getHeaderViewsCount(); i < rows.getCount(); i++) {
			View row = rows.getView(i, null, list);
			if (VelneriaTestSupport.findText(row, "Ben") != null) {
				row.findViewById(R.id.selectCheck).performClick();
			}
		}
		((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		Intent result = shadowOf(screen).getResultIntent();
		assertEquals("7401,7402", result.getStringExtra("ids"));
		assertEquals("Ann,Ben", result.getStringExtra("names"));
	}

	private static void friend(String id, String name) {
		DaoSession session = DaoMaster.getInstance().getSession();
		ContactEntity contact = new ContactEntity(id);
		contact.setContactId(id);
		contact.setNick_name(name);
		contact.setRoles("0");
		session.getContactDao().saveContact(contact);
		RosterEntity roster = new RosterEntity(id, RosterDao.Type.single.name());
		roster.setUser_id(id);
		roster.setNick_name(name);
		roster.setRoster_roles(MessageParameters.ROSTER_FRIEND);
		session.getRosterDao().saveRoster(roster);
	}
}
