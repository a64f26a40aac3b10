// Stand-in for the app's API server (no such server can be had): a shop's customers. They are the caller's
// records of kind "client" (what client.get_client_list lists): each a group (group_id, group_name) with its
// customers (user_list). client.get_client_groups answers those groups and the ones the shop added
// (client.add_client_group: kind client_group, the name as "text"); client.get_clients answers the groups
// with their customers that match the search (search_key in the nick name; if_pass and is_online where the
// customer carries them). Both answer {"list": [...]}.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Clients {
	private Clients() {
	}

	static final Handler GROUPS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONArray groups = new JSONArray();
			for (JSONObject group : s.records.records("client")) {
				if (owner.equals(group.getString("user_id"))) {
					group.remove("user_list");
					groups.add(group);
				}
			}
			for (JSONObject added : s.records.records("client_group")) {
				if (owner.equals(added.getString("user_id"))) {
					JSONObject group = new JSONObject(true);
					group.put("group_id", added.getString("id"));
					group.put("group_name", added.getString("text"));
					groups.add(group);
				}
			}
			return list(groups);
		}
	};

	static final Handler CLIENTS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONArray groups = new JSONArray();
			for (JSONObject group : s.records.records("client")) {
				JSONArray users = group.getJSONArray("user_list");
				JSONArray found = new JSONArray();
				for (int i = 0; users != null && i < users.size(); i++) {
					JSONObject user = users.getJSONObject(i);
					if (user.getString("nick_name") != null && user.getString("nick_name").contains(c.get("search_key", ""))
							&& as(user, c, "if_pass") && as(user, c, "is_online")) {
						found.add(user);
					}
				}
				if (owner.equals(group.getString("user_id")) && !found.isEmpty()) {
					group.put("user_list", found);
					groups.add(group);
				}
			}
			return list(groups);
		}
	};

	/** the customer has the value asked for, or does not carry the field */
	private static boolean as(JSONObject user, Call c, String field) {
		return c.get(field) == null || user.getString(field) == null || c.get(field).equals(user.getString(field));
	}

	private static JSONObject list(JSONArray groups) {
		JSONObject answer = new JSONObject(true);
		answer.put("list", groups);
		return answer;
	}
}
