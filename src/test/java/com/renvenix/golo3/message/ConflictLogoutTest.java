package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.renvenix.golo3.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import message.service.GoloService;
import message.xmpp.XConnection;

/**
 * Chat job, in the background: when the same account logs in on another phone, the chat server
 * closes this connection with "conflict"; the app does not log in to the chat again and tells
 * the user in a notification.
 */
@RunWith(RobolectricTestRunner.class)
public class ConflictLogoutTest {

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
	public void isLoggedOutWhenTheSameAccountLogsInElsewhere() throws Exception {
		chat.loginApp("13300133106", "Ida");
		final NotificationManager manager = (NotificationManager) chat.app.getSystemService(Context.NOTIFICATION_SERVICE);

		chat.loginElsewhere();

		ChatTestSupport.waitFor("the chat connection is closed", () -> !XConnection.getInstance().isConnected());
		// the notice follows two seconds after the chat server closed the connection
		ChatTestSupport.waitFor("the user is told", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			for (Notification n : shadowOf(manager).getAllNotifications()) {
				if (chat.app.getString(R.string.conflict_tips).equals(String.valueOf(n.tickerText))) {
					return true;
				}
			}
			return false;
		});
		assertEquals("no new chat log-in", "0", GoloService.getIsLoginIm());
	}
}
