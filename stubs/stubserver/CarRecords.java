// Stand-in for the app's API server (no such server can be had): the lists of a car's records that the
// screens read in another shape than the stored records (the caller's records, as Records lists them).
//   mine_car.query_mine_car_insurance (mine_car_id) -> the caller's insurance records (kind "car_insurance",
//       as mine_car.save_mine_car_insurance stores them), each with insurance_company_phone, the phone of
//       the company record (kind "insurance_company") whose company_id (or id) is its insurance_company_id
//   mine_car.query_mine_car_fee_oil (mine_car_id) -> the caller's cost records as [{"fee": record}] (kind
//       "car_fee", mine_car.save_mine_car_fee) followed by the refuels as [{"oil": record}] (kind "oil",
//       golo_car.new_add_oli_list, whose price and date the list calls oil_price and add_date)
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.List;

final class CarRecords {
	private CarRecords() {
	}

	static final Handler INSURANCE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			List<?> rows = (List<?>) s.records.query("car_insurance", s.users.ownerOf(c), c);
			for (Object row : rows) {
				JSONObject insurance = (JSONObject) row;
				for (JSONObject company : s.records.records("insurance_company")) {
					String id = company.containsKey("company_id") ? company.getString("company_id") : company.getString("id");
					if (id != null && id.equals(insurance.getString("insurance_company_id"))) {
						insurance.put("insurance_company_phone", company.getString("phone"));
					}
				}
			}
			return rows;
		}
	};

	static final Handler FEE_OIL = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.ownerOf(c);
			JSONArray list = new JSONArray();
			for (Object fee : (List<?>) s.records.query("car_fee", owner, c)) {
				JSONObject element = new JSONObject(true);
				element.put("fee", fee);
				list.add(element);
			}
			for (Object refuel : (List<?>) s.records.query("oil", owner, c)) {
				JSONObject oil = (JSONObject) refuel;
				oil.put("oil_price", oil.getString("price"));
				oil.put("add_date", oil.getString("date"));
				JSONObject element = new JSONObject(true);
				element.put("oil", oil);
				list.add(element);
			}
			return list;
		}
	};
}
