package com.renvenix.golo3.customize.emergency;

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

import stubserver.Call;

/**
 * Job "custom rescue orders": the first tab (mine) locates the phone once it is shown and lists
 * the user's open rescue orders that the server holds around that position.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeEmergencyJobTest {

	private static final String PHONE = "13200132051";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Lu", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	/** a rescue order of the user that the server holds, asked for by another user (send_id) */
	private void order(String id, String name, String address) {
		Map<String, Object> order = new HashMap<String, Object>();
		order.put("id", id);
		order.put("user_id", support.server.users.userIdOf(PHONE));
		order.put("send_id", "5001");
		order.put("user_name", name);
		order.put("address", address);
		order.put("created", System.currentTimeMillis() / 1000);
		order.put("distance", "1200");
		order.put("type_name", "Tow");
		support.server.records.add("emergency", order);
	}

	@Test
	public void showsMyOrdersAroundThePhone() {
		order("e-1", "Ann", "Nanshan Road 1");
		order("e-2", "Bob", "Futian Road 2");
		final CustomizeEmergencyActivity screen = support.show(CustomizeEmergencyActivity.class,
				new Intent(support.app, CustomizeEmergencyActivity.class));
		VelneriaTestSupport.waitFor("my order around the phone", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Ann") != null;
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Nanshan Road 1") && texts.contains("1.2km") && texts.contains("Tow"));
		// the second order, scrolled to
		((android.widget.ListView) screen.findViewById(com.renvenix.golo3.R.id.myKJListView)).setSelection(2);
		VelneriaTestSupport.settle();
		texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		assertTrue(texts.toString(), texts.contains("Bob") && texts.contains("Futian Road 2"));
		Call call = support.server.lastReceived("emergency.my_list");
		assertEquals(22.54, Double.parseDouble(call.get("lat")), 0.02);
	}
}
