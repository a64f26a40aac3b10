/*
 * Sets a stub location as a system property before the support object starts and seeds one shop on
 * the stub server. It then opens AttentionBusinessmanActivity with a car id and a serial number as
 * extras. The test waits for the screen's shops field to reach one entry, then checks the
 * ListView's adapter count and the text of its first row.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * Follow or bind a shop for the car: once the phone has located itself, the shops the
 * server holds near it are listed to pick one.
 */
@RunWith(RobolectricTestRunner.class)
public class AttentionShopJobTest {

	private static final String PHONE = "13800138614";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		// The property is set before support.setUp so it is in place when the support object
		// starts, and tearDown clears it so no later test sees it.
		System.setProperty("stub.location", "22.54,114.05");
		support.setUp();
		support.register(PHONE, "Bea", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> shop = new HashMap<String, Object>();
		shop.put("shop_name", "Harbour Garage");
		support.server.records.add("shop", shop);
	}

	@After
	public void tearDown() {
		support.tearDown();
		System.clearProperty("stub.location");
	}

	@Test
	public void listsTheShopsNearby() {
		Intent intent = new Intent();
		intent.putExtra("mine_car_id", "77");
		// The serial number goes under the key searila_no, spelled as written.
		intent.putExtra("searila_no", "971234500077");
		final AttentionBusinessmanActivity screen = support.show(AttentionBusinessmanActivity.class, intent);
		VelneriaTestSupport.waitFor("the shops are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The wait watches the screen's own shops list; the adapter is checked afterwards
				// to show that the loaded data reached the ListView.
				return screen.shops.size() == 1;
			}
		});
		ListView list = (ListView) screen.findViewById(R.id.listview_bus);
		assertEquals(1, list.getAdapter().getCount());
		assertNotNull(VelneriaTestSupport.findText(VelneriaTestSupport.rowAt(list, 0), "Harbour Garage"));
	}
}
