// Stand-in for the app's API server (no such server can be had): settings the user keeps on the server.
// The privacy setters (privacy.set_*) change the caller's one record of kind privacy_settings, which
// privacy.get_privacy_settings answers (null while nothing is set). The subscribed cities of the driving
// restrictions (subscription.cancel with the picked region codes, as codes) are the caller's one record of
// kind subscription, and subscription.status answers them ({"codes": "101,205"}, "" while none).
// The caller's blocked users are his records of kind blacklist: chat.add_blacklist (jid: the user's id)
// adds one, privacy.pair_update (user_id, value 0) takes him off, and privacy.friends lists them.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class Settings {
	private Settings() {
	}

	static void register(Map<String, Handler> special) {
		special.put(com.renvenix.golo3.interfaces.im.message.interfaces.ChatInterface.ADD_BLACKLIST, BLOCK);
		special.put(com.renvenix.golo3.config.ApiPaths.PRIVACY_PAIR_UPDATE, BLOCK);
		special.put(com.renvenix.golo3.config.ApiPaths.PRIVACY_FRIENDS, BLOCKED);
	}

	/** chat.add_blacklist (jid) and privacy.pair_update (user_id, value): value 0 unblocks, else blocks */
	static final Handler BLOCK = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String blocked = c.get("jid", c.get("user_id", ""));
			if (s.users.user(blocked) == null) {
				throw new Refusal(404, "no such user");
			}
			s.records.remove("blacklist", "pair", owner + "/" + blocked);
			if (!"0".equals(c.get("value"))) {
				Map<String, String> pair = new HashMap<String, String>();
				pair.put("user_id", owner);
				pair.put("blocked", blocked);
				pair.put("pair", owner + "/" + blocked);
				s.records.add("blacklist", pair);
			}
			return null;
		}
	};

	/** privacy.friends: {list} of the caller's blocked users (userId, nickName) */
	static final Handler BLOCKED = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONArray users = new JSONArray();
			for (JSONObject r : s.records.records("blacklist")) {
				if (owner.equals(r.getString("user_id"))) {
					JSONObject user = new JSONObject(true);
					user.put("userId", r.getString("blocked"));
					user.put("nickName", s.users.user(r.getString("blocked")).getString("nick_name"));
					users.add(user);
				}
			}
			JSONObject list = new JSONObject(true);
			list.put("list", users);
			return list;
		}
	};

	static final Handler PRIVACY = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.records.save("privacy_settings", s.users.owner(c), c, true);
		}
	};

	static final Handler CITIES = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.records.save("subscription", s.users.owner(c), c, true);
		}
	};

	static final Handler CITIES_STATUS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONObject status = new JSONObject(true);
			status.put("codes", "");
			for (JSONObject r : s.records.records("subscription")) {
				if (owner.equals(r.getString("user_id")) && r.getString("codes") != null) {
					status.put("codes", r.getString("codes"));
				}
			}
			return status;
		}
	};
}
