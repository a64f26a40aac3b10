/*
 * Saves this month's costs through the car's add screens, then checks that the expense report
 * shows one amount per kind. A car is first stored and reloaded as current. The cost screen saves
 * daily costs and a refuel, and the insurance screen picks the only listed insurer. The inspection
 * screen is saved once empty, to see its prompt, then again with a cost. Each save is awaited at
 * the server before the next screen opens, so the report can see every record. The report must
 * then name the current month and show each kind's amount.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;
import com.renvenix.golo3.interfaces.car.archives.model.CarCord;
import com.renvenix.golo3.tools.ServiceLocator;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Expense report (the count button of the car's records): this month's costs of the car, one amount per
 * kind, worked out from what the user saved on the car's add screens (the daily costs and a refuel, an insurance,
 * an annual inspection).
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseReportJobTest {

	/**
	 * Phone number this test's user registers and logs in with.
	 */
	private static final String PHONE = "13800138613";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ada", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> insurer = new HashMap<String, Object>();
		insurer.put("name", "Harbour Mutual");
		// One insurer is stored so the insurance screen's list holds exactly the row the test
		// picks.
		support.server.records.add("insurance_companies", insurer);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** the user's car, the current one, as the server holds it; its id */
	private String currentCar() {
		// Stores a default car owned by the user, clears the current car and reloads. It waits
		// until the plate appears in the car list. The id it returns is the current car's, which
		// both the cost screen and the report receive.
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "G13613");
		car.put("is_default", "1");
		car.put("belong", "0");
		support.server.records.add("car", car);
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				for (CarCord listed : cars.getCarList()) {
					if ("G13613".equals(listed.getMine_car_plate_num())) {
						return true;
					}
				}
				return false;
			}
		});
		return cars.getCurrentCar().getMine_car_id();
	}

	/**
	 * Waits until the stub server has received a call for the given action. The action name also
	 * labels the wait, so a timeout names the save that never arrived.
	 */
	private void saved(final String action) {
		VelneriaTestSupport.waitFor(action + " reaches the server", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return support.server.lastReceived(action) != null;
			}
		});
		VelneriaTestSupport.settle();
	}

	@Test
	public void showsTheMonthsCostsSavedOnTheAddScreens() {
		String carId = currentCar();

		// the daily costs and a refuel, as the car's cost records open their add screen
		Intent add = new Intent(RuntimeEnvironment.getApplication(), AddVehicleCostRecordActivity.class);
		add.putExtra("mine_car_id", carId);
		AddVehicleCostRecordActivity costs = support.show(AddVehicleCostRecordActivity.class, add);
		VelneriaTestSupport.settle();
		((EditText) costs.findViewById(R.id.parking_fees_edt)).setText("10");
		((EditText) costs.findViewById(R.id.bridge_fees_edt)).setText("20");
		((EditText) costs.findViewById(R.id.crossing_fees_edt)).setText("5");
		((EditText) costs.findViewById(R.id.repair_fees_edt)).setText("80");
		((EditText) costs.findViewById(R.id.price_content)).setText("260");
		((EditText) costs.findViewById(R.id.gasoline_money)).setText("7.5");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) costs.findViewById(R.id.title_right_layout)).getChildAt(0));
		// One tap on the cost screen sends two actions, a cost record and an oil record, and the
		// test waits for both.
		saved(CarArchivesInterface.SAVE_COST_RECORD);
		saved(CarArchivesInterface.SAVE_OIL_RECORD);

		// an insurance
		final AddVehicleInsuranceRecordActivity insurance = support.show(AddVehicleInsuranceRecordActivity.class);
		final ListView insurers = (ListView) insurance.findViewById(R.id.lvInsuranceUnits);
		VelneriaTestSupport.waitFor("the insurers are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The wait requires exactly one row, the insurer stored in setUp, before that row
				// is tapped.
				return insurers.getAdapter() != null && insurers.getAdapter().getCount() == 1;
			}
		});
		// The insurer field is tapped before row 0 of the list is picked.
		VelneriaTestSupport.tap(insurance.findViewById(R.id.llInsuranceUnit));
		VelneriaTestSupport.tapRow(insurers, 0);
		((EditText) insurance.findViewById(R.id.editInsuranceNo)).setText("pa613");
		((EditText) insurance.findViewById(R.id.editInsuranceMoney)).setText("500");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) insurance.findViewById(R.id.title_right_layout)).getChildAt(0));
		saved(CarArchivesInterface.ADD_INSURANCE_RECORD);

		// an annual inspection: without its cost the screen asks for it, then it is saved
		AddVehicleInspectionRecordActivity inspection = support.show(AddVehicleInspectionRecordActivity.class);
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) inspection.findViewById(R.id.title_right_layout)).getChildAt(0));
		// Saving without a cost must show the cost hint as the latest toast.
		assertEquals(inspection.getString(R.string.annual_inspection_money_edit_hint), ShadowToast.getTextOfLatestToast());
		((EditText) inspection.findViewById(R.id.editAnnualInspectionCost)).setText("300");
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(((ViewGroup) inspection.findViewById(R.id.title_right_layout)).getChildAt(0));
		saved(CarArchivesInterface.SAVE_INSPECTION);

		// as the car's records open the report
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseReportActivity.class);
		intent.putExtra("mine_car_id", carId);
		final ExpenseReportActivity screen = support.show(ExpenseReportActivity.class, intent);
		final TextView insured = (TextView) screen.findViewById(R.id.add_insure);
		VelneriaTestSupport.waitFor("the report is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The insurance amount of 500 signals that the report has loaded; the other
				// amounts are then read once.
				return VelneriaTestSupport.findText(insured, "500") != null;
			}
		});
		// The title must contain this month as a four-digit year, a dash and a two-digit month,
		// taken from the clock with Locale.US.
		String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(new Date());
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.title_car), month));
		// The road cost is bridge plus crossing fees: 20 + 5 = 25.
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.add_road), "25"));
		// The stop cost is the parking fee of 10 on its own.
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.add_stop), "10"));
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.add_repair), "80"));
		// The oil amount is the 260 typed in price_content, not the 7.5 typed in gasoline_money.
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.add_oil), "260"));
		// The annual inspection cost is the 300 saved on the second try.
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.add_year), "300"));
	}
}
