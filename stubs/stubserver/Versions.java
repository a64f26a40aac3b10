// Stand-in for the app's API server (no such server can be had): the app's releases the server holds
// (records of kind "version": app_id, vision_no, remark, url, ...). version.latest (app_id, vision_no)
// answers the newest release of the app above the version asked, or nothing when there is none.
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class Versions {
	private Versions() {
	}

	static final Handler LATEST = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONObject latest = null;
			String newest = c.get("vision_no", "0");
			for (JSONObject v : s.records.records("version")) {
				boolean app = v.getString("app_id") == null || v.getString("app_id").equals(c.get("app_id"));
				if (app && compare(v.getString("vision_no"), newest) > 0) {
					latest = v;
					newest = v.getString("vision_no");
				}
			}
			return latest;
		}
	};

	/** dotted versions by their numbers: "1.10" is above "1.9", "1.0.1" above "1.0" */
	static int compare(String a, String b) {
		String[] x = a.split("\\.");
		String[] y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			long p = i < x.length ? number(x[i]) : 0;
			long q = i < y.length ? number(y[i]) : 0;
			if (p != q) {
				return p < q ? -1 : 1;
			}
		}
		return 0;
	}

	private static long number(String part) {
		String digits = part.replaceAll("\\D", "");
		return digits.isEmpty() ? 0 : Long.parseLong(digits);
	}
}
