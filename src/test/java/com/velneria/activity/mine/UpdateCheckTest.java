package com.velneria.activity.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.renvenix.golo3.R;
import com.renvenix.golo3.setting.activity.AboutActivity;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.velneria.VelneriaTestSupport;
import com.velneria.utils.AppUpdate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job 63, the update check (v.utils.AppUpdate) as the "about" screen runs it: the server is asked
 * for the latest version of this app and version; it knows none, so the screen says there is no
 * new version.
 */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {

	private static final String PHONE = "13000130000";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		AppUpdate.getInstance().destory();
		support.register(PHONE, "Lu", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		AppUpdate.getInstance().destory();
		support.tearDown();
	}

	@Test
	public void findsNoNewVersion() {
		final AboutActivity screen = support.show(AboutActivity.class);
		VelneriaTestSupport.waitFor("the answer shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView())
						.contains(screen.getString(R.string.no_new_version));
			}
		});
		Call call = support.server.lastReceived("version.latest");
		assertNotNull(call);
		assertTrue("the app's version is sent", call.params().containsKey("vision_no"));
		assertEquals(ApplicationConfig.getAppId(), call.get("app_id"));
		assertTrue(AppUpdate.getInstance().updateInfo == null);
	}
}
