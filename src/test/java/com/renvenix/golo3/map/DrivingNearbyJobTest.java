/*
 * Exercises the nearby screen opened for one car serial number, SN. The first test seeds a driver
 * under "nearby.users". It checks that the request carries SN and type "1", that the scan overlay
 * goes away, that a marker appears in a box around the driver, and that the car's position is
 * requested. The other tests tap the zoom buttons and the locate button, and check the zoom
 * restored from the user's preferences. The map and markers helpers search the window's view tree
 * depth first, because the tests reach the map only through the decor view.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.mine.logic.UserLogic;
import com.renvenix.golo3.map.activity.DrivingNearbyActivity;
import com.renvenix.golo3.tools.ServiceLocator;
import com.renvenix.golo3.tools.SharePreferenceUtils;
import com.velneria.VelneriaTestSupport;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Golo users near my car: the nearby screen opened for a car marks the users the server
 * knows driving around that car (tab 0, type 1) and asks for the car's position.
 */
@RunWith(RobolectricTestRunner.class)
public class DrivingNearbyJobTest {

	private static final String PHONE = "13200132011";
	/**
	 * Passed as the "carSerialno" extra and compared with the serial_no of the requests the server
	 * receives.
	 */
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
		// Cleared before tearDown so a location set by one test cannot reach the next; only the
		// locate test sets it.
		System.clearProperty("stub.location");
		support.tearDown();
	}

	@Test
	public void showsTheUsersDrivingAroundTheCar() {
		Map<String, Object> driver = new HashMap<String, Object>();
		driver.put("user_id", "7002");
		driver.put("type", "1");
		driver.put("nick_name", "Road Ren");
		driver.put("driving_state", "1");
		driver.put("lat", "22.5700");
		driver.put("lon", "113.9900");
		support.server.records.add("nearby.users", driver);
		Intent intent = new Intent(support.app, DrivingNearbyActivity.class);
		intent.putExtra("carSerialno", SN);
		final DrivingNearbyActivity screen = support.show(DrivingNearbyActivity.class, intent);

		VelneriaTestSupport.waitFor("the nearby users request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("nearby.users");
				// Matching on serial_no means a nearby request for some other car is not taken as
				// the one awaited.
				return c != null && SN.equals(c.get("serial_no"));
			}
		});
		Call nearby = support.server.lastReceived("nearby.users");
		assertEquals("1", nearby.get("type"));
		// The scan overlay turning GONE is taken as the sign that the answer has been applied,
		// before any markers are looked for.
		VelneriaTestSupport.waitFor("the scan stops once the answer is in", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.scan_bg).getVisibility() == View.GONE;
			}
		});
		// the driver near by, where the server has him (the map shows him converted, about a kilometre off)
		final LatLngBounds around = new LatLngBounds.Builder().include(new LatLng(22.565, 113.99))
				.include(new LatLng(22.58, 114.01)).build();
		// markers gathers from every map in the tree, so any marker inside the box satisfies this
		// condition. The box spans 22.565 to 22.58 in latitude and 113.99 to 114.01 in longitude,
		// which holds the seeded 22.57, 113.99 and leaves room north and east of it.
		VelneriaTestSupport.waitFor("the driver on the map", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return !markers(screen.getWindow().getDecorView(), around).isEmpty();
			}
		});
		// Read once, without waiting, after the marker wait; the test fails if the position
		// request has not arrived by then.
		Call position = support.server.lastReceived("get.monitor_new_record_wgs");
		assertNotNull("the car's position is asked for too", position);
		assertEquals(SN, position.get("serial_no"));
	}

	@Test
	public void zoomsTheMapInAndOut() {
		Intent intent = new Intent(support.app, DrivingNearbyActivity.class);
		intent.putExtra("carSerialno", SN);
		final DrivingNearbyActivity screen = support.show(DrivingNearbyActivity.class, intent);
		VelneriaTestSupport.waitFor("the scan stops once the answer is in", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.findViewById(R.id.scan_bg).getVisibility() == View.GONE;
			}
		});
		// Settling after the scan lets the map's starting zoom be applied before it is read as the
		// baseline.
		VelneriaTestSupport.settle();
		float shown = map(screen.getWindow().getDecorView()).getMapStatus().zoom;
		VelneriaTestSupport.tap(screen.findViewById(R.id.big));
		// One tap on big should raise the zoom by 1, and two taps on small should then bring it to
		// baseline minus 1, for example 15 to 16 to 14.
		assertEquals(shown + 1, map(screen.getWindow().getDecorView()).getMapStatus().zoom, 0.01f);
		VelneriaTestSupport.tap(screen.findViewById(R.id.small));
		VelneriaTestSupport.tap(screen.findViewById(R.id.small));
		assertEquals(shown - 1, map(screen.getWindow().getDecorView()).getMapStatus().zoom, 0.01f);
	}

	@Test
	public void findingMyPositionShowsTheStreetsAroundIt() {
		// Given as "lat,lon"; the 22.54 here is the latitude the wait below compares against.
		System.setProperty("stub.location", "22.54,114.05");
		Intent intent = new Intent(support.app, DrivingNearbyActivity.class);
		intent.putExtra("carSerialno", SN);
		final DrivingNearbyActivity screen = support.show(DrivingNearbyActivity.class, intent);
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(screen.findViewById(R.id.pos));
		// the map goes to the phone at the street zoom (17) the map has before any is kept
		VelneriaTestSupport.waitFor("the map at my position", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Only the latitude is compared, within 0.02 degrees.
				return Math.abs(map(screen.getWindow().getDecorView()).getMapStatus().target.latitude - 22.54) < 0.02;
			}
		});
		// 17 is expected because this test saves no zoom in the preferences beforehand.
		assertEquals(17f, map(screen.getWindow().getDecorView()).getMapStatus().zoom, 0.01f);
	}

	@Test
	public void opensAtTheZoomTheMapWasLeftAt() {
		// the zoom the map was left at on an earlier visit, kept in the user's preferences
		new SharePreferenceUtils(support.app, ServiceLocator.get(UserLogic.class).getUserId()).putFloat("DrivingNearbyActivity", 12f);
		Intent intent = new Intent(support.app, DrivingNearbyActivity.class);
		intent.putExtra("carSerialno", SN);
		DrivingNearbyActivity screen = support.show(DrivingNearbyActivity.class, intent);
		VelneriaTestSupport.settle();
		// 12 rather than the 17 seen in the locate test shows that the saved value was used.
		assertEquals(12f, map(screen.getWindow().getDecorView()).getMapStatus().zoom, 0.01f);
	}

	/**
	 * Checks the view itself, then its children in order, and returns the first map found; it
	 * returns null when the tree holds none, and the callers' getMapStatus would then throw.
	 */
	private static BaiduMap map(View view) {
		if (view instanceof MapView) {
			return ((MapView) view).getMap();
		}
		if (view instanceof TextureMapView) {
			return ((TextureMapView) view).getMap();
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				BaiduMap map = map(((ViewGroup) view).getChildAt(i));
				if (map != null) {
					return map;
				}
			}
		}
		return null;
	}

	/**
	 * Unlike map, this gathers markers from every map in the tree and gives an empty list when
	 * there is none, so the wait condition simply stays false.
	 */
	private static List<Marker> markers(View view, LatLngBounds around) {
		if (view instanceof MapView) {
			return ((MapView) view).getMap().getMarkersInBounds(around);
		}
		if (view instanceof TextureMapView) {
			return ((TextureMapView) view).getMap().getMarkersInBounds(around);
		}
		List<Marker> found = new ArrayList<Marker>();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(markers(((ViewGroup) view).getChildAt(i), around));
			}
		}
		return found;
	}
}
