/*
 * Registers and logs in a user, seeds a "repair_case" record for one VIN, and opens VINActivity
 * with that VIN as the "vin" extra. The first test waits for the maker name to appear, then checks
 * that the "repair_case.get_info_by_vin" request carried the VIN and that the vin_xsmc view shows
 * the model. The second test adds a "gls" extra, taps the maintenance entry and destroys the
 * activity while holding the server object. It then checks that a freshly shown screen still loads
 * the model.
 */
package com.renvenix.golo3.vin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * Look a car up by VIN: the server knows one model for the VIN; the screen shows it on its
 * details page at once (a chooser only comes up for several models).
 */
@RunWith(RobolectricTestRunner.class)
public class VinLookupJobTest {

	private static final String PHONE = "13800138741";
	private static final String VIN = "LSVAB2180E2123456";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Vera", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheModelOfTheVin() {
		Map<String, String> model = new HashMap<String, String>();
		model.put("vin", VIN);
		model.put("CJ", "Acme Motors");
		model.put("XSMC", "Roadster 1.6");
		support.server.records.add("repair_case", model);

		Intent intent = new Intent();
		intent.putExtra("vin", VIN);
		final VINActivity screen = support.show(VINActivity.class, intent);
		VelneriaTestSupport.waitFor("the model on the details page", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Acme Motors") != null;
			}
		});
		assertEquals(VIN, support.server.lastReceived("repair_case.get_info_by_vin").get("vin"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.vin_xsmc), "Roadster 1.6"));
	}

	@Test
	public void leavingTheMaintenancePageWhileItLoadsLeavesTheAppRunning() {
		Map<String, String> model = new HashMap<String, String>();
		model.put("vin", VIN);
		model.put("CJ", "Acme Motors");
		support.server.records.add("repair_case", model);
		final Intent intent = new Intent().putExtra("vin", VIN).putExtra("gls", "30000");
		// Robolectric.buildActivity(...).setup() creates, starts and resumes the activity through
		// a controller, so the test can drive pause, stop and destroy itself.
		final ActivityController<VINActivity> left = Robolectric.buildActivity(VINActivity.class, intent).setup();
		VelneriaTestSupport.waitFor("the model", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(left.get().getWindow().getDecorView(), "Acme Motors") != null;
			}
		});
		synchronized (support.server) { // the maintenance items are answered only after the user has gone back
			// The maintenance label is found by its string and the tap goes to its parent view,
			// not to the label itself.
			VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(left.get().getWindow().getDecorView(),
					left.get().getString(R.string.vin_maintenance)).getParent());
			left.pause().stop().destroy();
		}
		// The "repair_case.get_info_ptinfo" call must reach the server after the destroy; settle
		// then runs before any new screen is shown, so the late answer meets only the destroyed
		// activity.
		VelneriaTestSupport.waitFor("the maintenance query", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("repair_case.get_info_ptinfo") != null;
			}
		});
		VelneriaTestSupport.settle();
		// Showing a second VINActivity with the same intent and finding the maker again is the
		// test's evidence that the late answer did not stop the app.
		final VINActivity screen = support.show(VINActivity.class, intent);
		VelneriaTestSupport.waitFor("the model again", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Acme Motors") != null;
			}
		});
	}
}
