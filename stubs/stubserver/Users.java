// Stand-in for the app's API server (no such server can be had): the accounts. Register, log in with a
// password (the app sends its MD5) or with an SMS code, request a code (kept where a test can read it,
// standing in for the SMS), reset or set the password, complete and change the profile. The log-in data
// is {"user":{..},"token":"..","xmpp":{..}} as six.logic.login.LoginInfo parses it.
package stubserver;

import com.alibaba.fastjson.JSONObject;

import org.apache.commons.codec.digest.DigestUtils;

import java.security.SecureRandom;
import java.util.HashSet;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

public class Users {
	/** wrong or missing verify code (the app's own ServerReturnCode.CODE_ERROR) */
	public static final int CODE_ERROR = 1025;
	/** the account is registered already */
	public static final int ACCOUNT_EXISTS = 10002;
	/** no such account */
	public static final int NO_ACCOUNT = 10003;
	/** wrong password */
	public static final int WRONG_PASSWORD = 10004;
	/** the two passwords differ */
	public static final int PASSWORDS_DIFFER = 10005;
	/** the call needs a logged-in user (cc) */
	public static final int NOT_LOGGED_IN = 10006;
	/** a required parameter is missing */
	public static final int MISSING_PARAM = 10007;

	private final Map<String, JSONObject> users = new LinkedHashMap<String, JSONObject>();
	/** user id -> MD5 of the password as the app sends it */
	private final Map<String, String> passwords = new LinkedHashMap<String, String>();
	/** log-in key (user name, mobile, email, third-party id) -> user id */
	private final Map<String, String> keys = new LinkedHashMap<String, String>();
	private final Map<String, String> tokens = new LinkedHashMap<String, String>();
	/** phone or e-mail -> the last code sent */
	private final Map<String, String> codes = new LinkedHashMap<String, String>();
	/** users who checked a code of type 12 and may set the pay password once without the old one */
	private final Set<String> payPasswordPasses = new HashSet<String>();
	private final AtomicLong ids = new AtomicLong(100001);
	private final SecureRandom random = new SecureRandom();
	final XmppAccounts xmpp = new XmppAccounts();

	// ---- the handlers (listed in Actions.SPECIAL) ----

