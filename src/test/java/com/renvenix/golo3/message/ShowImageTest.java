/*
 * Ann's phone puts two PNG pictures in the stub server's file store and sends each address as a
 * type-3 chat message. The test waits until the Messages tab counts both, then opens the chat and
 * taps the last row that has a content view. The viewer is then shown from the intent that tap
 * started. Moving its pager to item 0 brings up the other picture. The main looper is run idle
 * after the tap and after the page change, so posted work is done before anything is read.
 */
package com.renvenix.golo3.message;

import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.message.view.ShowImageDetailActivity;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.jivesoftware.smack.packet.Message;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Chat: a friend sends two pictures; in the chat a tap on the second picture opens the
 * viewer at that picture ("2 / 2"), and a swipe shows the other one ("1 / 2").
 */
@RunWith(RobolectricTestRunner.class)
public class ShowImageTest {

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
	public void opensAPictureOfTheChatFullScreenAndSwipes() throws Exception {
		ChatTestSupport.Peer ann = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133110", "Ida");
		chat.acceptFriends(ann.id, "Ann");
		// Two colours give two different files; blue is sent second, so it is the picture the
		// later tap opens.
		for (int color : new int[] { Color.RED, Color.BLUE }) {
			// the friend's phone uploaded the picture to the server, then sends its address
			String url = chat.support.server.files.put(chat.support.server.url(), "picture.png", png(color));
			Message picture = new Message(chat.me + "@" + ChatTestSupport.DOMAIN, Message.Type.chat);
			JSONObject body = new JSONObject();
			body.put("type", 3);
			body.put("url", url);
			body.put("thumb", url);
			picture.setBody(body.toString());
			ann.connection.sendPacket(picture);
		}

		GoloMainActivity main = ChatScreens.openMessagesTab(chat);
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		// Waiting for "2" on Ann's row makes sure both messages arrived before the chat is opened.
		ChatTestSupport.waitFor("the tab counts Ann's two pictures", () -> ChatScreens.rowShowing(tab, "Ann") >= 0
				&& VelneriaTestSupport.visibleTexts(VelneriaTestSupport.rowAt(tab, ChatScreens.rowShowing(tab, "Ann"))).contains("2"));
		MessageActivity screen = ChatScreens.openChat(chat, main, "Ann");
		ListView list = (ListView) screen.findViewById(R.id.chat_list_view);
		// last keeps the index of the last row that has a chat_content view. Rows that are null or
		// lack that view leave it unchanged; with content only in rows 1 and 3, it ends as 3.
		int last = -1;
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			android.view.View row = VelneriaTestSupport.rowAt(list, i);
			last = row == null || row.findViewById(R.id.chat_content) == null ? last : i;
		}
		VelneriaTestSupport.tap(VelneriaTestSupport.rowAt(list, last).findViewById(R.id.chat_content));
		// Running the main looper lets the click's posted work finish, so the viewer's start is
		// recorded before nextStarted reads it.
		shadowOf(Looper.getMainLooper()).idle();

		// the user allows the viewer to keep pictures
		shadowOf(chat.app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		ShowImageDetailActivity viewer = chat.support.show(ShowImageDetailActivity.class,
				chat.support.nextStarted(ShowImageDetailActivity.class));
		assertTrue("it opens at the tapped picture", VelneriaTestSupport.visibleTexts(viewer.getWindow().getDecorView()).contains("2 / 2"));
		((ViewPager) viewer.findViewById(R.id.share_image_detail_info)).setCurrentItem(0);
		// The page change posts its updates to the main looper, so they run before the "1 / 2"
		// text is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue("a swipe shows the other picture", VelneriaTestSupport.visibleTexts(viewer.getWindow().getDecorView()).contains("1 / 2"));
	}

	/**
	 * The bytes are an 8 by 8 ARGB bitmap filled with one colour and compressed as PNG. The
	 * quality of 100 has no effect because PNG is lossless.
	 */
	private static byte[] png(int color) {
		Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}
}
