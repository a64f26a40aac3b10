package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.widget.ConfirmDialog;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.cargroup.activity.CreateGroupActivity;
import com.renvenix.golo3.db.DaoMaster;
import com.renvenix.golo3.friends.activity.PeopleTalkActivity;
import com.renvenix.golo3.message.view.GroupChatSettingActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.SelectContactActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.view.CommonDialog;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.jivesoftware.smack.SmackConfiguration;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smackx.muc.DiscussionHistory;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.packet.MUCUser;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import message.model.ChatRoom;
import stubserver.XmppAccounts;

/**
 * Chat: the user ticks two friends on the "send message" screen and confirms; the
 * group is made on the server and its chat opens, where a text reaches a member; the group's
 * settings (the chat's title bar) show its name, a tap on the name renames it, and "upgrade"
 * leads to the car group's create screen with the server's levels and classifies. A member who
 * never wrote in a group reads its texts, and reads its new name, opens its settings and leaves it.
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
		VelneriaTestSupport.tap(((ViewGroup) pick.findViewById(R.id.title_right_layout)).getChildAt(0));
		final MessageActivity groupChat = chat.support.show(MessageActivity.class, chat.support.awaitStart(MessageActivity.class));
		String groupId = ((ChatRoom) groupChat.getIntent().getParcelableExtra("ChatRoom")).getId();
		assertTrue(chat.support.server.lastReceived("chat.create_group").get("user_ids").contains(ann.id + "," + ben.id));

		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		new MultiUserChat(ann.connection, groupId + "@grouptalk." + ChatTestSupport.DOMAIN)
				.join(ann.id, null, none, SmackConfiguration.getPacketReplyTimeout());
		EditText input = (EditText) groupChat.findViewById(R.id.chat_edit_input);
		input.setText("hello group");
		VelneriaTestSupport.tap(groupChat.findViewById(R.id.chat_btn_send_text));
		ChatTestSupport.waitFor("Ann gets the group's text", () -> ann.hasReceived("hello group"));
		for (Message m : ann.received) {
			if ("hello group".equals(ann.textOf(m))) {
				assertEquals(Message.Type.groupchat, m.getType());
			}
		}
		final String room = groupId + "@grouptalk." + ChatTestSupport.DOMAIN;
		ChatTestSupport.waitFor("the new group's members are invited to its room", () -> {
			for (Message m : ann.received) {
				MUCUser muc = (MUCUser) m.getExtension("x", "http://jabber.org/protocol/muc#user");
				if (muc != null && muc.getInvite() != null && room.equals(m.getFrom())) {
					return true;
				}
			}
			return false;
		});
		ChatTestSupport.waitFor("the chat shows it", () -> ChatScreens.chatShows(groupChat, "hello group"));

		GroupChatSettingActivity settings = ChatScreens.openSettings(chat, groupChat, GroupChatSettingActivity.class);
		assertFalse("the settings stay open", settings.isFinishing());
		assertNotNull("the name is in the row that renames", VelneriaTestSupport.findText(settings.findViewById(R.id.lr_groupname_setting), "Ann,Ben"));
		VelneriaTestSupport.tap(settings.findViewById(R.id.lr_groupname_setting));
		VelneriaTestSupport.settle();
		CommonDialog rename = (CommonDialog) ShadowDialog.getLatestDialog();
		rename.setEditText("Weekend Drivers");
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(rename.getWindow().getDecorView(), settings.getString(R.string.confirm_string)));
		VelneriaTestSupport.settle();
		assertNotNull("the row shows the new name", VelneriaTestSupport.findText(settings.findViewById(R.id.lr_groupname_setting), "Weekend Drivers"));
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
		VelneriaTestSupport.tap(settings.findViewById(R.id.upgrade_cargroup));
		CreateGroupActivity create = chat.support.show(CreateGroupActivity.class, chat.support.awaitStart(CreateGroupActivity.class));
		assertFalse("the create screen stays open", create.isFinishing());
		assertTrue(VelneriaTestSupport.visibleTexts(create.getWindow().getDecorView()).containsAll(Arrays.asList("Bronze(50)", "Club")));
	}

	/**
	 * Group texts: Ann writes in a group she made with the user, who never wrote there; the
	 * Messages tab and the group's chat show her text. Ann then adds the user to another group and
	 * invites him to its room; her text there reaches him too. Ann dissolves that group: at his next
	 * log-in his Messages tab and his group chats show it no more, and the app is not in its room; the
	 * same when she dissolves his last group.
	 */
	@Test
	public void readsTheTextsOfGroupsTheUserWasAddedTo() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.support.register("13300133104", "Ida", "secret1");
		String me = chat.support.server.users.userIdOf("13300133104");
		MultiUserChat drivers = groupOf(ann, me, "Weekend Drivers");
		chat.logIn("13300133104");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		write(drivers, "who drives on Saturday?");
		ChatTestSupport.waitFor("the tab shows Ann's group text", () -> ChatScreens.rowShowing(tab, "who drives on Saturday?") >= 0);
		final MessageActivity groupChat = ChatScreens.openChat(chat, main, "who drives on Saturday?");
		ChatTestSupport.waitFor("the group's chat shows it", () -> ChatScreens.chatShows(groupChat, "who drives on Saturday?"));

		MultiUserChat lake = groupOf(ann, me, "Lake Trip");
		lake.invite(me + "@" + ChatTestSupport.DOMAIN, null);
		write(lake, "meet at the lake at nine");
		ChatTestSupport.waitFor("the tab shows the other group's text", () -> ChatScreens.rowShowing(tab, "meet at the lake at nine") >= 0);

		// Ann dissolves Lake Trip (the server holds it no more): at the user's next log-in it is gone
		chat.support.server.records.remove("group", "id", lake.getRoom().split("@")[0]);
		chat.logOut();
		chat.logIn("13300133104");
		write(drivers, "we leave at eight");
		final ListView rows = (ListView) ChatScreens.openMessagesTab(chat).findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows the group's next text", () -> ChatScreens.rowShowing(rows, "we leave at eight") >= 0);
		assertEquals(-1, ChatScreens.rowShowing(rows, "meet at the lake at nine"));
		PeopleTalkActivity groups = chat.support.show(PeopleTalkActivity.class, null);
		final ListView list = (ListView) groups.findViewById(R.id.friends_kj_listview);
		ChatTestSupport.waitFor("her group chats list Weekend Drivers", () -> ChatScreens.rowShowing(list, "Weekend Drivers") >= 0);
		assertEquals(-1, ChatScreens.rowShowing(list, "Lake Trip"));
		assertFalse("the app is not in Lake Trip's room", inRoom(lake));

		// Ann dissolves Weekend Drivers too, the user's last group: at his next log-in it is gone as well
		chat.support.server.records.remove("group", "id", drivers.getRoom().split("@")[0]);
		chat.logOut();
		chat.logIn("13300133104");
		final ListView last = (ListView) ChatScreens.openMessagesTab(chat).findViewById(R.id.history_list);
		ann.sendText(me, "are you still with us?");
		ChatTestSupport.waitFor("the tab shows Ann's text", () -> ChatScreens.rowShowing(last, "are you still with us?") >= 0);
		ChatTestSupport.waitFor("the tab shows Weekend Drivers no more", () -> ChatScreens.rowShowing(last, "we leave at eight") == -1);
		final PeopleTalkActivity none = chat.support.show(PeopleTalkActivity.class, null);
		ChatTestSupport.waitFor("her group chats list none", () -> VelneriaTestSupport.findText(none.getWindow().getDecorView(),
				none.getString(R.string.load_data_null)) != null);
		assertFalse("the app is not in Weekend Drivers' room", inRoom(drivers));
	}

	/** A text left unsent in a group's chat keeps the group's last text on its Messages row. */
	@Test
	public void aDraftInAGroupKeepsItsLastTextOnTheTab() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.support.register("13300133119", "Ida", "secret1");
		MultiUserChat drivers = groupOf(ann, chat.support.server.users.userIdOf("13300133119"), "Weekend Drivers");
		chat.logIn("13300133119");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		write(drivers, "who drives on Saturday?");
		ChatTestSupport.waitFor("the tab shows the group's text", () -> ChatScreens.rowShowing(tab, "who drives on Saturday?") >= 0);
		MessageActivity groupChat = ChatScreens.openChat(chat, main, "who drives on Saturday?");
		((EditText) groupChat.findViewById(R.id.chat_edit_input)).setText("I can");
		groupChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		groupChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		Instrumentation phone = android.app.ActivityThread.currentActivityThread().getInstrumentation();
		phone.callActivityOnPause(groupChat);
		phone.callActivityOnResume(main);
		VelneriaTestSupport.settle();
		final ListView rows = (ListView) ChatScreens.openMessagesTab(chat).findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab still shows the group's text", () -> ChatScreens.rowShowing(rows, "who drives on Saturday?") >= 0);
	}

	/**
	 * Group ids and user ids are counted apart, so Bob's id may be a group's id: his text and the
	 * group's text each keep their own row in the Messages tab, also when the app opens it again.
	 */
	@Test
	public void aFriendAndAGroupOfTheSameIdKeepTheirRows() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.support.register("13300133118", "Ida", "secret1");
		String me = chat.support.server.users.userIdOf("13300133118");
		MultiUserChat drivers = groupOf(ann, me, "Weekend Drivers");
		ChatTestSupport.Peer bob = chat.peer(drivers.getRoom().split("@")[0]);
		chat.logIn("13300133118");
		final ListView tab = (ListView) ChatScreens.openMessagesTab(chat).findViewById(R.id.history_list);
		bob.sendText(me, "hi from Bob");
		ChatTestSupport.waitFor("the tab shows Bob's text", () -> ChatScreens.rowShowing(tab, "hi from Bob") >= 0);
		write(drivers, "who drives on Saturday?");
		ChatTestSupport.waitFor("the tab shows the group's text", () -> ChatScreens.rowShowing(tab, "who drives on Saturday?") >= 0);
		// the app opened again reads the rows it stored
		final ListView again = (ListView) ChatScreens.openMessagesTab(chat).findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows both rows", () -> ChatScreens.rowShowing(again, "hi from Bob") >= 0
				&& ChatScreens.rowShowing(again, "who drives on Saturday?") >= 0);
	}

	/**
	 * A member's settings: Ann renames the group she made with Ida; Ida, logged in on the phone
	 * next, reads the new name in her group chats and opens its settings as a member (leave, no
	 * rename, no upgrade); she leaves the group, which the server and her group chats list no more, and
	 * Ann's next text in its room makes no row in her Messages tab.
	 */
	@Test
	public void aMemberReadsTheNewNameAndLeaves() throws Exception {
		chat.support.register("13300133108", "Ann", "secret1");
		chat.support.register("13300133109", "Ida", "secret1");
		String ida = chat.support.server.users.userIdOf("13300133109");
		Map<String, String> stored = new HashMap<String, String>();
		stored.put("user_id", chat.support.server.users.userIdOf("13300133108"));
		stored.put("user_ids", ida);
		stored.put("name", "Lake Trip");
		stored.put("type", "0");
		String id = chat.support.server.records.add("group", stored).getString("id");

		chat.logIn("13300133108");
		GroupChatSettingActivity leader = settingsOf(id, "Lake Trip");
		VelneriaTestSupport.tap(leader.findViewById(R.id.lr_groupname_setting));
		VelneriaTestSupport.settle();
		CommonDialog rename = (CommonDialog) ShadowDialog.getLatestDialog();
		rename.setEditText("Lake Crew");
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(rename.getWindow().getDecorView(), leader.getString(R.string.confirm_string)));
		VelneriaTestSupport.waitFor("the server gets the name", () -> chat.support.server.lastReceived("group.update_group_field") != null);

		chat.logOut();
		chat.logIn("13300133109");
		GroupChatSettingActivity member = settingsOf(id, "Lake Crew");
		assertFalse("the settings stay open", member.isFinishing());
		assertNotNull(VelneriaTestSupport.findText(member.getWindow().getDecorView(), "Leave group"));
		assertEquals(View.GONE, member.findViewById(R.id.upgrade_cargroup).getVisibility());
		assertEquals(View.GONE, member.findViewById(R.id.group_name_in).getVisibility());
		VelneriaTestSupport.tap(member.findViewById(R.id.lr_exit_group_taking));
		ConfirmDialog leave = (ConfirmDialog) ShadowDialog.getLatestDialog();
		VelneriaTestSupport.settle();
		assertNotNull(VelneriaTestSupport.findText(leave.getWindow().getDecorView(), "Leave this group chat?"));
		VelneriaTestSupport.tap(leave.getConfirmButton());
		ChatTestSupport.waitFor("Ida leaves the group", () -> !chat.support.server.records.records("group").get(0)
				.getString("user_ids").contains(ida));
		PeopleTalkActivity groups = chat.support.show(PeopleTalkActivity.class, null);
		ChatTestSupport.waitFor("her group chats list none", () -> VelneriaTestSupport.findText(groups.getWindow().getDecorView(),
				groups.getString(R.string.load_data_null)) != null);
		assertEquals(-1, ChatScreens.rowShowing((ListView) groups.findViewById(R.id.friends_kj_listview), "Lake Crew"));

		// Ann writes in the group's room after Ida left: Ida's Messages tab gets her next text only
		String ann = chat.support.server.users.userIdOf("13300133108");
		ChatTestSupport.Peer annPhone = chat.login(ann, new XmppAccounts().info(ann).getString("password"), "phone");
		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		MultiUserChat room = new MultiUserChat(annPhone.connection, id + "@grouptalk." + ChatTestSupport.DOMAIN);
		room.join(ann, null, none, SmackConfiguration.getPacketReplyTimeout());
		final ListView tab = (ListView) ChatScreens.openMessagesTab(chat).findViewById(R.id.history_list);
		Message m = room.createMessage();
		m.setBody(new JSONObject().put("type", 1).put("text", "we sail at ten").toString());
		room.sendMessage(m);
		annPhone.sendText(ida, "did you leave?");
		ChatTestSupport.waitFor("the tab shows Ann's next text", () -> ChatScreens.rowShowing(tab, "did you leave?") >= 0);
		assertEquals(-1, ChatScreens.rowShowing(tab, "we sail at ten"));
	}

	/** Back closes the "clear chat history" sheet of a group's settings; a second tap on the row opens it again. */
	@Test
	public void theClearHistorySheetOpensAgainAfterBack() throws Exception {
		chat.support.register("13300133116", "Ann", "secret1");
		chat.support.register("13300133117", "Ida", "secret1");
		Map<String, String> stored = new HashMap<String, String>();
		stored.put("user_id", chat.support.server.users.userIdOf("13300133116"));
		stored.put("user_ids", chat.support.server.users.userIdOf("13300133117"));
		stored.put("name", "Lake Trip");
		stored.put("type", "0");
		String id = chat.support.server.records.add("group", stored).getString("id");
		chat.logIn("13300133116");
		GroupChatSettingActivity settings = settingsOf(id, "Lake Trip");

		VelneriaTestSupport.tap(settings.findViewById(R.id.clear_group_history));
		Dialog sheet = ShadowDialog.getLatestDialog();
		assertTrue("the sheet shows", sheet.isShowing());
		sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		sheet.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		VelneriaTestSupport.settle();
		assertFalse("back closes the sheet", sheet.isShowing());

		VelneriaTestSupport.tap(settings.findViewById(R.id.clear_group_history));
		Dialog again = ShadowDialog.getLatestDialog();
		assertTrue("the sheet shows again", again.isShowing());
		assertTrue("with its clear button", again.findViewById(R.id.bt_clear_talking).isShown());
	}

	/** The settings of the group, reached from the user's group chats through its chat, once it is listed by that name. */
	private GroupChatSettingActivity settingsOf(final String id, final String name) throws Exception {
		ChatTestSupport.waitFor("the server's groups are read", () -> DaoMaster.getInstance().getSession().getGroupDao().queryGroup(id) != null
				&& name.equals(DaoMaster.getInstance().getSession().getGroupDao().queryGroup(id).getGroup_name()));
		PeopleTalkActivity groups = chat.support.show(PeopleTalkActivity.class, null);
		final ListView list = (ListView) groups.findViewById(R.id.friends_kj_listview);
		ChatTestSupport.waitFor(name + " is listed", () -> ChatScreens.rowShowing(list, name) >= 0);
		VelneriaTestSupport.tap(VelneriaTestSupport.rowAt(list, ChatScreens.rowShowing(list, name)));
		MessageActivity groupChat = chat.support.show(MessageActivity.class, chat.support.nextStarted(MessageActivity.class));
		return ChatScreens.openSettings(chat, groupChat, GroupChatSettingActivity.class);
	}

	/** A group Ann made with the user in it, as the server holds it, and its room with Ann in it. */
	private MultiUserChat groupOf(ChatTestSupport.Peer ann, String me, String name) throws Exception {
		String id = "7" + ChatTestSupport.newId();
		Map<String, String> group = new HashMap<String, String>();
		group.put("id", id);
		group.put("user_id", ann.id);
		group.put("user_ids", me);
		group.put("name", name);
		group.put("type", "0");
		chat.support.server.records.add("group", group);
		DiscussionHistory none = new DiscussionHistory();
		none.setMaxStanzas(0);
		MultiUserChat room = new MultiUserChat(ann.connection, id + "@grouptalk." + ChatTestSupport.DOMAIN);
		room.join(ann.id, null, none, SmackConfiguration.getPacketReplyTimeout());
		return room;
	}

	/** Ann writes the text in the room once the user's app is in it. */
	private void write(final MultiUserChat room, String text) throws Exception {
		ChatTestSupport.waitFor("the app is in the room", () -> inRoom(room));
		Message m = room.createMessage();
		m.setBody(new JSONObject().put("type", 1).put("text", text).toString());
		room.sendMessage(m);
	}

	private boolean inRoom(MultiUserChat room) {
		for (Iterator<String> in = room.getOccupants(); in.hasNext();) {
			if ((room.getRoom() + "/" + chat.me).equals(in.next())) {
				return true;
			}
		}
		return false;
	}
}
