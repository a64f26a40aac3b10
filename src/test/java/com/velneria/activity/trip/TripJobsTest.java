/*
 * Runs the Trip screens for a logged-in user with a car, against trips and a GPS track stored in
 * the server's records. setUp registers, logs in and creates the car through the shared
 * VehicleLogic, waiting on its CREATE_CAR answer. storeTrip and storeDay put a month's trips into
 * the server before a screen asks for them. The tests walk the Trip tab to a trip's map detail and
 * playback, and open the detail alone to check a whole hour's duration. They also check last
 * month's history and statistics against sums of the stored trips. Each screen is waited on
 * through the request it sends or the text it shows.
 */
package com.velneria.activity.trip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.renvenix.golo3.tools.DateUtil;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.MapHistoryAcitivty;
import com.velneria.activity.map.MapHistoryPlayActivity;
import com.velneria.activity.trip.activity.TripChartActivity;
import com.velneria.activity.trip.activity.TripHistoryRecordActivity;
import com.velneria.activity.trip.activity.TripStatisticsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * The Trip jobs, as a logged-in user whose car has a box, with the trips that the box reported
 * held by the stand-in server: this month's trips by day, a trip's detail, the
 * history of last month and its statistics.
 */
@RunWith(RobolectricTestRunner.class)
public class TripJobsTest {

