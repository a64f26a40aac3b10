// Stand-in for the app's API server (no such server can be had): the alarm settings of a car.
// The server's catalogue of alarm types is the records of kind "warning_type" (type_id, typeName,
// items [{item_id, remark, value}]); the server lists them by type_id with types 2 and 3 in each
// other's place (1, 3, 2, 4, ...), as the client, which numbers the types by their place and sends
// the 2nd as 3 and the 3rd as 2 (CarNotifySettingEntity), saves them; a car's values are one
// record of kind "warning_setting" per mine_car_id ({item_id: value}). A value of 0 is off.
//   warning.get_items (mine_car_id, typeId, ...)    -> {"types":[catalogue with the car's values] (of that type
//                                                      when typeId is given), "set_item_ids":[the items on]}
//   warning.setwarning (mine_car_id, typeId, item_ids) -> the listed items of that type on (an
//                                                      item keeps a value it had, else "1"), the others 0
//   warning.param_set (mine_car_id, item_id, param)  -> the item's value
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Warnings {
	private Warnings() {
	}

	static final String CATALOGUE = "warning_type";
	static final String SETTING = "warning_setting";

	static final Handler GET = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONObject values = values(s, car(c));
			JSONArray types = new JSONArray();
			JSONArray on = new JSONArray();
			List<JSONObject> catalogue = s.records.records(CATALOGUE);
			Collections.sort(catalogue, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return place(a) - place(b);
				}
			});
			for (JSONObject type : catalogue) {
				if (c.get("typeId", "").length() > 0 && !c.get("typeId").equals(type.getString("type_id"))) {
					continue;
				}
				JSONArray items = type.getJSONArray("items");
				if (items != null) {
					for (int i = 0; i < items.size(); i++) {
						JSONObject item = items.getJSONObject(i);
						String v = values.getString(item.getString("item_id"));
						if (v != null) {
							item.put("value", v);
						}
						if (item.getString("value") != null && !"0".equals(item.getString("value"))) {
							on.add(item.getInteger("item_id"));
						}
					}
				}
				types.add(type);
			}
			JSONObject data = new JSONObject(true);
			data.put("types", types);
			data.put("set_item_ids", on);
			return data;
		}
	};

	static final Handler SET = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String car = car(c);
			String typeId = c.get("typeId", "");
			List<String> on = Arrays.asList(c.get("item_ids", "").split(","));
			JSONObject values = values(s, car);
			boolean found = false;
			for (JSONObject type : s.records.records(CATALOGUE)) {
				if (!typeId.equals(type.getString("type_id")) || type.getJSONArray("items") == null) {
					continue;
				}
				found = true;
				JSONArray items = type.getJSONArray("items");
				for (int i = 0; i < items.size(); i++) {
					JSONObject item = items.getJSONObject(i);
					String id = item.getString("item_id");
					String was = values.containsKey(id) ? values.getString(id) : item.getString("value");
					boolean wasOn = was != null && !was.equals("0") && was.length() > 0;
					values.put(id, on.contains(id) ? (wasOn ? was : "1") : "0");
				}
			}
			if (!found) {
				throw new Refusal(404, "no alarm type " + typeId);
			}
			store(s, car, owner, values);
			return null;
		}
	};

	static final Handler PARAM = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String car = car(c);
			String item = c.get("item_id");
			if (item == null || item.length() == 0) {
				throw new Refusal(Users.MISSING_PARAM, "item_id is required");
			}
			JSONObject values = values(s, car);
			values.put(item, c.get("param", "0"));
			store(s, car, owner, values);
			return null;
		}
	};

	/** a type's place in the server's list: its type_id, 2 and 3 swapped */
	private static int place(JSONObject type) {
		int id = type.getIntValue("type_id");
		return id == 2 ? 3 : id == 3 ? 2 : id;
	}

	private static String car(Call c) throws Refusal {
		String car = c.get("mine_car_id");
		if (car == null || car.length() == 0) {
			throw new Refusal(Users.MISSING_PARAM, "mine_car_id is required");
		}
		return car;
	}

	private static JSONObject values(StubServer s, String car) {
		for (JSONObject setting : s.records.records(SETTING)) {
			if (car.equals(setting.getString("mine_car_id")) && setting.getJSONObject("values") != null) {
				return setting.getJSONObject("values");
			}
		}
		return new JSONObject(true);
	}

	private static void store(StubServer s, String car, String owner, JSONObject values) {
		Map<String, Object> setting = new HashMap<String, Object>();
		setting.put("mine_car_id", car);
		setting.put("user_id", owner);
		setting.put("values", values);
		s.records.replace(SETTING, "mine_car_id", car, setting);
	}
}
