/*
 * A Robolectric test drives the app from a logged-in chat to the custom-face screen and checks
 * what a tap there starts. A fresh ChatTestSupport is set up before and torn down after each test.
 * A peer's text puts a row on the Messages tab, and the chat is opened from that row. The test
 * then goes through the face bar's select button, the custom-face tab and the last cell of the
 * first page. It shows the intent that cell started and taps a cell of the custom-face grid.
 */
package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.GridView;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.CustomFaceActivity;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.view.selectimg.selectmore.SelectMoreImagesActivity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Custom faces: in a chat, "+" and the custom-face tab of the face bar show the user's
 * faces and "add", which opens the custom faces; there a tap on "add" opens the picture picker
 * (no face is taken for deleting).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomFaceTest {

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
	public void addOpensThePicturePicker() throws Exception {
		ChatTestSupport.Peer eve = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133111", "Ida");
		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		// Eve's text gives the Messages tab a row; openChat later finds the chat by this same
		// text.
		eve.sendText(chat.me, "send me a face");
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		// The text arrives over the chat connection, so the test waits for the row before it opens
		// the chat.
		ChatTestSupport.waitFor("the tab shows Eve's text", () -> ChatScreens.rowShowing(tab, "send me a face") >= 0);
		MessageActivity screen = ChatScreens.openChat(chat, main, "send me a face");

		VelneriaTestSupport.tap(screen.findViewById(R.id.chat_btn_select));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.custom_face));
		VelneriaTestSupport.pause();
		final ViewPager pages = (ViewPager) screen.findViewById(R.id.select_grid);
		// The pager holds no pages until its grids are added, so page 0 is read only after at
		// least one child exists.
		ChatTestSupport.waitFor("the face bar shows the custom faces", () -> pages.getChildCount() > 0);
		GridView page = (GridView) pages.getChildAt(0);
		// the cell after the user's faces is "add"
		VelneriaTestSupport.tap(VelneriaTestSupport.rowAt(page, page.getAdapter().getCount() - 1));
		// The tap must have started CustomFaceActivity; the intent is checked for null before it
		// is used to show that screen.
		Intent started = chat.support.nextStarted(CustomFaceActivity.class);
		assertNotNull("add opens the custom faces", started);
		CustomFaceActivity faces = chat.support.show(CustomFaceActivity.class, started);

		GridView grid = (GridView) faces.findViewById(R.id.custom_face_gv);
		// The index counts drawn children, not adapter items: with five cells drawn it taps index
		// 3, the one before the last.
		VelneriaTestSupport.tapRow(grid, grid.getChildCount() - 2);

		assertFalse(faces.isFinishing());
		// getNextStartedActivityForResult reads what the screen passed to startActivityForResult,
		// so this also shows the picker is awaited for a result.
		assertEquals(SelectMoreImagesActivity.class.getName(),
				shadowOf(faces).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}
}
