/*
 * Exercises the car-check hub, with the stub server seeded before the screen opens. The first test
 * makes one car current and stores two report items, only one of which matches that car's serial,
 * plus a last-check record. It waits for the conclusion and checks the date, then switches to the
 * report tab and expects exactly one listed report. The second test makes a shared car current,
 * taps the empty page's add view, opens the hub again from the intent that tap started, and
 * expects the report list on screen.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.car.GoloCars;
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
 * Car-check hub: opened for the current car (as the report list's "no data" does), it
 * shows the box's last check, and its "my report" tab lists the reports the server holds for the box.
 */
@RunWith(RobolectricTestRunner.class)
public class CarCheckHubJobTest {

	private static final String PHONE = "13800138784";
	private static final String SERIAL = "971234500784";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Jon", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Builds one report item. Every item gets the same examination time and text, so a listed row
	 * can be told apart only by its plate and serial.
	 */
	private Map<String, Object> report(String serial, String plate) {
		Map<String, Object> r = new HashMap<String, Object>();
		r.put("init_serial_no", serial);
		r.put("mine_car_plate_num", plate);
		r.put("examination_time", "2026-12-02 09:30");
		r.put("text", "Engine OK");
		return r;
	}

	@Test
	public void listsTheCarsReports() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "H78400");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("serial_no", SERIAL);
		support.server.records.add("car", car);
		// The current car is cleared and the cars reloaded, so the stored car, marked is_default
		// 1, becomes current. The wait polls until the current car shows its plate.
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is current", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				CarCord current = cars.getCurrentCar();
				return current != null && "H78400".equals(current.getMine_car_plate_num());
			}
		});
		// Report items are stored only once the car is current. One matches this car's serial; the
		// other has a different serial and plate, and the list must leave it out.
		support.server.records.add("report_items", report(SERIAL, "H78400"));
		support.server.records.add("report_items", report("971234500999", "X11111"));

		// The last-check record is matched to the box by serial_no. Its conclusion and report_time
		// are what the hub's header fields must show.
		Map<String, Object> last = new HashMap<String, Object>();
		last.put("serial_no", SERIAL);
		last.put("score", "88");
		last.put("report_time", "2026-12-02 09:30");
		last.put("conclusion", "No fault codes");
		support.server.records.add("report", last);

		VehicleInspectionActivity screen = support.show(VehicleInspectionActivity.class);
		final TextView conclusion = (TextView) screen.findViewById(R.id.txtLastExamConclusion);
		VelneriaTestSupport.waitFor("the last check is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(conclusion, "No fault codes") != null;
			}
		});
		assertNotNull(VelneriaTestSupport.findText(screen.findViewById(R.id.txtLastDate), "2026-12-02 09:30"));
		VelneriaTestSupport.pause();
		// The tab tap and the slide over the window bring in the report page, and only after them
		// is the list view looked up.
		VelneriaTestSupport.tap(screen.findViewById(R.id.txt_my_report));
		VelneriaTestSupport.slide(screen.getWindow().getDecorView());
		final ListView list = (ListView) screen.findViewById(R.id.kjlv_report_list);
		assertNotNull("the report tab is shown", list);
		VelneriaTestSupport.waitFor("the car's report is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// Polls the count of the wrapped adapter, so header rows never count. Exactly one
				// item is expected, the one carrying this car's serial.
				return reports(list) != null && reports(list).getCount() == 1;
			}
		});
		// A row's text joins the plate and the examination time with two spaces between them.
		assertNotNull(VelneriaTestSupport.row(list, "H78400  2026-12-02 09:30"));
	}

	@Test
	public void sharedCarOpensOnTheReports() {
		// a car shared with the user (belong 1): the hub keeps him on its reports page, even when its "add now" opens it again
		GoloCars.current(support, "H78401", "belong", "1", "serial_no", "971234500785");
		VehicleInspectionActivity hub = support.show(VehicleInspectionActivity.class);
		final View add = hub.findViewById(R.id.addRecordText);
		// No report is stored for this shared car, so the page starts empty and the add view comes
		// on screen.
		VelneriaTestSupport.waitFor("no report yet", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.onScreen(add);
			}
		});
		VelneriaTestSupport.tap(add);
		// The intent that the tap started is handed to a second hub, so the second instance runs
		// with exactly the extras the first one sent.
		VehicleInspectionActivity again = support.show(VehicleInspectionActivity.class,
				support.nextStarted(VehicleInspectionActivity.class));
		VelneriaTestSupport.settle();
		assertTrue("the reports page is shown", VelneriaTestSupport.onScreen(again.findViewById(R.id.kjlv_report_list)));
	}

	/**
	 * Returns the adapter underneath any header or footer wrapper, so counts cover only the report
	 * items. A null adapter fails the instanceof check and comes back as null.
	 */
	private static ListAdapter reports(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}
}
