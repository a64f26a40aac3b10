package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.baidu.location.LocationClient;
import com.renvenix.golo3.map.activity.EmergencyListActivity;
import com.renvenix.golo3.map.activity.EmergencyVmtShopActivity;
import com.velneria.VelneriaTestSupport;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.Call;

/**
 * Nearby help: the rescue list locates the phone and lists the technicians the server knows
 * around that position (tab 0, type 1), other users among them.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyListJobTest {

	private static final String PHONE = "13200132013";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void listsTheTechniciansAroundThePhone() {
		// a technician near by, another user, as the server holds him
		Map<String, Object> tech = new HashMap<String, Object>();
		tech.put("user_id", "7001");
		tech.put("type", "1");
		tech.put("nick_name", "Mech Ma");
		tech.put("lat", "22.541");
		tech.put("lon", "113.951");
		tech.put("dis", 1.5);
		support.server.records.add("emergency.nearby_users", tech);
		final EmergencyListActivity screen = support.show(EmergencyListActivity.class, new Intent(support.app, EmergencyListActivity.class));
		VelneriaTestSupport.waitFor("the technician around the phone", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Mech Ma") != null;
			}
		});
		Call call = support.server.lastReceived("emergency.nearby_users");
		assertEquals("1", call.get("type"));
		// the phone's position (the fix may come converted for the map, a few hundred metres off)
		assertEquals(22.54, Double.parseDouble(call.get("lat")), 0.02);
		assertEquals(113.95, Double.parseDouble(call.get("lon")), 0.02);
	}

	@Test
	public void listsThePeopleOnTheThirdTab() {
		// a shop near by, as the server holds it
		Map<String, Object> shop = new HashMap<String, Object>();
		shop.put("user_id", "7002");
		shop.put("type", "2");
		shop.put("sex", "3");
		shop.put("nick_name", "Shop Sun");
		shop.put("lat", "22.541");
		shop.put("lon", "113.951");
		support.server.records.add("emergency.nearby_users", shop);
		final EmergencyVmtShopActivity screen = support.show(EmergencyVmtShopActivity.class, new Intent(support.app, EmergencyVmtShopActivity.class));
		// the tab takes the tap on its title
		VelneriaTestSupport.tap((View) VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Finished").getParent());
		VelneriaTestSupport.slide(screen.getWindow().getDecorView());
		VelneriaTestSupport.waitFor("the shop on the third tab", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
				return VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Shop Sun") != null;
			}
		});
	}
}
