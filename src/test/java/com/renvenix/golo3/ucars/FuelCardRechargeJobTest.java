/*
 * Checks that the fuel-card recharge screen, opened with a plain Intent by a logged-in user, shows
 * a confirm button. It also checks that tapping confirm with an empty card number answers with the
 * card-number hint as a toast.
 */
package com.renvenix.golo3.ucars;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Fuel-card recharge (the fuel card's recharge button): the screen asks for the card number; "confirm"
 * with none typed is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FuelCardRechargeJobTest {

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register("13800138661", "Uli", "secret1");
		// String.valueOf lets the first element of login's result be compared as text whatever its
		// type; anything but "0" fails setUp before the test body runs.
		assertEquals("0", String.valueOf(support.login("13800138661", "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void asksForTheCardNumber() {
		// as the fuel card's recharge button opens it
		UcarsRechangeActivity screen = support.show(UcarsRechangeActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), UcarsRechangeActivity.class));
		assertNotNull(VelneriaTestSupport.findText(screen.getWindow().getDecorView(), screen.getString(R.string.confirm)));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.sure_button));
		// ShadowToast keeps the latest toast, so the refusal is read from it; no card number is
		// typed before the tap.
		assertEquals(screen.getString(R.string.ucars_hint_cardno), ShadowToast.getTextOfLatestToast());
	}
}
