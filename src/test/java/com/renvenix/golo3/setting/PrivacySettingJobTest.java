package com.renvenix.golo3.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvenix.golo3.R;
import com.renvenix.golo3.setting.activity.PrivacySettingActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Privacy: the switches show what the server holds (nothing set: off, also after the screen
 * was opened once); switching "find me by my phone number" on and confirming sends the choice to the
 * stand-in server, which keeps it with the privacy settings, and closes the screen; so does switching
 * "hide from strangers" on. A user with no car gets no switch for sharing a car's GPS position.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingJobTest {

	private static final String PHONE = "13300133025";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Max", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void sendsTheFindByPhoneChoice() {
		// opened once and left untouched: nothing is set on the server, the switches come back off
		support.show(PrivacySettingActivity.class).onBackPressed();
		VelneriaTestSupport.settle();
		PrivacySettingActivity screen = support.show(PrivacySettingActivity.class);
		// the stored choices arrive first and are shown
		VelneriaTestSupport.settle();
		CheckBox phoneSearch = (CheckBox) VelneriaTestSupport.findText(screen.getWindow().getDecorView(),
				screen.getString(R.string.privacy_find_by_phone));
		assertFalse(phoneSearch.isChecked());
		VelneriaTestSupport.tap(phoneSearch);
		assertTrue(phoneSearch.isChecked());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the choice reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("privacy.set_find_by_tel") != null;
			}
		});
		Call call = support.server.lastReceived("privacy.set_find_by_tel");
		assertEquals("1", call.get("find_by_tel"));
		assertTrue(screen.isFinishing());
		// kept with the other privacy settings, which the settings screen is answered from
		assertEquals("1", support.server.records.records("privacy_settings").get(0).getString("find_by_tel"));
	}

	@Test
	public void showsNoCarGpsSwitchWithoutACar() {
		PrivacySettingActivity screen = support.show(PrivacySettingActivity.class);
		VelneriaTestSupport.settle();
		assertNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.privacy_car_gps)));
	}

	@Test
	public void sendsTheHideFromStrangersChoice() {
		PrivacySettingActivity screen = support.show(PrivacySettingActivity.class);
		VelneriaTestSupport.settle();
		CheckBox stealth = (CheckBox) VelneriaTestSupport.findText(screen.getWindow().getDecorView(),
				screen.getString(R.string.privacy_stealth_strange));
		assertFalse(stealth.isChecked());
		VelneriaTestSupport.tap(stealth);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the choice reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !support.server.records.records("privacy_settings").isEmpty();
			}
		});
		assertEquals("1", support.server.records.records("privacy_settings").get(0).getString("stealth_strange"));
	}
}
