/*
 * Opens the dynamic configuration screen with condition id "7" and the choices "1.6,1.8,2.0". It
 * checks that the title reads the displacement string and that the list holds one row per
 * comma-separated choice.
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

/**
 * Car configuration, the dynamic configuration: opened the way VehicleConfigTools opens it
 * (the server's condition id and its comma-separated choices), the screen names the condition and
 * lists its choices.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicConfigJobTest {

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
	public void showsTheConditionAndItsChoices() {
		Intent intent = new Intent();
		// Condition id "7" is the one the title assertion expects to be labelled with the
		// displacement string.
		intent.putExtra("conditionId", "7");
		intent.putExtra("value", "1.6,1.8,2.0");
		VehicleDynamicConfigFollowingActivity screen = support.show(VehicleDynamicConfigFollowingActivity.class, intent);
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.txtDynamicFollowingTitle), screen.getString(R.string.car_displacemen)));
		ListView choices = (ListView) screen.findViewById(R.id.lvDynamicFollowingContent);
		// Splitting "1.6,1.8,2.0" at its two commas gives three rows. Row index 1 is therefore the
		// second choice, "1.8".
		assertEquals(3, VelneriaTestSupport.rowCount(choices));
		assertNotNull("the second choice", VelneriaTestSupport.findText(VelneriaTestSupport.rowAt(choices, 1), "1.8"));
	}
}
