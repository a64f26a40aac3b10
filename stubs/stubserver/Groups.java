// Stand-in for the app's API server (no such server can be had): the lists of the car groups, in the
// shapes the group screens read. The level settings of a new car group are the records of kinds
// "group_level" and "group_classify" (the server's catalogue, stored by tests), with their count as
// version; a group's members are the one who made it and the user_ids it was made with (what
// chat.create_group / group.submit_group stored as kind "group", and whom a member invited since,
// group.invite_members); the rank list is the records of
// kind "rank"; the caller's groups are the "group" records he made or is listed in, with their maker
// (user_id). A member leaves (group.quit_group) and sets a field of the group, its name
// (group.update_group_field). Registered in Actions.SPECIAL.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.im.group.interfaces.GroupInterface;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Groups {
	private Groups() {
	}

	static void register(Map<String, Handler> special) {
		special.put(GroupInterface.GET_LEVEL_SETTINGS, LEVEL_SETTINGS);
		special.put(ApiPaths.GROUP_MEMBERS, MEMBERS);
		special.put(GroupInterface.GET_RANK_LIST, RANK_LIST);
		special.put(GroupInterface.GET_GROUPS, MY_GROUPS);
		special.put(InterfaceConfig.GROUP_MEMBER_DETAIL, MEMBER_DETAIL);
		special.put(GroupInterface.INVITE_GROUP_MEMBERS, INVITE);
		special.put(GroupInterface.QUIT_GROUP, QUIT);
		special.put(GroupInterface.UPDATE_GROUP_FIELD, UPDATE_FIELD);
		special.put(com.renvenix.golo3.interfaces.im.group.interfaces.GroupShareInterface.SEARCH_GROUPS, SQUARE_SEARCH);
	}

	/**
	 * group_square.search_group (keyword): {list} of the stored groups whose name holds the keyword, each
	 * with the room (roomId: its id) and group_name the square's rows read
	 */
	static final Handler SQUARE_SEARCH = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONArray found = new JSONArray();
			for (JSONObject group : s.records.records("group")) {
				group.putIfAbsent("group_name", group.getString("name"));
				group.putIfAbsent("roomId", group.getString("id"));
				if (group.getString("group_name") != null && group.getString("group_name").contains(c.get("keyword", ""))) {
					found.add(group);
				}
			}
			return list(found);
		}
	};

	/** group.quit_group (group_id): a member leaves its user_ids */
	static final Handler QUIT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String me = s.users.owner(c);
			Set<String> ids = memberIds(s, c.get("group_id", ""));
			if (!ids.contains(me)) {
				throw new Refusal(403, "not a member of this group");
			}
			ids.remove(me);
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("user_ids", String.join(",", ids));
			s.records.update("group", c.get("group_id"), fields);
			return members(s, c.get("group_id"));
		}
	};

	/** group.update_group_field (group_id, type: the field, value): a member sets that field of the group */
	static final Handler UPDATE_FIELD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String me = s.users.owner(c);
			if (!memberIds(s, c.get("group_id", "")).contains(me)) {
				throw new Refusal(403, "not a member of this group");
			}
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put(c.get("type"), c.get("value", ""));
			s.records.update("group", c.get("group_id"), fields);
			return null;
		}
	};

	/** group.get_level_settings: {version, levels, classifies} */
	static final Handler LEVEL_SETTINGS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			List<JSONObject> levels = s.records.records("group_level");
			List<JSONObject> classifies = s.records.records("group_classify");
			JSONObject settings = new JSONObject(true);
			settings.put("version", levels.size() + classifies.size());
			settings.put("levels", levels);
			settings.put("classifies", classifies);
			return settings;
		}
	};

	/** group.members (groupid): {list} of the members' profiles */
	static final Handler MEMBERS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			return list(members(s, c.get("groupid", c.get("group_id"))));
		}
	};

	/** group.member_detail (group_id): the members' profiles */
	static final Handler MEMBER_DETAIL = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			return members(s, c.get("group_id"));
		}
	};

	/**
	 * group.invite_members (group_id, members: ids comma separated): a member of the group adds them to
	 * its user_ids; answers the members' profiles
	 */
	static final Handler INVITE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String me = s.users.owner(c);
			Set<String> ids = memberIds(s, c.get("group_id"));
			if (!ids.contains(me)) {
				throw new Refusal(403, "not a member of this group");
			}
			if (c.get("members", "").trim().length() == 0) {
				throw new Refusal(400, "members is required");
			}
			for (String id : c.get("members").split(",")) {
				if (id.trim().length() > 0) {
					ids.add(id.trim());
				}
			}
			Map<String, Object> fields = new HashMap<String, Object>();
			fields.put("user_ids", String.join(",", ids));
			s.records.update("group", c.get("group_id"), fields);
			return members(s, c.get("group_id"));
		}
	};

	/** the ids of a group's members: the one who made it, then the user_ids it lists */
	private static Set<String> memberIds(StubServer s, String groupId) {
		Set<String> ids = new LinkedHashSet<String>();
		for (JSONObject group : s.records.records("group")) {
			if (group.getString("id").equals(groupId)) {
				ids.add(group.getString("user_id"));
				for (String id : group.getString("user_ids") == null ? new String[0] : group.getString("user_ids").split(",")) {
					ids.add(id);
				}
			}
		}
		return ids;
	}

	/** the profiles of a group's members (the id alone for one the server has no profile of) */
	private static JSONArray members(StubServer s, String groupId) {
		JSONArray members = new JSONArray();
		for (String id : memberIds(s, groupId)) {
			JSONObject member = s.users.user(id);
			if (member == null) {
				member = new JSONObject(true);
				member.put("user_id", id);
			}
			members.add(member);
		}
		return members;
	}

	/** group.get_rank_list (type): {list} of the ranks of that type */
	static final Handler RANK_LIST = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONArray ranks = new JSONArray();
			for (JSONObject rank : s.records.records("rank")) {
				if (c.get("type") == null || rank.getString("type") == null || c.get("type").equals(rank.getString("type"))) {
					ranks.add(rank);
				}
			}
			return list(ranks);
		}
	};

	/** group.get_groups (type: the types asked for): {groups} the caller made or is a member of */
	static final Handler MY_GROUPS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String me = s.users.owner(c);
			JSONArray groups = new JSONArray();
			for (JSONObject group : s.records.records("group")) {
				boolean member = me.equals(group.getString("user_id"))
						|| ("," + group.getString("user_ids") + ",").contains("," + me + ",");
				if (member && (c.get("type") == null || ("," + c.get("type") + ",").contains("," + group.getString("type") + ","))) {
					JSONObject g = new JSONObject(true);
					g.put("group_id", group.getString("id"));
					g.put("group_name", group.containsKey("group_name") ? group.getString("group_name") : group.getString("name"));
					g.put("type", group.getString("type"));
					g.put("user_id", group.getString("user_id"));
					groups.add(g);
				}
			}
			JSONObject mine = new JSONObject(true);
			mine.put("groups", groups);
			return mine;
		}
	};

	private static JSONObject list(JSONArray items) {
		JSONObject wrapped = new JSONObject(true);
		wrapped.put("list", items);
		return wrapped;
	}
}
