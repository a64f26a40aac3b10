/*
 * A fresh account is registered and logged in before each test, so the settings screen opens with
 * no choice stored for the news account. The test starts the screen with the news account's id as
 * its "id" extra and reads the message switch.
 */
package com.renvenix.golo3.message;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.GoloPublicSettingActivity;
import com.renvenix.golo3.widget.CheckView;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import message.business.MessageParameters;

/**
 * The golo news account's settings: opened for the first time they show the account's
 * messages received (switch on).
 */
@RunWith(RobolectricTestRunner.class)
public class GoloPublicSettingTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		// Registration comes first because login needs the account to exist on the server.
		support.register("13300133115", "Ida", "secret1");
		support.login("13300133115", "secret1");
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheNewsSwitchOn() {
		Intent intent = new Intent(support.app, GoloPublicSettingActivity.class);
		intent.putExtra("id", MessageParameters.GOLO_NEWS);
		GoloPublicSettingActivity settings = support.show(GoloPublicSettingActivity.class, intent);

		// The screen must not have finished on start, or the switch check would read a closed
		// screen.
		assertFalse(settings.isFinishing());
		assertTrue(((CheckView) settings.findViewById(R.id.message_noti)).isChecked());
	}
}
