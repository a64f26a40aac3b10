/*
 * Creates a group chat through the contact picker. The user logs in with two accepted friends, and
 * the title-bar button on PeopleTalkActivity starts SelectContactActivity for a result. Both
 * friends are ticked and confirmed, and the picker's result intent is handed back to the first
 * screen by hand. The test taps the confirm dialog that follows, waits for the list to show the
 * names joined by a comma, and checks that the create_group call carried both ids.
 */
package com.renvenix.golo3.friends;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.friends.activity.PeopleTalkActivity;
import com.renvenix.golo3.message.ChatScreens;
import com.renvenix.golo3.message.ChatTestSupport;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * My group chats: the user picks two friends for a new group chat and confirms; the
 * group is made on the stand-in server with both and the group-chat list shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatsJobTest {

	/**
	 * ChatTestSupport carries its own support object, reached as chat.support, which the test uses
	 * to show screens and read server calls.
	 */
	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void createsAGroupChatOfTwoFriends() throws Exception {
		String hal = ChatTestSupport.newId();
		String ivy = ChatTestSupport.newId();
		chat.loginApp("13300133034", "Gina");
		chat.acceptFriends(hal, "Hal", ivy, "Ivy");

		final PeopleTalkActivity screen = chat.support.show(PeopleTalkActivity.class, null);
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		SelectContactActivity select = chat.support.show(SelectContactActivity.class, pick.intent);
		ChatScreens.tick((ListView) select.findViewById(R.id.contact_list), "Hal", "Ivy");
		VelneriaTestSupport.tap(((ViewGroup) select.findViewById(R.id.title_right_layout)).getChildAt(0));
		// The picker's result is handed back by hand with receiveResult, matched to the request
		// through its intent.
		shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton());

		VelneriaTestSupport.waitFor("the new group chat is listed",
				() -> VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Hal,Ivy") != null);
		// Expects Hal's id, a comma, then Ivy's id, the same order as the listed name "Hal,Ivy".
		assertEquals(hal + "," + ivy, chat.support.server.lastReceived("chat.create_group").get("user_ids"));
	}
}
