package com.renvenix.golo3.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.ChatScreens;
import com.renvenix.golo3.message.ChatTestSupport;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Search car owners: the name typed is searched for among the people on the stand-in
 * server, and the one found is listed by name and her row opens her card; among the user's own
 * friends, the friend whose name is tapped in the list of those matching the name typed is the
 * one whose chat opens.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchJobTest {

	private static final String PHONE = "13300133009";

	private final ChatTestSupport chat = new ChatTestSupport();
	private VelneriaTestSupport support;

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		support = chat.support;
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void findsAnOwnerByName() {
		support.register(PHONE, "Rui", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// a car owner who registered on the stand-in server, which hands out her card
		support.register("13300133019", "Pia Lind", "secret2");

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
		assertEquals("only she holds the name", -1, ChatScreens.rowShowing(list, "Rui"));
		Call call = support.server.lastReceived("friends.by_filter");
		assertEquals("Pia", call.get("name"));

		// a tap on her row opens her card
		VelneriaTestSupport.tapRow(list, ChatScreens.rowShowing(list, "Pia Lind"));
		InformationAty card = support.show(InformationAty.class, support.nextStarted(InformationAty.class));
		VelneriaTestSupport.settle();
		assertNotNull("the card shows her name", VelneriaTestSupport.findText(card.getWindow().getDecorView(), "Pia Lind"));
	}

	@Test
	public void opensTheChatOfTheFriendTapped() throws Exception {
		chat.loginApp(PHONE, "Rui");
		chat.acceptFriends(ChatTestSupport.newId(), "Ann", ChatTestSupport.newId(), "Anna");

		SearchFriendsActivity search = support.show(SearchFriendsActivity.class);
		((EditText) search.findViewById(R.id.base_search_input)).setText("Ann");
		final ListView found = (ListView) search.findViewById(R.id.friends_kj_listview);
		ChatTestSupport.waitFor("both friends are listed", () -> ChatScreens.rowShowing(found, "Ann") >= 0
				&& ChatScreens.rowShowing(found, "Anna") >= 0);
		VelneriaTestSupport.tapRow(found, ChatScreens.rowShowing(found, "Anna"));

		MessageActivity opened = support.show(MessageActivity.class, support.nextStarted(MessageActivity.class));
		VelneriaTestSupport.settle();
		assertTrue("the chat is Anna's", VelneriaTestSupport.visibleTexts(opened.findViewById(R.id.title_layout)).contains("Anna"));
	}
}
