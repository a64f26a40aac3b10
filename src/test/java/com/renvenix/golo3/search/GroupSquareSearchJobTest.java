package com.renvenix.golo3.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.MessageActivity;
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
 * Job J1, search the car group square: the name typed is searched for, and the group that the
 * stand-in server holds is listed by its name; a tap on its row opens its chat, titled with its
 * name.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSquareSearchJobTest {

	private static final String PHONE = "13300133021";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Kim", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void searchesTheSquareByName() {
		Map<String, String> group = new HashMap<String, String>();
		group.put("roomId", "g4242");
		group.put("group_name", "Weekend Drivers");
		support.server.records.add(Records.shape("group_square.search_group").kind, group);

		SearchGroupSquareActivity search = support.show(SearchGroupSquareActivity.class);
		EditText input = (EditText) search.findViewById(R.id.base_search_input);
		input.setText("Weekend");
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(SearchGroupSquareResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("Weekend", next.getStringExtra("search_name"));

		final SearchGroupSquareResultActivity result = support.show(SearchGroupSquareResultActivity.class, next);
		VelneriaTestSupport.waitFor("the group is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return result.groups.size() == 1;
			}
		});
		Call call = support.server.lastReceived("group_square.search_group");
		assertEquals("Weekend", call.get("keyword"));
		View row = VelneriaTestSupport.rowAt(result.listView, result.listView.getHeaderViewsCount());
		assertNotNull("the row shows the group's name", VelneriaTestSupport.findText(row, "Weekend Drivers"));

		// a tap on the row opens the group's chat
		VelneriaTestSupport.tapRow(result.listView, result.listView.getHeaderViewsCount());
		MessageActivity chat = support.show(MessageActivity.class, support.nextStarted(MessageActivity.class));
		VelneriaTestSupport.settle();
		assertNotNull("the chat is titled with the group's name", VelneriaTestSupport.findText(chat.findViewById(R.id.title_layout), "Weekend Drivers"));
	}
}
