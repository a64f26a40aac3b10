package com.velneria;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import com.renvenix.golo3.R;
import com.velneria.activity.mine.ChangePawActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Jobs of the Mine tab, each from its screen against the stand-in server, as a logged-in user.
 */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

	private static final String PHONE = "13700137000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Cleo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** Job 12: change the login password on ChangePawActivity; the new one logs in. */
	@Test
	public void changesThePassword() {
		final ChangePawActivity screen = Robolectric.buildActivity(ChangePawActivity.class).setup().get();
		((EditText) screen.findViewById(R.id.paw)).setText("secret2");
		((EditText) screen.findViewById(R.id.pwd_confirm)).setText("secret2");
		screen.getRightMenuView(0).performClick();

		VelneriaTestSupport.waitFor("the screen closes after the change", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.isFinishing();
			}
		});
		Call call = support.server.lastReceived("userinfo.set_password");
		assertNotNull(call);
		assertEquals("3", call.get("type"));
		assertEquals("0", String.valueOf(support.login(PHONE, "secret2")[0]));
	}
}
