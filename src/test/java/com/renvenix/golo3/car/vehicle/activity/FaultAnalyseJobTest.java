/*
 * Stores a report for the logged-in user whose fault codes are a JSON object with one system
 * holding two faults. It also stores a server interpretation for the first code only. The
 * interpretation screen opens with that report's id, and the test waits for its list to fill. Both
 * codes and the one interpretation must then appear among the window's visible texts.
 */
package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fault interpretation (diagnosis result > interpretation): the faults of the user's stored report are
 * listed with the server's interpretation of each code.
 */
@RunWith(RobolectricTestRunner.class)
public class FaultAnalyseJobTest {

	/**
	 * Phone number this test's user registers and logs in with.
	 */
	private static final String PHONE = "13800138651";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Fay", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void listsTheReportsFaults() {
		Map<String, String> report = new HashMap<String, String>();
		// The report is tied to the logged-in user's id, so the login in setUp must succeed first.
		report.put("user_id", AppConfig.getUserId());
		report.put("fault_codes", "{\"syss\":[{\"sys\":\"Engine\",\"faults\":[{\"code\":\"P0300\",\"fault_description\":"
				+ "\"Random misfire\"},{\"code\":\"P0171\",\"fault_description\":\"System too lean\"}]}]}");
		// The stored record's generated "id" is passed to the screen and built into the report
		// url.
		String reportId = support.server.records.add("report", report).getString("id");
		Map<String, String> analysis = new HashMap<String, String>();
		analysis.put("fault_code", "P0300");
		// Only P0300 gets an interpretation; P0171 is still expected in the list without one.
		analysis.put("content", "Check the spark plugs");
		support.server.records.add("fault_analysis", analysis);

		// as the diagnosis result opens it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VehicleFaultAnalyseActivity.class);
		intent.putExtra("report_id", reportId);
		// The score is passed as an int extra, not a string.
		intent.putExtra("score", 80);
		intent.putExtra("report_url", support.server.url() + "/report/" + reportId);
		final VehicleFaultAnalyseActivity screen = support.show(VehicleFaultAnalyseActivity.class, intent);
		final ListView list = (ListView) screen.findViewById(R.id.list);
		VelneriaTestSupport.waitFor("the faults are listed", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				// The wait needs at least one row, not a fixed count.
				return list.getAdapter() != null && list.getAdapter().getCount() > 0;
			}
		});
		List<String> texts = VelneriaTestSupport.visibleTexts(screen.getWindow().getDecorView());
		// The assertions search the joined text of every visible view, so each code and the
		// interpretation may match in any row.
		assertTrue(texts.toString(), texts.toString().contains("P0300"));
		assertTrue(texts.toString(), texts.toString().contains("Check the spark plugs"));
		assertTrue(texts.toString(), texts.toString().contains("P0171"));
	}
}
