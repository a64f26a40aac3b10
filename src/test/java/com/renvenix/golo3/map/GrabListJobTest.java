/*
 * Seeds one rescue request of the user, with one responder nested under "grab_users", and opens
 * the grab list with that request's id. The test waits until the expandable list's adapter holds
 * one group with one child. It checks the group row for the service and place and the child row
 * for the responder's name. It then taps the child row's grab button and checks the
 * "emergency.submit_info" call it sends.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.GrabListActivity;
import com.velneria.VelneriaTestSupport;

import java.util.ArrayList;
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
 * Grab list: the user's rescue request is listed with the responder who grabbed it; taking
 * him on sends the request and the responder to the server.
 */
@RunWith(RobolectricTestRunner.class)
public class GrabListJobTest {

	private static final String PHONE = "13200132034";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Di", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void takesOnTheResponderWhoGrabbedTheRequest() {
		// what the real server holds already: the user's request with the one who grabbed it
		Map<String, Object> responder = new HashMap<String, Object>();
		responder.put("receiver_id", "9001");
		responder.put("user_name", "Tech Wang");
		responder.put("mobile", "13900000000");
		List<Map<String, Object>> grabbed = new ArrayList<Map<String, Object>>();
		grabbed.add(responder);
		Map<String, Object> request = new HashMap<String, Object>();
		request.put("emergency_id", "e-40");
		request.put("status", "0");
		request.put("type_name", "Tow");
		request.put("address", "Nanshan Road 1");
		// Each map in this nested list is one responder and should become one child row under the
		// request's group.
		request.put("grab_users", grabbed);
		support.server.records.add("emergency.grabbed", request);

		Intent intent = new Intent(support.app, GrabListActivity.class);
		intent.putExtra("ids", "e-40");
		GrabListActivity screen = support.show(GrabListActivity.class, intent);
		final ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.group_list);
		VelneriaTestSupport.waitFor("the request with its responder", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				ExpandableListAdapter adapter = list.getExpandableListAdapter();
				// The adapter can still be null before the first answer arrives, so it is checked
				// before its counts are read.
				return adapter != null && adapter.getGroupCount() == 1 && adapter.getChildrenCount(0) == 1;
			}
		});
		// Rows of an ExpandableListView are indexed by flat position, so packed group and child
		// positions are first turned into flat ones; with group 0 expanded, the group sits at flat
		// 0 and its first child at flat 1.
		View group = VelneriaTestSupport.rowAt(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)));
		List<String> texts = VelneriaTestSupport.visibleTexts(group);
		assertTrue(texts.toString(), texts.contains("Tow"));
		assertTrue(texts.toString(), texts.contains("Nanshan Road 1"));
		View row = VelneriaTestSupport.rowAt(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
		texts = VelneriaTestSupport.visibleTexts(row);
		assertTrue(texts.toString(), texts.contains("Tech Wang"));

		// The grab button is looked up inside the responder's own row, so the tap acts for that
		// responder.
		VelneriaTestSupport.tap(row.findViewById(R.id.grab_order));
		VelneriaTestSupport.waitFor("the responder taken on", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("emergency.submit_info") != null;
			}
		});
		Call call = support.server.lastReceived("emergency.submit_info");
		assertEquals("e-40", call.get("emergency_id"));
		assertEquals("9001", call.get("user_id"));
		// The call names the request by emergency_id and the responder by its receiver_id, sent as
		// user_id, along with type "1".
		assertEquals("1", call.get("type"));
	}
}
