// Stand-in for the app's API server (no such server can be had): the hotspot of a box that the server
// manages (the box reports to the server and takes its commands from there). wifi.state answers
// {wifi_status, wifi_name, wifi_password} of the caller's box: the hotspot the server holds for that
// serial number (records of kind "wifi", none: off and unnamed), changed by the Wi-Fi commands sent to
// the box since (golo_device.config type 45, stored as "device_command": content type 1 switches it,
// 3 names it and sets its password, 2 resets it).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class BoxWifi {
	private BoxWifi() {
	}

	public static final Handler STATE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String serial = c.get("serial_no", "");
			boolean own = false;
			for (JSONObject car : s.records.records("car")) {
				own |= owner.equals(car.getString("user_id")) && serial.equals(car.getString("serial_no"));
			}
			if (!own) {
				throw new Refusal(404, "no box with this serial number on your cars");
			}
			JSONObject base = new JSONObject(true);
			base.put("wifi_status", 0);
			base.put("wifi_name", "");
			base.put("wifi_password", "");
			for (JSONObject held : s.records.records("wifi")) {
				if (serial.equals(held.getString("serial_no"))) {
					base.putAll(held);
				}
			}
			JSONObject state = base.clone();
			for (JSONObject command : s.records.records("device_command")) {
				if (!serial.equals(command.getString("serial_no")) || !"45".equals(command.getString("type"))) {
					continue;
				}
				JSONObject content = JSON.parseObject(command.getString("content"));
				if ("1".equals(content.getString("type"))) {
					state.put("wifi_status", content.getIntValue("state"));
				} else if ("3".equals(content.getString("type"))) {
					state.put("wifi_name", content.getString("name"));
					state.put("wifi_password", content.getString("password"));
				} else if ("2".equals(content.getString("type"))) {
					state.put("wifi_name", base.getString("wifi_name"));
					state.put("wifi_password", base.getString("wifi_password"));
				}
			}
			return state;
		}
	};
}
