package com.renvenix.golo3.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.ChatScreens;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;
import stubserver.Records;

/**
 * Job C9, search car owners: the name typed is searched for among the people on the stand-in
 * server, and the one found is listed by name.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchJobTest {

	private static final String PHONE = "13300133009";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Rui", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void findsAnOwnerByName() {
		Map<String, String> person = new HashMap<String, String>();
		person.put("userId", "u7777");
		person.put("friendStatus", "0");
		person.put("name", "Pia");
		person.put("nick_name", "Pia Lind");
		support.server.records.add(Records.shape("friends.by_filter").kind, person);

		SearchFriendsActivity search = support.show(SearchFriendsActivity.class);
		EditText input = (EditText) search.findViewById(R.id.base_search_input);
		input.setText("Pia");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(SearchFriendsResultActivity.class.getName(), next.getComponent().getClassName());

		final SearchFriendsResultActivity result = support.show(SearchFriendsResultActivity.class, next);
		final ListView list = (ListView) result.findViewById(R.id.kjlv_car_group_search_result);
		VelneriaTestSupport.waitFor("the owner is listed by name", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return ChatScreens.rowShowing(list, "Pia Lind") >= 0;
			}
		});
		Call call = support.server.lastReceived("friends.by_filter");
		assertEquals("Pia", call.get("name"));
	}
}
