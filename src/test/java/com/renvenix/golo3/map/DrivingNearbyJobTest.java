package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.DrivingNearbyActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job "golo users near my car": the nearby screen opened for a car asks the server for the users
 * driving around that car (tab 0, type 1) and for the car's position; with nobody around the
 * scan stops.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingNearbyJobTest {

	private static final String PHONE = "13200132011";
	private static final String SN = "971234567800";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void asksForTheUsersDrivingAroundTheCar() {
		Intent intent = new Intent(support.app, DrivingNearbyActivity.class);
		intent.putExtra("carSerialno", SN);
		final DrivingNearbyActivity screen = support.show(DrivingNearbyActivity.class, intent);

		VelneriaTestSupport.waitFor("the nearby users request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("nearby.users");
				return c != null && SN.equals(c.get("serial_no"));
			}
		});
		Call nearby = support.server.lastReceived("nearby.users");
		assertEquals("1", nearby.get("type"));
		VelneriaTestSupport.waitFor("the scan stops once the answer is in", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.scan_bg).getVisibility() == View.GONE;
			}
		});
		Call position = support.server.lastReceived("get.monitor_new_record_wgs");
		assertNotNull("the car's position is asked for too", position);
		assertEquals(SN, position.get("serial_no"));
	}
}
