package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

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
 * time the server worked out for that car and month.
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

	@Test
	public void showsTheCarsTimeReport() {
		// what the server worked out for the car's month: 25 h driven, 18 h by day and 7 h by night
		Map<String, Object> report = new HashMap<String, Object>();
		report.put("serial_no", SN);
		report.put("date", "2026-12");
		report.put("type", "0");
		report.put("title_id", 1);
		report.put("time_tag_id", 1);
		report.put("time_total", "1500");
		report.put("tag_id", "1");
		report.put("tag_percent", "72");
		report.put("time_day", "1080");
		report.put("time_night", "420");
		support.server.records.add("trip_report", report);
		Map<String, Object> before = new HashMap<String, Object>(report);
		before.put("date", "2026-11");
		before.put("time_total", "600");
		support.server.records.add("trip_report", before);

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
