/*
 * Drives the map screens through Robolectric as a logged-in user who owns two cars, of which only
 * the second has a box serial and a reported position on the server. setUp registers the users,
 * grants location permissions, fixes the phone's location through a system property and creates
 * both cars through the VehicleLogic singleton; tearDown clears them again so cars do not carry
 * over between tests. Each test seeds server records first, then opens a screen with support.show,
 * pauses before every tap and waits for the expected texts, markers or started intents. The
 * helpers map and markers find the Baidu map inside any screen and list its markers, and carTab
 * opens the home screen on its car tab.
 */
package com.velneria.activity.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.R;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.car.CarHudActivity;
import com.velneria.activity.car.NewCarLandscapeActivity;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.maintenance.NearMapActivity;
import com.velneria.activity.message.FriendDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import box.GoloBox;
import stubserver.Call;

/**
 * The map jobs, as a logged-in user whose car's box has reported its position to the stand-in
 * server: switching the car on the home map, the car's real-time location, the
 * footprints of the last 30 days, the car owners near by and one's profile,
 * and a location shared in a chat.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {

	private static final String PHONE = "13800138800";
	/**
	 * The second car's box serial: every position, footprint and dashboard record is keyed to it,
	 * and the car's own marker carries it as its title.
	 */
	private static final String SERIAL = "971234500004";

	/**
	 * Owns the app, the server and the started-intent queue; its setUp and tearDown bracket each
	 * test.
	 */
	private final VelneriaTestSupport support = new VelneriaTestSupport();
	/**
	 * The singleton is kept here so tearDown can clear what setUp created.
	 */
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		// Must run first, since register and login talk to the server it starts.
		support.setUp();
		// A second account, whose user id the nearby-owner test looks up by this phone number to
		// check the profile request.
		support.register("13800138801", "Quinn", "secret1");
		support.register(PHONE, "Rae", "secret1");
		// The test goes on only if the first element of the login result is "0".
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// Granted up front so the map screens can use the location without a permission prompt.
		shadowOf(support.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
				Manifest.permission.ACCESS_COARSE_LOCATION);
		// Pins the phone's own location to 22.54, 114.05; tearDown clears the property.
		System.setProperty("stub.location", "22.54,114.05");
		vehicles = Singlton.getInstance(VehicleLogic.class);
		// The singleton outlives a test, so cars from an earlier one are dropped and the car list
		// holds exactly the two added here.
		vehicles.destory();
		// The order matters: the switch test expects the later car, the one with a box, to be
		// current and the earlier one in row 1 of the list.
		addCar("粤B11111", null);
		addCar("粤B22222", SERIAL);
		// The box's last reported position, used by screens that show where the car is.
		Map<String, Object> position = new HashMap<String, Object>();
		position.put("serial_no", SERIAL);
		position.put("lat", "22.5431");
		position.put("lon", "114.0579");
		position.put("gps_model", 1);
		position.put("direction", 90);
		position.put("status", 1);
		support.server.records.add("position", position);
	}

	@After
	public void tearDown() {
		System.clearProperty("stub.location");
		vehicles.destory();
		support.tearDown();
	}

	/**
	 * Creates a car through VehicleLogic and blocks until the CREATE_CAR event arrives, so the car
	 * exists before the next step.
	 */
	private void addCar(String plate, String serial) {
		// A one-element array, so the anonymous listener can hand its result back to this method.
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				// The first argument is taken as the result code; here only its arrival is
				// checked, not its value.
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", plate);
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		// Without a serial the car has no box, which is what the switch test relies on to hide the
		// dashboard switch.
		if (serial != null) {
			params.put("serial_no", serial);
		}
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		// Removed so a later createCar does not write into this call's array.
		vehicles.removeListener(listener);
	}

	private GoloMainActivity carTab() {
		Intent intent = new Intent(support.app, GoloMainActivity.class);
		// The "tag" extra picks the tab the main screen opens on, spelled exactly as the app
		// expects it.
		intent.putExtra("tag", "CarHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, intent);
		VelneriaTestSupport.settle();
		// Drains the intents the main screen started while opening, so a later nextStarted sees
		// only what a tap started.
		while (support.nextStarted() != null) {
			// what the main screen started by itself is not under test here
		}
		return main;
	}

	/**
	 * Searches the view tree depth first and returns the map of the first MapView or
	 * TextureMapView in child order, or null if there is none.
	 */
	private static BaiduMap map(View view) {
		if (view instanceof MapView) {
			return ((MapView) view).getMap();
		}
		if (view instanceof TextureMapView) {
			return ((TextureMapView) view).getMap();
		}
		if (view instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) view;
			for (int i = 0; i < g.getChildCount(); i++) {
				BaiduMap found = map(g.getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static List<Marker> markers(Activity screen) {
		BaiduMap map = map(screen.getWindow().getDecorView());
		assertNotNull("the screen shows a map", map);
		// The bounds span from -89, -179 to 89, 179, almost the whole globe, so in effect every
		// marker on the map is returned.
		return map.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(-89, -179))
				.include(new LatLng(89, 179)).build());
	}

	/** The title shows the current car; picking the other car in its list makes that one current. */
	@Test
	public void switchesTheCarOnTheHomeMap() {
		GoloMainActivity main = carTab();
		View decor = main.getWindow().getDecorView();
		TextView title = VelneriaTestSupport.findText(decor, "粤B22222");
		assertNotNull("the title shows the current car: " + VelneriaTestSupport.visibleTexts(decor), title);
		assertTrue("a car with a box can switch to the dashboard", VelneriaTestSupport.onScreen(main.findViewById(R.id.switch_type)));

		VelneriaTestSupport.pause();
		// The tap goes to the title's parent, the row that holds the car's plate.
		VelneriaTestSupport.tap(((View) title.getParent()));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue("the cars are offered", dialog != null && dialog.isShowing());
		// The list is found by an id from the cn.udesk library's resources, which the car dialog
		// uses.
		ListView list = (ListView) dialog.findViewById(cn.udesk.R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// Row 1 is the car without a box, as the next assertion checks.
		VelneriaTestSupport.tapRow(list, 1);
		VelneriaTestSupport.settle();
		assertEquals("粤B11111", vehicles.getCurrentCarCord().getMine_car_plate_num());
		assertNotNull(VelneriaTestSupport.findText(decor, "粤B11111"));
		// Picking the car without a box hides the switch again.
		assertFalse("a car without a box has no dashboard", VelneriaTestSupport.onScreen(main.findViewById(R.id.switch_type)));
	}

	/** whether a picture holds anything but transparent pixels */
	private static boolean drawn(ImageView image) {
		Bitmap b = ((BitmapDrawable) image.getDrawable()).getBitmap();
		for (int x = 0; x < b.getWidth(); x++) {
			for (int y = 0; y < b.getHeight(); y++) {
				// Returns at the first pixel whose alpha is not zero; a bitmap of zero width or
				// height gives false, and a drawable that is not a BitmapDrawable fails the cast.
				if (Color.alpha(b.getPixel(x, y)) != 0) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * The switch shows the car's dashboard: the box's live values over its Wi-Fi and the
	 * remaining oil it reported to the server; a tap opens it in landscape (the trip so far: distance,
	 * heading, time), and from there the HUD with the values' labels and units.
	 */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void showsTheDashboard() throws Exception {
		// The box's live values are fetched from this host.
		System.setProperty("golo.box.host", "127.0.0.1");
		GoloBox box = GoloBox.start(SERIAL, 0);
		try {
			// the car is on a trip: set off 20 minutes ago at 120 km (the box's positions), now at 126.5 km heading east
			long started = System.currentTimeMillis() / 1000 - 1200;
			// Two positions of trip 8, 600 s apart, at mileage 120 and 123; the first one at
			// started fixes the trip's start time and distance.
			for (int i = 0; i < 2; i++) {
				Map<String, Object> position = new HashMap<String, Object>();
				position.put("serial_no", SERIAL);
				position.put("trip_sn", 8);
				position.put("lat", 22.5431);
				position.put("lon", 114.0579);
				position.put("mileage", 120 + 3 * i);
				position.put("sys_time_stamp", started + 600 * i);
				support.server.records.add("position", position);
			}
			// Remaining oil 35, shown on the dashboard as "35L".
			box.value(GoloBox.REMAINING_OIL, "35");
			box.position(22.5431, 114.0579);
			Map<String, Object> report = box.report();
			((Map<String, Object>) report.get("gps")).put("direction", 90);
			support.server.records.add("dsandgps", report);
			box.value(0x51A, "126.5"); // the trip meter
			box.value(GoloBox.SPEED, "72");
			box.value(GoloBox.ENGINE_SPEED, "2500");
			box.value(GoloBox.VOLTAGE, "12.5");
			// The home screen opens only after the box and the server hold every value, so its
			// first read already finds them.
			GoloMainActivity main = carTab();
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(main.findViewById(R.id.switch_type));
			VelneriaTestSupport.settle();
			final View dashboard = main.findViewById(R.id.dashboard_bg);
			assertTrue("the dashboard replaces the map", VelneriaTestSupport.onScreen(dashboard));
			// Speed 72, engine speed 2500, voltage 12.5 shown as "12.5V" and oil 35 as "35L" must
			// all be on the dashboard before the test goes on.
			VelneriaTestSupport.waitFor("the box's values on the dashboard", new VelneriaTestSupport.Condition() {
				@Override
				public boolean met() {
					return VelneriaTestSupport.findText(dashboard, "72") != null
							&& VelneriaTestSupport.findText(dashboard, "2500") != null
							&& VelneriaTestSupport.findText(dashboard, "12.5V") != null
							&& VelneriaTestSupport.findText(dashboard, "35L") != null;
				}
			});
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(dashboard);
			Intent intent = support.nextStarted(NewCarLandscapeActivity.class);
			assertNotNull("the dashboard opens in landscape", intent);
			// the screen asks for landscape: a phone turned on its side
			RuntimeEnvironment.setQualifiers("w740dp-h360dp-land");
			NewCarLandscapeActivity landscape = support.show(NewCarLandscapeActivity.class, intent);
			final View screen = landscape.getWindow().getDecorView();
			VelneriaTestSupport.waitFor("the trip on the landscape dashboard", new VelneriaTestSupport.Condition() {
				@Override
				public boolean met() {
					// Traced: 126.5 on the trip meter minus 120 at the trip's first position gives
					// 6.5 km; direction 90 reads East; started is now minus 1200 s, which is 20
					// minutes, so "0h20m".
					return VelneriaTestSupport.findText(screen, "Distance\n6.5km") != null
							&& VelneriaTestSupport.findText(screen, "Heading\nEast") != null
							&& VelneriaTestSupport.findText(screen, "Driving for\n0h20m") != null;
				}
			});
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(landscape.findViewById(R.id.hud));
			Intent hudIntent = support.nextStarted(CarHudActivity.class);
			assertNotNull("the HUD opens", hudIntent);
			final CarHudActivity hud = support.show(CarHudActivity.class, hudIntent);
			// the HUD shows each value as its mirrored picture, drawn from the value's text
			VelneriaTestSupport.waitFor("the box's speed on the HUD", new VelneriaTestSupport.Condition() {
				@Override
				public boolean met() {
					return "72".equals(((TextView) hud.findViewById(R.id.new_car_main_tvcarspeed)).getText().toString());
				}
			});
			VelneriaTestSupport.settle();
			// Each of the six value pictures must be on screen with a drawable of positive height.
			for (int id : new int[] {R.id.new_car_main_tvcarspeed_img, R.id.new_car_main_tvmonenginespeed_img,
					R.id.voltage_tv_img, R.id.water_temperature_tv_img, R.id.time_img, R.id.direction_img}) {
				ImageView value = (ImageView) hud.findViewById(id);
				assertTrue("the HUD shows " + hud.getResources().getResourceEntryName(id), VelneriaTestSupport.onScreen(value)
						&& value.getDrawable() != null && value.getDrawable().getIntrinsicHeight() > 0);
			}
			assertEquals("2500", ((TextView) hud.findViewById(R.id.new_car_main_tvmonenginespeed)).getText().toString());
			// beside the speed its label and unit, drawn as pictures once the window has focus (as on a phone);
			// the time's label is one line as theirs
			hud.getWindow().getDecorView().dispatchWindowFocusChanged(true);
			assertEquals("Speed", ((TextView) hud.findViewById(R.id.speed_text)).getText().toString());
			assertEquals("km/h", ((TextView) hud.findViewById(R.id.speed_unit)).getText().toString());
			ImageView label = (ImageView) hud.findViewById(R.id.speed_text_img);
			assertTrue("the speed's label is drawn", drawn(label) && drawn((ImageView) hud.findViewById(R.id.speed_unit_img)));
			// The speed label and the time label are drawn at the same height.
			assertEquals(label.getDrawable().getIntrinsicHeight(),
					((ImageView) hud.findViewById(R.id.time_text_img)).getDrawable().getIntrinsicHeight());
			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(hud.findViewById(R.id.hud_power));
			assertTrue("the HUD's power closes it", hud.isFinishing());
			// Back to portrait before the test returns to the main screen.
			RuntimeEnvironment.setQualifiers("w360dp-h740dp-port");

			VelneriaTestSupport.pause();
			VelneriaTestSupport.tap(main.findViewById(R.id.switch_type));
			VelneriaTestSupport.settle();
			// Checked with isShown, since the dashboard view stays in the layout once the map is
			// back.
			assertFalse("the switch goes back to the map", main.findViewById(R.id.dashboard_bg).isShown());
		} finally {
			GoloBox.stop();
			System.setProperty("golo.box.host", "127.0.0.1");
		}
	}

	/**
	 * A tap on the home map opens the car's real-time location, which asks the server
	 * for the box's position; "footprint" shows the places of the last 30 days, one opens its trip.
	 */
	@Test
	public void showsTheCarsLocationAndItsFootprints() {
		// the positions the box sent on its trip so far, 15 minutes and 4 km: on the road at 22.5460, 114.0600 (no live data)
		long started = System.currentTimeMillis() / 1000 - 1200;
		// Three positions of trip 7: latitudes 22.5400, 22.5430, 22.5460, longitudes 114.0540,
		// 114.0570, 114.0600, mileage 0, 2 and 4 and times started, +450 and +900 s; so the trip
		// ran 900 s, which is 15 minutes, and 4 km.
		for (int i = 0; i < 3; i++) {
			Map<String, Object> position = new HashMap<String, Object>();
			position.put("serial_no", SERIAL);
			position.put("trip_sn", 7);
			position.put("lat", 22.5400 + i * 0.003);
			position.put("lon", 114.0540 + i * 0.003);
			position.put("gps_model", 1);
			position.put("mileage", 2 * i);
			position.put("sys_time_stamp", started + 450 * i);
			support.server.records.add("position", position);
		}

		GoloMainActivity main = carTab();
		VelneriaTestSupport.pause();
		// The map on the home screen opens the real-time location.
		VelneriaTestSupport.tap(main.findViewById(R.id.map_click));
		Intent intent = support.nextStarted(RealTrackActivity.class);
		assertNotNull("the real-time location opens", intent);
		final RealTrackActivity track = support.show(RealTrackActivity.class, intent);
		// the map shows it converted, about a kilometre east
		VelneriaTestSupport.waitFor("my car drawn where its box last was", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The box spans 22.5465 to 22.5515 and 114.0690 to 114.0745; the raw last point
				// 22.5460, 114.0600 lies outside it, so only a converted position meets the wait.
				for (Marker m : map(track.getWindow().getDecorView()).getMarkersInBounds(new LatLngBounds.Builder()
						.include(new LatLng(22.5465, 114.0690)).include(new LatLng(22.5515, 114.0745)).build())) {
					if (SERIAL.equals(m.getTitle())) {
						return true;
					}
				}
				return false;
			}
		});
		// The mileage-record request carries the box serial as "sn".
		assertEquals(SERIAL, support.server.lastReceived("get.mileage_record_wgs").get("sn"));
		VelneriaTestSupport.waitFor("the trip's driving time on the panel", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(track.getWindow().getDecorView(), "15min") != null;
			}
		});
		// Mileage 4 at the last position minus 0 at the first shows as "4.0km".
		assertNotNull("the trip's mileage on the panel", VelneriaTestSupport.findText(track.getWindow().getDecorView(), "4.0km"));

		// An ordered fastjson object, so its keys keep the order they are put in.
		JSONObject place = new JSONObject(true);
		place.put("trip_id", "TRIP-0007");
		place.put("end_lat", "22.5500");
		place.put("end_lon", "114.0600");
		place.put("gps_model", "1");
		JSONArray places = new JSONArray();
		places.add(place);
		Map<String, Object> footprint = new HashMap<String, Object>();
		footprint.put("serial_no", SERIAL);
		footprint.put("wgc", places);
		footprint.put("city", "Shenzhen");
		footprint.put("city_num", "1");
		// Added only now; the footprints screen asks for it when it opens, as the "footprint.new"
		// check below shows.
		support.server.records.add("footprint", footprint);
		VelneriaTestSupport.pause();
		// The first right-hand menu item opens the footprints.
		VelneriaTestSupport.tap(track.getRightMenuView(0));
		Intent foot = support.nextStarted(FootPointActivity.class);
		assertNotNull("the footprints open", foot);
		final FootPointActivity footprints = support.show(FootPointActivity.class, foot);
		VelneriaTestSupport.waitFor("the footprint on the map", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				for (Marker m : markers(footprints)) {
					if ("TRIP-0007".equals(m.getTitle())) {
						return true;
					}
				}
				return false;
			}
		});
		assertEquals(SERIAL, support.server.lastReceived("footprint.new").get("serial_no"));
		// The map's click handler is called directly with the footprint's marker, since the screen
		// itself is the listener being tested.
		for (Marker m : markers(footprints)) {
			if ("TRIP-0007".equals(m.getTitle())) {
				footprints.onMarkerClick(m);
			}
		}
		Intent trip = support.nextStarted(TripSingleActivity.class);
		assertNotNull("a footprint opens its trip", trip);
		// The trip screen is given the footprint's trip_id as its "id" extra.
		assertEquals("TRIP-0007", trip.getStringExtra("id"));
	}

	/** The owners near the car are on the map; one opens its profile with the server's details. */
	@Test
	public void showsNearbyOwnersAndOpensOnesProfile() {
		// The owner is the second registered account, so the profile request can be checked
		// against its user id.
		String quinn = support.server.users.userIdOf("13800138801");
		Map<String, Object> owner = new HashMap<String, Object>();
		owner.put("user_id", quinn);
		owner.put("nick_name", "Quinn");
		owner.put("sn", "971234500099");
		owner.put("lat", "22.5450");
		owner.put("lon", "114.0590");
		owner.put("car_status", "1");
		owner.put("gps_model", 1);
		support.server.records.add("nearbycar_driver", owner);

		final NearMapActivity near = support.show(NearMapActivity.class);
		VelneriaTestSupport.waitFor("the owner near by on the map", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				for (Marker m : markers(near)) {
					// A marker carrying extra info is taken as an owner's; markers without it are
					// skipped.
					if (m.getExtraInfo() != null) {
						return true;
					}
				}
				return false;
			}
		});
		Call call = support.server.lastReceived("realtime.get_nearbycar_driver");
		// The nearby request's latitude begins with 22.54, which matches both the pinned phone
		// location and the car's position.
		assertTrue(call.get("lat").startsWith("22.54"));
		for (Marker m : markers(near)) {
			if (m.getExtraInfo() != null) {
				// Opens the first owner marker found, then stops.
				near.onMarkerClick(m);
				break;
			}
		}
		Intent intent = support.nextStarted(FriendDetailActivity.class);
		assertNotNull("the owner's profile opens", intent);
		final FriendDetailActivity profile = support.show(FriendDetailActivity.class, intent);
		VelneriaTestSupport.waitFor("the owner's profile from the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("friend.detail") != null
						&& VelneriaTestSupport.findText(profile.getWindow().getDecorView(), "Quinn") != null;
			}
		});
		// The profile is asked for by the owner's user id as "target_id".
		assertEquals(quinn, support.server.lastReceived("friend.detail").get("target_id"));
	}

	/** A location shared in a chat is shown on the map at its point. */
	@Test
	public void showsASharedLocation() {
		// Any running activity will do as the context that starts the shared-location screen.
		Activity chat = support.show(GoloMainActivity.class,
				new Intent(support.app, GoloMainActivity.class).putExtra("tag", "CarHanlder"));
		LocationMapActivity.skipByLocation(chat, 22.5333, 114.1111);
		Intent intent = support.nextStarted(LocationMapActivity.class);
		assertNotNull(intent);
		LocationMapActivity screen = support.show(LocationMapActivity.class, intent);
		VelneriaTestSupport.settle();
		boolean found = false;
		for (Marker m : markers(screen)) {
			// A marker counts when both coordinates lie within 1e-6 of the shared point; the
			// or-assignment keeps found true once any marker matches.
			found |= Math.abs(m.getPosition().latitude - 22.5333) < 1e-6 && Math.abs(m.getPosition().longitude - 114.1111) < 1e-6;
		}
		assertTrue("the shared point is marked", found);
	}
}
