package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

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
 * Job G "expense report": the month's report of the car that the server holds is shown, one amount
 * per kind of cost, with the month in the title.
 */
@RunWith(RobolectricTestRunner.class)
public class ExpenseReportJobTest {

	private static final String PHONE = "13800138613";

	private final VelneriaTestSupport support = new VelneriaTestSupport();

	@Before
	public void setUp() throws Exception {
		support.setUp();
		support.register(PHONE, "Ada", "secret1");
		assertEquals("0", String.valueOf(support.login(PHONE, "secret1")[0]));
		Map<String, Object> report = new HashMap<String, Object>();
		report.put("car_id", "77");
		report.put("report_year", "2026");
		report.put("report_month", "3");
		report.put("road_bridge", "30");
		report.put("maintenance", "120");
		report.put("insurance", "500");
		report.put("oil", "260");
		support.server.records.add("expense_report", report);
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	@Test
	public void showsTheMonthsCosts() {
		Intent intent = new Intent();
		intent.putExtra("mine_car_id", "77");
		intent.putExtra("time", "2026-03");
		final ExpenseReportActivity screen = support.show(ExpenseReportActivity.class, intent);
		final TextView insurance = (TextView) screen.findViewById(R.id.add_insure);
		VelneriaTestSupport.waitFor("the report is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "500".equals(insurance.getText().toString());
			}
		});
		assertEquals("2026-03", ((TextView) screen.findViewById(R.id.title_car)).getText().toString());
		assertEquals("30", ((TextView) screen.findViewById(R.id.add_road)).getText().toString());
		assertEquals("120", ((TextView) screen.findViewById(R.id.add_maintence)).getText().toString());
		assertEquals("260", ((TextView) screen.findViewById(R.id.add_oil)).getText().toString());
	}
}
