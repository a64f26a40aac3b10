package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.EmergencyActivity;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job "send a rescue request": the rescue screen locates the phone, counts the responders around
 * it, shows the help services the server offers technicians, and a tapped service becomes the one
 * the request asks for.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyHelpJobTest {

	private static final String PHONE = "13200132035";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ed", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void showsTheServicesAndTakesTheOneTapped() {
		// what the real server holds already: one help service of technicians (type 1)
		Map<String, Object> service = new HashMap<String, Object>();
		service.put("type", "1");
		service.put("name", "Jump start");
		service.put("subType", "3");
		service.put("price", "30");
		support.server.records.add("emergency.rescue_items_by_type", service);
		// the responders around: two technicians and a shop, other users
		responder("techs", "7001", "22.541", "113.951");
		responder("techs", "7002", "22.545", "113.955");
		responder("businesses", "7003", "22.539", "113.949");

		final EmergencyActivity screen = support.show(EmergencyActivity.class, new Intent(support.app, EmergencyActivity.class));
		final GridView grid = (GridView) screen.findViewById(R.id.server_container);
		VelneriaTestSupport.waitFor("the help services", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				ListAdapter adapter = grid.getAdapter();
				return adapter != null && adapter.getCount() == 1;
			}
		});
		assertEquals("Jump start", service(grid).getText().toString());
		assertEquals("1", support.server.lastReceived("emergency.rescue_items_by_type").get("type"));

		grid.performItemClick(service(grid), 0, 0);
		assertEquals("the tapped service is shown picked", screen.getResources().getColor(com.renvenix.golo3.map.R.color.green_text_color),
				service(grid).getCurrentTextColor());

		final String counts = screen.getString(R.string.emergency_tech_repair, "1") + screen.getString(R.string.emergency_tech_tech, "2")
				+ screen.getString(R.string.emergency_tech_car, "0");
		VelneriaTestSupport.waitFor("the responders around the phone", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), counts) != null;
			}
		});
		Call around = support.server.lastReceived("emergency.nearby_count");
		// the phone's position (the fix may come converted for the map, a few hundred metres off)
		assertEquals(22.54, Double.parseDouble(around.get("lat")), 0.02);
	}

	/** the grid's first service as the grid shows it */
	private static TextView service(GridView grid) {
		return (TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.server_item);
	}

	private void responder(String category, String userId, String lat, String lon) {
		Map<String, Object> responder = new HashMap<String, Object>();
		responder.put("category", category);
		responder.put("user_id", userId);
		responder.put("lat", lat);
		responder.put("lon", lon);
		support.server.records.add("emergency.nearby_users", responder);
	}
}
