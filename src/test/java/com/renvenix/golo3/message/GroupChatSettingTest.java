package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.cargroup.activity.CreateGroupActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.message.view.GroupChatSettingActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.CommonDialog;
import com.velneria.VelneriaTestSupport;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import message.model.ChatRoom;

/**
 * Chat jobs B4 and B7: the user ticks two friends on the "send message" screen and confirms; the
 * group is made on the server and its chat opens, where a text reaches a member; the group's
 * settings (the chat's title bar) show its name, a tap on the name renames it, and "upgrade"
 * leads to the car group's create screen with the server's levels and classifies.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatSettingTest {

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
	public void startsAGroupChatAndRenamesTheGroup() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		ChatTestSupport.Peer ben = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133103", "Ida");
		chat.acceptFriends(ann.id, "Ann", ben.id, "Ben");
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("user_id", chat.me);
		car.put("mine_car_plate_num", "N78701");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("serial_no", "971234500791");
		chat.support.server.records.add("car", car);
		cars.setCurrentCar(null);
		cars.reloadCars();
		ChatTestSupport.waitFor("the car is current", () -> cars.getCurrentCar() != null);

		// the older home screen's "send message": two friends ticked make a group
		Intent send = new Intent(chat.app, SelectContactActivity.class);
		send.putExtra("send_message_mode", "send_message_mode");
		SelectContactActivity pick = chat.support.show(SelectContactActivity.class, send);
		ChatScreens.tick((ListView) pick.findViewById(R.id.contact_list), "Ann", "Ben");
		((ViewGroup) pick.findViewById(R.id.title_right_layout)).getChildAt(0).performClick();
		final MessageActivity groupChat = chat.support.show(MessageActivity.class, chat.support.awaitStart(MessageActivity.class));
		String groupId = ((ChatRoom) groupChat.getIntent().getParcelableExtra("ChatRoom")).getId();
		assertTrue(chat.support.server.lastReceived("chat.create_group").get("user_ids").contains(ann.id + "," + ben.id));

		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		new MultiUserChat(ann.connection, groupId + "@grouptalk." + ChatTestSupport.DOMAIN)
				.join(ann.id, null, none, SmackConfiguration.getPacketReplyTimeout());
		EditText input = (EditText) groupChat.findViewById(R.id.chat_edit_input);
		input.setText("hello group");
		groupChat.findViewById(R.id.chat_btn_send_text).performClick();
		ChatTestSupport.waitFor("Ann gets the group's text", () -> ann.hasReceived("hello group"));
		assertEquals(Message.Type.groupchat, ann.received.get(0).getType());
		ChatTestSupport.waitFor("the chat shows it", () -> ChatScreens.chatShows(groupChat, "hello group"));

		GroupChatSettingActivity settings = ChatScreens.openSettings(chat, groupChat, GroupChatSettingActivity.class);
		assertFalse("the settings stay open", settings.isFinishing());
		TextView name = (TextView) settings.findViewById(R.id.groupname_setting);
		assertEquals("Ann,Ben", name.getText().toString());
		settings.findViewById(R.id.lr_groupname_setting).performClick();
		CommonDialog rename = (CommonDialog) ShadowDialog.getLatestDialog();
		rename.setEditText("Weekend Drivers");
		VelneriaTestSupport.findText(rename.getWindow().getDecorView(), settings.getString(R.string.confirm_string)).performClick();
		assertEquals("Weekend Drivers", name.getText().toString());
		assertEquals("Weekend Drivers", DaoMaster.getInstance().getSession().getGroupDao().queryGroup(groupId).getGroup_name());
		VelneriaTestSupport.waitFor("the server gets the name", () -> chat.support.server.lastReceived("group.update_group_field") != null);
		assertEquals("Weekend Drivers", chat.support.server.lastReceived("group.update_group_field").get("value"));

		// upgrade to a car group: its create screen shows the server's first level and classify
		Map<String, String> level = new HashMap<String, String>();
		level.put("name", "Bronze");
		level.put("suffix", "(50)");
		chat.support.server.records.add("group_level", level);
		Map<String, String> classify = new HashMap<String, String>();
		classify.put("name", "Club");
		chat.support.server.records.add("group_classify", classify);
		settings.findViewById(R.id.upgrade_cargroup).performClick();
		CreateGroupActivity create = chat.support.show(CreateGroupActivity.class, chat.support.awaitStart(CreateGroupActivity.class));
		assertFalse("the create screen stays open", create.isFinishing());
		assertTrue(VelneriaTestSupport.visibleTexts(create.getWindow().getDecorView()).containsAll(Arrays.asList("Bronze(50)", "Club")));
	}
}
