// Stand-in for the app's API server (no such server can be had): the diagnosis reports and their pages.
//   report.upload (serial_no, theme, type, fault_codes {"syss":[{"sys" or "name", "faults":[{"code",
//       "fault_description", "status"}] or "content":[{"sys","faults"}]}]}, data_flow [{name, value}], ...) stores
//       the report as a record of kind "report" with its page on this server as url and report_url (with a query,
//       to which the app adds its own), its theme as title and its upload's time in seconds as time (the report
//       list dates, sorts and pages by it; last.report answers the latest of a box with them), and answers that record;
//   GET /report/<id> is the page of a stored report: its theme, then each group (name or sys) of its fault codes
//       with each of its systems that has faults, their codes, descriptions and status (in brackets, when there
//       is one) (or that the group has none), then the data streams (name and value) it stores.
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
			page.put("url", c.base + PAGE + report.getString("id") + "?report_id=" + report.getString("id"));
			page.put("report_url", page.get("url"));
			page.put("title", c.get("theme", ""));
			page.put("time", c.time / 1000);
			s.records.update("report", report.getString("id"), page);
			report.putAll(page);
			return report;
		}
	};

	/** report.list (serial_no, type, time): the caller's reports, those older than time (seconds) where it is not 0 (the next page) */
	static final Handler LIST = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONArray found = (JSONArray) s.records.query("report", s.users.owner(c), c);
			long before = Long.parseLong(c.get("time", "0"));
			for (int i = found.size() - 1; i >= 0 && before > 0; i--) {
				if (found.getJSONObject(i).getLongValue("time") >= before) {
					found.remove(i);
				}
			}
			return found;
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
					// a group's faults, or those of the systems it holds ("content": [{sys, faults}]), each under its system
					boolean none = true;
					JSONArray systems = group.containsKey("content") ? group.getJSONArray("content") : new JSONArray();
					systems.add(0, group);
					for (int k = 0; k < systems.size(); k++) {
						JSONArray faults = systems.getJSONObject(k).getJSONArray("faults");
						if (faults == null || faults.isEmpty()) {
							continue;
						}
						none = false;
						html.append("<li>").append(escape(systems.getJSONObject(k).getString("sys"))).append("<ul>");
						for (int j = 0; j < faults.size(); j++) {
							String status = escape(faults.getJSONObject(j).getString("status"));
							html.append("<li>").append(escape(faults.getJSONObject(j).getString("code"))).append(' ')
									.append(escape(faults.getJSONObject(j).getString("fault_description")))
									.append(status.isEmpty() ? "" : " (" + status + ")").append("</li>");
						}
						html.append("</ul></li>");
					}
					html.append(none ? "<li>no fault</li>" : "").append("</ul>");
				}
				JSONArray streams = JSON.parseArray(report.getString("data_flow"));
				html.append(streams == null || streams.isEmpty() ? "" : "<h2>Data streams</h2><ul>");
				for (int i = 0; streams != null && i < streams.size(); i++) {
					html.append("<li>").append(escape(streams.getJSONObject(i).getString("name"))).append(' ')
							.append(escape(streams.getJSONObject(i).getString("value"))).append("</li>");
				}
				html.append(streams == null || streams.isEmpty() ? "" : "</ul>");
				return html.append("</body></html>").toString();
			}
		}
		return null;
	}

	private static String escape(String text) {
		return text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
}
