package com.renvenix.golo3.car.vehicle.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.renvenix.golo3.R;
import com.renvenix.golo3.config.AppConfig;
import com.velneria.VelneriaTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Job G "expense report" (the count button of the car's records): this month's costs of the car, one amount per
 * kind, worked out from the records the user saved (not last month's, not another car's).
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
	}

	@After
	public void tearDown() {
		support.tearDown();
	}

	/** a record the user saved earlier for a car: kind, then field and value pairs */
	private void saved(String kind, String car, String... fields) {
		Map<String, String> r = new HashMap<String, String>();
		r.put("user_id", AppConfig.getUserId());
		r.put("mine_car_id", car);
		for (int i = 0; i < fields.length; i += 2) {
			r.put(fields[i], fields[i + 1]);
		}
		support.server.records.add(kind, r);
	}

	@Test
	public void showsTheMonthsCosts() {
		Calendar day = Calendar.getInstance();
		SimpleDateFormat ymd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
		String today = ymd.format(day.getTime());
		String month = new SimpleDateFormat("yyyy-MM", Locale.US).format(day.getTime());
		day.add(Calendar.MONTH, -1);
		String lastMonth = ymd.format(day.getTime());
		saved("car_fee", "77", "date_time", today, "car_stop_fee", "10", "car_bridge_fee", "20");
		saved("car_fee", "77", "date_time", today, "car_cross_fee", "5", "car_repare_fee", "80");
		saved("oil", "77", "date", today, "total_price", "260");
		saved("car_insurance", "77", "insurance_date", today, "insurance_money", "500");
		saved("car_year_check", "77", "current_check_date", lastMonth, "check_money", "300");
		saved("oil", "78", "date", today, "total_price", "999");

		// as the car's records open it
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExpenseReportActivity.class);
		intent.putExtra("mine_car_id", "77");
		final ExpenseReportActivity screen = support.show(ExpenseReportActivity.class, intent);
		final TextView insurance = (TextView) screen.findViewById(R.id.add_insure);
		VelneriaTestSupport.waitFor("the report is shown", new VelneriaTestSupport.Condition() {
			@Override
			public boolean met() {
				return "500".equals(insurance.getText().toString());
			}
		});
		assertEquals(month, ((TextView) screen.findViewById(R.id.title_car)).getText().toString());
		assertEquals("25", ((TextView) screen.findViewById(R.id.add_road)).getText().toString());
		assertEquals("10", ((TextView) screen.findViewById(R.id.add_stop)).getText().toString());
		assertEquals("80", ((TextView) screen.findViewById(R.id.add_repair)).getText().toString());
		assertEquals("260", ((TextView) screen.findViewById(R.id.add_oil)).getText().toString());
		assertEquals("0", ((TextView) screen.findViewById(R.id.add_year)).getText().toString());
	}
}
