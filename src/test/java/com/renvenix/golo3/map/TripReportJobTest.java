package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.renvenix.golo3.map.activity.TripReportActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Job "trip report": the report of one car's month opens on its first tab and shows the driving
 * time the server worked out from that car's trips of that month, by day and by night.
 */
@RunWith(RobolectricTestRunner.class)
public class TripReportJobTest {

	private static final String PHONE = "13200132052";
	private static final String SN = "971690000052";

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

	/** a trip the car's box reported, from and to local times "yyyy-MM-dd HH:mm" */
	private void trip(String serial, String from, String to, int km) throws Exception {
		SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Map<String, Object> trip = new HashMap<String, Object>();
		trip.put("serial_no", serial);
		trip.put("start_time", at.parse(from).getTime() / 1000);
		trip.put("end_time", at.parse(to).getTime() / 1000);
		trip.put("mileage", km);
		trip.put("oil", km / 10.0);
		support.server.records.add("trip", trip);
	}

	@Test
	public void showsTheCarsTimeReport() throws Exception {
		// the car's trips of the month: 25 h driven, 18 h by day (06:00-18:00) and 7 h by night
		trip(SN, "2026-12-03 08:00", "2026-12-03 20:00", 400);
		trip(SN, "2026-12-10 10:00", "2026-12-10 23:00", 500);
		// last month's trip and another car's are not the car's month
		trip(SN, "2026-11-28 08:00", "2026-11-28 18:00", 300);
		trip("971690000053", "2026-12-05 08:00", "2026-12-05 18:00", 300);

		// as the trip list's "chart" opens it (RecordListFragment)
		Intent intent = new Intent(support.app, TripReportActivity.class);
		intent.putExtra("sn", SN);
		intent.putExtra("date", "2026-12");
		final TripReportActivity screen = support.show(TripReportActivity.class, intent);
		VelneriaTestSupport.waitFor("the month's driving time", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "25h0min") != null;
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("18h0min") && texts.contains("07h0min"));
	}
}
