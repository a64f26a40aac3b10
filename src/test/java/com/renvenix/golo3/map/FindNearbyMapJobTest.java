package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.fragment.FindNearbyMapFragment;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job "nearby people as a map": the technicians page of the nearby map locates the phone, asks
 * the server for the technicians within 10 km of it, and stops its scan once the answer is in.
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
	public void asksForTheTechniciansAroundThePhone() {
		final FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		final FindNearbyMapFragment page = new FindNearbyMapFragment();
		Bundle args = new Bundle();
		args.putInt("BUNDLE_INDEX_KEY", 2);
		page.setArguments(args);
		host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
		page.setUserVisibleHint(true);

		VelneriaTestSupport.waitFor("the nearby technicians request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				Call c = support.server.lastReceived("nearby.users");
				return c != null && "1".equals(c.get("type"));
			}
		});
		Call call = support.server.lastReceived("nearby.users");
		assertEquals("10", call.get("dis"));
		// the phone's position (the fix may come converted for the map, a few hundred metres off)
		assertEquals(22.54, Double.parseDouble(call.get("lat")), 0.02);
		assertEquals(113.95, Double.parseDouble(call.get("lon")), 0.02);
		VelneriaTestSupport.waitFor("the scan stops once the answer is in", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return page.getView().findViewById(R.id.scan_bg).getVisibility() == View.GONE;
			}
		});
	}
}
