package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Instrumentation;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.MessageActivity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.jivesoftware.smack.packet.Message;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import message.provider.FaceProvider;

/**
 * Chat job: a friend writes; the Messages tab shows the conversation, a tap opens the chat with
 * the friend's text, and the user answers: a blank text is not sent, two texts reach the friend's
 * phone and show in the chat; "+" and the small-face tab show the faces, and two tapped faces are
 * sent and show in the chat and its row as in the face bar (by name where the picture is missing).
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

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
	public void answersAFriendFromTheMessagesTab() throws Exception {
		final ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133101", "Ida");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);

		ann.sendText(chat.me, "are you there?");
		final android.widget.ListView tab = (android.widget.ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows Ann's text", () -> ChatScreens.rowShowing(tab, "are you there?") >= 0);
		final MessageActivity screen = ChatScreens.openChat(chat, main, "are you there?");
		ChatTestSupport.waitFor("the chat shows Ann's text", () -> ChatScreens.chatShows(screen, "are you there?"));

		EditText input = (EditText) screen.findViewById(R.id.chat_edit_input);
		input.setText("   ");
		VelneriaTestSupport.tap(screen.findViewById(R.id.chat_btn_send_text));
		for (String text : new String[] { "yes, here", "see you at six" }) {
			input.setText(text);
			VelneriaTestSupport.tap(screen.findViewById(R.id.chat_btn_send_text));
			VelneriaTestSupport.settle();
		}

		ChatTestSupport.waitFor("Ann's phone gets both texts", () -> ann.received.size() == 2);
		assertEquals("yes, here", ann.textOf(ann.received.get(0)));
		assertEquals("see you at six", ann.textOf(ann.received.get(1)));
		ChatTestSupport.waitFor("the chat shows both", () -> ChatScreens.chatShows(screen, "yes, here")
				&& ChatScreens.chatShows(screen, "see you at six"));
		assertFalse("the blank text is not shown", ChatScreens.chatShows(screen, "   "));

		// "+" and the small-face tab: two tapped faces go into the text and reach Ann; the chat
		// and its row in the tab show them as the face bar does
		VelneriaTestSupport.tap(screen.findViewById(R.id.chat_btn_select));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.yellow_face));
		VelneriaTestSupport.pause();
		final ViewPager faces = (ViewPager) screen.findViewById(R.id.select_grid);
		ChatTestSupport.waitFor("the face bar shows its faces", () -> faces.getChildCount() > 0);
		GridView page = (GridView) faces.getChildAt(0);
		StringBuilder bar = new StringBuilder();
		for (int face : new int[] { 1, 4 }) {
			TextView cell = (TextView) VelneriaTestSupport.rowAt(page, face);
			bar.append(cell.getText());
			VelneriaTestSupport.tap(cell);
			VelneriaTestSupport.settle();
		}
		assertEquals("[Grin][Cool]", bar.toString());
		assertEquals(FaceProvider.faceCode(1) + FaceProvider.faceCode(4), input.getText().toString());
		VelneriaTestSupport.tap(screen.findViewById(R.id.chat_btn_send_text));
		ChatTestSupport.waitFor("Ann's phone gets the faces", () -> ann.received.size() == 3);
		assertEquals(FaceProvider.faceCode(1) + FaceProvider.faceCode(4), ann.textOf(ann.received.get(2)));
		final android.widget.ListView bubbles = (android.widget.ListView) screen.findViewById(R.id.chat_list_view);
		ChatTestSupport.waitFor("the chat shows the faces", () -> ChatScreens.rowReading(bubbles, bar.toString()) >= 0);
		ChatTestSupport.waitFor("the tab's row shows them", () -> ChatScreens.rowReading(tab, bar.toString()) >= 0);
	}

	/**
	 * A text read in the open chat counts as read: back on the Messages tab, that friend's row
	 * shows no count, while the row of a chat not opened keeps its count.
	 */
	@Test
	public void aTextReadInTheOpenChatLeavesNoCount() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		ChatTestSupport.Peer bob = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133102", "Ida");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		ann.sendText(chat.me, "are you there?");
		bob.sendText(chat.me, "hi from Bob");
		final android.widget.ListView tab = (android.widget.ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab lists Ann and Bob", () -> ChatScreens.rowShowing(tab, "are you there?") >= 0
				&& ChatScreens.rowShowing(tab, "hi from Bob") >= 0);

		final MessageActivity screen = ChatScreens.openChat(chat, main, "are you there?");
		// the system's calls as the chat covers the tab and leaves it again
		Instrumentation phone = android.app.ActivityThread.currentActivityThread().getInstrumentation();
		phone.callActivityOnPause(main);
		ann.sendText(chat.me, "still there?");
		ChatTestSupport.waitFor("the open chat shows Ann's reply", () -> ChatScreens.chatShows(screen, "still there?"));

		// back: the chat closes and the tab comes back
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue("back closes the chat", screen.isFinishing());
		phone.callActivityOnPause(screen);
		phone.callActivityOnResume(main);
		ChatTestSupport.waitFor("the tab shows Ann's reply", () -> ChatScreens.rowShowing(tab, "still there?") >= 0);
		VelneriaTestSupport.settle();
		assertEquals("no count on Ann's row", "", countOn(tab, "still there?"));
		assertEquals("Bob's count stays", "1", countOn(tab, "hi from Bob"));
	}

	/** A friend's AIT report shows in the chat with its text and its time. */
	@Test
	public void showsAnAitReport() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133112", "Ida");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		Message report = new Message(chat.me + "@" + ChatTestSupport.DOMAIN, Message.Type.chat);
		report.setBody("{\"type\":1,\"text\":\"Your AIT report is ready\",\"ait_report\":\"7\"}");
		ann.connection.sendPacket(report);
		final android.widget.ListView tab = (android.widget.ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the tab shows the report", () -> ChatScreens.rowShowing(tab, "Your AIT report is ready") >= 0);
		final MessageActivity screen = ChatScreens.openChat(chat, main, "Your AIT report is ready");

		ChatTestSupport.waitFor("the chat shows the report", () -> ChatScreens.chatShows(screen, "Your AIT report is ready"));
		final android.widget.ListView bubbles = (android.widget.ListView) screen.findViewById(R.id.chat_list_view);
		TextView time = (TextView) VelneriaTestSupport.rowAt(bubbles, ChatScreens.rowShowing(bubbles, "Your AIT report is ready"))
				.findViewById(R.id.ait_date);
		assertTrue("the report shows its time", VelneriaTestSupport.onScreen(time) && time.getText().length() > 0);
	}

	/** The count a row of the tab shows beside its text, or "". */
	private static String countOn(android.widget.ListView tab, String text) {
		View number = VelneriaTestSupport.rowAt(tab, ChatScreens.rowShowing(tab, text)).findViewById(R.id.item_number);
		return VelneriaTestSupport.onScreen(number) ? String.valueOf(((TextView) number).getText()) : "";
	}
}
