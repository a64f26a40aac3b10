package com.renvenix.golo3.customize.emergency;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.velneria.VelneriaTestSupport;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Job "custom rescue orders": the first tab (mine) locates the phone once it is shown and asks
 * the server for the user's open rescue orders around that position.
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

	@Test
	public void firstTabAsksForMyOrdersAroundThePhone() {
		support.show(CustomizeEmergencyActivity.class, new Intent(support.app, CustomizeEmergencyActivity.class));
		for (int i = 0; i < 10 && support.server.lastReceived("emergency.my_list") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			VelneriaTestSupport.settle();
		}
		VelneriaTestSupport.waitFor("the request for my orders", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("emergency.my_list") != null;
			}
		});
		Call call = support.server.lastReceived("emergency.my_list");
		assertEquals("1,2,4,5", call.get("status"));
		assertEquals("1", call.get("page"));
		assertEquals(22.54, Double.parseDouble(call.get("lat")), 0.02);
		assertEquals(113.95, Double.parseDouble(call.get("lon")), 0.02);
	}
}
