// Stand-in for the app's API server (no such server can be had): the golo wallet, its pay password and the
// money that leaves an account. The pay password is the account's one (kind "payword", field "password": the
// MD5 the app sends, as ubind.set_payword stores it and pay.check reads it). The balances are the caller's
// latest records of kind cash_balance ("total") and red_balance ("amount").
//   encoded.request (pw or data; old_pw; code)  sets the pay password: the first one as sent, a new one only
//       with the old one (30003 when it is wrong) or with the SMS code the server last sent to the account's
//       phone (1025 when it is not that one), or once after a right code of type 12 (personal_information.
//       change_phone or check_verify_code); asked for with nothing, it answers {} (no settings to give)
//   ubind.set_payword (password, old_password salted as MD5Util.MD5ForPassword(old, user id, "123")),
//   red_packet.set_pay_password (password as typed) and cash.reset_pay_password (pending_value and pwdf as typed,
//       10005 when they differ; code) set it the same way; red_packet.get_pay_password -> {is_set: "1" when the
//       caller has a pay password, else "0"}
//   cash_account.transfer_cash (target_id, amount, password), cash_account.apply_cash and cash.withdraw (bank_id,
//   amount, password salted as MD5(MD5(pw) + user id + "123")), red_envelopes.transfer and .send_red_envelope (red:
//   {targetId, amount, transcode}) check the pay password (500007 none set, 10004 wrong) and the balance
//   (10011 short), then take the amount off the caller's balance, give it to each target of a transfer and
//   keep the transfer (kinds cash_transfer, cash_withdrawal, red_transfer). No money comes in from outside.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wallet {
	private Wallet() {
	}

	/** the old pay password is wrong (the red-packet password screens' code) */
	static final int OLD_PASSWORD_WRONG = 30003;
	/** no pay password has been set (the red-packet password screens' code) */
	static final int NO_PAY_PASSWORD = 500007;
	/** the balance is short of the amount */
	static final int BALANCE_SHORT = 10011;

	static final Handler PAY_PASSWORD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String pw = c.get("pw", c.get("data"));
			if (pw == null) {
				return new JSONObject();
			}
			String stored = CarControl.payword(s, owner);
			if (c.get("code") != null) {
				String sent = s.users.lastCode(s.users.user(owner).getString("mobile"));
				if (sent == null || !sent.equals(c.get("code").trim())) {
					throw new Refusal(Users.CODE_ERROR, "verify code is wrong");
				}
			} else if (c.get("old_pw") != null || c.get("old_password") != null) {
				if (stored == null) {
					throw new Refusal(NO_PAY_PASSWORD, "no pay password is set");
				}
				// old_password (ubind.set_payword) is salted as MD5Util.MD5ForPassword(old, user id, "123")
				String old = c.get("old_pw") != null ? stored : saltedForControl(stored, owner);
				if (!old.equalsIgnoreCase(c.get("old_pw", c.get("old_password")))) {
					throw new Refusal(OLD_PASSWORD_WRONG, "the old pay password is wrong");
				}
			} else if (stored != null && !s.users.takePayPasswordPass(owner)) {
				throw new Refusal(OLD_PASSWORD_WRONG, "a pay password is set: the old one is needed");
			}
			Map<String, Object> payword = new HashMap<String, Object>();
			payword.put("user_id", owner);
			payword.put("password", pw);
			s.records.add("payword", payword);
			return null;
		}
	};

	/** ubind.set_payword (password: its MD5, old_password), red_packet.set_pay_password (password as typed) and
	 *  cash.reset_pay_password (pending_value and pwdf as typed, code): the pay password, as encoded.request sets it */
	static final Handler SET_PAY_PASSWORD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			Call set = new Call(c.action, c.method, c.base);
			set.params.putAll(c.params);
			set.params.remove("password");
			if (c.get("pending_value") != null) {
				if (!c.get("pending_value").equals(c.get("pwdf"))) {
					throw new Refusal(Users.PASSWORDS_DIFFER, "the passwords differ");
				}
				set.params.put("code", c.get("code", ""));
				set.params.put("pw", md5(c.get("pending_value")));
			} else {
				String password = Users.need(c, "password");
				set.params.put("pw", c.action.startsWith("red_packet.") ? md5(password) : password);
			}
			return PAY_PASSWORD.handle(s, set);
		}
	};

	/** red_packet.get_pay_password: whether the caller has a pay password, as ubind.is_payword answers it */
	static final Handler HAS_PAY_PASSWORD = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONObject answer = new JSONObject();
			answer.put("is_set", CarControl.IS_PAYWORD.handle(s, c));
			return answer;
		}
	};

	static final Handler CASH_TRANSFER = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			checkPassword(s, owner, c.get("password"), false);
			return move(s, owner, "cash_balance", "total", c.get("target_id", "").split(","), Users.need(c, "amount"),
					"cash_transfer", c.params());
		}
	};

	static final Handler CASH_WITHDRAW = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			checkPassword(s, owner, c.get("password"), true);
			return move(s, owner, "cash_balance", "total", new String[0], Users.need(c, "amount"), "cash_withdrawal",
					c.params());
		}
	};

	static final Handler RED_TRANSFER = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONObject red = JSON.parseObject(Users.need(c, "red"));
			checkPassword(s, owner, red.getString("transcode"), false);
			return move(s, owner, "red_balance", "amount", red.getString("targetId").split(","), red.getString("amount"),
					"red_transfer", red);
		}
	};

	/** the pay password sent (its MD5, or salted with the user id) is the account's */
	private static void checkPassword(StubServer s, String owner, String sent, boolean salted) throws Refusal {
		String stored = CarControl.payword(s, owner);
		if (stored == null) {
			throw new Refusal(NO_PAY_PASSWORD, "no pay password is set");
		}
		String expected = salted ? md5(stored + owner + "123") : stored;
		if (sent == null || !expected.equalsIgnoreCase(sent)) {
			throw new Refusal(Users.WRONG_PASSWORD, "the pay password is wrong");
		}
	}

	/** the control screens' salted form of a password's MD5 (MD5Util.MD5ForPassword(password, user id, "123")) */
	private static String saltedForControl(String md5, String owner) {
		if (md5.length() < 32) {
			return "123";
		}
		String merged = md5(md5.substring(0, 16) + owner + md5.substring(16));
		return merged.substring(0, 16) + "123" + merged.substring(16);
	}

	/** takes the amount off the owner's balance, gives it to each target and keeps the record of it */
	private static synchronized Object move(StubServer s, String owner, String kind, String field, String[] targets,
			String amount, String recordKind, Map<String, ?> record) throws Refusal {
		BigDecimal sum = new BigDecimal(amount);
		BigDecimal each = targets.length == 0 ? BigDecimal.ZERO : sum;
		BigDecimal total = each.multiply(new BigDecimal(targets.length)).max(sum);
		BigDecimal balance = balance(s, owner, kind, field);
		if (sum.signum() <= 0 || balance.compareTo(total) < 0) {
			throw new Refusal(BALANCE_SHORT, "the balance is short of the amount");
		}
		setBalance(s, owner, kind, field, balance.subtract(total));
		for (String target : targets) {
			if (s.users.user(target) != null) {
				setBalance(s, target, kind, field, balance(s, target, kind, field).add(each));
			}
		}
		Map<String, Object> kept = new HashMap<String, Object>(record);
		kept.remove("password");
		kept.remove("transcode");
		kept.put("user_id", owner);
		return s.records.add(recordKind, kept);
	}

	private static BigDecimal balance(StubServer s, String uid, String kind, String field) {
		JSONObject latest = latest(s, uid, kind);
		String value = latest == null ? null : latest.getString(field);
		return value == null || value.length() == 0 ? BigDecimal.ZERO : new BigDecimal(value);
	}

	private static void setBalance(StubServer s, String uid, String kind, String field, BigDecimal value) {
		JSONObject latest = latest(s, uid, kind);
		Map<String, Object> next = new HashMap<String, Object>(latest == null ? new JSONObject() : latest);
		next.remove("id");
		next.remove(kind + "_id");
		next.put("user_id", uid);
		next.put(field, value.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString());
		if ("red_balance".equals(kind)) {
			next.put("balance", next.get(field));
		}
		s.records.add(kind, next);
	}

	private static JSONObject latest(StubServer s, String uid, String kind) {
		List<JSONObject> all = s.records.records(kind);
		for (int i = all.size() - 1; i >= 0; i--) {
			if (uid.equals(all.get(i).getString("user_id"))) {
				return all.get(i);
			}
		}
		return null;
	}

	private static String md5(String text) {
		try {
			byte[] d = java.security.MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
