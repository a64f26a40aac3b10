/*
 * Adds insurance records through the insurance screen, against a stub server that holds one
 * insurer. Each test makes a stored default car current, waits for the insurer list to hold its
 * single row and picks it. It then types a policy number and a premium and taps the title bar's
 * right button. Finally it waits for the add-insurance action and checks what that call carried.
 * The second test checks how a premium typed as ".5" is sent.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.GoloCars;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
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
 * Insurance records, add: the insurer is picked from the companies the server lists, the
 * policy number and premium are typed, and "sure" stores the record for the current car.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceRecordJobTest {

	/**
	 * Phone number this test's user registers and logs in with.
	 */
	private static final String PHONE = "13800138617";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Eve", "secret1");
		// Login must return "0" as its first element, or every test fails here.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> insurer = new HashMap<String, Object>();
		insurer.put("name", "Harbour Mutual");
		insurer.put("phone", "95500");
		// One insurer with a name and a phone; the list waits require exactly this one row.
		support.server.records.add("insurance_companies", insurer);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void addsAnInsuranceRecord() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "E11223");
		car.put("is_default", "1");
		car.put("belong", "0");
		support.server.records.add("car", car);
		// the app's singletons outlive one test: the car of an earlier test is not this user's
		cars.setCurrentCar(null);
		// The reload fills the car list asynchronously, hence the wait for the plate.
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				for (CarCord listed : cars.getCarList()) {
					if ("E11223".equals(listed.getMine_car_plate_num())) {
						return true;
					}
				}
				return false;
			}
		});
		// The stored car is marked default, so after the reload it must be the current car.
		assertEquals("the user's default car is the current one", "E11223", cars.getCurrentCar().getMine_car_plate_num());
		String carId = cars.getCurrentCar().getMine_car_id();

		final AddVehicleInsuranceRecordActivity screen = support.show(AddVehicleInsuranceRecordActivity.class);
		final ListView insurers = (ListView) screen.findViewById(R.id.lvInsuranceUnits);
		VelneriaTestSupport.waitFor("the insurers are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The row is tapped only once the adapter holds exactly the one stored insurer.
				return insurers.getAdapter() != null && insurers.getAdapter().getCount() == 1;
			}
		});
		// The insurer field is tapped before row 0 of the list is picked.
		VelneriaTestSupport.tap(screen.findViewById(R.id.llInsuranceUnit));
		VelneriaTestSupport.tapRow(insurers, 0);
		// The picked name is looked up anywhere in the window, not in one field.
		assertNotNull("the insurer picked is shown", VelneriaTestSupport.findText(screen.getWindow().getDecorView(), "Harbour Mutual"));
		((EditText) screen.findViewById(R.id.editInsuranceNo)).setText("pa123");
		((EditText) screen.findViewById(R.id.editInsuranceMoney)).setText("500");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));

		VelneriaTestSupport.waitFor("the record reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(CarArchivesInterface.ADD_INSURANCE_RECORD) != null;
			}
		});
		Call call = support.server.lastReceived(CarArchivesInterface.ADD_INSURANCE_RECORD);
		// The typed "pa123" arrives upper-cased as "PA123".
		assertEquals("PA123", call.get("insurance_no"));
		assertEquals("Harbour Mutual", call.get("insurance_company"));
		// The typed premium "500" arrives in decimal form as "500.0".
		assertEquals("500.0", call.get("insurance_money"));
		// The record must carry the current car's id.
		assertEquals(carId, call.get("mine_car_id"));
	}

	/** A premium typed from its decimal point, ".5", is stored as 0.5. */
	@Test
	public void storesAPremiumTypedFromItsPoint() {
		// GoloCars.current is given the support and the plate "E11224". The record must carry the
		// id of the car it returns.
		String carId = GoloCars.current(support, "E11224").getMine_car_id();
		final AddVehicleInsuranceRecordActivity screen = support.show(AddVehicleInsuranceRecordActivity.class);
		final ListView insurers = (ListView) screen.findViewById(R.id.lvInsuranceUnits);
		VelneriaTestSupport.waitFor("the insurers are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return insurers.getAdapter() != null && insurers.getAdapter().getCount() == 1;
			}
		});
		VelneriaTestSupport.tap(screen.findViewById(R.id.llInsuranceUnit));
		VelneriaTestSupport.tapRow(insurers, 0);
		((EditText) screen.findViewById(R.id.editInsuranceNo)).setText("pa124");
		((EditText) screen.findViewById(R.id.editInsuranceMoney)).setText(".5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) screen.findViewById(R.id.title_right_layout)).getChildAt(0));
		VelneriaTestSupport.waitFor("the record reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(CarArchivesInterface.ADD_INSURANCE_RECORD) != null;
			}
		});
		Call call = support.server.lastReceived(CarArchivesInterface.ADD_INSURANCE_RECORD);
		// The premium ".5" arrives as "0.5", with a leading zero added.
		assertEquals("0.5", call.get("insurance_money"));
		assertEquals(carId, call.get("mine_car_id"));
	}
}
