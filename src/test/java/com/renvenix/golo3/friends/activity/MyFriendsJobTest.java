package com.renvenix.golo3.friends.activity;

import static org.junit.Assert.assertNotNull;

import android.support.v4.app.Fragment;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.self.activities.InformationAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Browse my friends: the friends screen opens on "my friends", which asks the stand-in
 * server for the user's friends and lists them (the row of each shows the friend's name); a
 * friend's row opens that friend's card.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFriendsJobTest {

	private static final String PHONE = "13300133033";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Frank", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsMyFriends() {
		// a friend with an account on the stand-in server, which hands her card out
		support.register("13300133034", "Fiona Friend", "secret2");
		JSONObject fiona = new JSONObject();
		fiona.put("user_id", support.server.users.userIdOf("13300133034"));
		fiona.put("nick_name", "Fiona Friend");
		JSONArray users = new JSONArray();
		users.add(fiona);
		Map<String, Object> contacts = new HashMap<String, Object>();
		contacts.put("user_id", AppConfig.getUserId());
		contacts.put("user_list", users);
		support.server.records.add("contacts.index", contacts);

		final FriendsActivity screen = support.show(FriendsActivity.class);
		VelneriaTestSupport.waitFor("the friends are asked for", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("contacts.index") != null;
			}
		});
		final MyFriendsFragment[] page = new MyFriendsFragment[1];
		for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
			if (f instanceof MyFriendsFragment) {
				page[0] = (MyFriendsFragment) f;
			}
		}
		assertNotNull("my friends page", page[0]);
		VelneriaTestSupport.waitFor("the friend reaches the list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return page[0].adapter.getCount() > 0;
			}
		});
		// the row the list shows for the friend; tapped, it opens her card
		View row = VelneriaTestSupport.rowAt(page[0].listView, page[0].listView.getHeaderViewsCount());
		assertNotNull("the row shows the friend's name", VelneriaTestSupport.findText(row, "Fiona Friend"));
		VelneriaTestSupport.tapRow(page[0].listView, page[0].listView.getHeaderViewsCount());
		InformationAty card = support.show(InformationAty.class, support.nextStarted(InformationAty.class));
		VelneriaTestSupport.settle();
		assertNotNull("the card shows her name", VelneriaTestSupport.findText(card.getWindow().getDecorView(), "Fiona Friend"));
	}
}
