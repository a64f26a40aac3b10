// Stand-in for the app's API server (no such server can be had): settings the user keeps on the server.
// The privacy setters (privacy.set_*) change the caller's one record of kind privacy_settings, which
// privacy.get_privacy_settings answers (null while nothing is set). The subscribed cities of the driving
// restrictions (subscription.cancel with the picked region codes, as codes) are the caller's one record of
// kind subscription, and subscription.status answers them ({"codes": "101,205"}, "" while none).
package stubserver;

import com.alibaba.fastjson.JSONObject;

public final class Settings {
	private Settings() {
	}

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
