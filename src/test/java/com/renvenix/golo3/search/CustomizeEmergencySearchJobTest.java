package com.renvenix.golo3.search;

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
 * Job J1, search the custom rescue orders: the result page locates the phone once it is shown
 * and asks the server for the orders of the name typed.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomizeEmergencySearchJobTest {

	private static final String PHONE = "13300133053";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ma", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,113.95");
	}

	@After
	public void tearDown() {
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void resultPageSearchesTheName() {
		Intent intent = new Intent(support.app, SearchCustomizeEmergenyResultActivity.class);
		intent.putExtra("search_name", "Wang");
		support.show(SearchCustomizeEmergenyResultActivity.class, intent);
		for (int i = 0; i < 10 && support.server.lastReceived("emergency.records_by_map") == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
			VelneriaTestSupport.settle();
		}
		VelneriaTestSupport.waitFor("the search request", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("emergency.records_by_map") != null;
			}
		});
		Call call = support.server.lastReceived("emergency.records_by_map");
		assertEquals("Wang", call.get("uname"));
		assertEquals("1", call.get("stype"));
	}
}
