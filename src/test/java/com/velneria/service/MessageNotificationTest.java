package com.velneria.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.message.ChatTestSupport;
import com.velneria.activity.main.GoloMainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job 65: a friend writes while the message service runs; it posts a notification with the text,
 * and a tap on it opens the main screen's message tab at the friend's conversation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
		final String friendId = ChatTestSupport.newId();
		ChatTestSupport.Peer friend = chat.peer(friendId);
		chat.loginApp(ChatTestSupport.newId());
		final NotificationManager manager = (NotificationManager) chat.service()
				.getSystemService(Context.NOTIFICATION_SERVICE);

		friend.sendText(chat.me, "see you at six");

		ChatTestSupport.waitFor("a notification is posted", () -> !shadowOf(manager).getAllNotifications().isEmpty());
		Notification notification = shadowOf(manager).getAllNotifications().get(0);
		assertTrue(String.valueOf(notification.tickerText), String.valueOf(notification.tickerText).endsWith(":see you at six"));
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertNotNull(tap);
		assertEquals(GoloMainActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("MsgHanlder", tap.getStringExtra("tag"));
		assertEquals(friendId, tap.getStringExtra("room_id"));
	}
}
