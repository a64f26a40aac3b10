// Stand-in for the app's API server (no such server can be had): the codes of value a customer shows a shop
// (consume and service codes of a paid order). A code is good when the server holds it (a record of kind
// consume_code, field consume_code, with what VaildEnty reads: user_name, goods_type, goods_price,
// service_item...) and it has not been used: order.verify_service_code (code_input) and
// order.check_consume_code (result, a scanned code) answer the code's record; order.verify_consume_code
// (consume_code) uses it, once. An unknown code is refused with 1025, a used one with 10012.
package stubserver;

import com.alibaba.fastjson.JSONObject;

public class Codes {
	private Codes() {
	}

	/** the code has been used already */
	static final int USED = 10012;

	static final Handler LOOK_UP = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			return good(s, c.get("code_input", c.get("result")));
		}
	};

	static final Handler USE = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			synchronized (Codes.class) {
				JSONObject code = good(s, Users.need(c, "consume_code"));
				code.put("used", "1");
				code.put("used_items", c.get("item_id"));
				return s.records.replace("consume_code", "consume_code", code.getString("consume_code"), code);
			}
		}
	};

	private static JSONObject good(StubServer s, String value) throws Refusal {
		for (JSONObject code : s.records.records("consume_code")) {
			if (value != null && value.trim().equals(code.getString("consume_code"))) {
				if ("1".equals(code.getString("used"))) {
					throw new Refusal(USED, "the code has been used");
				}
				return code;
			}
		}
		throw new Refusal(Users.CODE_ERROR, "no such code");
	}
}
