/*
 * Registers Bob before each test and keeps his user id from the stub server, so request parameters
 * and stored records can be compared against it. The first test searches an unregistered phone and
 * expects the no-data panel. It then searches Bob's nickname, opens the add screen from his row
 * and sends a note, checking the request and the stored application. The second test seeds an
 * application from Bob to the user, accepts it on the new-friends screen and waits for the row to
 * change. It then checks that the stored application's state moved from 0 to 1.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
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
 * Friends (drawer "好友"): the search finds another user by phone or nickname (nobody for a
 * phone without an account) and asks them with a note; the new-friends screen lists who asked the
 * user, and "accept" makes them friends on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendJobTest {

	private final InstagoTestSupport support = new InstagoTestSupport();
	/**
	 * Bob's user id, looked up after registration; both tests compare the friendUserId request
	 * parameter against it.
	 */
	private String bob;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Bob must exist on the server before any search or seeded application can refer to him.
		support.base.register("13900139444", "Bob", "secret2");
		bob = support.base.server.users.userIdOf("13900139444");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void findsBobAndAsksHim() {
		FriendListActivity friends = support.drawer(support.logIn(), R.id.ll_friend, FriendListActivity.class);
		final SearchFriendActivity search = support.open(friends, R.id.tv_right, SearchFriendActivity.class);
		// This phone number has no account, so the search should show the no-data panel rather
		// than a row.
		search("13900139555", search);
		VelneriaTestSupport.waitFor("nobody found", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return search.findViewById(R.id.lly_search_no_data).getVisibility() == View.VISIBLE;
			}
		});
		search("Bob", search);
		// The search was by nickname, yet the row is located by Bob's phone, so the result must
		// show the phone number.
		View add = InstagoTestSupport.row(search.findViewById(R.id.lv_search_friend_list), "13900139444", R.id.state);
		AddNewFriendActivity ask = support.open(add, AddNewFriendActivity.class);
		((EditText) ask.findViewById(R.id.et_add_new_friend_note)).setText("我是Ann");
		InstagoTestSupport.tap(ask.findViewById(R.id.tv_right));
		// The endpoint name is matched exactly as the server spells it.
		assertEquals(bob, support.awaitCall("addFirend.do").get("friendUserId"));
		InstagoTestSupport.finished(ask);
		// Index 0 is the only application, since setUp stores none.
		JSONObject apply = support.base.server.records.records("share_friend_apply").get(0);
		assertEquals(support.userId, apply.getString("user_id"));
		assertEquals("我是Ann", apply.getString("note"));
	}

	/**
	 * Every search taps the first search control, types the word and then taps the second control,
	 * in that order.
	 */
	private static void search(String word, SearchFriendActivity search) {
		InstagoTestSupport.tap(search.findViewById(R.id.lly_search_for_one));
		((EditText) search.findViewById(R.id.ed_search_friend)).setText(word);
		InstagoTestSupport.tap(search.findViewById(R.id.lly_search_for));
	}

	@Test
	public void acceptsAFriendRequest() {
		Map<String, Object> apply = new HashMap<String, Object>();
		apply.put("user_id", bob);
		apply.put("friendUserId", support.userId);
		apply.put("note", "我是Bob");
		// The application starts in state 0; accepting it should turn that into 1, as the last
		// assertion checks.
		apply.put("state", "0");
		support.base.server.records.add("share_friend_apply", apply);

		FriendListActivity friends = support.drawer(support.logIn(), R.id.ll_friend, FriendListActivity.class);
		ApplyFirendActivity screen = support.open(friends, R.id.re_newfriends, ApplyFirendActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.lv_new_friend_list);
		VelneriaTestSupport.waitFor("Bob's request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getAdapter().getCount() == 1;
			}
		});
		View row = VelneriaTestSupport.awaitRow(list, "我是Bob");
		InstagoTestSupport.tap(VelneriaTestSupport.findText(row, "接受"));
		Call call = support.awaitCall("acceptFirend.do");
		assertEquals(bob, call.get("friendUserId"));
		// After the accept request, the row must change to show "已添加"; the test polls because the
		// update arrives asynchronously.
		VelneriaTestSupport.waitFor("Bob added", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.row(list, "已添加") != null;
			}
		});
		// Index 0 is the single seeded application, updated in place rather than replaced by a new
		// record.
		assertEquals("1", support.base.server.records.records("share_friend_apply").get(0).getString("state"));
	}
}