	private static final String PHONE = "13800138300";
	private static final String SERIAL = "971234500001";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		vehicles = Singlton.getInstance(VehicleLogic.class);
		// VehicleLogic is one object for every test, reset here and again in tearDown.
		vehicles.destory();
		// A one-slot array carries the listener's answer out; the wait ends on any answer,
		// whatever its value.
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B24680");
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		params.put("serial_no", SERIAL);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		vehicles.removeListener(listener);
		// createCar must leave the new car as the current one, because the Trip screens ask for
		// this serial.
		assertEquals(SERIAL, vehicles.getCurrentCarCord().getSerial_no());
	}

	@After
	public void tearDown() {
		vehicles.destory();
		support.tearDown();
	}

	/**
	 * The trips the box reported this month: Home to Office, 42 km in an hour on the 1st (with its
	 * track), Office to Gym, 40 km in 45 minutes on the 2nd.
	 */
	private void storeDay() throws Exception {
		// Today's yyyy-MM in the default time zone, so both trips fall in the current month
		// whatever day the test runs.
		String month = new SimpleDateFormat("yyyy-MM").format(new java.util.Date());
		// The first trip runs 08:00 to 09:00 on the 1st; its start in seconds anchors the track's
		// fix times.
		long start = storeTrip(month, "01 08:00", "01 09:00", 42, 3.5, "TRIP-0001", "Home", "Office");
		storeTrip(month, "02 18:00", "02 18:45", 40, 3, "TRIP-0002", "Office", "Gym");
		// the track the box sent for the first trip
		JSONArray gps = new JSONArray();
		for (int i = 0; i < 4; i++) {
			JSONObject fix = new JSONObject();
			fix.put("lat", 22.54 + i * 0.01);
			fix.put("lon", 114.05 + i * 0.01);
			// Fixes are 600 seconds apart: start, start+600, start+1200 and start+1800, so all
			// four lie inside the trip's hour.
			fix.put("time", String.valueOf(start + i * 600));
			fix.put("direction", 90);
			fix.put("gps_model", "1");
			gps.add(fix);
		}
		Map<String, Object> track = new HashMap<String, Object>();
		track.put("serial_no", SERIAL);
		track.put("mileage_id", "TRIP-0001");
		track.put("gps_list", gps);
		// The track is keyed by serial and by the first trip's id, which the detail screen passes
		// when it asks for it.
		support.server.records.add("route_black_play", track);
	}

	private static View firstWithId(View view, int id) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (view.getId() == id) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = firstWithId(g.getChildAt(i), id);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The first TextView of a view tree on screen whose text contains the part, or null. */
	private static View containing(View view, String part) {
		if (view == null || view.getVisibility() != View.VISIBLE) {
			return null;
		}
		// Besides each ancestor's visibility, the TextView must pass onScreen, so a row that is
		// laid out but scrolled out of view does not count.
		if (view instanceof TextView && String.valueOf(((TextView) view).getText()).contains(part) && VelneriaTestSupport.onScreen(view)) {
			return view;
		}
		if (view instanceof android.view.ViewGroup) {
			android.view.ViewGroup g = (android.view.ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				View found = containing(g.getChildAt(i), part);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** The Trip tab lists the days with their trips; a trip leads to the trip's detail and its playback. */
	@Test
	public void listsTheTripsAndShowsATrip() throws Exception {
		storeDay();
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		intent.putExtra("tag", "TripHanlder");
		final GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.waitFor("the latest day's mileage", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(main.getWindow().getDecorView(), "40km") != null;
			}
		});
		// The month request must carry the current car's serial.
		assertEquals(SERIAL, support.server.lastReceived("trip.get_month_recodrdetail").get("serial_no"));

		View day = VelneriaTestSupport.findText(main.getWindow().getDecorView(), "40km");
		// Climbs from the 40km text to its parent_layout ancestor, the latest day's row; such an
		// ancestor must exist.
		while (day.getId() != R.id.parent_layout) {
			day = (View) day.getParent();
		}
		android.support.v7.widget.RecyclerView list = null;
		// Keeps climbing to the first RecyclerView ancestor, the list of days; list stays null if
		// there is none.
		for (View v = day; v != null && list == null; v = (View) v.getParent()) {
			if (v instanceof android.support.v7.widget.RecyclerView) {
				list = (android.support.v7.widget.RecyclerView) v;
			}
		}
		List<String> latest = VelneriaTestSupport.visibleTexts(day);
		// The latest day shows the second trip: 18:00 to 18:45 is 45min, and 3 litres shows as 3L.
		assertTrue(latest.toString(), latest.contains("45min") && latest.contains("3L"));
		// Two days with one trip each make four items in the adapter.
		assertEquals("each day is listed with its trip", 4, list.getAdapter().getItemCount());
		// the user scrolls the days until a day's trip row shows
		final android.support.v7.widget.RecyclerView days = list;
		final View[] found = new View[1];
		// found[0] carries the match out of the lambda; the loop stops at the first position whose
		// row shows Home, and the wait repeats the scan until one does.
		VelneriaTestSupport.waitFor("the first day's trip is listed", () -> {
			for (int i = 0; i < days.getAdapter().getItemCount() && found[0] == null; i++) {
				found[0] = containing(VelneriaTestSupport.rowAt(days, i), "Home");
			}
			return found[0] != null;
		});
		View trip = found[0];
		// 1h/42km/3.5L is the first trip's hour, distance and litres joined into one text.
		assertNotNull("the first day's time, mileage and fuel", containing(days, "1h/42km/3.5L"));
		// Climbs to rl_item_layout, the trip row, so the tap lands on the row and its texts hold
		// both departure and destination.
		while (trip.getId() != R.id.rl_item_layout) {
			trip = (View) trip.getParent();
		}
		List<String> texts = VelneriaTestSupport.visibleTexts(trip);
		assertTrue(texts.toString(), texts.toString().contains("Home") && texts.toString().contains("Office"));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(trip);

		Intent open = support.nextStarted(MapHistoryAcitivty.class);
		assertNotNull("the trip opens on the map", open);
		final MapHistoryAcitivty detail = support.show(MapHistoryAcitivty.class, open);
		VelneriaTestSupport.waitFor("the trip's mileage on the detail", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				TextView mile = (TextView) detail.findViewById(R.id.total_mile);
				// total_mile must be on screen and begin with 42, the first trip's distance; more
				// text may follow.
				return VelneriaTestSupport.onScreen(mile) && mile.getText().toString().startsWith("42");
			}
		});
		// The detail asks mileage.data for the trip by its id under mileage_ids.
		assertEquals("TRIP-0001", support.server.lastReceived("mileage.data").get("mileage_ids"));
		// its average speed, from its time as the box reported it (42 km in an hour)
		assertNotNull(VelneriaTestSupport.findText(detail.getWindow().getDecorView(), "42.0km/h"));

		// The play button is tapped only after the detail has asked for the track, so the track
		// request is on record first.
		VelneriaTestSupport.waitFor("the trip's track", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("get.route_black_play") != null;
			}
		});
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(detail.findViewById(R.id.map_play));
		final MapHistoryPlayActivity play = support.show(MapHistoryPlayActivity.class,
				support.nextStarted(MapHistoryPlayActivity.class));
		VelneriaTestSupport.waitFor("the playback takes the trip's track", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Four fixes give a seek bar maximum of 3, one less than the number of fixes.
				return ((SeekBar) play.findViewById(R.id.seek)).getMax() == 3;
			}
		});
		VelneriaTestSupport.tap(play.findViewById(R.id.play_pause));
		VelneriaTestSupport.waitFor("the playback moves on", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Progress above 0 shows the playback has moved past the first fix.
				return ((SeekBar) play.findViewById(R.id.seek)).getProgress() > 0;
			}
		});
	}

	/** The detail of a trip of a whole hour shows its time as that hour, not as 0 min. */
	@Test
	public void showsTheTimeOfAWholeHourTrip() throws Exception {
		storeDay();
		// as the Trip tab opens a trip (MapHistoryAcitivty.skipMapHistory)
		Intent open = new Intent(support.app, MapHistoryAcitivty.class).putExtra("trip_id", "TRIP-0001").putExtra("trip_sn", SERIAL);
		final MapHistoryAcitivty detail = support.show(MapHistoryAcitivty.class, open);
		VelneriaTestSupport.waitFor("the trip's mileage on the detail", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				TextView mile = (TextView) detail.findViewById(R.id.total_mile);
				return VelneriaTestSupport.onScreen(mile) && mile.getText().toString().startsWith("42");
			}
		});
		TextView duration = (TextView) detail.findViewById(R.id.duration);
		assertTrue(VelneriaTestSupport.onScreen(duration));
		// 08:00 to 09:00 is 3600 seconds, one hour with zero minutes over, which must read 1h.
		assertEquals("1h", duration.getText().toString());
	}

	/**
	 * A trip of the month (yyyy-MM) as the box reported it (the fields Trips names), from and to local
	 * times "dd HH:mm"; answers its start (seconds).
	 */
	private long storeTrip(String month, String from, String to, double km, double litres, String id, String departure,
			String destination) throws Exception {
		SimpleDateFormat at = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		Map<String, Object> trip = new HashMap<String, Object>();
		trip.put("serial_no", SERIAL);
		// Parsed in the default time zone and stored in whole seconds; for example 01 08:00 and 01
		// 09:00 lie 3600 apart.
		trip.put("start_time", at.parse(month + "-" + from).getTime() / 1000);
		trip.put("end_time", at.parse(month + "-" + to).getTime() / 1000);
		trip.put("mileage", km);
		trip.put("oil", litres);
		trip.put("OTripRecordUID", id);
		trip.put("departure", departure);
		trip.put("destination", destination);
		// These averages and counters are the same for every trip; only times, mileage, fuel, id
		// and places vary.
		trip.put("avg_water", "86");
		trip.put("avg_rpm", "1800");
		trip.put("avg_voltage", "13.8");
		trip.put("oil_price", "7.5");
		trip.put("idling_time", "0");
		trip.put("overspeed", "0");
		trip.put("vary_speed", "0");
		support.server.records.add("trip", trip);
		// start_time was boxed as a Long when put into the map, so the cast reads it back.
		return (Long) trip.get("start_time");
	}

	/** Without trips last month the history says so; its statistics follow once there are some. */
	@Test
	public void showsTheHistoryAndTheMonthsStatistics() throws Exception {
		// Before any trip is stored, the history must show the text for no driving record last
		// month.
		final TripHistoryRecordActivity empty = support.show(TripHistoryRecordActivity.class);
		VelneriaTestSupport.waitFor("the history without trips", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(empty.getWindow().getDecorView(),
						empty.getString(R.string.no_driving_record_in_the_last_month)) != null;
			}
		});

		// Last month as yyyy-MM, the same form the statistics request must carry as date.
		String month = DateUtil.getLastMonthDateToString("yyyy-MM");
		// two trips last month: 30 km in an hour's morning drive, 50 km in an hour and a half's evening drive
		storeTrip(month, "03 08:00", "03 09:00", 30, 2.5, "TRIP-0003", "Home", "Office");
		storeTrip(month, "04 19:00", "04 20:30", 50, 4.3, "TRIP-0004", "Office", "Home");
		// This month's trips are stored too, so the totals below also show that only last month
		// counts: with them included there would be 4 trips, not 2.
		storeDay();
		final TripHistoryRecordActivity history = support.show(TripHistoryRecordActivity.class);
		// total_trip is a format string; 2 is the number of trips stored for last month.
		final String trips = String.format(history.getString(R.string.total_trip), "2");
		VelneriaTestSupport.waitFor("last month's totals", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(history.getWindow().getDecorView(), trips) != null;
			}
		});
		List<String> totals = VelneriaTestSupport.visibleTexts(history.getWindow().getDecorView());
		// 80 = 30 + 50 km, 150 = 60 + 90 minutes and 6.8 = 2.5 + 4.3 litres, each formatted into
		// its string resource.
		assertTrue(totals.toString(), totals.contains(String.format(history.getString(R.string.total_mileage), "80"))
				&& totals.contains(String.format(history.getString(R.string.total_duration), "150"))
				&& totals.contains(String.format(history.getString(R.string.total_fuel), "6.8")));
		Call call = support.server.lastReceived("trip.get_month_statistics_data");
		assertEquals(month, call.get("date"));
		assertEquals(SERIAL, call.get("serial_no"));

		VelneriaTestSupport.pause();
		// Tapping the month row must start TripStatisticsActivity with the same month under
		// selectMonth.
		VelneriaTestSupport.tap(history.findViewById(R.id.rl_month_account));
		Intent intent = support.nextStarted(TripStatisticsActivity.class);
		assertNotNull("the month's statistics open", intent);
		assertEquals(month, intent.getStringExtra("selectMonth"));
		final TripStatisticsActivity statistics = support.show(TripStatisticsActivity.class, intent);
		// The statistics screen repeats the month's totals in its own strings: 80 under xslc and
		// 150 under xssc.
		final String mileage = String.format(statistics.getString(R.string.xslc), "80");
		VelneriaTestSupport.waitFor("the month's mileage", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(statistics.getWindow().getDecorView(), mileage) != null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(statistics.getWindow().getDecorView(),
				String.format(statistics.getString(R.string.xssc), "150")));
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(statistics.findViewById(R.id.txt_trip_graphs));
		Intent chart = support.nextStarted(TripChartActivity.class);
		assertNotNull("the charts open", chart);
		// The charts screen is started with the car's serial under sn; its Intent is checked but
		// the screen is not shown.
		assertEquals(SERIAL, chart.getStringExtra("sn"));
	}
}
