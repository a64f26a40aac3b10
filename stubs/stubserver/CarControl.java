// Stand-in for the app's API server (no such server can be had): remote control of a car through its box.
// The real server passes the commands on to the box; this one only keeps what the app sends. What a box
// supports is the records of kind "car_control_group" for its serial_no (group_id, group_name, flag, is_buy,
// price, goods_id and items [{id, name, hex_id}]: what the box maker's side holds). The control password is
// the account's pay password (kind "payword", field "password", as ubind.set_payword stores it).
//   car_control.get_car_control_support_items (serial_no)  -> {is_probational, probation_day, control_items}
//       a free trial of TRIAL_DAYS is offered until it is started; 1000401 when the box supports nothing
//   car_control.probation_car_control (serial_no, minecar_id) -> starts the trial, once per box
//   car_control.get_validate_code (serial_no)               -> {validate_code, timestamp}, a new code each time
//   car_control.send_car_control_command (serial_no, mine_car_id, id, content, validate_code)
//       -> stores the command (the item's id as item_id) when the box is on a car of the caller and its trial
//          runs or a control of it is bought (else 1000405), when the code is the box's latest one (else
//          1000404; a code serves once) and the content carries a cipher (else 1000406)
//   order.ex_command_order (mine_car_id, ctl_no, device_id, business_type, type, command) -> the same checks for
//       the box of that car of the caller, but for the code, which this request does not carry; its command is
//       the Base64 of an RSA cipher (one block, 64 bytes or more; else 1000406)
//   car_control.validate_change_mobile_code (serial_no, mobile_code, code) -> binds the box to that phone when the code
//       is the one last sent to the account's phone (else 1025); the code then serves no second time
//   car_control.validate_mobile_binding (serial_no, mobile_code) -> "1" for the phone the box is bound to (at first the
//       first that used it), "2" for another, with a code sent to the account's phone
//   ubind.is_payword -> "1" when the account has a pay password, else "0"; pay.check (password) -> checks it
//   ubind.find_payword (password, code) -> sets it when the code is the one last sent to the account's phone: "1"
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CarControl {
	private CarControl() {
	}

	static final String GROUP = "car_control_group";
	static final String TRIAL = "car_control_trial";
	static final String CODE = "car_control_code";
	static final String COMMAND = "car_control_command";
	static final String PHONE = "car_control_phone";
	static final int TRIAL_DAYS = 7;
	static final int NOT_SUPPORTED = 1000401;
	static final int TRIAL_USED = 1000403;
	static final int WRONG_CODE = 1000404;
	static final int NO_RIGHT = 1000405;
	static final int NO_CIPHER = 1000406;
	private static final long DAY = 24L * 3600 * 1000;
	private static final SecureRandom RANDOM = new SecureRandom();

	static final Handler SUPPORT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			String serial = Users.need(c, "serial_no");
			JSONArray groups = new JSONArray();
			for (JSONObject g : s.records.records(GROUP)) {
				if (serial.equals(g.getString("serial_no"))) {
					groups.add(g);
				}
			}
			if (groups.isEmpty()) {
				throw new Refusal(NOT_SUPPORTED, "the box supports no remote control");
			}
			JSONObject trial = latest(s, TRIAL, serial);
			JSONObject info = new JSONObject(true);
			if (trial == null) {
				info.put("is_probational", 0);
				info.put("probation_day", TRIAL_DAYS);
			} else {
				long left = TRIAL_DAYS - (System.currentTimeMillis() - trial.getLongValue("start")) / DAY;
				info.put("is_probational", left > 0 ? 1 : 0);
				info.put("probation_day", Math.max(0, left));
			}
			info.put("control_items", groups);
			return info;
		}
	};

	static final Handler START_TRIAL = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String serial = Users.need(c, "serial_no");
			if (latest(s, TRIAL, serial) != null) {
				throw new Refusal(TRIAL_USED, "the free trial of this box has been used");
			}
			Map<String, Object> trial = new HashMap<String, Object>();
			trial.put("serial_no", serial);
			trial.put("minecar_id", c.get("minecar_id"));
			trial.put("user_id", owner);
			trial.put("start", System.currentTimeMillis());
			s.records.add(TRIAL, trial);
			return null;
		}
	};

	static final Handler VALIDATE_CODE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			String serial = Users.need(c, "serial_no");
			Map<String, Object> code = new HashMap<String, Object>();
			code.put("serial_no", serial);
			code.put("validate_code", String.valueOf(100000 + RANDOM.nextInt(900000)));
			code.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
			JSONObject stored = s.records.replace(CODE, "serial_no", serial, code);
			JSONObject reply = new JSONObject(true);
			reply.put("validate_code", stored.getString("validate_code"));
			reply.put("timestamp", stored.getString("timestamp"));
			return reply;
		}
	};

	static final Handler SEND_COMMAND = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String serial = Users.need(c, "serial_no");
			boolean mine = false;
			for (JSONObject car : s.records.records("car")) {
				mine |= owner.equals(car.getString("user_id")) && serial.equals(car.getString("serial_no"));
			}
			if (!mine) {
				throw new Refusal(NO_RIGHT, "the box is on no car of the caller");
			}
			return command(s, c, owner, serial, c.get("content", ""), true);
		}
	};

	/** order.ex_command_order (mine_car_id, ctl_no, device_id, business_type, type, command): a command to the box of the caller's car */
	static final Handler EX_COMMAND = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String carId = Users.need(c, "mine_car_id");
			String serial = null;
			for (JSONObject car : s.records.records("car")) {
				if (owner.equals(car.getString("user_id")) && carId.equals(car.getString("mine_car_id"))) {
					serial = car.getString("serial_no");
				}
			}
			if (serial == null || serial.length() == 0) {
				throw new Refusal(NO_RIGHT, "no box on a car of the caller");
			}
			// the command as the app sends it: the Base64 of its RSA cipher under the server's public key
			byte[] cipher;
			try {
				cipher = java.util.Base64.getDecoder().decode(c.get("command", ""));
			} catch (IllegalArgumentException e) {
				cipher = new byte[0];
			}
			if (cipher.length < 64) {
				throw new Refusal(NO_CIPHER, "the command carries no cipher");
			}
			return command(s, c, owner, serial, c.get("command", ""), false);
		}
	};

	/** a command to the caller's box: stored while its trial runs or a control is bought, with the box's latest code (then spent) where the
	 *  request carries one, and a cipher */
	private static Object command(StubServer s, Call c, String owner, String serial, String content, boolean coded) throws Refusal {
		JSONObject trial = latest(s, TRIAL, serial);
		boolean bought = false;
		for (JSONObject g : s.records.records(GROUP)) {
			bought |= serial.equals(g.getString("serial_no")) && g.getIntValue("is_buy") == 1;
		}
		if (!bought && (trial == null || System.currentTimeMillis() - trial.getLongValue("start") >= TRIAL_DAYS * DAY)) {
			throw new Refusal(NO_RIGHT, "no trial running and no control bought for this box");
		}
		JSONObject code = latest(s, CODE, serial);
		if (coded && (code == null || !code.getString("validate_code").equals(c.get("validate_code")))) {
			throw new Refusal(WRONG_CODE, "wrong validate code");
		}
		if (coded) {
			s.records.remove(CODE, "serial_no", serial);
		}
		// content: its length (2 bytes, hex), 0001, then the cipher text (CarControlAuth)
		if (content.length() <= 8) {
			throw new Refusal(NO_CIPHER, "the command carries no cipher");
		}
		Map<String, Object> command = new HashMap<String, Object>(c.params());
		// the app's id is the control item's; the command keeps its own
		command.put("item_id", command.remove("id"));
		command.put("serial_no", serial);
		command.put("user_id", owner);
		s.records.add(COMMAND, command);
		return null;
	}

	static final Handler MOBILE_BINDING = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String serial = Users.need(c, "serial_no");
			String phone = Users.need(c, "mobile_code");
			JSONObject bound = latest(s, PHONE, serial);
			if (bound == null) {
				Map<String, Object> binding = new HashMap<String, Object>();
				binding.put("serial_no", serial);
				binding.put("mobile_code", phone);
				s.records.add(PHONE, binding);
				return "1";
			}
			if (phone.equals(bound.getString("mobile_code"))) {
				return "1";
			}
			// another phone: a code goes to the account's phone, which the screen then asks for
			Call sms = new Call("verify.req_send_code", c.method, c.base);
			sms.params.put("req_info", s.users.user(owner).getString("mobile"));
			s.users.sendCode(sms);
			return "2";
		}
	};

	static final Handler IS_PAYWORD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return payword(s, s.users.owner(c)) == null ? "0" : "1";
		}
	};

	static final Handler PAY_CHECK = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String password = payword(s, s.users.owner(c));
			if (password == null || !password.equals(Users.need(c, "password"))) {
				throw new Refusal(Users.WRONG_PASSWORD, "wrong password");
			}
			return null;
		}
	};

	static final Handler FIND_PAYWORD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String password = Users.need(c, "password");
			String sent = s.users.lastCode(s.users.user(owner).getString("mobile"));
			if (sent == null || !sent.equals(c.get("code"))) {
				throw new Refusal(Users.CODE_ERROR, "verify code is wrong");
			}
			Map<String, Object> payword = new HashMap<String, Object>();
			payword.put("user_id", owner);
			payword.put("password", password);
			s.records.replace("payword", "user_id", owner, payword);
			return "1";
		}
	};

	static String payword(StubServer s, String owner) {
		String password = null;
		for (JSONObject r : s.records.records("payword")) {
			if (owner.equals(r.getString("user_id")) && r.getString("password") != null) {
				password = r.getString("password");
			}
		}
		return password;
	}

	private static JSONObject latest(StubServer s, String kind, String serial) {
		List<JSONObject> all = s.records.records(kind);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (serial.equals(all.get(i).getString("serial_no"))) {
				return all.get(i);
			}
		}
		return null;
	}
}
