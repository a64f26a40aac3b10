/*
 * Logs in, makes a peer a friend and has him send a message, so that his chat appears in the
 * messages tab. It then opens that chat's settings and blacklists him through the confirm dialog.
 * The blacklist screen must then list only him, and his row opens his card. Its remove button must
 * empty the list, send the update for his id and leave no blacklist record on the server.
 */
package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.message.ChatScreens;
import com.renvenix.golo3.message.ChatTestSupport;
import com.renvenix.golo3.message.view.ChatSettingActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.self.activities.InformationAty;
import com.renvenix.golo3.setting.activity.BlackListActivity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.Call;

/**
 * The blacklist: the user blacklists a friend from his chat's settings; the blacklist
 * lists him, his row opens his card, and "remove" takes him off the blacklist on the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListJobTest {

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
	public void blacklistsAFriendAndRemovesHim() throws Exception {
		ChatTestSupport.Peer ann = chat.stranger("13300133108", "Ann");
		chat.loginApp("13300133006", "Ida");
		chat.acceptFriends(ann.id, "Ann");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		// The incoming message gives the friend a row in the messages tab, which openChat needs in
		// order to find him by name.
		ann.sendText(chat.me, "hello again");
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows Ann's chat", () -> ChatScreens.rowShowing(tab, "Ann") >= 0);
		MessageActivity chatScreen = ChatScreens.openChat(chat, main, "Ann");
		final ChatSettingActivity settings = ChatScreens.openSettings(chat, chatScreen, ChatSettingActivity.class);
		VelneriaTestSupport.tap(settings.findViewById(R.id.chat_setting_black));
		VelneriaTestSupport.settle();
		// The blacklist tap opens a confirm dialog; the blacklist request is checked only after
		// its confirm button is tapped.
		VelneriaTestSupport.tap(((ConfirmDialog) ShadowDialog.getLatestDialog()).getConfirmButton());
		ChatTestSupport.waitFor("the settings close", settings::isFinishing);
		// The blacklist request names him by his id.
		assertEquals(ann.id, chat.support.server.lastReceived("chat.add_blacklist").get("jid"));

		BlackListActivity screen = chat.support.show(BlackListActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.black_list);
		ChatTestSupport.waitFor("Ann is listed", () -> ChatScreens.rowShowing(list, "Ann") >= 0);
		// Exactly one row: he is the only blacklisted user.
		assertEquals(1, list.getAdapter().getCount());
		// a tap on his row opens his card
		VelneriaTestSupport.tapRow(list, ChatScreens.rowShowing(list, "Ann"));
		InformationAty card = chat.support.show(InformationAty.class, chat.support.nextStarted(InformationAty.class));
		VelneriaTestSupport.settle();
		assertNotNull("the card shows his name", VelneriaTestSupport.findText(card.getWindow().getDecorView(), "Ann"));
		// The first data row follows any header rows and, with a single entry, is his.
		View row = VelneriaTestSupport.rowAt(list, list.getHeaderViewsCount());

		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(row.findViewById(R.id.black_list_remove));
		ChatTestSupport.waitFor("the user leaves the list", () -> list.getAdapter().getCount() == 0);
		// Removing sends the pair update with value 0 for his id, and the server's blacklist
		// records must end up empty.
		Call call = chat.support.server.lastReceived("privacy.pair_update");
		assertEquals(ann.id, call.get("user_id"));
		assertEquals("0", call.get("value"));
		assertTrue("the server holds no blocked user", chat.support.server.records.records("blacklist").isEmpty());
	}
}
