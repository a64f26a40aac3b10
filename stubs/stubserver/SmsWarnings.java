// Stand-in for the app's API server (no such server can be had): the SMS alerts of a car.
// The server's catalogue of SMS alerts is the records of kind "sms_item" (item_id, remark, ...,
// what the real server offers); a car's choice is one record of kind "sms_setting" per
// mine_car_id, holding the item ids that are on.
//   sms_warning.getsms (mine_car_id, serial_no)  -> {"normal":[catalogue items, "show" 1 when on]}
//   sms_warning.setsms (mine_car_id, sms_data={"normal":[item ids on]}) -> stores the choice
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SmsWarnings {
	private SmsWarnings() {
	}

	static final String CATALOGUE = "sms_item";
	static final String SETTING = "sms_setting";

	static final Handler GET = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONArray on = enabled(s, c.get("mine_car_id"));
			JSONArray normal = new JSONArray();
			for (JSONObject item : s.records.records(CATALOGUE)) {
				item.put("show", on.contains(item.getIntValue("item_id")) ? 1 : 0);
				normal.add(item);
			}
			JSONObject data = new JSONObject(true);
			data.put("normal", normal);
			return data;
		}
	};

	static final Handler SET = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String car = c.get("mine_car_id");
			if (car == null || car.length() == 0) {
				throw new Refusal(Users.MISSING_PARAM, "mine_car_id is required");
			}
			JSONArray on;
			try {
				on = JSON.parseObject(c.get("sms_data", "{}")).getJSONArray("normal");
			} catch (RuntimeException e) {
				throw new Refusal(Users.MISSING_PARAM, "sms_data is not {\"normal\":[..]}");
			}
			Map<String, Object> setting = new HashMap<String, Object>();
			setting.put("mine_car_id", car);
			setting.put("user_id", owner);
			setting.put("normal", on == null ? new JSONArray() : on);
			s.records.replace(SETTING, "mine_car_id", car, setting);
			return null;
		}
	};

	private static JSONArray enabled(StubServer s, String car) {
		List<JSONObject> settings = s.records.records(SETTING);
		for (JSONObject setting : settings) {
			if (car != null && car.equals(setting.getString("mine_car_id"))) {
				JSONArray on = setting.getJSONArray("normal");
				JSONArray ids = new JSONArray();
				for (Object id : on) {
					ids.add(Integer.valueOf(String.valueOf(id)));
				}
				return ids;
			}
		}
		return new JSONArray();
	}
}
