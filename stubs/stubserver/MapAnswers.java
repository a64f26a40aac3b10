// Stand-in for the app's API server (no such server can be had): the map answers worked out from the
// stored records: the fence alarm switches of the golo helper applied to the caller's fences.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

final class MapAnswers {
	private MapAnswers() {
	}

	/**
	 * golo_help.efence_set{setting}: the alarm switches [{id, if_on}] set on the caller's fences;
	 * a fence that is not the caller's is refused.
	 */
	static final Handler FENCE_SWITCHES = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONArray setting = JSON.parseArray(c.get("setting", "[]"));
			for (int i = 0; i < setting.size(); i++) {
				String id = setting.getJSONObject(i).getString("id");
				boolean mine = false;
				for (JSONObject fence : s.records.records("efence")) {
					mine |= id.equals(fence.getString("id")) && owner.equals(fence.getString("user_id"));
				}
				if (!mine) {
					throw new Refusal(404, "no fence " + id + " of this user");
				}
			}
			for (int i = 0; i < setting.size(); i++) {
				Call change = new Call(c.action, c.method, c.base);
				change.params.put("id", setting.getJSONObject(i).getString("id"));
				change.params.put("if_on", setting.getJSONObject(i).getString("if_on"));
				s.records.save("efence", owner, change, true);
			}
			return new JSONObject();
		}
	};
}
