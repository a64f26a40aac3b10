/*
 * Drives the electronic-fence screens end to end under Robolectric, against the test support's
 * local server. setUp registers and logs in a user, fixes the device location property, and stores
 * a car carrying the box serial SN, waiting for VehicleLogic's CREATE_CAR message. addsAFence
 * walks from the Car tab through the list, the add screen and the map screen and back, then checks
 * the stored record's fields and its bounds. The other two tests seed records through fence() and
 * check the listing, the map framing, and that a rename reaches only the user's own record.
 * tearDown clears the property and the shared VehicleLogic so the next test starts fresh.
 */
package com.velneria.activity.car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.SupportMapFragment;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.map.model.EFence;
import com.renvenix.golo3.six.logic.map.utils.MapUtils;
import com.renvenix.golo3.six.logic.vehicle.VehicleLogic;
import com.renvenix.golo3.tools.PropertyListener;
import com.renvenix.golo3.tools.Singlton;
import com.velneria.VelneriaTestSupport;
import com.velneria.activity.main.GoloMainActivity;
import com.velneria.activity.map.AddEfenceListActivity;
import com.velneria.activity.map.EfenceListActivity;
import com.velneria.activity.map.EfenceMapActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Electronic fences of a box, as a logged-in user whose car has a box: from the Car tab's
 * "Electronic fence" the list, a new fence with a name and a range framed on the map, stored for
 * the box and listed.
 */
@RunWith(RobolectricTestRunner.class)
public class FenceJobsTest {

	private static final String PHONE = "13200132000";
	/**
	 * The box serial given to the car; every fence record, seeded or added, is expected to carry
	 * it as serial_no.
	 */
	private static final String SN = "971234567891";

