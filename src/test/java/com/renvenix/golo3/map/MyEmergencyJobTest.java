/*
 * Seeds one rescue request of the user on the server and opens the responder's list of received
 * emergencies. It waits until the request's place is shown, then checks the service and the
 * distance on screen. It also checks that the screen's "emergency.page_search" call asked for
 * status "0", page "1".
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.renvenix.golo3.map.activity.MyEmergencyActivity;
import com.velneria.VelneriaTestSupport;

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
 * "responder: emergencies I received": the screen's first tab asks the server for the user's
 * rescue requests of that tab and lists them with their service, place, distance and money.
 */
@RunWith(RobolectricTestRunner.class)
public class MyEmergencyJobTest {

	private static final String PHONE = "13200132031";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ann", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheRequestsOfTheFirstTab() {
		// what the real server holds already: one rescue request of the user, of tab 0
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("emergency_id", "e-31");
		request.put("type", "0");
		request.put("status", "0");
		request.put("type_name", "Tow");
		request.put("address", "Nanshan Road 1");
		request.put("distance", "3.2");
		request.put("money", "12.5");
		request.put("created", "1766000000");
		// The request is seeded under the "page" collection of the server's records; the screen is
		// then expected to list it.
		support.server.records.add("page", request);

		final Activity screen = support.show(MyEmergencyActivity.class, new Intent(support.app, MyEmergencyActivity.class));
		VelneriaTestSupport.waitFor("the request listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("Nanshan Road 1");
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Tow"));
		// The raw distance "3.2" is expected to be shown with "km" added, as "3.2km".
		assertTrue(texts.toString(), texts.contains("3.2km"));

		Call call = support.server.lastReceived("emergency.page_search");
		assertNotNull(call);
		// The first tab's load sends status "0", and the list starts at page "1".
		assertEquals("0", call.get("status"));
		assertEquals("1", call.get("page"));
	}
}
