package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.ChooseTechnicianListActivity;
import com.renvenix.golo3.map.fragment.FindNearbyMapFragment;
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
 * Job "nearby people as a map": the technician list's map locates the phone and marks the
 * technicians the server knows around it (other users), its scan stopped once the answer is in.
 */
@RunWith(RobolectricTestRunner.class)
public class FindNearbyMapJobTest {

	private static final String PHONE = "13200132032";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Bo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void showsTheTechniciansAroundThePhone() {
		// a technician near by, another user, as the server holds him
		Map<String, Object> tech = new HashMap<String, Object>();
		tech.put("user_id", "7001");
		tech.put("type", "1");
		tech.put("nick_name", "Mech Ma");
		tech.put("lat", "22.5700");
		tech.put("lon", "113.9900");
		support.server.records.add("nearby.users", tech);

		// the technician list's map/list switch shows the map of the page
		ChooseTechnicianListActivity list = support.show(ChooseTechnicianListActivity.class,
				new Intent(support.app, ChooseTechnicianListActivity.class));
		VelneriaTestSupport.settle();
		VelneriaTestSupport.tap(list.findViewById(R.id.friends_add_friend));
		VelneriaTestSupport.settle();
		final FindNearbyMapFragment page = mapOf(list.getSupportFragmentManager());
		assertNotNull("the map is shown", page);

		VelneriaTestSupport.waitFor("the technician on the map", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return page.getView() != null && page.getView().findViewById(R.id.scan_bg).getVisibility() == View.GONE
						&& !markers(page.getView()).isEmpty();
			}
		});
		Call call = support.server.lastReceived("nearby.users");
		assertEquals("1", call.get("type"));
		// the phone's position (the fix may come converted for the map, a few hundred metres off)
		assertEquals(22.54, Double.parseDouble(call.get("lat")), 0.02);
		assertEquals(113.95, Double.parseDouble(call.get("lon")), 0.02);
	}

	private static FindNearbyMapFragment mapOf(FragmentManager fm) {
		for (Fragment f : fm.getFragments()) {
			if (f instanceof FindNearbyMapFragment) {
				return (FindNearbyMapFragment) f;
			}
			FindNearbyMapFragment inner = f.isAdded() ? mapOf(f.getChildFragmentManager()) : null;
			if (inner != null) {
				return inner;
			}
		}
		return null;
	}

	/** the markers around the technician (the map shows him converted, about a kilometre off) */
	private static List<Marker> markers(View view) {
		LatLngBounds around = new LatLngBounds.Builder().include(new LatLng(22.565, 113.99)).include(new LatLng(22.58, 114.01)).build();
		if (view instanceof MapView) {
			return ((MapView) view).getMap().getMarkersInBounds(around);
		}
		if (view instanceof TextureMapView) {
			return ((TextureMapView) view).getMap().getMarkersInBounds(around);
		}
		List<Marker> found = new ArrayList<Marker>();
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				found.addAll(markers(((ViewGroup) view).getChildAt(i)));
			}
		}
		return found;
	}
}
