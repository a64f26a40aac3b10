package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.renvenix.golo3.map.activity.TripReportActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "trip report": the report of one car opens on its first tab (time) and asks the server
 * for that report as soon as the tab is shown.
 */
@RunWith(RobolectricTestRunner.class)
public class TripReportJobTest {

	private static final String PHONE = "13200132052";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Tao", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void firstTabAsksForTheTimeReport() {
		Intent intent = new Intent(support.app, TripReportActivity.class);
		intent.putExtra("sn", "971690000052");
		intent.putExtra("date", "2026-12");
		support.show(TripReportActivity.class, intent);
		VelneriaTestSupport.waitFor("the time report request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("trip.report_time") != null;
			}
		});
		assertEquals("0", support.server.lastReceived("trip.report_time").get("type"));
	}
}
