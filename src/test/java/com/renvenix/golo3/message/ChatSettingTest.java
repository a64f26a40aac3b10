package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.db.dao.RosterDao;
import com.renvenix.golo3.interfaces.im.friends.model.RosterEntity;
import com.renvenix.golo3.message.view.ChatSettingActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.velneria.GoloApplication;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.business.MessageParameters;

/**
 * Chat job: from the chat with a friend the user opens the chat settings (title bar's right
 * button); the settings show the friend's name and the friend's stored switches.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatSettingTest {

	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		// Set by the app's Application on start; the settings screen reads its resources from it.
		GoloApplication.context = chat.app;
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void opensTheSettingsOfAFriendsChatFromTheChat() throws Exception {
		String friendId = ChatTestSupport.newId();
		chat.peer(friendId);
		chat.loginApp(ChatTestSupport.newId());

		RosterEntity friend = new RosterEntity(friendId, RosterDao.Type.single.name());
		friend.setUser_id(friendId);
		friend.setNick_name("Friend Name");
		friend.setRoster_roles(MessageParameters.ROSTER_FRIEND);
		friend.setTop("1");
		friend.setRefuse("0");
		friend.setNotify("1");
		DaoMaster.getInstance().getSession().getRosterDao().saveRoster(friend);

		MessageActivity chatScreen = ChatScreens.openChat(friendId, "Friend Name", MessageParameters.Type.single);
		ViewGroup right = (ViewGroup) chatScreen.findViewById(R.id.title_right_layout);
		assertNotNull("the chat has its title bar menu", right);
		assertTrue("the chat has its settings button", right.getChildCount() > 0);
		right.getChildAt(0).performClick();

		Intent started = shadowOf(chatScreen).getNextStartedActivity();
		assertNotNull("the settings screen is started", started);
		assertEquals(ChatSettingActivity.class.getName(), started.getComponent().getClassName());

		ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("the settings screen stays open", settings.isFinishing());
		assertEquals("Friend Name", ((TextView) settings.findViewById(R.id.chat_setting_user_name)).getText().toString());
		assertTrue("the chat is pinned", ((CheckBox) settings.findViewById(R.id.top_check)).isChecked());
		assertFalse("the friend is not refused", ((CheckBox) settings.findViewById(R.id.refuse_check)).isChecked());
		assertTrue("notifications are on", ((CheckBox) settings.findViewById(R.id.notify_check)).isChecked());
	}
}
