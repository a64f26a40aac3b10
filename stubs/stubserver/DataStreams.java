// Stand-in for the app's API server (no such server can be had): the data streams the server recorded
// for a box (records of kind "stream": serial_no, flow_id, flow_val, ...). data.stream_json answers, for
// each data-stream id asked (stream_id, comma-separated), the value of the latest such record of the
// box asked (serial_no), keyed by the id; an id with no record is left out.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;
import java.util.List;

final class DataStreams {
	private DataStreams() {
	}

	static final Handler STREAM_JSON = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			List<String> ids = Arrays.asList(c.get("stream_id", "").split(","));
			JSONObject values = new JSONObject(true);
			for (JSONObject r : s.records.records("stream")) {
				if (c.get("serial_no", "").equals(r.getString("serial_no")) && ids.contains(r.getString("flow_id"))) {
					values.put(r.getString("flow_id"), r.getString("flow_val"));
				}
			}
			return values;
		}
	};
}
