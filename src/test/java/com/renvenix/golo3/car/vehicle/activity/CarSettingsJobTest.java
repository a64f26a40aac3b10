package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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

/**
 * Job G "car settings hub": the hub shows the current car's plate, brand and box serial number, and
 * its "emergency contacts" row opens the car's emergency contacts.
 */
@RunWith(RobolectricTestRunner.class)
public class CarSettingsJobTest {

	private static final String PHONE = "13800138616";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Dee", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheCarAndOpensItsEmergencyContacts() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "D13579");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("car_series_name", "Volvo");
		car.put("serial_no", "971234500099");
		car.put("car_brand_vin", "LVSHCAMB1CE123456");
		car.put("car_producing_year", "2019");
		support.server.records.add("car", car);
		// the app's singletons outlive one test: the car of an earlier test is not this user's
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				for (CarCord listed : cars.getCarList()) {
					if ("D13579".equals(listed.getMine_car_plate_num())) {
						return true;
					}
				}
				return false;
			}
		});
		assertEquals("the user's default car is the current one", "D13579", cars.getCurrentCar().getMine_car_plate_num());
		String carId = cars.getCurrentCar().getMine_car_id();

		VehicleSettingActivity screen = support.show(VehicleSettingActivity.class);
		assertEquals("D13579", ((TextView) screen.findViewById(R.id.car_plate)).getText().toString());
		assertEquals("Volvo", ((TextView) screen.findViewById(R.id.car_brand)).getText().toString());
		assertEquals("971234500099", ((TextView) screen.findViewById(R.id.golo_serialno)).getText().toString());

		VelneriaTestSupport.pause();
		screen.findViewById(R.id.layout_emergency).performClick();
		Intent opened = support.awaitStart(VehicleEmergencySetActivity.class);
		assertEquals(carId, opened.getStringExtra("mine_car_id"));
		assertEquals("971234500099", opened.getStringExtra("serial_no"));
	}
}
