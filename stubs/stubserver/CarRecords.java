// Stand-in for the app's API server (no such server can be had): the lists of a car's records that the
// screens read in another shape than the stored records (the caller's records, as Records lists them).
//   mine_car.query_mine_car_insurance (mine_car_id) -> the caller's insurance records (kind "car_insurance",
//       as mine_car.save_mine_car_insurance stores them), each with insurance_company_phone, the phone of
//       the company record (kind "insurance_company") whose company_id (or id) is its insurance_company_id
//   mine_car.query_mine_car_fee_oil (mine_car_id) -> the caller's cost records as [{"fee": record}] (kind
//       "car_fee", mine_car.save_mine_car_fee) followed by the refuels as [{"oil": record}] (kind "oil",
//       golo_car.new_add_oli_list, whose price and date the list calls oil_price and add_date)
//   golo_car.get_maintain_record_by_time (mine_car_id, length, page from 1) -> the caller's maintenance records
//       (kind "maintain", golo_car.save_maintain_record {date yyyy-MM-dd, mileage, price, item_ids}), newest
//       first, one page, grouped as [{year, sublist:[{maintenance_date MM-dd, sublist:[{id, mileage, items,
//       itemids, price}]}]}]; items are the names of the car's maintenance items (kind "maintain_item") listed
//       in item_ids
//   seller_shop.get_mileage (serial_no, mileage when the user types one) -> the mileage of the caller's car of
//       that box, {total_mileage, time} ({} when none was sent); a sent mileage is stored first (kind
//       "mileage", one per car); a box on none of the caller's cars is refused
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

	static final Handler MAINTENANCE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			List<JSONObject> records = new ArrayList<JSONObject>();
			for (Object row : (List<?>) s.records.query("maintain", s.users.ownerOf(c), c)) {
				records.add((JSONObject) row);
			}
			Collections.sort(records, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return b.getString("date").compareTo(a.getString("date"));
				}
			});
			int length = Integer.parseInt(c.get("length", "10"));
			int from = (Integer.parseInt(c.get("page", "1")) - 1) * length;
			JSONArray years = new JSONArray();
			for (JSONObject r : records.subList(Math.min(from, records.size()), Math.min(from + length, records.size()))) {
				String date = r.getString("date");
				List<String> ids = Arrays.asList(String.valueOf(r.getString("item_ids")).split(","));
				StringBuilder names = new StringBuilder();
				for (JSONObject category : s.records.records("maintain_item")) {
					JSONArray items = category.getJSONArray("sublist");
					for (int i = 0; items != null && i < items.size() && r.getString("mine_car_id").equals(category.getString("mine_car_id")); i++) {
						if (ids.contains(items.getJSONObject(i).getString("id"))) {
							names.append(names.length() > 0 ? "," : "").append(items.getJSONObject(i).getString("item_name"));
						}
					}
				}
				JSONObject item = new JSONObject(true);
				item.put("id", r.getString("id"));
				item.put("mileage", r.getString("mileage"));
				item.put("items", names.toString());
				item.put("itemids", r.getString("item_ids"));
				item.put("price", r.getString("price"));
				group(group(years, "year", date.substring(0, 4)), "maintenance_date", date.substring(5)).add(item);
			}
			return years;
		}
	};

	static final Handler MILEAGE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String carId = null;
			for (JSONObject car : s.records.records("car")) {
				if (owner.equals(car.getString("user_id")) && c.get("serial_no", "").equals(car.getString("serial_no"))) {
					carId = car.getString("id");
				}
			}
			if (carId == null) {
				throw new Refusal(404, "no car with this box");
			}
			if (c.get("mileage") != null) {
				Map<String, Object> mileage = new HashMap<String, Object>();
				mileage.put("mine_car_id", carId);
				mileage.put("total_mileage", c.get("mileage"));
				mileage.put("time", String.valueOf(c.time / 1000));
				s.records.replace("mileage", "mine_car_id", carId, mileage);
			}
			JSONObject answer = new JSONObject(true);
			for (JSONObject stored : s.records.records("mileage")) {
				if (carId.equals(stored.getString("mine_car_id"))) {
					answer.put("total_mileage", stored.getString("total_mileage"));
					answer.put("time", stored.getString("time"));
				}
			}
			return answer;
		}
	};

	/** the sublist of the group in the list whose field holds the value (a new group at the end when none does) */
	private static JSONArray group(JSONArray groups, String field, String value) {
		JSONObject last = groups.isEmpty() ? null : groups.getJSONObject(groups.size() - 1);
		if (last == null || !value.equals(last.getString(field))) {
			last = new JSONObject(true);
			last.put(field, value);
			last.put("sublist", new JSONArray());
			groups.add(last);
		}
		return last.getJSONArray("sublist");
	}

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
