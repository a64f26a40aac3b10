package com.renvenix.golo3.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.event.Notifications;
import com.renvenix.golo3.message.view.RushingToBoardActivity;
import com.renvenix.golo3.six.logic.login.UserInfoManager;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.RunningTaskInfoBuilder;

import java.time.Duration;
import java.util.Collections;

import message.service.GoloService;

/**
 * Chat job, seen from the screen: while the user looks at the app, the same account logs in on
 * another phone; the app shows the "logged in elsewhere" prompt, which has logged the user out,
 * and "log in again" leads to the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ConflictPromptTest {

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
	public void promptsToLogInAgainWhenTheAccountLogsInElsewhere() throws Exception {
		chat.loginApp("13300133105", "Ida");
		// the app is in front
		ActivityManager am = (ActivityManager) chat.app.getSystemService(Context.ACTIVITY_SERVICE);
		shadowOf(am).setTasks(Collections.singletonList(RunningTaskInfoBuilder.newBuilder()
				.setTopActivity(new ComponentName(chat.app.getPackageName(), "front")).build()));

		assertTrue("the app counts as in front", Notifications.getInstance().isFrontStage());

		chat.loginElsewhere();
		// the prompt follows two seconds after the chat server closed the connection
		final Intent[] prompt = new Intent[1];
		ChatTestSupport.waitFor("the logged-in-elsewhere prompt is shown", () -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Intent started;
			while ((started = shadowOf(chat.app).getNextStartedActivity()) != null) {
				if (started.getComponent() != null
						&& RushingToBoardActivity.class.getName().equals(started.getComponent().getClassName())) {
					prompt[0] = started;
				}
			}
			return prompt[0] != null;
		});

		RushingToBoardActivity screen = Robolectric.buildActivity(RushingToBoardActivity.class, prompt[0]).setup().get();
		assertFalse("the user is logged out", UserInfoManager.getInstance().checkIsLogin());
		VelneriaTestSupport.tap(screen.findViewById(R.id.rushing_relogin));
		Intent next = shadowOf(screen).getNextStartedActivity();
		assertNotNull("log in again opens the log-in screen", next);
		assertTrue(next.getComponent().getClassName().startsWith("com.velneria.activity.login."));
		assertTrue("the prompt closes", screen.isFinishing());
		assertEquals("0", GoloService.getIsLoginIm());
	}
}
