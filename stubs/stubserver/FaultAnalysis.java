// Stand-in for the app's API server (no such server can be had): the fault interpretation of a diagnosis
// report. user.diag2analysis (report_id, page from 0, size) answers the faults stored with the caller's report
// (its fault_codes, as report.upload sent them: {"syss":[{"sys","faults":[{"code","fault_description"}]}]})
// as [{fault_code, title, content}], one page; content is the server's interpretation of that code (the
// latest record of kind "fault_analysis" with that fault_code), empty when it has none.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

public class FaultAnalysis {
	private FaultAnalysis() {
	}

	static final Handler DIAG_TO_ANALYSIS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONObject report = null;
			for (JSONObject r : s.records.records("report")) {
				if (r.getString("id").equals(c.get("report_id")) && owner.equals(r.getString("user_id"))) {
					report = r;
				}
			}
			if (report == null) {
				throw new Refusal(404, "no report with this id");
			}
			JSONArray faults = new JSONArray();
			JSONObject codes = JSON.parseObject(report.getString("fault_codes"));
			JSONArray syss = codes == null ? null : codes.getJSONArray("syss");
			for (int i = 0; syss != null && i < syss.size(); i++) {
				JSONArray list = syss.getJSONObject(i).getJSONArray("faults");
				for (int j = 0; list != null && j < list.size(); j++) {
					JSONObject fault = new JSONObject(true);
					String code = list.getJSONObject(j).getString("code");
					fault.put("fault_code", code);
					fault.put("title", list.getJSONObject(j).getString("fault_description"));
					fault.put("content", "");
					for (JSONObject analysis : s.records.records("fault_analysis")) {
						if (code != null && code.equals(analysis.getString("fault_code"))) {
							fault.put("content", analysis.getString("content"));
						}
					}
					faults.add(fault);
				}
			}
			int page = Integer.parseInt(c.get("page", "0"));
			int size = Integer.parseInt(c.get("size", "20"));
			JSONArray answer = new JSONArray();
			for (int k = page * size; k < faults.size() && k < (page + 1) * size; k++) {
				answer.add(faults.get(k));
			}
			return answer;
		}
	};
}
