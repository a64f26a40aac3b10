package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.setting.activity.BlackListActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Job G6, the blacklist, as a logged-in user against the stand-in server: the blocked user the
 * server holds is listed, and "remove" takes that user off the blacklist on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListJobTest {

	private static final String PHONE = "13300133006";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ida", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsAndRemovesABlockedUser() {
		Map<String, String> blocked = new HashMap<String, String>();
		blocked.put("userId", "u4242");
		support.server.records.add("privacy.friends", blocked);

		BlackListActivity screen = support.show(BlackListActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.black_list);
		VelneriaTestSupport.waitFor("the blocked user is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getAdapter() != null && list.getAdapter().getCount() == 1;
			}
		});
		View row = list.getAdapter().getView(0, null, list);

		VelneriaTestSupport.pause();
		row.findViewById(R.id.black_list_remove).performClick();
		VelneriaTestSupport.waitFor("the removal reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("privacy.pair_update") != null;
			}
		});
		Call call = support.server.lastReceived("privacy.pair_update");
		assertEquals("0", call.get("value"));
		VelneriaTestSupport.waitFor("the user leaves the list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return list.getAdapter().getCount() == 0;
			}
		});
		assertTrue(list.getAdapter().isEmpty());
	}
}
