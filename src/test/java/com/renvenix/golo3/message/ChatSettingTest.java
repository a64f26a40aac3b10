package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.message.view.ChatSettingActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowActivity;

/**
 * Chat jobs B6 and B4: the user accepts two friend requests; one friend writes; from the chat the
 * title bar opens the chat settings, which show the friend with the new friend's switches (not
 * pinned, not refused, notified); "add people" starts with the friend ticked, the user ticks the
 * other friend, and the settings ask to add both to a group.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingTest {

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
	public void opensTheSettingsOfAnAcceptedFriendsChatAndAddsPeople() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		ChatTestSupport.Peer ben = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133102", "Ida");
		chat.acceptFriends(ann.id, "Ann", ben.id, "Ben");

		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		ann.sendText(chat.me, "thanks for adding me");
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows Ann's chat", () -> ChatScreens.rowShowing(tab, "Ann") >= 0);
		MessageActivity chatScreen = ChatScreens.openChat(chat, main, "Ann");
		ChatSettingActivity settings = ChatScreens.openSettings(chat, chatScreen, ChatSettingActivity.class);

		assertFalse("the settings stay open", settings.isFinishing());
		assertEquals("Ann", ((TextView) settings.findViewById(R.id.chat_setting_user_name)).getText().toString());
		assertFalse("not pinned", ((CheckBox) settings.findViewById(R.id.top_check)).isChecked());
		assertFalse("not refused", ((CheckBox) settings.findViewById(R.id.refuse_check)).isChecked());
		assertTrue("notified", ((CheckBox) settings.findViewById(R.id.notify_check)).isChecked());

		settings.findViewById(R.id.chat_setting_add).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
		final SelectContactActivity select = chat.support.show(SelectContactActivity.class, pick.intent);
		final ListView contacts = (ListView) select.findViewById(R.id.contact_list);
		ChatTestSupport.waitFor("both friends are listed", () -> ChatScreens.rowShowing(contacts, "Ann") >= 0
				&& ChatScreens.rowShowing(contacts, "Ben") >= 0);
		assertTrue("Ann starts ticked", ((CheckBox) contacts.getAdapter()
				.getView(ChatScreens.rowShowing(contacts, "Ann"), null, contacts).findViewById(R.id.selectCheck)).isChecked());
		ChatScreens.tick(contacts, "Ben");
		((ViewGroup) select.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();

		assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
		Intent picked = shadowOf(select).getResultIntent();
		assertEquals(ann.id + "," + ben.id, picked.getStringExtra("ids"));
		shadowOf(settings).receiveResult(pick.intent, Activity.RESULT_OK, picked);
		ConfirmDialog confirm = (ConfirmDialog) ShadowDialog.getLatestDialog();
		assertTrue(confirm.getTitleView().getText().toString().contains("Ann,Ben"));
	}

	@Test
	public void opensTheSettingsOfAStrangersChat() throws Exception {
		ChatTestSupport.Peer sam = chat.stranger("13300133104", "Sam");
		chat.loginApp("13300133103", "Ida");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		sam.sendText(chat.me, "is this your car?");
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows Sam's name", () -> ChatScreens.rowShowing(tab, "Sam") >= 0);
		ChatSettingActivity settings = ChatScreens.openSettings(chat, ChatScreens.openChat(chat, main, "Sam"),
				ChatSettingActivity.class);

		assertFalse("the settings stay open", settings.isFinishing());
		assertEquals("Sam", ((TextView) settings.findViewById(R.id.chat_setting_user_name)).getText().toString());
	}
}
