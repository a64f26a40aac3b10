package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Message reminders on/off: the car's reminder items the server holds are listed with their switches;
 * switching one item on and a sub-item off and tapping "sure" sends the new choice for the car.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageRemindJobTest {

	private static final String PHONE = "13800138512";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Mia", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> sub = new HashMap<String, Object>();
		sub.put("item_id", 11);
		sub.put("item_name", "Engine");
		sub.put("status", "1");
		List<Map<String, Object>> sublist = new ArrayList<Map<String, Object>>();
		sublist.add(sub);
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("item_id", 1);
		item.put("item_name", "Fault");
		item.put("status", "0");
		item.put("sublist", sublist);
		support.server.records.add("msg_remind", item);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void switchesRemindersForTheCar() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("mine_car_id", "77");
		intent.putExtra("serial_no", "971234500077");
		final VehicleMessageRemindActivity screen = support.show(VehicleMessageRemindActivity.class, intent);
		VelneriaTestSupport.waitFor("the reminders are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return screen.remindAdapter.getGroupCount() == 1;
			}
		});
		// the item's row is its switch: a tap ticks it (a phone gives a row that is a CheckBox no item click)
		CheckBox item = (CheckBox) VelneriaTestSupport.rowAt(screen.expandListView, 0);
		assertEquals("Fault", item.getText().toString());
		assertFalse("the item is off as the server says", item.isChecked());
		VelneriaTestSupport.tap(item);
		assertTrue(item.isChecked());
		// the item's sub-items are listed open below it (the list opens every item as it loads)
		CheckBox child = (CheckBox) VelneriaTestSupport.rowAt(screen.expandListView, 1);
		assertEquals("Engine", child.getText().toString());
		assertTrue("the sub-item is on as the server says", child.isChecked());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(child);
		assertFalse(child.isChecked());
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the choice is saved", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("car_archives.save_msg_remind_setting") != null;
			}
		});
		Call call = support.server.lastReceived("car_archives.save_msg_remind_setting");
		assertEquals("77", call.get("mine_car_id"));
		JSONObject items = new JSONObject(call.get("items"));
		assertEquals(1, items.getJSONArray("normal").length());
		assertEquals(1, items.getJSONArray("normal").getInt(0));
		assertEquals(0, items.getJSONArray("bounds").length());
	}
}
