// Stand-in for the app's API server (no such server can be had): a car's monthly expense report, worked
// out from the records the owner saved. car_archives.get_expense_report (user_id, car_id, year, month)
// answers [one report] summing, for that car and month, the cost records (kind of mine_car.save_mine_car_fee:
// stop, crossing and bridge, repair fees), the refuels (golo_car.new_add_oli_list: total_price), the
// insurances (mine_car.save_mine_car_insurance: insurance_money) and the annual inspections
// (mine_car.save_mine_car_year_check: check_money), and what the golo3 add screens save the same way
// (car_archives.save_cost_record, save_oil_record (its car as car_id), add_insurance_record and
// save_inspection), each dated by its own date field; [] when none.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;

final class ExpenseReports {
	private ExpenseReports() {
	}

	/** save action, its car field, its date field, then pairs of (report slot, record field) */
	private static final String[][] SOURCES = {
			{ "mine_car.save_mine_car_fee", "mine_car_id", "date_time", "stop_car", "car_stop_fee", "road_bridge", "car_cross_fee",
					"road_bridge", "car_bridge_fee", "repare_money", "car_repare_fee" },
			{ "golo_car.new_add_oli_list", "mine_car_id", "date", "oil", "total_price" },
			{ "mine_car.save_mine_car_insurance", "mine_car_id", "insurance_date", "insurance", "insurance_money" },
			{ "mine_car.save_mine_car_year_check", "mine_car_id", "current_check_date", "year_check", "check_money" },
			{ "car_archives.save_cost_record", "mine_car_id", "date_time", "stop_car", "car_stop_fee", "road_bridge", "car_cross_fee",
					"road_bridge", "car_bridge_fee", "repare_money", "car_repare_fee" },
			{ "car_archives.save_oil_record", "car_id", "date", "oil", "total_price" },
			{ "car_archives.add_insurance_record", "mine_car_id", "insurance_date", "insurance", "insurance_money" },
			{ "car_archives.save_inspection", "mine_car_id", "current_check_date", "year_check", "check_money" } };

	private static final String[] SLOTS = { "road_bridge", "maintenance", "insurance", "oil", "stop_car", "year_check",
			"traffic_violation_cost", "repare_money" };

	static final Handler REPORT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String car = c.get("car_id", "");
			String month = c.get("year", "") + "-" + (c.get("month", "").length() == 1 ? "0" : "") + c.get("month", "");
			JSONObject report = new JSONObject(true);
			BigDecimal total = BigDecimal.ZERO;
			boolean any = false;
			for (String slot : SLOTS) {
				report.put(slot, BigDecimal.ZERO);
			}
			for (String[] source : SOURCES) {
				for (JSONObject r : s.records.records(Records.shape(source[0]).kind)) {
					String date = r.getString(source[2]);
					if (!owner.equals(r.getString("user_id")) || !car.equals(r.getString(source[1])) || date == null
							|| !date.startsWith(month)) {
						continue;
					}
					any = true;
					for (int i = 3; i < source.length; i += 2) {
						String amount = r.getString(source[i + 1]);
						if (amount != null && amount.length() > 0) {
							report.put(source[i], report.getBigDecimal(source[i]).add(new BigDecimal(amount)));
							total = total.add(new BigDecimal(amount));
						}
					}
				}
			}
			JSONArray reports = new JSONArray();
			if (any) {
				for (String slot : SLOTS) {
					report.put(slot, report.getBigDecimal(slot).stripTrailingZeros().toPlainString());
				}
				report.put("id", car + "-" + month);
				report.put("user_id", owner);
				report.put("mine_car_id", car);
				report.put("report_year", c.get("year"));
				report.put("report_month", c.get("month"));
				report.put("cost_count", total.stripTrailingZeros().toPlainString());
				reports.add(report);
			}
			return reports;
		}
	};
}
