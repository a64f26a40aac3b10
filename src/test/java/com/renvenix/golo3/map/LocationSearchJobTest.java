/*
 * Opens the location picker under Robolectric with the extras its callers use and checks what it
 * shows and hands back. The phone's position is supplied through a system property, which is set
 * in setUp and cleared in tearDown. Type "3" waits for an address, confirms, and reads the
 * LocationResult from the result intent. Type "1" opens on a given point and looks for a marker
 * there. The last test checks the zoom buttons one level at a time.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.LocationSearchActivity;
import com.renvenix.golo3.map.logic.mode.LcLatlng;
import com.renvenix.golo3.map.logic.mode.LocationResult;
import com.velneria.VelneriaTestSupport;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Pick a location: the car-group screen opens the picker to search a place (type "3"), which
 * locates the phone, shows its address, and hands it back on confirm; a place shared in a chat is
 * shown at its point (type "1").
 */
@RunWith(RobolectricTestRunner.class)
public class LocationSearchJobTest {

	private static final String PHONE = "13200132036";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Lu", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// The phone's position is given as "latitude,longitude" text in a system property named by
		// LocationClient. tearDown clears it so it cannot reach later tests in the same JVM.
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void picksThePhonesPlaceForACarGroup() {
		// as the car-group screen opens it for the group's address (CreateGroupActivity)
		Intent intent = new Intent(support.app, LocationSearchActivity.class);
		intent.putExtra("type", "3");
		LocationSearchActivity picker = support.show(LocationSearchActivity.class, intent);
		final TextView address = (TextView) picker.findViewById(R.id.address);
		VelneriaTestSupport.waitFor("the phone's address", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// A non-empty address shows that the phone was located and its address was shown,
				// so confirming now hands back a real result.
				return address.getText().length() > 0;
			}
		});
		VelneriaTestSupport.tap(picker.findViewById(R.id.add_confirm));
		// The shadow holds the result set by the picker, since the test has no calling activity to
		// receive it.
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		LocationResult result = (LocationResult) shadowOf(picker).getResultIntent().getSerializableExtra("result");
		// The address handed back must also be a visible text on the picker, so the screen and the
		// result agree.
		assertNotNull("the address handed back is the one on screen",
				VelneriaTestSupport.findText(picker.getWindow().getDecorView(), result.getAddress()));
		// the phone's place (the map may hold it converted, a few hundred metres off)
		assertEquals(22.54, result.getLclatlng().getLatitude(), 0.02);
		// Both coordinates allow 0.02 degrees of drift from the given position.
		assertEquals(113.95, result.getLclatlng().getLongitude(), 0.02);
	}

	@Test
	public void showsAPlaceSharedInAChat() {
		// as a chat's address message opens it (AddressClickListener)
		Intent intent = new Intent(support.app, LocationSearchActivity.class);
		// LcLatlng takes its latitude and longitude as strings.
		intent.putExtra("point", new LcLatlng("22.5333", "114.1111"));
		intent.putExtra("type", "1");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		LocationSearchActivity screen = support.show(LocationSearchActivity.class, intent);
		VelneriaTestSupport.settle();
		com.baidu.mapapi.map.BaiduMap map = screen.mapManager.getMap();
		// The box reaches only 0.0001 degrees to each side of the shared point, so only a marker
		// placed at that point counts.
		List<Marker> marked = map.getMarkersInBounds(new LatLngBounds.Builder().include(new LatLng(22.5332, 114.1110))
				.include(new LatLng(22.5334, 114.1112)).build());
		assertTrue("the shared point is marked", marked.size() > 0);
	}

	@Test
	public void zoomsTheMapInAndOut() {
		Intent intent = new Intent(support.app, LocationSearchActivity.class);
		intent.putExtra("type", "3");
		LocationSearchActivity picker = support.show(LocationSearchActivity.class, intent);
		VelneriaTestSupport.settle();
		com.baidu.mapapi.map.BaiduMap map = picker.mapManager.getMap();
		float shown = map.getMapStatus().zoom;
		VelneriaTestSupport.tap(picker.findViewById(R.id.big));
		assertEquals(shown + 1, map.getMapStatus().zoom, 0.01f);
		VelneriaTestSupport.tap(picker.findViewById(R.id.small));
		VelneriaTestSupport.tap(picker.findViewById(R.id.small));
		// Starting from the shown zoom, +1 and then -1 twice gives shown - 1, each compared within
		// 0.01.
		assertEquals(shown - 1, map.getMapStatus().zoom, 0.01f);
	}
}
