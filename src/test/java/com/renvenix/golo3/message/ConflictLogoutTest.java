package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import message.service.GoloService;
import message.xmpp.XConnection;

/**
 * Chat job: when the same account logs in on another phone, the chat server closes this
 * connection with "conflict" and the app logs the user out of the chat (no new log-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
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
		chat.loginApp(ChatTestSupport.newId());

		chat.login(chat.me);

		ChatTestSupport.waitFor("the chat connection is closed", () -> !XConnection.getInstance().isConnected());
		ChatTestSupport.waitFor("the user is logged out of the chat", () -> !GoloService.connected);
		assertEquals("no new chat log-in", "0", GoloService.getIsLoginIm());
		assertFalse(GoloService.isLoginSuccess);
	}
}
