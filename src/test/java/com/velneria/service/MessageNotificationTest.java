/*
 * Follows one friend's chat message from the service to the screen. After login, a peer sends a
 * text. The test reads the first posted notification's ticker and the Intent a tap would send. It
 * then opens GoloMainActivity with that Intent and waits for the text in its history list.
 * ChatTestSupport holds the app, the logged-in user and the peers, and wraps the test with its
 * setUp and tearDown.
 */
package com.velneria.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.ChatScreens;
import com.renvenix.golo3.message.ChatTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A friend writes while the message service runs; it posts a notification with the text,
 * and a tap on it opens the main screen at its Messages tab, which shows the friend's text.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageNotificationTest {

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
	public void notifiesANewMessageAndOpensItsTab() throws Exception {
		// The peer is made before login; its id is the room_id the tap Intent must carry.
		ChatTestSupport.Peer friend = chat.peer(ChatTestSupport.newId());
		chat.loginApp("13300133108", "Ida");
		final NotificationManager manager = (NotificationManager) chat.app.getSystemService(Context.NOTIFICATION_SERVICE);

		friend.sendText(chat.me, "see you at six");

		ChatTestSupport.waitFor("a notification is posted", () -> !shadowOf(manager).getAllNotifications().isEmpty());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		// The ticker must end with a colon followed by the text, whatever comes before the colon.
		assertTrue(String.valueOf(notification.tickerText), String.valueOf(notification.tickerText).endsWith(":see you at six"));
		// The saved Intent of the content PendingIntent is the one a tap would send.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(GoloMainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals(friend.id, tap.getStringExtra("room_id"));

		// The main screen starts from that very Intent, so the tab it opens on comes from the
		// notification's extras; rowShowing gives a negative index until a row shows the text.
		GoloMainActivity main = chat.support.show(GoloMainActivity.class, tap);
		final ListView tab = (ListView) main.findViewById(R.id.history_list);
		ChatTestSupport.waitFor("the Messages tab shows the text", () -> tab.isShown() && ChatScreens.rowShowing(tab, "see you at six") >= 0);
	}
}
