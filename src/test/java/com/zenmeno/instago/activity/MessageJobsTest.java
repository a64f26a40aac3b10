/*
 * Robolectric tests drive the message screen through an InstagoTestSupport fixture that is set up
 * before and torn down after each test. setUp seeds the fixture's stub server with two
 * push_message records, one owned by the fixture's user and one by another owner. Each test
 * reaches the screen from the home drawer, waits for the getPushMessageList.do request, checks its
 * parameters, then searches the list or the whole window for the seeded titles.
 */
package com.zenmeno.instago.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;
import com.zenmeno.instago.InstagoTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * My messages: the message centre asks the server for the first page of the user's pushed
 * messages and lists them (another user's stay out); logged out, the server lists none and the
 * screen sends the user to log in.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest {

	private final InstagoTestSupport support = new InstagoTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Seeded after support.setUp, so the server exists and support.userId is known; this
		// record's user_id makes it the logged-in user's message.
		support.base.server.records.add("push_message", message(support.userId, "订单已确认", "车主已接单"));
		// The second owner's message lets listsMyMessages check that it never reaches the list,
		// and the logged-out test that neither message does.
		support.base.server.records.add("push_message", message("someone-else", "别人的消息", "不应显示"));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Returns a new mutable map per call; owner becomes user_id, which decides whose list the
	 * record belongs to.
	 */
	private static Map<String, Object> message(String owner, String title, String content) {
		Map<String, Object> m = new HashMap<String, Object>();
		m.put("user_id", owner);
		m.put("title", title);
		m.put("content", content);
		m.put("createTime", "2026-12-16 09:30");
		return m;
	}

	@Test
	public void listsMyMessages() {
		final MyMessageActivity screen = support.drawer(support.logIn(), R.id.ll_message, MyMessageActivity.class);
		Call call = support.awaitCall("getPushMessageList.do");
		// The first page is index 0, sent as the string "0".
		assertEquals("0", call.get("pageIndex"));
		final RecyclerView list = (RecyclerView) screen.findViewById(R.id.rvList);
		// A count of 2 is exactly one message row plus the footer; a third item would mean the
		// other owner's message came too.
		VelneriaTestSupport.waitFor("my message listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// the list adapter adds a footer row
				return list.getAdapter().getItemCount() == 2;
			}
		});
		View row = VelneriaTestSupport.awaitRow(list, "订单已确认");
		assertNotNull(VelneriaTestSupport.findText(row, "车主已接单"));
		// assertNull expects row to find no row showing the other owner's title.
		assertNull(VelneriaTestSupport.row(list, "别人的消息"));
	}

	@Test
	public void sendsALoggedOutUserToLogIn() {
		// support.start opens home without logging in, unlike support.logIn in the other test.
		MyMessageActivity screen = support.drawer(support.start(), R.id.ll_message, MyMessageActivity.class);
		support.base.awaitStart(LoginActivity.class);
		assertTrue(ShadowToast.showedToast("登录过期，请重新登录"));
		// Logged out, the screen still sends the request, with an empty loginUserId.
		assertEquals("", support.awaitCall("getPushMessageList.do").get("loginUserId"));
		// The whole decor view is searched, so neither title may appear anywhere on the screen,
		// not just in the list.
		View root = screen.getWindow().getDecorView();
		assertNull(VelneriaTestSupport.findText(root, "订单已确认"));
		assertNull(VelneriaTestSupport.findText(root, "别人的消息"));
	}
}
