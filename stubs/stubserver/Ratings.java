// Stand-in for the app's API server (no such server can be had): the ratings summary of a shop or a
// technician (submit.business_evaluate_simple, asked with the rated one's id as order_id). It is worked out
// from the ratings the server holds for it, the records of kind submit.business_evaluate with that order_id
// (what EvaluateContent reads: nickName, content, level, attitudeLevel, efficiencyLevel, costLevel...):
// the ratings ("content"), their number ("count"), the mean level ("total") and, for attitude, service and
// skill, how many rated 1 (bad), 2 (common) and 3 (good).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public final class Ratings {
	private Ratings() {
	}

	static final Handler SUMMARY = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONArray ratings = new JSONArray();
			double levels = 0;
			JSONObject attitude = counts(), serve = counts(), skill = counts();
			for (JSONObject r : s.records.records(com.renvenix.golo3.config.ApiPaths.SUBMIT_BUSINESS_EVALUATE)) {
				if (c.get("order_id", "").equals(r.getString("order_id"))) {
					ratings.add(r);
					levels += r.getDoubleValue("level");
					count(attitude, r.getString("attitudeLevel"));
					count(serve, r.getString("efficiencyLevel"));
					count(skill, r.getString("costLevel"));
				}
			}
			JSONObject summary = new JSONObject(true);
			summary.put("content", ratings);
			summary.put("count", String.valueOf(ratings.size()));
			summary.put("total", String.valueOf(ratings.isEmpty() ? 0 : levels / ratings.size()));
			summary.put("attitude", attitude);
			summary.put("serve", serve);
			summary.put("skill", skill);
			return summary;
		}
	};

	private static JSONObject counts() {
		JSONObject counts = new JSONObject(true);
		for (String level : new String[] { "1", "2", "3" }) {
			counts.put(level, "0");
		}
		return counts;
	}

	private static void count(JSONObject counts, String level) {
		if (level != null && counts.containsKey(level)) {
			counts.put(level, String.valueOf(Integer.parseInt(counts.getString(level)) + 1));
		}
	}
}
