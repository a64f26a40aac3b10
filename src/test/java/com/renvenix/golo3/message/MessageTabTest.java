package com.renvenix.golo3.message;

import android.app.Application;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.business.MessageParameters;

/**
 * Chat job: after two friends wrote, the message tab (MessageMainFragment) lists both
 * conversations.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageTabTest {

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
	public void listsTheConversations() throws Exception {
		final String annId = ChatTestSupport.newId();
		final String bobId = ChatTestSupport.newId();
		ChatTestSupport.Peer ann = chat.peer(annId);
		ChatTestSupport.Peer bob = chat.peer(bobId);
		chat.loginApp(ChatTestSupport.newId());

		ann.sendText(chat.me, "hi from Ann");
		bob.sendText(chat.me, "hi from Bob");
		ChatTestSupport.waitFor("both conversations are stored", () ->
				DaoMaster.getInstance().getSession().getHistoryDao()
						.queryHistory(annId, MessageParameters.Type.single) != null
						&& DaoMaster.getInstance().getSession().getHistoryDao()
						.queryHistory(bobId, MessageParameters.Type.single) != null);

		ChatScreens.TabHostActivity tab = ChatScreens.openMessageTab();
		final ListView list = (ListView) tab.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab lists Ann and Bob", () ->
				ChatScreens.tabShows(list, annId) && ChatScreens.tabShows(list, bobId));
	}
}
