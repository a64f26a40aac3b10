// Stand-in for the app's API server (no such server can be had): the diagnosis reports and their pages.
//   report.upload (serial_no, theme, type, fault_codes {"syss":[{"sys" or "name", "faults":[{"code",
//       "fault_description"}] or "content":[{"sys","faults"}]}]}, ...) stores the report as a record of kind
//       "report" with its page on this server as url and report_url (last.report answers the latest of a
//       box with it), and answers that record;
//   GET /report/<id> is the page of a stored report: its theme, then each group (name or sys) of its fault codes
//       with its codes and their descriptions (or that the group has none).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

final class Reports {
	private Reports() {
	}

	/** the path of the report pages, followed by the report's id */
	static final String PAGE = "/report/";

	static final Handler UPLOAD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONObject report = (JSONObject) s.records.save("report", s.users.owner(c), c, false);
			Map<String, Object> page = new HashMap<String, Object>();
			page.put("url", c.base + PAGE + report.getString("id"));
			page.put("report_url", page.get("url"));
			s.records.update("report", report.getString("id"), page);
			report.putAll(page);
			return report;
		}
	};

	/** the page of the report whose id the path ends with, or null when there is none */
	static String page(StubServer s, String path) {
		for (JSONObject report : s.records.records("report")) {
			if (path.equals(PAGE + report.getString("id"))) {
				StringBuilder html = new StringBuilder("<html><body><h1>").append(escape(report.getString("theme"))).append("</h1>");
				JSONObject codes = JSON.parseObject(report.getString("fault_codes"));
				JSONArray syss = codes == null ? null : codes.getJSONArray("syss");
				for (int i = 0; syss != null && i < syss.size(); i++) {
					JSONObject group = syss.getJSONObject(i);
					html.append("<h2>").append(escape(group.containsKey("name") ? group.getString("name") : group.getString("sys")))
							.append("</h2><ul>");
					// a group's faults, or those of the systems it holds ("content": [{sys, faults}])
					JSONArray faults = new JSONArray();
					JSONArray systems = group.containsKey("content") ? group.getJSONArray("content") : new JSONArray();
					systems.add(0, group);
					for (int k = 0; k < systems.size(); k++) {
						if (systems.getJSONObject(k).getJSONArray("faults") != null) {
							faults.addAll(systems.getJSONObject(k).getJSONArray("faults"));
						}
					}
					for (int j = 0; j < faults.size(); j++) {
						html.append("<li>").append(escape(faults.getJSONObject(j).getString("code"))).append(' ')
								.append(escape(faults.getJSONObject(j).getString("fault_description"))).append("</li>");
					}
					html.append(faults.isEmpty() ? "<li>no fault</li>" : "").append("</ul>");
				}
				return html.append("</body></html>").toString();
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
