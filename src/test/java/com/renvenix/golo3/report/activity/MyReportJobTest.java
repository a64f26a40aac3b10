/*
 * Checks the report list screen in two states. First, a single default car is stored on the server
 * and reloaded as the current car. With no reports, the screen shows its empty text, and its add
 * button starts the vehicle inspection screen. Then two reports are stored, one for the current
 * car's serial and one for another serial. A fresh screen must ask for reports by the current
 * serial and list only the one that matches. Tapping that row must open the report-and-reply
 * screen with that report's id and the full-inspection title. The car must be current before
 * either screen is shown.
 */
package com.renvenix.golo3.report.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.car.vehicle.activity.VehicleInspectionActivity;
import com.renvenix.golo3.activity.WebViewEntity;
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
 * My diagnosis reports; a report's detail and discussion: with none the page says so and
 * offers a check; the report list shows the reports of the current car (not another car's), and a
 * report with a discussion opens the report-and-reply screen on that report.
 */
@RunWith(RobolectricTestRunner.class)
public class MyReportJobTest {

	private static final String PHONE = "13800138763";
	private static final String SERIAL = "971234500131";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ines", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/**
	 * Every stored report shares the same type, post_id, examination time and report file url;
	 * only the serial, plate and text differ between the two the test stores.
	 */
	private Map<String, Object> report(String serial, String plate, String text) {
		Map<String, Object> r = new HashMap<String, Object>();
		r.put("init_serial_no", serial);
		r.put("mine_car_plate_num", plate);
		r.put("examination_time", "2026-12-01 10:00");
		r.put("text", text);
		r.put("type", 1);
		r.put("post_id", "55");
		r.put("url", support.server.url() + "/files/report-1.html?id=1");
		return r;
	}

	/** the screen's report adapter, without the list's pull header and footer */
	private static ListAdapter reports(ListView list) {
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	@Test
	public void listsTheCarsReportsAndOpensOne() {
		final VehicleLogic cars = ServiceLocator.get(VehicleLogic.class);
		Map<String, String> car = new HashMap<String, String>();
		car.put("mine_car_plate_num", "R24680");
		car.put("is_default", "1");
		car.put("belong", "0");
		car.put("car_series_name", "Skoda");
		car.put("serial_no", SERIAL);
		support.server.records.add("car", car);
		// Clearing the current car before the reload makes the wait below depend on this reload
		// and not on a car set earlier.
		cars.setCurrentCar(null);
		cars.reloadCars();
		VelneriaTestSupport.waitFor("the car is current", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				CarCord current = cars.getCurrentCar();
				return current != null && "R24680".equals(current.getMine_car_plate_num());
			}
		});
		// no report yet: the page says so and offers a check
		final MyReportActivity empty = support.show(MyReportActivity.class);
		VelneriaTestSupport.waitFor("no reports", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return VelneriaTestSupport.findText(empty.getWindow().getDecorView(), empty.getString(R.string.no_reports)) != null;
			}
		});
		VelneriaTestSupport.pause();
		VelneriaTestSupport.tap(VelneriaTestSupport.findText(empty.getWindow().getDecorView(), empty.getString(R.string.add_now)));
		assertNotNull(support.nextStarted(VehicleInspectionActivity.class));

		// add returns the stored record, and its id is kept so it can be matched against the
		// report id the opened screen receives.
		String mine = support.server.records.add("report_items", report(SERIAL, "R24680", "Engine OK")).getString("id");
		support.server.records.add("report_items", report("971234500999", "X11111", "Other car"));

		// A new screen is shown so that it loads the reports stored above; the empty screen from
		// before is not reused.
		final MyReportActivity screen = support.show(MyReportActivity.class);
		final ListView list = (ListView) screen.findViewById(R.id.kjlv_report_list);
		VelneriaTestSupport.waitFor("the report is listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return reports(list) != null && reports(list).getCount() == 1;
			}
		});
		// The query must carry the current car's serial, which is why the other car's report must
		// not make the count above reach 2.
		assertEquals(SERIAL, support.server.lastReceived("query.report_items").get("init_serial_no"));
		// A row's text is the plate and the examination time joined by two spaces.
		assertNotNull(VelneriaTestSupport.row(list, "R24680  2026-12-01 10:00"));

		VelneriaTestSupport.pause();
		// List positions count the header views first, so the only report sits at
		// getHeaderViewsCount().
		VelneriaTestSupport.tapRow(list, list.getHeaderViewsCount());
		Intent opened = support.nextStarted(MyReportAndReplyActivity.class);
		assertNotNull("the report and its replies open", opened);
		WebViewEntity entity = (WebViewEntity) opened.getSerializableExtra(WebViewEntity.class.getName());
		assertEquals(mine, entity.getReport_id());
		assertEquals(screen.getString(R.string.report_all_inspection), entity.getTitle());
	}
}
