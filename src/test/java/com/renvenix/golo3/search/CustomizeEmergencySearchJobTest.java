/*
 * Checks the custom rescue order result page. The server is seeded with two orders for the
 * logged-in caller under different names, and the page is opened with one name as its search
 * extra. The test then polls the screen until that order's address shows. A fixed device location
 * set as a system property lets the page locate the phone. Finally the last orders request the
 * server received is checked for its search type.
 */
package com.renvenix.golo3.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.velneria.VelneriaTestSupport;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Search the custom rescue orders: the result page locates the phone once it is shown
 * and lists the caller's orders of the name typed, not the others.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeEmergencySearchJobTest {

	private static final String PHONE = "13300133053";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ma", "secret1");
		// The first element of the login result must read 0 before any screen opens.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		// A fixed device location is given through this property as two comma-separated
		// coordinates; it is a JVM-wide setting, so tearDown clears it again.
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void resultPageSearchesTheName() {
		// rescue orders the server holds for the user, asked for by others: one of Wang's, one of Li's
		order("e-1", "Wang", "Kexing Road 1");
		order("e-2", "Li", "Binhai Avenue 9");
		Intent intent = new Intent(support.app, SearchCustomizeEmergenyResultActivity.class);
		intent.putExtra("search_name", "Wang");
		final SearchCustomizeEmergenyResultActivity screen = support.show(SearchCustomizeEmergenyResultActivity.class, intent);
		VelneriaTestSupport.waitFor("Wang's order is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Each poll runs the main looper 500 ms forward in virtual time, so the page's
				// posted and delayed work can finish between checks.
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView()).contains("Kexing Road 1");
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		// Only the typed name's order may show: the other order's name and its address must both
		// be absent.
		assertTrue(texts.toString(), texts.contains("Wang") && !texts.contains("Li") && !texts.contains("Binhai Avenue 9"));
		assertEquals("1", support.server.lastReceived("emergency.records_by_map").get("stype"));
	}

	/**
	 * Stores one order for the logged-in user under the same kind the page's request names, so it
	 * is part of the server's answer; the orders differ only in id, name and address.
	 */
	private void order(String id, String name, String address) {
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("user_id", support.server.users.userIdOf(PHONE));
		order.put("send_id", "5001");
		order.put("emergency_id", id);
		order.put("uname", name);
		order.put("user_name", name);
		order.put("address", address);
		order.put("distance", "1200");
		order.put("type_name", "Towing");
		order.put("created", "1700000000");
		support.server.records.add("emergency.records_by_map", order);
	}
}
