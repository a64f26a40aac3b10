/*
 * Covers two separate car-group event flows. repliesToAnApplicant builds an event with one
 * applicant in memory and opens GroupListActivity in apply mode. It finds the group and child
 * rows, types a reply in the dialog, and checks that the submit.reply call names the event, the
 * text and the member. createsAnEventWithThePickedDates sets a device location and opens
 * CreateActivity for one group. It first checks that submitting without a start date gives a
 * toast, then picks both dates and checks that create.event carries them as epoch seconds before
 * the form finishes.
 */
package com.renvenix.golo3.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.baidu.location.LocationClient;
import com.renvenix.golo3.R;
import com.renvenix.golo3.business.im.message.model.GroupEntity;
import com.renvenix.golo3.view.DatePickerDialog;
import com.renvenix.golo3.interfaces.event.model.EventInfo;
import com.renvenix.golo3.interfaces.event.model.EventUserInfo;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import stubserver.Call;

/**
 * Answer the people who applied for a car-group event: the event's applicants are
 * listed, and the reply typed to one of them reaches the stand-in server addressed to that member.
 * Create a car-group event: the dates picked reach the stand-in server with the event, and the
 * form closes with the word that it is published.
 */
@RunWith(RobolectricTestRunner.class)
public class EventReplyJobTest {

	/**
	 * This is the only user registered and logged in for either test.
	 */
	private static final String PHONE = "13300133008";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ida", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		// Only the second test sets this property; clearing it here keeps it from reaching later
		// tests and does nothing when it was never set.
		System.clearProperty(LocationClient.DEVICE_LOCATION_PROPERTY);
		support.tearDown();
	}

	@Test
	public void repliesToAnApplicant() {
		EventUserInfo member = new EventUserInfo();
		member.setUser_id("u777");
		member.setNick_name("Bertil");
		List<EventUserInfo> members = new ArrayList<EventUserInfo>();
		members.add(member);
		EventInfo event = new EventInfo();
		event.setId("e55");
		event.setSubject("Spring drive");
		event.setUserList(members);

		Intent intent = new Intent();
		// The event travels whole in the intent, so nothing is seeded on the server for this test.
		intent.putExtra(GroupListActivity.TYPE_KEY, GroupListActivity.TYPE_APPLY);
		intent.putExtra("event", event);
		GroupListActivity screen = support.show(GroupListActivity.class, intent);
		ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.group_list);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		// getFlatListPosition turns the packed group or child position into the flat index that
		// rowAt needs.
		View group = VelneriaTestSupport.rowAt(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(0)));
		assertNotNull(VelneriaTestSupport.findText(group, "Spring drive"));
		View row = VelneriaTestSupport.rowAt(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0)));
		assertNotNull(VelneriaTestSupport.findText(row, "Bertil"));

		VelneriaTestSupport.tap(row.findViewById(R.id.event_member_reply));
		// The reply box is taken as the latest dialog, so the tap must open it before this line
		// runs.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertNotNull("the reply box opens", dialog);
		EditText text = findEdit(dialog.getWindow().getDecorView());
		text.setText("See you there");
		VelneriaTestSupport.settle();
		// findButton returns the first Button found depth-first in the dialog, so the send button
		// must come before any other Button in its view tree.
		VelneriaTestSupport.tap(findButton(dialog.getWindow().getDecorView()));
		VelneriaTestSupport.waitFor("the reply reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("submit.reply") != null;
			}
		});
		Call call = support.server.lastReceived("submit.reply");
		// post_id carries the event id and to_uid the applicant's user id, both taken from the
		// event built above.
		assertEquals("e55", call.get("post_id"));
		assertEquals("See you there", call.get("content"));
		assertEquals("u777", call.get("to_uid"));
	}

	@Test
	public void createsAnEventWithThePickedDates() throws Exception {
		// This is set before the screen opens so the place can be resolved; the wait below watches
		// event_location become non-empty.
		System.setProperty(LocationClient.DEVICE_LOCATION_PROPERTY, "22.54,114.05");
		GroupEntity group = new GroupEntity();
		group.setGroup_id("103062");
		group.setGroup_name("Drivers");
		// as the events tab opens it for the one car group the user leads
		Intent intent = new Intent(support.app, CreateActivity.class);
		intent.putExtra("group", group);
		final CreateActivity screen = support.show(CreateActivity.class, intent);
		VelneriaTestSupport.waitFor("the current place", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return ((android.widget.TextView) screen.findViewById(R.id.event_location)).getText().length() > 0;
			}
		});
		((EditText) screen.findViewById(R.id.title)).setText("Spring drive");
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		assertEquals("Choose a start date first", ShadowToast.getTextOfLatestToast());

		// The month is zero-based: 2030, 4, 1 is the first of May, shown as 2030-05-01.
		pickDate(screen, R.id.start_layout, 2030, 4, 1);
		pickDate(screen, R.id.end_layout, 2030, 4, 3);
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.start_layout), "2030-05-01"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.end_layout), "2030-05-03"));
		VelneriaTestSupport.tap(screen.findViewById(R.id.submit));
		VelneriaTestSupport.waitFor("the event reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived("create.event") != null;
			}
		});
		JSONObject event = JSON.parseObject(support.server.lastReceived("create.event").get("event"));
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		assertEquals("Spring drive", event.getString("subject"));
		assertEquals("103062", event.getString("gid"));
		// Dates are sent in seconds. parse gives local midnight in milliseconds, which is divided
		// by 1000, so the screen and the test must use the same default time zone.
		assertEquals(day.parse("2030-05-01").getTime() / 1000, event.getLongValue("start_date"));
		assertEquals(day.parse("2030-05-03").getTime() / 1000, event.getLongValue("end_date"));
		// isFinishing is true only after the activity has called finish, which confirms the form
		// closed after the publish toast.
		VelneriaTestSupport.awaitToast("Event published");
		assertTrue("the form closes", screen.isFinishing());
	}

	/** Taps the date row, turns the wheels to the day (month from 0) and confirms. */
	private static void pickDate(CreateActivity screen, int row, int year, int month, int dayOfMonth) {
		VelneriaTestSupport.tap(screen.findViewById(row));
		// The cast assumes the date row opened the app's own DatePickerDialog and that it is the
		// latest dialog.
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		dialog.picker.setDate(year, month, dayOfMonth);
		// Walks from content to its first child, then to that child's second child, to reach the
		// button bar, and taps the bar's second child as confirm; any change to the dialog layout
		// breaks these indexes.
		View buttons = ((ViewGroup) ((ViewGroup) dialog.getWindow().getDecorView().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		VelneriaTestSupport.tap(((ViewGroup) buttons).getChildAt(1));
		VelneriaTestSupport.settle();
	}

	/**
	 * Depth-first search that returns the first EditText, or null when the tree holds none.
	 */
	private static EditText findEdit(View view) {
		if (view instanceof EditText) {
			return (EditText) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				EditText found = findEdit(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/**
	 * Same search as findEdit for Button; because it uses instanceof, subclasses such as CheckBox
	 * also match.
	 */
	private static Button findButton(View view) {
		if (view instanceof Button) {
			return (Button) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				Button found = findButton(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
