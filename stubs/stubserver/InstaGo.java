// Stand-in for the app's API server (no such server can be had): the car-sharing (InstaGo) part, served
// under /instago/ (com.zenmeno.instago.net.api.ServerApi points there). Requests are multipart posts
// whose "data" field holds the request as JSON; replies are {"errcode","retcode","message","data"}.
// The account calls (authGoloUser, sendCode, loginUser, bindGoloUserToShare) use the main accounts;
// every other path "…/verbKind.do" goes to the generic record handler as action "instago.verb_kind".
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.util.Map;

public class InstaGo {
	public static final String PREFIX = "/instago/";

	/** errcode for "the golo user has no phone bound to the sharing platform yet" */
	public static final int NOT_BOUND = 13;
	/** errcode of a refused call */
	public static final int FAILED = 1;

	/** the ServerApi key of a request path: "/instago/test2/api//api/x/y.do" -> "api/x/y.do" */
	static String key(String path) {
		String p = path.substring(PREFIX.length());
		int api = p.indexOf("api/");
		if (api >= 0) {
			p = p.substring(api + 4);
		}
		p = p.replaceAll("/+", "/");
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		return p;
	}

	/** "api/server/charge/getChargeStationList.do" -> "instago.get_charge_station_list" */
	static String action(String key) {
		String last = key.substring(key.lastIndexOf('/') + 1);
		if (last.endsWith(".do")) {
			last = last.substring(0, last.length() - 3);
		}
		return "instago." + last.replaceAll("([a-z0-9])([A-Z])", "$1_$2").toLowerCase();
	}

	/** turns the "data" JSON into params, and names the caller as the record owner */
	static void unpack(Call call) {
		String data = call.params.get("data");
		if (data != null && data.trim().startsWith("{")) {
			try {
				JSONObject jo = JSON.parseObject(data);
				for (Map.Entry<String, Object> e : jo.entrySet()) {
					if (e.getValue() != null && !call.params.containsKey(e.getKey())) {
						call.params.put(e.getKey(), String.valueOf(e.getValue()));
					}
				}
			} catch (Exception e) {
				// not JSON: kept as the plain "data" field
			}
			call.params.remove("data");
		}
		String owner = first(call, "loginUserId", "userId", "goloUserId");
		if (owner != null && !call.params.containsKey("cc")) {
			call.params.put("cc", owner);
		}
		call.params.remove("partner");
		call.params.remove("clientVersion");
	}

	private static String first(Call c, String... keys) {
		for (String k : keys) {
			String v = c.get(k);
			if (v != null && v.length() > 0) {
				return v;
			}
		}
		return null;
	}

	static Object handle(StubServer server, Call call) throws Refusal {
		String key = key(call.action);
		Users users = server.users;
		if (key.endsWith("appuser/authGoloUser.do")) {
			String uid = first(call, "goloUserId");
			JSONObject u = uid == null ? null : users.user(uid);
			if (u == null) {
				throw new Refusal(FAILED, "no such user");
			}
			String mobile = u.getString("mobile");
			if (mobile == null || mobile.length() == 0) {
				throw new Refusal(NOT_BOUND, "phone not bound");
			}
			return shareLogin(server, uid);
		}
		if (key.endsWith("appuser/bindGoloUserToShare.do")) {
			String uid = first(call, "goloUserId");
			if (uid == null || users.user(uid) == null) {
				throw new Refusal(FAILED, "no such user");
			}
			server.records.save("share_phone", uid, call, true);
			return shareLogin(server, uid);
		}
		if (key.endsWith("user/sendCode.do")) {
			Call c = new Call("verify.req_send_code", call.method, call.base);
			c.params.put("req_info", first(call, "mobile", "phone", "userPhone"));
			users.sendCode(c);
			return md5(users.lastCode(c.get("req_info")));
		}
		if (key.endsWith("user/loginUser.do")) {
			Call c = new Call("user.login", call.method, call.base);
			c.params.put("login_key", first(call, "phone", "mobile"));
			c.params.put("password", first(call, "password", "pwd"));
			JSONObject login = (JSONObject) users.login(c);
			JSONObject data = new JSONObject(true);
			data.put("userId", login.getJSONObject("user").getString("user_id"));
			data.put("token", login.getString("token"));
			data.put("send_code", "0");
			return data;
		}
		return server.records.handle(server, withAction(call, action(key)));
	}

	private static JSONObject shareLogin(StubServer server, String uid) {
		JSONObject data = new JSONObject(true);
		data.put("userId", uid);
		data.put("token", server.users.issueToken(uid));
		boolean signed = false;
		for (JSONObject r : server.records.records("agreement")) {
			if (uid.equals(r.getString("user_id")) && "1".equals(r.getString("isSignAgreement"))) {
				signed = true;
			}
		}
		data.put("isSignAgreement", signed ? "1" : "0");
		return data;
	}

	private static Call withAction(Call call, String action) {
		Call c = new Call(action, call.method, call.base);
		c.params.putAll(call.params);
		c.files.putAll(call.files);
		return c;
	}

	static String md5(String s) {
		if (s == null) {
			return "";
		}
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
