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

/**
 * Search the car group square: the name typed is searched for, and the group that the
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
		// two groups on the stand-in server, as the app stores a car group (its name) and a group chat (group_name)
		Map<String, String> group = new HashMap<String, String>();
		group.put("name", "Weekend Drivers");
		support.server.records.add("group", group);
		Map<String, String> other = new HashMap<String, String>();
		other.put("group_name", "Glacier Drivers");
		support.server.records.add("group", other);

		final SearchGroupSquareResultActivity result = search("Weekend");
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

		// a name that no group holds lists none
		final SearchGroupSquareResultActivity none = search("Moraine");
		VelneriaTestSupport.awaitToast(none.getString(R.string.not_data));
		assertEquals(0, VelneriaTestSupport.rowCount(none.listView) - none.listView.getHeaderViewsCount() - none.listView.getFooterViewsCount());
	}

	/** Types the name on the search screen, searches, and opens the result screen it starts. */
	private SearchGroupSquareResultActivity search(String name) {
		SearchGroupSquareActivity search = support.show(SearchGroupSquareActivity.class);
		EditText input = (EditText) search.findViewById(R.id.base_search_input);
		input.setText(name);
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent next = shadowOf(search).getNextStartedActivity();
		assertNotNull(next);
		assertEquals(SearchGroupSquareResultActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(name, next.getStringExtra("search_name"));
		return support.show(SearchGroupSquareResultActivity.class, next);
	}
}
