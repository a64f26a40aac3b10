/*
 * Stores one emergency contact for car id "77" and opens the contacts screen for that car. It
 * checks that the listed row shows the contact's name and phone. Tapping the title bar's right
 * button must then start the add-contact screen with the same car id.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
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
 * Emergency contacts for the car: the car's contacts the server holds are listed by name
 * and phone, and "add" opens the new-contact screen for the car.
 */
@RunWith(RobolectricTestRunner.class)
public class EmergencyContactsJobTest {

	/**
	 * Phone number this test's user registers and logs in with.
	 */
	private static final String PHONE = "13800138619";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Gil", "secret1");
		// A login whose first result is not "0" fails setup.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> contact = new HashMap<String, Object>();
		// This is the same car id the intent passes below, so the stored contact belongs to the
		// car the screen is opened for.
		contact.put("mine_car_id", "77");
		contact.put("person_name", "Gus");
		contact.put("tel", "13900000001");
		support.server.records.add("emergency_contact", contact);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheContactsAndOpensAdding() {
		Intent intent = new Intent();
		intent.putExtra("mine_car_id", "77");
		intent.putExtra("serial_no", "971234500077");
		final VehicleEmergencySetActivity screen = support.show(VehicleEmergencySetActivity.class, intent);
		VelneriaTestSupport.waitFor("the contact is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The activity's contacts field is read directly; the null check lets the wait run
				// before the list is set.
				return screen.contacts != null && screen.contacts.size() == 1;
			}
		});
		ListView list = (ListView) screen.findViewById(R.id.listview_phone);
		View row = VelneriaTestSupport.rowAt(list, 0);
		assertNotNull(VelneriaTestSupport.findText(row, "Gus"));
		assertNotNull(VelneriaTestSupport.findText(row, "13900000001"));

		VelneriaTestSupport.pause();
		// The first child of title_right_layout is the action that opens the add-contact screen.
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		Intent add = support.awaitStart(VehicleAddEmergencyContactActivity.class);
		// The add screen must receive the car id this screen was opened with.
		assertEquals("77", add.getStringExtra("mine_car_id"));
	}
}
