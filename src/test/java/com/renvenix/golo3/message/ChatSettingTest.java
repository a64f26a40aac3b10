/*
 * Drives the chat settings screens end to end through the UI, as a user would, with one test for
 * an accepted friend's chat and one for a stranger's chat. Each test logs in through
 * ChatTestSupport, has a peer send a message, and reaches the chat and its settings through the
 * ChatScreens helpers. The steps must run in the order written, because each screen is opened from
 * an Intent or result that the previous step produced. The chat field is the only shared state: it
 * is set up before each test and torn down after it.
 */
package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.message.view.ChatSettingActivity;
import com.renvenix.golo3.message.view.GroupChatSettingActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * Chat: the user accepts two friend requests; one friend writes; from the chat the
 * title bar opens the chat settings, which show the friend with the new friend's switches (not
 * pinned, not refused, notified); "clear chat history" clears it: the chat opened again shows only
 * what is written since; "add people" starts with the friend ticked, the user ticks the
 * other friend, and the settings ask to add both to a group; confirmed, the group's chat opens,
 * its settings show the user and both friends, and the "add" cell adds a third friend.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {

	/**
	 * JUnit makes a new instance for each test method, so each test gets its own helper, though
	 * the chat statics still have to be reset in setUp.
	 */
	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		// Clears the chat state that is kept in statics, so nothing left over from an earlier test
		// leaks into this one.
		chat.setUp();
	}

	@After
	public void tearDown() {
		// Destroys the message service and disconnects every peer connection this test opened.
		chat.tearDown();
	}

	@Test
	public void opensTheSettingsOfAnAcceptedFriendsChatAndAddsPeople() throws Exception {
		// the friends hold accounts on the server, which lists them as group members
		ChatTestSupport.Peer ann = chat.stranger("13300133105", "Ann");
		// Ben and Cid only get server accounts and are never logged in to chat; the test needs
		// their ids, not their clients.
		chat.support.register("13300133106", "Ben", "secret2");
		chat.support.register("13300133107", "Cid", "secret2");
		String ben = chat.support.server.users.userIdOf("13300133106");
		String cid = chat.support.server.users.userIdOf("13300133107");
		chat.loginApp("13300133102", "Ida");
		// The arguments are id/name pairs, and each pair is accepted on the new-friends page
		// before the test goes on.
		chat.acceptFriends(ann.id, "Ann", ben, "Ben", cid, "Cid");

		// The tab is opened before Ann writes, so her row has to turn up in the live list rather
		// than in a list built later.
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		ann.sendText(chat.me, "thanks for adding me");
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		// Runs the main looper until the row appears, and fails after 20 s.
		ChatTestSupport.waitFor("the tab shows Ann's chat", () -> ChatScreens.rowShowing(tab, "Ann") >= 0);
		MessageActivity chatScreen = ChatScreens.openChat(chat, main, "Ann");
		ChatSettingActivity settings = ChatScreens.openSettings(chat, chatScreen, ChatSettingActivity.class);

		assertFalse("the settings stay open", settings.isFinishing());
		assertNotNull("the settings show Ann", VelneriaTestSupport.findText(settings.getWindow().getDecorView(), "Ann"));
		assertNotNull(VelneriaTestSupport.findText(settings.getWindow().getDecorView(), "Pin the chat to the top"));
		assertFalse("not pinned", ((CheckBox) settings.findViewById(R.id.top_check)).isChecked());
		assertFalse("not refused", ((CheckBox) settings.findViewById(R.id.refuse_check)).isChecked());
		assertTrue("notified", ((CheckBox) settings.findViewById(R.id.notify_check)).isChecked());

		VelneriaTestSupport.tap(settings.findViewById(R.id.lr_clear_talking_history));
		VelneriaTestSupport.settle();
		// Relies on the latest dialog being the clear-history confirmation that the previous tap
		// opened.
		VelneriaTestSupport.tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_clear_talking));
		VelneriaTestSupport.awaitToast(settings.getString(R.string.clear_sucess));
		// Builds a new chat screen from the old one's Intent, so the rows it shows are loaded
		// afresh after the history was cleared.
		final MessageActivity again = chat.support.show(MessageActivity.class, chatScreen.getIntent());
		((EditText) again.findViewById(R.id.chat_edit_input)).setText("see you later");
		VelneriaTestSupport.tap(again.findViewById(R.id.chat_btn_send_text));
		ChatTestSupport.waitFor("the chat shows the new text", () -> ChatScreens.chatShows(again, "see you later"));
		// This check is made only after the new text is visible, so an empty list cannot pass it
		// just because nothing has loaded yet.
		assertFalse("the old text is cleared", ChatScreens.chatShows(again, "thanks for adding me"));

		VelneriaTestSupport.tap(settings.findViewById(R.id.chat_setting_add));
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		final SelectContactActivity select = chat.support.show(SelectContactActivity.class, pick.intent);
		final ListView contacts = (ListView) select.findViewById(R.id.contact_list);
		ChatTestSupport.waitFor("both friends are listed", () -> ChatScreens.rowShowing(contacts, "Ann") >= 0
				&& ChatScreens.rowShowing(contacts, "Ben") >= 0);
		// Ann is ticked already because the picker was opened from her chat.
		assertTrue("Ann starts ticked", ((CheckBox) VelneriaTestSupport.rowAt(contacts,
				ChatScreens.rowShowing(contacts, "Ann")).findViewById(R.id.selectCheck)).isChecked());
		ChatScreens.tick(contacts, "Ben");
		// The first child of the title bar's right layout is the confirm button.
		VelneriaTestSupport.tap(((ViewGroup) select.findViewById(R.id.title_right_layout)).getChildAt(0));

		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		Intent picked = shadowOf(select).getResultIntent();
		// The ids are joined by commas in list order, so Ann's id comes first, then a comma, then
		// Ben's.
		assertEquals(ann.id + "," + ben, picked.getStringExtra("ids"));
		// Robolectric does not deliver activity results by itself, so the result is handed to the
		// settings screen here.
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		VelneriaTestSupport.settle();
		// Checks the joined names in the text of the confirmation dialog.
		assertTrue(VelneriaTestSupport.visibleTexts(confirm.getWindow().getDecorView()).toString().contains("Ann,Ben"));

		// confirmed, the group is made and its chat opens; its settings show the three members
		VelneriaTestSupport.tap(confirm.getConfirmButton());
		// Waits for the app to start a chat screen, and that chat must be a group chat.
		MessageActivity groupChat = chat.support.show(MessageActivity.class, chat.support.awaitStart(MessageActivity.class));
		assertEquals(MessageParameters.Type.group, ((ChatRoom) groupChat.getIntent().getParcelableExtra("ChatRoom")).getType());
		GroupChatSettingActivity group = ChatScreens.openSettings(chat, groupChat, GroupChatSettingActivity.class);
		final GridView members = (GridView) group.findViewById(R.id.group_setting_head_grid);
		// Uses containsAll because the grid holds other cells too, and the member names can arrive
		// in any order.
		ChatTestSupport.waitFor("the group shows Ida, Ann and Ben", () -> names(members).containsAll(Arrays.asList("Ida", "Ann", "Ben")));

		// "add": confirmed with nobody ticked adds nobody; Cid ticked is added
		tap(members, members.getAdapter().getCount() - 2);
		// The grid cell second from the end is tapped as the add cell; for a grid of 5 cells that
		// is position 3.
		SelectContactActivity nobody = chat.support.show(SelectContactActivity.class,
				shadowOf(group).getNextStartedActivityForResult().intent);
		VelneriaTestSupport.tap(((ViewGroup) nobody.findViewById(R.id.title_right_layout)).getChildAt(0));
		// Confirming with nobody ticked ends the picker as canceled, so no result is passed back
		// to the group screen.
		assertEquals(Activity.RESULT_CANCELED, shadowOf(nobody).getResultCode());
		tap(members, members.getAdapter().getCount() - 2);
		ShadowActivity.IntentForResult invite = shadowOf(group).getNextStartedActivityForResult();
		SelectContactActivity more = chat.support.show(SelectContactActivity.class, invite.intent);
		ChatScreens.tick((ListView) more.findViewById(R.id.contact_list), "Cid");
		VelneriaTestSupport.tap(((ViewGroup) more.findViewById(R.id.title_right_layout)).getChildAt(0));
		// As before, the picker's result is passed to the group settings by hand.
		shadowOf(group).receiveResult(invite.intent, Activity.RESULT_OK, shadowOf(more).getResultIntent());
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton());
		// Cid shows up only after the add has gone through, so the test polls for him instead of
		// checking once.
		ChatTestSupport.waitFor("the group shows Cid", () -> names(members).contains("Cid"));
	}

	/** The names the member grid shows. */
	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		// Each cell is scrolled to before it is read; texts that are not names are collected as
		// well.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			View cell = VelneriaTestSupport.rowAt(grid, i);
			names.addAll(VelneriaTestSupport.visibleTexts(cell));
		}
		return names;
	}

	/** A tap (down and up) on a cell of the member grid, scrolled to. */
	private static void tap(GridView grid, int position) {
		View cell = VelneriaTestSupport.rowAt(grid, position);
		assertNotNull("cell " + position + " of the member grid is on screen", cell);
		// Both events have time 0 and land at (1,1) inside the cell, and the cell's own touch
		// handling sees the down event followed by the up event.
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		cell.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
	}

	@Test
	public void opensTheSettingsOfAStrangersChat() throws Exception {
		// Sam is never accepted as a friend, so this covers the settings of a chat with a
		// stranger.
		ChatTestSupport.Peer sam = chat.stranger("13300133104", "Sam");
		chat.loginApp("13300133103", "Ida");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		sam.sendText(chat.me, "is this your car?");
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows Sam's name", () -> ChatScreens.rowShowing(tab, "Sam") >= 0);
		// The path is the same as in the first test, from the tab row to the chat and then to its
		// title-bar button.
		ChatSettingActivity settings = ChatScreens.openSettings(chat, ChatScreens.openChat(chat, main, "Sam"),
				ChatSettingActivity.class);

		assertFalse("the settings stay open", settings.isFinishing());
		assertNotNull("the settings show Sam", VelneriaTestSupport.findText(settings.getWindow().getDecorView(), "Sam"));
	}
}
