/*
 * Covers the screen that completes a car's VIN and model year. The test seeds one car record,
 * reloads the car list through VehicleLogic until that car is current, then opens
 * VehicleSuppleActivity with it. The VIN entry screen is not run; it is answered through
 * Robolectric's result delivery, and the year derived from the VIN is checked on screen. Confirm
 * must both send mine_car.update_mine_car with the car id, VIN and year, and start
 * InspectAllChoiceActivity.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import stubserver.Call;

/**
 * Fill in a missing VIN and model year before diagnosis: the car-check's full detection
 * opens this screen for a car without VIN and year; the typed VIN gives the year, confirm saves both
 * on the server and the choice of systems to check opens.
 */
@RunWith(RobolectricTestRunner.class)
public class VehicleSuppleJobTest {

	private static final String PHONE = "13800138783";
	private static final String VIN = "LVSHCAMB1CE123456";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ivo", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void savesTheVinAndGoesOnToTheCheck() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "S78300");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("serial_no", "971234500783");
		support.server.records.add("car", car);
		// Clearing the current car first makes reloadCars choose again from the server's list, so
		// the seeded default car (is_default "1") becomes current.
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is current", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				CarCord current = cars.getCurrentCar();
				// Matching on the plate number tells the seeded car apart from any car that was
				// current before the reload.
				return current != null && "S78300".equals(current.getMine_car_plate_num());
			}
		});
		CarCord current = cars.getCurrentCar();

		// as VehicleInsideDetectionFragment opens it ("full detection", no VIN nor year)
		Intent intent = new Intent();
		intent.putExtra("remote", false);
		intent.putExtra("car", current);
		VehicleSuppleActivity screen = support.show(VehicleSuppleActivity.class, intent);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(screen.findViewById(R.id.llVehicleVinCode));
		// The tap starts ModifyVehicleVinCodeActivity for a result. Taking that start from the
		// shadow's queue gives the exact intent that receiveResult must answer.
		Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(ModifyVehicleVinCodeActivity.class.getName(), asked.getComponent().getClassName());
		Intent typed = new Intent();
		typed.putExtra("", VIN);
		shadowOf(screen).receiveResult(asked, Activity.RESULT_OK, typed);
		// No year is typed anywhere, so "2012" appearing shows the screen filled the year from the
		// VIN it received.
		assertNotNull("the year the VIN tells", VelneriaTestSupport.findText(screen.findViewById(R.id.editProducedYear), "2012"));

		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		// awaitStart waits until confirm has reached the next screen. The update call is read only
		// after that, so it is already recorded.
		Intent next = support.awaitStart(InspectAllChoiceActivity.class);
		assertNotNull(next);
		Call call = support.server.lastReceived("mine_car.update_mine_car");
		// The id sent must be the current car's id, which came from the server when the cars were
		// reloaded.
		assertEquals(current.getMine_car_id(), call.get("mine_car_id"));
		assertEquals(VIN, call.get("car_brand_vin"));
		assertEquals("2012", call.get("car_producing_year"));
	}
}
