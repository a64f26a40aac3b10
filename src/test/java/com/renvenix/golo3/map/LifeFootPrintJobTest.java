/*
 * Seeds two footprint points for the user on the server and opens the footprint map. It then looks
 * for markers near each point through the map's own marker query. The first test waits until the
 * recent point is marked before it checks that the old point is not, so that absence is measured
 * after the data arrived. The second test checks that each tap on the zoom buttons moves the map's
 * zoom by one level.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.LifeFootPrintActivity;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Life footprint: the footprint map opens on the last 7 days and marks the places the car
 * was at in them, not the older ones.
 */
@RunWith(RobolectricTestRunner.class)
public class LifeFootPrintJobTest {

	private static final String PHONE = "13200132037";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Fay", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Time is in seconds: the current milliseconds divided by 1000, minus daysAgo times 86400. For
	 * 2 days that is 172800 seconds before now. The 3600L makes the product a long before it is
	 * subtracted.
	 */
	private void place(double lat, double lon, int daysAgo, String city) {
		Map<String, Object> point = new HashMap<String, Object>();
		point.put("user_id", support.server.users.userIdOf(PHONE));
		point.put("lat", lat);
		point.put("lon", lon);
		point.put("gps_model", "1");
		point.put("time", System.currentTimeMillis() / 1000 - daysAgo * 24 * 3600L);
		point.put("cityName", city);
		support.server.records.add("footprint.range", point);
	}

	/**
	 * Counts markers in a box 0.02 degrees to each side of the point, 0.04 degrees across. The two
	 * seeded points lie about 0.6 degrees apart, so neither box can catch the other's marker.
	 */
	private static int marked(BaiduMap map, double lat, double lon) {
		return map.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(lat - 0.02, lon - 0.02))
				.include(new LatLng(lat + 0.02, lon + 0.02)).build()).size();
	}

	@Test
	public void marksTheLastWeeksPlaces() {
		place(22.54, 114.05, 2, "Shenzhen");
		place(23.13, 113.26, 40, "Guangzhou");
		// as the map tab's "footprint" opens it (DrivingFragment)
		LifeFootPrintActivity screen = support.show(LifeFootPrintActivity.class,
				new Intent(support.app, LifeFootPrintActivity.class));
		final BaiduMap map = screen.mapManager.getMap();
		VelneriaTestSupport.waitFor("the week's place on the map", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return marked(map, 22.54, 114.05) > 0;
			}
		});
		// This runs only after the recent marker appeared, so a zero means the 40-day-old point
		// was left out and not merely that nothing had loaded yet.
		assertEquals("a place of 40 days ago is not in the week", 0, marked(map, 23.13, 113.26));
	}

	@Test
	public void zoomsTheMapInAndOut() {
		place(22.54, 114.05, 2, "Shenzhen");
		place(23.13, 113.26, 3, "Guangzhou");
		LifeFootPrintActivity screen = support.show(LifeFootPrintActivity.class,
				new Intent(support.app, LifeFootPrintActivity.class));
		final BaiduMap map = screen.mapManager.getMap();
		VelneriaTestSupport.waitFor("the week's place on the map", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return marked(map, 22.54, 114.05) > 0;
			}
		});
		// Pending map changes settle first, so the start zoom read next is the one the zoom taps
		// start from.
		VelneriaTestSupport.settle();
		float shown = map.getMapStatus().zoom;
		VelneriaTestSupport.tap(screen.findViewById(R.id.big));
		assertEquals(shown + 1, map.getMapStatus().zoom, 0.01f);
		VelneriaTestSupport.tap(screen.findViewById(R.id.small));
		VelneriaTestSupport.tap(screen.findViewById(R.id.small));
		// One tap in and two taps out leave the map one level below the start: shown + 1 - 1 - 1.
		assertEquals(shown - 1, map.getMapStatus().zoom, 0.01f);
	}
}
