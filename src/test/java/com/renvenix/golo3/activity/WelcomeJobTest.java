package com.renvenix.golo3.activity;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.TextView;

import com.velneria.VelneriaTestSupport;
import com.velneria.activity.GuideActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy splash: it takes the server's clock, asks for the log-in records and then
 * leaves for the guide pages of a first start.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// the splash reads the device id
		shadowOf(support.app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void takesTheServerClockAndOpensTheGuide() {
		WelcomeActivity screen = support.show(WelcomeActivity.class);
		// a debug build waits until the tester confirms the server: "OK" keeps the one configured
		TextView ok = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "OK");
		if (ok != null) {
			VelneriaTestSupport.tap(ok);
		}
		support.awaitStart(GuideActivity.class);
		assertNotNull(support.server.lastReceived("server.time"));
		assertNotNull(support.server.lastReceived("login.records"));
		assertTrue(screen.isFinishing());
	}
}
