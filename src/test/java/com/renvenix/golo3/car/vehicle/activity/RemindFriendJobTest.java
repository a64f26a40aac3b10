/*
 * Drives the remind-a-friend screen from start to finish under Robolectric. setUp registers and
 * logs in a user and seeds one reminder-definition record. The test then opens RemindToWhoActivity
 * with car and friend extras, waits for the expandable list, ticks one item and presses the
 * title-bar confirm button. Last, it reads back the call the server recorded to check the car,
 * friend and item that were sent, and waits for the detail screen to start. Each test instance
 * gets its own support object, and setUp and tearDown bracket that test's server and login state.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.renvenix.golo3.R;
import com.velneria.VelneriaTestSupport;

import org.json.JSONArray;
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
 * Remind friends about chosen items: the items a friend can be reminded of are listed by
 * type; one is ticked and "sure" sends the reminder of that item for the car to the friend, then
 * the reminder's detail opens.
 */
@RunWith(RobolectricTestRunner.class)
public class RemindFriendJobTest {

	private static final String PHONE = "13800138618";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Fay", "secret1");
		// login returns an array whose first element is the result code. Checking its string form
		// against "0" fails setup at once, rather than letting the screen fail later for a user
		// who is not signed in.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
		items.add(item(3, "Oil change"));
		items.add(item(5, "Tyres"));
		Map<String, Object> type = new HashMap<String, Object>();
		type.put("typeId", 1);
		type.put("typeName", "Maintenance");
		type.put("itemsList", items);
		List<Map<String, Object>> types = new ArrayList<Map<String, Object>>();
		types.add(type);
		Map<String, Object> define = new HashMap<String, Object>();
		define.put("listdefine", types);
		// The record nests listdefine, then types, then itemsList: one type, "Maintenance", with
		// two items. The later wait for two children in group 0 depends on exactly these two
		// items.
		support.server.records.add("remind_friends_info", define);
	}

	private static Map<String, Object> item(int id, String name) {
		Map<String, Object> item = new HashMap<String, Object>();
		item.put("itemId", id);
		item.put("itemName", name);
		// Each item repeats typeId 1, so it matches the single type it is listed under.
		item.put("typeId", 1);
		return item;
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void remindsAFriendOfAnItem() throws Exception {
		Intent intent = new Intent();
		intent.putExtra("mine_car_id", "77");
		intent.putExtra("serial_no", "971234500077");
		intent.putExtra("friend_id", "5");
		intent.putExtra("friend_name", "Kai");
		final RemindToWhoActivity screen = support.show(RemindToWhoActivity.class, intent);
		VelneriaTestSupport.waitFor("the items are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The adapter is filled after the server replies, so the null check covers the
				// time before it is assigned.
				return screen.adapter != null && screen.adapter.getChildrenCount(0) == 2;
			}
		});
		// Row 0 is the group header and row 1 is its first child. "Oil change" is item 3, which is
		// why the sent item id is checked as "3".
		View group = VelneriaTestSupport.rowAt(screen.listView, 0);
		assertNotNull(VelneriaTestSupport.findText(group.findViewById(R.id.group_name), "Maintenance"));
		View child = VelneriaTestSupport.rowAt(screen.listView, 1);
		assertNotNull(VelneriaTestSupport.findText(child.findViewById(R.id.child_name), "Oil change"));
		VelneriaTestSupport.tap((CheckBox) child.findViewById(R.id.check_box));

		// pause lets the tick settle before the confirm tap reads the selection.
		VelneriaTestSupport.pause();
		// The confirm button has no id of its own; it is reached as the first child of the title's
		// right layout.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the reminder reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("maintenance.remind_friend") != null;
			}
		});
		Call call = support.server.lastReceived("maintenance.remind_friend");
		assertEquals("77", call.get("mine_car_id"));
		assertEquals("5", call.get("friend_id"));
		// items is a JSON array string with one object per type. With only "Oil change" ticked
		// under type 1, it becomes typeId 1 and items "3".
		JSONObject sent = new JSONArray(call.get("items")).getJSONObject(0);
		assertEquals(1, sent.getInt("typeId"));
		assertEquals("3", sent.getString("items"));
		support.awaitStart(RemindDetailActivity.class);
	}
}