	private final VelneriaTestSupport support = new VelneriaTestSupport();
	/**
	 * The VehicleLogic singleton, shared across tests, so it is reset in both setUp and tearDown.
	 */
	private VehicleLogic vehicles;

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// The phone's position that the map centres on; addsAFence later requires the drawn range
		// to enclose exactly this point.
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
		vehicles = Singlton.getInstance(VehicleLogic.class);
		vehicles.destory();
		// A one-element array lets the anonymous listener hand back the result code; createCar
		// answers asynchronously, so waitFor polls until it is non-null.
		final String[] code = new String[1];
		PropertyListener listener = new PropertyListener() {
			@Override
			public void onMessageReceive(Object sender, int msgId, Object... args) {
				code[0] = (String) args[0];
			}
		};
		vehicles.addListener(listener, VehicleLogic.CREATE_CAR);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mine_car_plate_num", "粤B13579");
		params.put("car_series_id", "1");
		params.put("car_series_name", "Brand");
		params.put("serial_no", SN);
		vehicles.createCar(params);
		VelneriaTestSupport.waitFor("the car is stored", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return code[0] != null;
			}
		});
		// Detached once the car exists, so later CREATE_CAR messages cannot write into this test's
		// array.
		vehicles.removeListener(listener);
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		vehicles.destory();
		support.tearDown();
	}

	@Test
	public void addsAFence() {
		Intent tab = new Intent(support.app, GoloMainActivity.class).putExtra("tag", "CarHanlder");
		GoloMainActivity main = support.show(GoloMainActivity.class, tab);
		VelneriaTestSupport.settle();
		// Drains each intent the main screen queued on its own, so the following
		// nextStarted(EfenceListActivity) sees only what the tap caused.
		while (support.nextStarted() != null) {
			// what the main screen started by itself is not under test here
		}
		VelneriaTestSupport.pause();
		View fences = VelneriaTestSupport.findText(main.getWindow().getDecorView(), main.getString(R.string.electronic_fence));
		// The tap goes to the label's parent, the row that holds the text, not the text view
		// itself.
		VelneriaTestSupport.tap((View) fences.getParent());
		Intent listIntent = support.nextStarted(EfenceListActivity.class);
		assertNotNull("the Car tab opens the fences", listIntent);
		EfenceListActivity list = support.show(EfenceListActivity.class, listIntent);
		VelneriaTestSupport.settle();

		VelneriaTestSupport.pause();
		// the list's last row adds a fence
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(list.getWindow().getDecorView(), list.getString(R.string.add_efence_now)));
		final AddEfenceListActivity add = support.show(AddEfenceListActivity.class, support.nextStarted(AddEfenceListActivity.class));
		((EditText) add.findViewById(R.id.name)).setText("Office");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(add.getRightMenuView(0));
		// Saving with a name but no range is refused with a toast; the single stored record
		// checked later shows nothing was saved here.
		assertEquals("a fence needs a range", "请设定范围", ShadowToast.getTextOfLatestToast());

		VelneriaTestSupport.pause();
		// The range row is found by the literal id 1, not by a resource id.
		VelneriaTestSupport.tap(add.findViewById(1)); // the range row
		Intent mapIntent = support.nextStarted(EfenceMapActivity.class);
		assertNotNull("the map screen is opened to draw the range", mapIntent);
		final EfenceMapActivity map = support.show(EfenceMapActivity.class, mapIntent);
		VelneriaTestSupport.settle(); // the map centres on the phone, the frame lies over it
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(map.getRightMenuView(0));
		// The map's save completes asynchronously, so the test polls until a result intent is set.
		VelneriaTestSupport.waitFor("the range is handed back", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return shadowOf(map).getResultIntent() != null;
			}
		});
		// Robolectric does not pass results between activities shown separately, so the map's
		// result is delivered to the add screen by hand, paired with the intent that opened the
		// map.
		shadowOf(add).receiveResult(mapIntent, shadowOf(map).getResultCode(), shadowOf(map).getResultIntent());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(add.getRightMenuView(0));
		VelneriaTestSupport.waitFor("the screen closes after saving", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return add.isFinishing();
			}
		});
		List<JSONObject> stored = support.server.records.records("efence");
		assertEquals(1, stored.size());
		JSONObject fence = stored.get(0);
		assertEquals("Office", fence.getString("name"));
		assertEquals(SN, fence.getString("serial_no"));
		// The add flow stores "3" here, while the seeded records in fence() use "1".
		assertEquals("3", fence.getString("if_on"));
		// the frame's range: an area around the phone, not a point
		double minLat = fence.getDoubleValue("min_latitude"), maxLat = fence.getDoubleValue("max_latitude");
		double minLon = fence.getDoubleValue("min_longitude"), maxLon = fence.getDoubleValue("max_longitude");
		// Strict inequalities reject a zero-size range on the point itself; for example 22.53 <
		// 22.54 < 22.55 passes, but a minLat of exactly 22.54 fails.
		assertTrue(fence.toString(), minLat < 22.54 && 22.54 < maxLat && minLon < 113.95 && 113.95 < maxLon);

		// Reopens the list with the intent the Car tab sent, so it queries the same box.
		final EfenceListActivity again = support.show(EfenceListActivity.class, listIntent);
		VelneriaTestSupport.waitFor("the new fence in the list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(again.getWindow().getDecorView(), "Office") != null;
			}
		});
	}

	/** A fence the server holds for the box is listed; a tap shows its rectangle framed on the map. */
	@Test
	public void showsAStoredFenceOnTheMap() {
		// Seeded under the logged-in user's id; the list only shows this user's fences.
		support.server.records.add("efence", fence(support.server.users.userIdOf(PHONE), "Depot"));
		Bundle bundle = new Bundle();
		bundle.putString("sn", SN); // as the Car tab opens the list
		final EfenceListActivity list = support.show(EfenceListActivity.class,
				new Intent(support.app, EfenceListActivity.class).putExtras(bundle));
		VelneriaTestSupport.waitFor("the stored fence in the list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(list.getWindow().getDecorView(), "Depot") != null;
			}
		});
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(list.getWindow().getDecorView(), "Depot").getParent());
		EfenceMapActivity map = support.show(EfenceMapActivity.class, support.nextStarted(EfenceMapActivity.class));
		VelneriaTestSupport.settle();

		// A stored fence is only shown, so the frame used to draw a new range is hidden.
		assertEquals("no frame to draw with", View.GONE, map.mCaptureView.getVisibility());
		// the stored corners are GPS; the map shows them converted, the whole rectangle in view and framed
		LatLng sw = MapUtils.converTLatLng(new LatLng(22.50, 113.90), 1);
		LatLng ne = MapUtils.converTLatLng(new LatLng(22.60, 114.00), 1);
		MapStatus status = ((SupportMapFragment) map.getSupportFragmentManager().findFragmentById(R.id.map))
				.getBaiduMap().getMapStatus();
		assertTrue(status.toString(), in(status.bound, sw) && in(status.bound, ne));
		// The corners span 0.1 degrees, so a view fitted to the rectangle passes, while a
		// zoomed-out view that merely contains both corners fails once it spans a degree or more.
		assertTrue(status.toString(), status.bound.northeast.latitude - status.bound.southwest.latitude < 1.0);
	}

	/** The edit screen, opened from a fence's row, renames the fence its request names: another user's fence is refused. */
	@Test
	public void renamesOnlyItsOwnFence() {
		JSONObject mine = support.server.records.add("efence", fence(support.server.users.userIdOf(PHONE), "Depot"));
		// A record under a different user id, for the same box.
		JSONObject theirs = support.server.records.add("efence", fence("100999", "Garage"));
		final EfenceListActivity list = support.show(EfenceListActivity.class,
				new Intent(support.app, EfenceListActivity.class).putExtra("sn", SN));
		VelneriaTestSupport.waitFor("the user's fence in the list", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(list.getWindow().getDecorView(), "Depot") != null;
			}
		});
		assertNull("another user's fence is not listed", VelneriaTestSupport.findText(list.getWindow().getDecorView(), "Garage"));
		VelneriaTestSupport.pause();
		// The row's modify button, not the row itself, opens the edit screen.
		VelneriaTestSupport.tap(((View) VelneriaTestSupport.findText(list.getWindow().getDecorView(), "Depot").getParent()).findViewById(R.id.modify));
		Intent edit = support.nextStarted(AddEfenceListActivity.class);

		AddEfenceListActivity right = support.show(AddEfenceListActivity.class, edit);
		((EditText) right.findViewById(R.id.name)).setText("Yard");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(right.getRightMenuView(0));
		VelneriaTestSupport.awaitToast("修改成功");
		// The rename is read back from the server record by its id, not from the screen.
		assertEquals("Yard", stored(mine.getString("id")).getString("name"));

		// the same request naming the other user's fence by its id
		EFence other = (EFence) edit.getSerializableExtra("data");
		other.setBounds_id(theirs.getString("id"));
		AddEfenceListActivity wrong = support.show(AddEfenceListActivity.class, new Intent(edit).putExtra("data", other));
		((EditText) wrong.findViewById(R.id.name)).setText("Taken");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(wrong.getRightMenuView(0));
		VelneriaTestSupport.awaitToast("修改失败");
		// The other user's record keeps its name after the refusal.
		assertEquals("Garage", stored(theirs.getString("id")).getString("name"));
	}

	/**
	 * A linear search of the stored fences by id; it returns null when none matches.
	 */
	private JSONObject stored(String id) {
		for (JSONObject f : support.server.records.records("efence")) {
			if (id.equals(f.getString("id"))) {
				return f;
			}
		}
		return null;
	}

	/** a fence of the box as the server holds it */
	private static Map<String, Object> fence(String userId, String name) {
		Map<String, Object> stored = new HashMap<String, Object>();
		stored.put("user_id", userId);
		stored.put("serial_no", SN);
		stored.put("name", name);
		stored.put("if_on", "1");
		stored.put("min_latitude", "22.50");
		stored.put("min_longitude", "113.90");
		stored.put("max_latitude", "22.60");
		stored.put("max_longitude", "114.00");
		stored.put("center_latitude", "22.55");
		stored.put("center_longitude", "113.95");
		stored.put("desc", "");
		return stored;
	}

	/**
	 * Inclusive on all four edges, so a corner lying exactly on the view's border counts as
	 * inside; it assumes the southwest longitude is not greater than the northeast one.
	 */
	private static boolean in(LatLngBounds b, LatLng p) {
		return p.latitude >= b.southwest.latitude && p.latitude <= b.northeast.latitude
				&& p.longitude >= b.southwest.longitude && p.longitude <= b.northeast.longitude;
	}
}