	static final Handler REGISTER = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.register(c);
		}
	};
	static final Handler LOGIN = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.login(c);
		}
	};
	static final Handler THIRD_LOGIN = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.thirdLogin(c);
		}
	};
	static final Handler SEND_CODE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.sendCode(c);
		}
	};
	static final Handler RESET_PASS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.resetPassword(c);
		}
	};
	static final Handler SET_PASSWORD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.setPassword(c);
		}
	};
	/** personal_information.check_password / verify_password: the password sent (its MD5) is the account's */
	static final Handler CHECK_PASSWORD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.checkPassword(c);
		}
	};
	static final Handler PREFECT_INFO = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.prefectInfo(c);
		}
	};
	static final Handler SET_BASE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.setBase(c);
		}
	};
	static final Handler SET_FACE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.setFace(c);
		}
	};
	static final Handler GET_BASE_INFO = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.user(s.users.owner(c));
		}
	};
	static final Handler BIND_TEL = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.users.bindTel(c);
		}
	};
	/** red_packet.bind_mobile (mobile, verify_code): as userinfo.bind_tel; a wrong code is refused with 2, the
	 *  red-packet screen's code for it */
	static final Handler BIND_MOBILE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			try {
				return s.users.bindTel(c);
			} catch (Refusal r) {
				throw r.code == CODE_ERROR ? new Refusal(2, r.getMessage()) : r;
			}
		}
	};
	/** personal_information.change_phone (phone, verify_code, type): as userinfo.bind_tel; type 12 (the wallet's
	 *  phone check) then lets the caller set the pay password once without the old one */
	static final Handler CHANGE_PHONE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			Call bind = new Call(c.action, c.method, c.base);
			bind.params.putAll(c.params);
			bind.params.put("mobile", need(c, "phone"));
			Object user = s.users.bindTel(bind);
			s.users.codeChecked(c);
			return user;
		}
	};
	/** user.get_contact: how the caller can be reached (the account's phone and e-mail) */
	static final Handler GET_CONTACT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONObject u = s.users.user(s.users.owner(c));
			JSONObject contact = new JSONObject(true);
			for (String f : new String[] { "user_id", "mobile", "is_bind_mobile", "email", "is_bind_email" }) {
				contact.put(f, u.get(f));
			}
			return contact;
		}
	};

	/** friend.detail: another user's profile (target_id), for a logged-in caller */
	static final Handler FRIEND_DETAIL = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONObject u = s.users.user(need(c, "target_id"));
			if (u == null) {
				throw new Refusal(NO_ACCOUNT, "no such user");
			}
			return u;
		}
	};
	/**
	 * friends.by_filter (name): {list} of the users whose nick name holds the name typed (userId, nickName,
	 * faceUrl), friendStatus "1" for a friend of the caller (the one accepted a request of the other), else "0"
	 */
	static final Handler SEARCH = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String me = s.users.owner(c);
			com.alibaba.fastjson.JSONArray found = new com.alibaba.fastjson.JSONArray();
			for (JSONObject u : s.users.all()) {
				String uid = u.getString("user_id");
				if (u.getString("nick_name").contains(c.get("name", ""))) {
					boolean friend = false;
					for (JSONObject r : s.records.records(Records.shape(
							com.renvenix.golo3.interfaces.im.friends.interfaces.FriendsInterface.ACCEPT_FRIEND_REQUEST).kind)) {
						friend |= me.equals(r.getString("user_id")) && uid.equals(r.getString("friend_id"))
								|| uid.equals(r.getString("user_id")) && me.equals(r.getString("friend_id"));
					}
					JSONObject person = new JSONObject(true);
					person.put("userId", uid);
					person.put("nickName", u.getString("nick_name"));
					person.put("faceUrl", u.getString("face_url"));
					person.put("friendStatus", friend ? "1" : "0");
					found.add(person);
				}
			}
			JSONObject list = new JSONObject(true);
			list.put("list", found);
			return list;
		}
	};
	static final Handler SET_CONF = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return s.records.save("conf", s.users.owner(c), c, true);
		}
	};

	// ---- accounts ----

	/**
	 * the caller's user id, or null: the "cc" the app adds once logged in, when its "sign" is the one a
	 * token the server gave that user makes (MD5 of the values of cc, token and every param, sorted by
	 * key, joined by '&'; the golo stack signs a null value as "null" and sends it empty), else the user of the
	 * "token" sent; a call a handler makes names its caller by cc
	 */
	public synchronized String ownerOf(Call c) {
		String cc = c.get("cc");
		if (cc != null && cc.length() > 0 && !c.fromApp) {
			return cc;
		}
		if (cc != null && cc.length() > 0) {
			for (Map.Entry<String, String> t : tokens.entrySet()) {
				if (cc.equals(t.getValue()) && signedWith(c, t.getKey())) {
					return cc;
				}
			}
			return null;
		}
		String token = c.get("token");
		return token == null ? null : tokens.get(token);
	}

	/** whether the call's sign is the one the token makes, each empty value signed as "" or as "null" */
	private static boolean signedWith(Call c, String token) {
		Map<String, String> signed = new TreeMap<String, String>(c.params);
		signed.remove("sign");
		signed.put("token", token);
		List<String> empty = new ArrayList<String>();
		for (Map.Entry<String, String> e : signed.entrySet()) {
			if (e.getValue().length() == 0) {
				empty.add(e.getKey());
			}
		}
		for (int nulls = 0; nulls < 1 << Math.min(empty.size(), 8); nulls++) {
			for (int i = 0; i < empty.size(); i++) {
				signed.put(empty.get(i), (nulls >> i & 1) == 1 ? "null" : "");
			}
			if (DigestUtils.md5Hex(String.join("&", signed.values())).equalsIgnoreCase(c.get("sign", ""))) {
				return true;
			}
		}
		return false;
	}

	synchronized String owner(Call c) throws Refusal {
		String uid = ownerOf(c);
		if (uid == null || !users.containsKey(uid)) {
			throw new Refusal(NOT_LOGGED_IN, "not logged in");
		}
		return uid;
	}

	public synchronized JSONObject user(String uid) {
		JSONObject u = users.get(uid);
		return u == null ? null : u.clone();
	}

	public synchronized String userIdOf(String loginKey) {
		return loginKey == null ? null : keys.get(loginKey);
	}

	/** the code last sent to a phone (or e-mail), standing in for the SMS */
	public synchronized String lastCode(String phone) {
		return codes.get(phone);
	}

	static String need(Call c, String key) throws Refusal {
		String v = c.get(key);
		if (v == null || v.length() == 0) {
			throw new Refusal(MISSING_PARAM, key + " is required");
		}
		return v;
	}

	private void checkCode(String account, String code) throws Refusal {
		String sent = codes.get(account);
		if (sent == null || code == null || !sent.equals(code.trim())) {
			throw new Refusal(CODE_ERROR, "verify code is wrong");
		}
	}

	/** params of a check or verify action that carry a code, and those that name where it was sent */
	private static final String[] CODE_PARAMS = { "verify_code", "code" };
	private static final String[] SENT_TO_PARAMS = { "phone_or_email", "phone", "mobile", "email", "req",
			"req_info", "keyword", "account", "tel" };

	/** a check or verify action that carries a code: the code must be the one sent to its phone (or e-mail), or
	 *  where it names none (car_control.validate_change_mobile_code names the IMEI), to the caller's phone */
	synchronized void checkSentCode(Call c) throws Refusal {
		for (String codeParam : CODE_PARAMS) {
			if (c.get(codeParam) != null) {
				String account = null;
				for (String p : SENT_TO_PARAMS) {
					account = account == null ? c.get(p, null) : account;
				}
				if (account == null && users.containsKey(ownerOf(c))) {
					account = users.get(ownerOf(c)).getString("mobile");
				}
				checkCode(account, c.get(codeParam));
				if (com.renvenix.golo3.config.InterfaceConfig.CAR_CONTROL_VALIDATE_CHANGE_MOBILE_CODE.equals(c.action)) {
					// the code that binds a box to another phone serves once
					codes.remove(account);
				}
				codeChecked(c);
				return;
			}
		}
	}

	/** a right code of type 12 (the wallet's phone check): the caller may set the pay password once without the old one */
	synchronized void codeChecked(Call c) {
		if ("12".equals(c.get("type")) && ownerOf(c) != null) {
			payPasswordPasses.add(ownerOf(c));
		}
	}

	/** whether the user may set the pay password without the old one (once) */
	synchronized boolean takePayPasswordPass(String uid) {
		return payPasswordPasses.remove(uid);
	}

	private JSONObject newUser(String loginKey) {
		String uid = String.valueOf(ids.getAndIncrement());
		JSONObject u = new JSONObject(true);
		boolean phone = loginKey.matches("\\+?\\d{5,}");
		boolean mail = loginKey.contains("@");
		u.put("user_id", uid);
		u.put("user_name", phone || mail ? "golo" + uid : loginKey);
		u.put("nick_name", "");
		u.put("mobile", phone ? loginKey : "");
		u.put("email", mail ? loginKey : "");
		u.put("sex", 0);
		u.put("signature", "");
		u.put("roles", 0);
		u.put("reg_zone", 0);
		u.put("reg_source", 0);
		u.put("pub_id", "");
		u.put("face_url", "");
		u.put("tech_status", 0);
		u.put("country", "");
		u.put("province", "");
		u.put("city", "");
		u.put("nation_id", "");
		u.put("is_pwd", 0);
		u.put("is_authentication", "0");
		u.put("age", "");
		u.put("driving_age", "");
		u.put("is_bind_mobile", phone ? "1" : "0");
		u.put("is_bind_email", mail ? "1" : "0");
		u.put("is_365", false);
		u.put("is_agree_clause", 0);
		u.put("is_perfect_info", 1);
		u.put("set_face_time", 0L);
		users.put(uid, u);
		keys.put(loginKey, uid);
		keys.put(u.getString("user_name"), uid);
		return u;
	}

	/** userinfo.bind_tel: the caller's phone becomes the one the code was sent to */
	synchronized Object bindTel(Call c) throws Refusal {
		String uid = owner(c);
		String mobile = need(c, "mobile");
		checkCode(mobile, c.get("verify_code"));
		String holder = keys.get(mobile);
		if (holder != null && !holder.equals(uid)) {
			throw new Refusal(ACCOUNT_EXISTS, "the phone belongs to another account");
		}
		JSONObject u = users.get(uid);
		String old = u.getString("mobile");
		if (old != null && old.length() > 0) {
			keys.remove(old);
		}
		u.put("mobile", mobile);
		u.put("is_bind_mobile", "1");
		keys.put(mobile, uid);
		return user(uid);
	}

	synchronized Object sendCode(Call c) throws Refusal {
		String account = c.get("req_info", c.get("mobile", c.get("req", c.get("keyword"))));
		if (account == null) {
			throw new Refusal(MISSING_PARAM, "req_info is required");
		}
		// is_check 1: for a new account (registration), 2: for an existing one
		if ("1".equals(c.get("is_check")) && keys.containsKey(account)) {
			throw new Refusal(ACCOUNT_EXISTS, "account is registered already");
		}
		if ("2".equals(c.get("is_check")) && !keys.containsKey(account)) {
			throw new Refusal(NO_ACCOUNT, "account does not exist");
		}
		// four digits, as the code screens take them (FindPswByPhoneConfirNumActivity.isValidCode)
		String code = String.format("%04d", random.nextInt(10000));
		codes.put(account, code);
		StubServer.log("SMS to " + account + ": " + code);
		JSONObject data = new JSONObject(true);
		data.put("req_info", account);
		return data;
	}

	Object register(Call c) throws Refusal {
		String uid;
		synchronized (this) {
			String key = need(c, "loginKey");
			String password = need(c, "password");
			checkCode(key, c.get("verify_code"));
			if (keys.containsKey(key)) {
				throw new Refusal(ACCOUNT_EXISTS, "account is registered already");
			}
			codes.remove(key);
			JSONObject u = newUser(key);
			uid = u.getString("user_id");
			passwords.put(uid, password);
			u.put("is_pwd", 1);
			u.put("nick_name", c.get("nick_name", ""));
			u.put("nation_id", c.get("nation_id", ""));
			u.put("is_agree_clause", parseInt(c.get("is_agree"), 0));
			u.put("is_perfect_info", c.get("nick_name", "").length() > 0 ? 0 : 1);
			if (c.files.containsKey("pic")) {
				u.put("face_url", c.files.get("pic"));
				u.put("set_face_time", c.time);
			}
		}
		// the chat account is made outside the lock: the chat server may take a moment
		xmpp.ensure(uid);
		return user(uid);
	}

	Object login(Call c) throws Refusal {
		String uid;
		synchronized (this) {
			String key = need(c, "login_key");
			uid = keys.get(key);
			String password = c.get("password");
			if (password != null && password.length() > 0) {
				if (uid == null) {
					throw new Refusal(NO_ACCOUNT, "account does not exist");
				}
				String stored = passwords.get(uid);
				if (stored == null || !stored.equalsIgnoreCase(password)) {
					throw new Refusal(WRONG_PASSWORD, "password is wrong");
				}
			} else {
				// log-in with an SMS code; the code stays valid for completing the profile or
				// resetting the password right after
				checkCode(key, c.get("verify_code"));
				if (uid == null) {
					uid = newUser(key).getString("user_id");
				}
			}
		}
		return loginData(uid);
	}

	/** the third-party platforms' sign-in cannot be had: an open_id proves nothing here, so it is refused as a wrong password */
	Object thirdLogin(Call c) throws Refusal {
		throw new Refusal(WRONG_PASSWORD, "third-party sign-in is not available");
	}

	/** a new session token of the user */
	public synchronized String issueToken(String uid) {
		String token = UUID.randomUUID().toString().replace("-", "");
		tokens.put(token, uid);
		return token;
	}

	private JSONObject loginData(String uid) {
		JSONObject x = xmpp.info(uid);
		synchronized (this) {
			JSONObject data = new JSONObject(true);
			data.put("user", user(uid));
			data.put("token", issueToken(uid));
			data.put("xmpp", x);
			return data;
		}
	}

	synchronized Object resetPassword(Call c) throws Refusal {
		String account = need(c, "req");
		checkCode(account, c.get("verify_code"));
		String uid = keys.get(account);
		if (uid == null) {
			throw new Refusal(NO_ACCOUNT, "account does not exist");
		}
		String pass = need(c, "pass");
		if (!pass.equals(c.get("confirm_pass", pass))) {
			throw new Refusal(PASSWORDS_DIFFER, "the passwords differ");
		}
		codes.remove(account);
		passwords.put(uid, pass);
		users.get(uid).put("is_pwd", 1);
		return user(uid);
	}

	/** userinfo.set_password: type 1 change (pw old, chpw new), 2 checks the current password (pw as typed), else chpw/repw */
	synchronized Object setPassword(Call c) throws Refusal {
		String uid = owner(c);
		String type = c.get("type", "");
		String pass;
		if ("1".equals(type)) {
			String old = passwords.get(uid);
			if (old != null && !old.equalsIgnoreCase(c.get("pw", ""))) {
				throw new Refusal(WRONG_PASSWORD, "password is wrong");
			}
			pass = need(c, "chpw");
		} else if ("2".equals(type)) {
			// the app sends the password as typed; the server keeps its MD5 and stores nothing here
			if (!DigestUtils.md5Hex(need(c, "pw")).equalsIgnoreCase(passwords.get(uid))) {
				throw new Refusal(WRONG_PASSWORD, "password is wrong");
			}
			return user(uid);
		} else {
			pass = need(c, "chpw");
			if (!pass.equals(c.get("repw", pass))) {
				throw new Refusal(PASSWORDS_DIFFER, "the passwords differ");
			}
		}
		passwords.put(uid, pass);
		users.get(uid).put("is_pwd", 1);
		return user(uid);
	}

	synchronized Object checkPassword(Call c) throws Refusal {
		String uid = owner(c);
		if (!need(c, "password").equalsIgnoreCase(passwords.get(uid))) {
			throw new Refusal(WRONG_PASSWORD, "password is wrong");
		}
		return user(uid);
	}

	/** completes the profile of an account made by SMS log-in: nick name, password, face */
	synchronized Object prefectInfo(Call c) throws Refusal {
		String account = c.get("req");
		String uid = account == null ? null : keys.get(account);
		if (uid == null) {
			uid = owner(c);
		} else {
			checkCode(account, c.get("verify_code"));
		}
		JSONObject u = users.get(uid);
		String pass = c.get("pass");
		if (pass != null && pass.length() > 0) {
			if (!pass.equals(c.get("confirm_pass", pass))) {
				throw new Refusal(PASSWORDS_DIFFER, "the passwords differ");
			}
			passwords.put(uid, pass);
			u.put("is_pwd", 1);
		}
		if (c.get("nick_name") != null) {
			u.put("nick_name", c.get("nick_name"));
		}
		if (c.files.containsKey("pic")) {
			u.put("face_url", c.files.get("pic"));
			u.put("set_face_time", c.time);
		}
		u.put("is_perfect_info", 0);
		JSONObject data = user(uid);
		data.put("face", u.getString("face_url"));
		return data;
	}

	/** user.set_base / set_ext / set_area: the given fields go into the user (is_agree -> is_agree_clause) */
	synchronized Object setBase(Call c) throws Refusal {
		JSONObject u = users.get(owner(c));
		for (Map.Entry<String, String> e : c.params.entrySet()) {
			String k = e.getKey();
			if (Records.NOT_DATA.contains(k) || k.equals("user_id")) {
				continue;
			}
			if (k.equals("is_agree")) {
				u.put("is_agree_clause", parseInt(e.getValue(), 0));
			} else if (k.equals("sex") || k.equals("is_agree_clause")) {
				u.put(k, parseInt(e.getValue(), 0));
			} else if (k.equals("driving_date")) {
				u.put("driving_age", e.getValue());
			} else if (k.equals("name") || k.equals("uname")) {
				u.put(k.equals("name") ? "nick_name" : "user_name", e.getValue());
			} else {
				u.put(k, e.getValue());
			}
		}
		return user(u.getString("user_id"));
	}

	synchronized Object setFace(Call c) throws Refusal {
		JSONObject u = users.get(owner(c));
		String url = c.files.get("pic");
		if (url == null) {
			throw new Refusal(MISSING_PARAM, "pic is required");
		}
		u.put("face_url", url);
		u.put("set_face_time", c.time);
		JSONObject data = new JSONObject(true);
		data.put("url", url);
		return data;
	}

	private static int parseInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** the accounts (for tests) */
	public synchronized int count() {
		return users.size();
	}

	/** every account, as user(uid) gives it */
	public synchronized java.util.List<JSONObject> all() {
		java.util.List<JSONObject> all = new java.util.ArrayList<JSONObject>();
		for (String uid : users.keySet()) {
			all.add(user(uid));
		}
		return all;
	}
}
