package com.renvenix.golo3.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.renvenix.golo3.config.AppConfig;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job A1, the splash screen: after the server time and the log-in records are asked for, a user
 * who has seen the guide is taken on to the log-in screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private boolean debugMode;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		shadowOf(support.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		// the debug splash waits for a tap on one of its fixed test servers; the plain one goes on
		debugMode = AppConfig.isDebugMode;
		AppConfig.isDebugMode = false;
		support.app.getSharedPreferences("guid", Context.MODE_PRIVATE).edit().putBoolean("isguid", false).commit();
	}

	@After
	public void tearDown() {
		AppConfig.isDebugMode = debugMode;
		support.tearDown();
	}

	@Test
	public void goesOnToTheLogInScreen() {
		final WelcomeActivity splash = support.show(WelcomeActivity.class);
		final Intent[] next = new Intent[1];
		VelneriaTestSupport.waitFor("the splash goes on", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				next[0] = shadowOf(splash).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(AppConfig.getLoginActivityName(), next[0].getComponent().getClassName());
	}
}
