package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.MonthReportActivity;
import com.renvenix.golo3.map.activity.TripReportActivity;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Trip report: the report of one car's month opens on its first tab and shows the driving
 * time the server worked out from that car's trips of that month, by day and by night; a month
 * without trips says there is no data. Monthly report: the car's months, worked out from its
 * trips, by trips, footprint and checks; a footprint month opens its footprint report.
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
	private void trip(String serial, String from, String to, int km, String... destination) throws Exception {
		SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Map<String, Object> trip = new HashMap<String, Object>();
		if (destination.length > 0) {
			trip.put("destination", destination[0]);
		}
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

		// a month without the car's trips
		intent.putExtra("date", "2026-10");
		final TripReportActivity empty = support.show(TripReportActivity.class, intent);
		VelneriaTestSupport.waitFor("the empty month's note", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(empty.getWindow().getDecorView(), empty.getString(R.string.not_data)) != null;
			}
		});
	}

	@Test
	public void showsTheCarsMonths() throws Exception {
		SimpleDateFormat ym = new SimpleDateFormat("yyyy-MM");
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MONTH, -1);
		final String last = ym.format(at.getTime());
		at.add(Calendar.MONTH, -2);
		String earlier = ym.format(at.getTime());
		// last month 180 km in 3 h to two cities, with 18 l; three months ago 30 km in half an hour
		trip(SN, last + "-03 08:00", last + "-03 10:00", 120, "Guangzhou");
		trip(SN, last + "-05 08:00", last + "-05 09:00", 60, "Dongguan");
		trip(SN, earlier + "-10 08:00", earlier + "-10 08:30", 30, "Guangzhou");
		trip("971690000053", last + "-05 08:00", last + "-05 18:00", 300, "Foshan");

		Intent intent = new Intent(support.app, MonthReportActivity.class);
		intent.putExtra("belong", true);
		intent.putExtra("serialNo", SN);
		intent.putExtra("mine_car_id", "7");
		final MonthReportActivity screen = support.show(MonthReportActivity.class, intent);
		VelneriaTestSupport.waitFor("the months' trips", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "2  180 km  180  10 L/100km") != null;
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("1  30 km  30  10 L/100km"));
		assertTrue(texts.toString(), texts.indexOf(last) < texts.indexOf(earlier));

		// the tab's title line sits in the tab that takes the tap
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(),
				screen.getString(R.string.month_report_detection_title)).getParent());
		VelneriaTestSupport.slide(screen.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the months' checks", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "0  120") != null;
			}
		});

		// the footprints, on their own tab
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(),
				screen.getString(R.string.foot_print)).getParent());
		VelneriaTestSupport.slide(screen.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the months' footprints", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				View root = screen.getWindow().getDecorView();
				return VelneriaTestSupport.findText(root, "2  180 km  60 km/h") != null
						&& VelneriaTestSupport.findText(root, "1  30 km  60 km/h") != null;
			}
		});
		TextView footprint = VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "2  180 km  60 km/h");
		View row = footprint;
		while (!(row.getParent() instanceof ListView)) {
			row = (View) row.getParent();
		}
		ListView list = (ListView) row.getParent();
		VelneriaTestSupport.tapRow(list, list.getPositionForView(row));
		Intent open = support.nextStarted(TripReportActivity.class);
		assertEquals(last, open.getStringExtra("date"));
		assertEquals(6, open.getIntExtra("pageIndex", 0));
		final TripReportActivity report = support.show(TripReportActivity.class, open);
		VelneriaTestSupport.waitFor("the month's most visited city", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(report.getWindow().getDecorView(), "Dongguan") != null;
			}
		});
		texts = VelneriaTestSupport.visibleTexts(report.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Guangzhou"));
	}


}
