package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job E2, friends: the new-friends screen lists who asked to be the user's friend with their note;
 * "accept" makes them friends on the server and the row then reads as added.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();
	private String bob;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.base.register("13900139444", "Bob", "secret2");
		bob = support.base.server.users.userIdOf("13900139444");
		Map<String, Object> apply = new HashMap<String, Object>();
		apply.put("user_id", bob);
		apply.put("friendUserId", support.userId);
		apply.put("note", "我是Bob");
		apply.put("state", "0");
		support.base.server.records.add("share_friend_apply", apply);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void acceptsAFriendRequest() {
		ApplyFirendActivity screen = support.base.show(ApplyFirendActivity.class);
		support.awaitCall("queryApplyFirend.do");
		final ListView list = (ListView) screen.findViewById(R.id.lv_new_friend_list);
		VelneriaTestSupport.waitFor("Bob's request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);
		assertNotNull(VelneriaTestSupport.findText(row, "我是Bob"));
		VelneriaTestSupport.findText(row, "接受").performClick();
		Call call = support.awaitCall("acceptFirend.do");
		assertEquals(bob, call.get("friendUserId"));
		VelneriaTestSupport.waitFor("Bob added", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(list.getAdapter().getView(0, null, list), "已添加") != null;
			}
		});
		assertEquals("1", support.base.server.records.records("share_friend_apply").get(0).getString("state"));
	}
}
