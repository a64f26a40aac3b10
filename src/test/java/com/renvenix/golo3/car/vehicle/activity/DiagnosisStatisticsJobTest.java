/*
 * Checks the diagnosis statistics screen against a stub server. The test stores a default car with
 * a box serial, makes it the current car, then stores an average score and a fault-code record
 * under the same serial. Once the screen is open, it waits until the fault count and the score
 * both appear. It then checks that the fault-code request carried the car's serial and id, and
 * that the system ranking shows the engine's share. The car must be current before the screen
 * opens, because the request is checked against the current car.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubserver.Call;

/**
 * Diagnosis statistics: for the current car's box the fault tab shows the average check
 * score and the number of fault codes, with each top system's share of them.
 */
@RunWith(RobolectricTestRunner.class)
public class DiagnosisStatisticsJobTest {

	/**
	 * Phone number this test's user registers and logs in with.
	 */
	private static final String PHONE = "13800138787";
	/**
	 * The car, the score record and the fault record all share this serial, and the final check
	 * expects it in the fault-code request.
	 */
	private static final String SERIAL = "971234500787";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ned", "secret1");
		// The first element of the login result must read "0", or setup fails before the test body
		// runs.
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheScoreAndTheFaultShares() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "N78700");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("serial_no", SERIAL);
		support.server.records.add("car", car);
		// Clearing the current car first means the wait below passes only once the reload has made
		// this plate current.
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is current", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				CarCord current = cars.getCurrentCar();
				return current != null && "N78700".equals(current.getMine_car_plate_num());
			}
		});
		Map<String, Object> score = new HashMap<String, Object>();
		score.put("serial_no", SERIAL);
		score.put("average_score", "85");
		score.put("same_car_brand_score", "80");
		score.put("same_car_type_score", "82");
		support.server.records.add("examination_average_score", score);
		Map<String, Object> engine = new HashMap<String, Object>();
		engine.put("sub_sys", "Engine");
		engine.put("fcode", "P0301");
		engine.put("item", "3");
		engine.put("desc", "Misfire");
		List<Object> systems = new ArrayList<Object>();
		systems.add(engine);
		Map<String, Object> faults = new HashMap<String, Object>();
		faults.put("serial_no", SERIAL);
		// "count" is the total number of fault codes. The engine's "item" of 3 against it gives
		// the share asserted at the end: 3 / 4 = 75%.
		faults.put("count", "4");
		faults.put("sublist", systems);
		support.server.records.add("fault_code", faults);

		// as the car-check hub's report tab menu opens it
		VehicleStatisticsActivity screen = support.show(VehicleStatisticsActivity.class);
		final TextView count = (TextView) screen.findViewById(R.id.fault_code_munber);
		final TextView average = (TextView) screen.findViewById(R.id.report_score);
		// The count "4" and the score "85" are awaited together, so the request is read only after
		// both are rendered.
		VelneriaTestSupport.waitFor("the statistics are shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(count, "4") != null && VelneriaTestSupport.findText(average, "85") != null;
			}
		});
		// The most recent call for this action must carry the stored serial and the current car's
		// id.
		Call call = support.server.lastReceived("report_count.get_fault_code");
		assertEquals(SERIAL, call.get("serial_no"));
		assertEquals(cars.getCurrentCar().getMine_car_id(), call.get("mine_car_id"));
		TextView rankingText = (TextView) screen.findViewById(R.id.fault_code_ranking_text);
		// The ranking must be on screen, not merely set, before its text is checked.
		assertTrue("the ranking is on screen", VelneriaTestSupport.onScreen(rankingText));
		String ranking = rankingText.getText().toString();
		// The ranking text is the assertion message, so a failure shows what was rendered.
		assertTrue(ranking, ranking.contains("Engine") && ranking.contains("75%"));
	}
}
