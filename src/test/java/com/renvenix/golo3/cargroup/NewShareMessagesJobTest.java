/*
 * Seeds two new-share records for group g7, ring 21, under the record kind that
 * group_share.get_new_share reads. The test then opens ShareNewMessageActivity with the matching
 * ring and group id and waits until both texts appear in the list. Finally it checks that the
 * recorded request asked for group g7.
 */
package com.renvenix.golo3.cargroup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.group.GroupShareManager;
import com.renvenix.golo3.cargroup.activity.ShareNewMessageActivity;
import com.renvenix.golo3.config.AppConfig;
import com.renvenix.golo3.message.ChatScreens;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;
import stubserver.Records;

/**
 * The new messages of a car group's circle: the new-message list asks the stand-in server
 * for the group's new shares and lists them with their text.
 */
@RunWith(RobolectricTestRunner.class)
public class NewShareMessagesJobTest {

	private static final String PHONE = "13300133036";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jo", "secret1");
		support.login(PHONE, "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheGroupsNewShares() {
		for (String text : new String[] { "Road closed at exit 4", "Fuel is cheap on Main St" }) {
			Map<String, String> share = new HashMap<String, String>();
			// Each share belongs to the logged-in user; setUp has already logged in, so
			// AppConfig.getUserId() is set by the time this runs.
			share.put("user_id", AppConfig.getUserId());
			share.put("ring", "21");
			share.put("gid", "g7");
			share.put("content", text);
			// Records.shape maps the request name to the record kind it serves, so the seeds land
			// where that request looks.
			support.server.records.add(Records.shape("group_share.get_new_share").kind, share);
		}

		Intent intent = new Intent(RuntimeEnvironment.application, ShareNewMessageActivity.class);
		intent.putExtra("ring", "21");
		// The key is spelled grouop_id because that is the key given to the screen here; "g7" must
		// match the seeded gid.
		intent.putExtra("grouop_id", "g7");
		ShareNewMessageActivity screen = support.show(ShareNewMessageActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.friends_kj_listview);
		VelneriaTestSupport.waitFor("the new shares show their text", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// rowShowing returns a row index, or a negative number when the text is absent.
				// Both texts must therefore be on rows for the wait to end.
				return ChatScreens.rowShowing(list, "Road closed at exit 4") >= 0
						&& ChatScreens.rowShowing(list, "Fuel is cheap on Main St") >= 0;
			}
		});
		// lastReceived gives the latest call of that request. It is read only after the list has
		// filled, so the call has been made.
		Call call = support.server.lastReceived("group_share.get_new_share");
		assertEquals("g7", call.get("gid"));
	}
}
