package com.renvenix.golo3.friends.activity;

import static org.junit.Assert.assertNotNull;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.config.AppConfig;
import android.support.v4.app.Fragment;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Job C1 (browse my friends): the friends screen opens on "my friends", which lists the friends
 * the stand-in server holds for the user.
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
		JSONObject fiona = new JSONObject();
		fiona.put("user_id", "7101");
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
		// the rows are laid out on the next frame
		VelneriaTestSupport.pause();
		VelneriaTestSupport.waitFor("the friend is shown (list visible: " + page[0].listView.isShown() + ", rows: "
				+ page[0].listView.getChildCount() + ")", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Fiona Friend") != null;
			}
		});
	}
}
