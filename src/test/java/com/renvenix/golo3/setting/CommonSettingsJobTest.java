/*
 * Opens the common settings screen, picks the big font by its label, confirms through the title
 * bar, then waits for the save call and checks the font value it carries and that the screen
 * finishes.
 */
package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.setting.activity.MineCommonActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Common settings: the font size picked is saved to the stand-in server when the title
 * bar's confirm is pressed, and the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonSettingsJobTest {

	private static final String PHONE = "13300133010";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ida", "secret1");
		// Every test starts logged in; the first element of login's result must read "0".
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void savesTheFontSize() {
		final MineCommonActivity screen = support.show(MineCommonActivity.class);
		VelneriaTestSupport.settle();
		// the user picks the size by its label
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.common_font_big)));
		VelneriaTestSupport.pause();
		// The first child of the title bar's right layout is the confirm that sends the settings.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the settings reach the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// lastReceived stays null until the save call has reached the server, so polling
				// it waits for the request.
				return support.server.lastReceived("common.save_settings") != null;
			}
		});
		Call call = support.server.lastReceived("common.save_settings");
		// The assertion ties the big-font label to the value "3" in the saved call.
		assertEquals("3", call.get("font_size_parameter"));
		assertTrue(screen.isFinishing());
	}
}
