package com.renvenix.golo3.six.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The start reads the app's settings (assets/app_six.properties) into ApplicationConfig.appInfo. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApplicationConfigTest {

	@Test
	public void readsTheSettingsOfTheAssetsFile() {
		ApplicationConfig.appInfo = null;
		ApplicationConfig.setAppInfo(RuntimeEnvironment.getApplication());

		assertEquals("com.renvenix.golo3", ApplicationConfig.packageName);
		assertTrue(ApplicationConfig.getCurConfigUrlPath().startsWith("http://127.0.0.1:"));
		assertTrue(ApplicationConfig.appInfo.isOfficial());
		assertFalse(ApplicationConfig.isDebug());
		assertEquals(108, ApplicationConfig.appInfo.db_version);

		ApplicationConfig.setUserId("7", "tok");
		assertEquals("7", ApplicationConfig.appInfo.user_id);
	}
}
