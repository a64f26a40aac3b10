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
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.GroupChatSettingActivity;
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
 * Chat job: from a group chat the user opens the group's settings; they show the group's name
 * and stored switches, and pinning the chat there is kept for the group.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupChatSettingTest {

	private final ChatTestSupport chat = new ChatTestSupport();

	@Before
	public void setUp() throws Exception {
		chat.setUp();
		GoloApplication.context = chat.app;
	}

	@After
	public void tearDown() {
		chat.tearDown();
	}

	@Test
	public void pinsAGroupChatFromItsSettings() throws Exception {
		String groupId = "9" + ChatTestSupport.newId();
		chat.loginApp(ChatTestSupport.newId());

		GroupEntity group = new GroupEntity(groupId, 0);
		group.setGroup_id(groupId);
		group.setGroup_name("Weekend Drivers");
		group.setLeader(ChatTestSupport.newId());
		group.setTop(false);
		group.setNotify(true);
		group.setRefuse("0");
		DaoMaster.getInstance().getSession().getGroupDao().saveGroup(group);

		MessageActivity chatScreen = ChatScreens.openChat(groupId, "Weekend Drivers", MessageParameters.Type.group);
		ViewGroup right = (ViewGroup) chatScreen.findViewById(R.id.title_right_layout);
		assertNotNull("the chat has its title bar menu", right);
		right.getChildAt(0).performClick();
		Intent started = shadowOf(chatScreen).getNextStartedActivity();
		assertNotNull("the group settings are started", started);
		assertEquals(GroupChatSettingActivity.class.getName(), started.getComponent().getClassName());

		GroupChatSettingActivity settings = Robolectric.buildActivity(GroupChatSettingActivity.class, started).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse("the settings screen stays open", settings.isFinishing());
		assertEquals("Weekend Drivers", ((TextView) settings.findViewById(R.id.groupname_setting)).getText().toString());
		CheckBox top = (CheckBox) settings.findViewById(R.id.top_check);
		assertFalse("the chat is not pinned yet", top.isChecked());
		assertTrue("notifications are on", ((CheckBox) settings.findViewById(R.id.notify_check)).isChecked());

		top.performClick();
		assertTrue("the chat is pinned", top.isChecked());
		assertTrue("the group keeps it", DaoMaster.getInstance().getSession().getGroupDao().queryGroup(groupId).getTop());
	}
}
