/*
 * Seeds one kind of help numbers in the stub server's records, opens the directory screen and
 * waits until its grid holds a first item. It then checks that this cell shows the kind's name,
 * taps it, and checks that the detail screen's start intent carries the kind's id and name. The
 * shared support object is set up before the test and torn down after it.
 */
package com.renvenix.golo3.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.renvenix.golo3.R;
import com.renvenix.golo3.map.activity.EmergencyContactActivity;
import com.renvenix.golo3.map.activity.EmergencyContactDetailActivity;
import com.velneria.VelneriaTestSupport;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Emergency phone directory: the directory shows the kinds of help numbers the server
 * offers; tapping one opens its numbers.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactJobTest {

	/**
	 * One support instance per test object, bracketed by setUp and tearDown.
	 */
	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void opensTheNumbersOfTheKindTapped() {
		// what the real server holds already: one kind of help numbers
		Map<String, Object> kind = new HashMap<String, Object>();
		kind.put("name", "Road rescue");
		kind.put("type_id", "7");
		// Seeded before the screen is shown; the checks below read only position 0, so this single
		// record is the one expected there.
		support.server.records.add("emergency.contact_types", kind);

		EmergencyContactActivity screen = support.show(EmergencyContactActivity.class,
				new Intent(support.app, EmergencyContactActivity.class));
		final GridView grid = (GridView) screen.findViewById(R.id.emg_contact);
		// The condition is polled until the grid has an adapter and that adapter returns an item
		// at position 0.
		VelneriaTestSupport.waitFor("the kinds of numbers", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				ListAdapter adapter = grid.getAdapter();
				return adapter != null && adapter.getItem(0) != null;
			}
		});
		// rowAt gives the cell view at position 0, and findText searches it for the exact name.
		assertNotNull("the kind's cell", VelneriaTestSupport.findText(VelneriaTestSupport.rowAt(grid, 0), "Road rescue"));

		VelneriaTestSupport.tapRow(grid, 0);
		Intent numbers = support.awaitStart(EmergencyContactDetailActivity.class);
		assertNotNull(numbers);
		// Both extras trace back to the seeded record: type_id "7" and name "Road rescue" must
		// pass through unchanged.
		assertEquals("7", numbers.getStringExtra("type_id"));
		assertEquals("Road rescue", numbers.getStringExtra("name"));
	}
}
