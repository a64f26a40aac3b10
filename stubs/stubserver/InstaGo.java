// Stand-in for the app's API server (no such server can be had): the car-sharing (InstaGo) part, served
// under /instago/ (com.zenmeno.instago.net.api.ServerApi points there). Requests are multipart posts
// whose "data" field holds the request as JSON; replies are {"errcode","retcode","message","data"}.
// The account calls (authGoloUser, sendCode, loginUser, regUser, bindGoloUserToShare) use the main accounts;
// the shared cars ("share_vehicle"), their orders ("share_order") and the renter checks (real name,
// face video, driving licence: "share_auth") are kept here, and the owner's wallet is worked out from
// the orders less the withdrawals ("share_withdrawal") and the orders paid from it ("share_wallet_pay"),
// both refused past what is left; every other path "…/verbKind.do" goes to
// the generic record handler as action "instago.verb_kind". A driving licence is looked up in the
// records of kind "driving_license" (what the licence registry holds: tests add them), a traffic fine
// in those of kind "violation" (likewise).
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class InstaGo {
	public static final String PREFIX = "/instago/";

	/** errcode for "the golo user has no phone bound to the sharing platform yet" */
	public static final int NOT_BOUND = 13;
	/** errcode of a refused call */
	public static final int FAILED = 1;
	/** errcode for "not logged in or the session expired": the app sends the user to log in */
	public static final int LOGGED_OUT = 14;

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
			for (JSONObject bound : server.records.records("share_phone")) {
				// the phone that bindGoloUserToShare bound to the golo user
				mobile = uid.equals(bound.getString("user_id")) ? bound.getString("userPhone") : mobile;
			}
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
		if (key.endsWith("user/password/reset.do")) {
			// forgotten password: the SMS code sent to the phone, then the new password (MD5)
			Call c = new Call("user.reset_password", call.method, call.base);
			c.params.put("req", first(call, "phone", "mobile"));
			c.params.put("verify_code", call.get("code"));
			c.params.put("pass", call.get("password"));
			JSONObject u = (JSONObject) users.resetPassword(c);
			JSONObject data = new JSONObject(true);
			data.put("userId", u.getString("user_id"));
			data.put("token", users.issueToken(u.getString("user_id")));
			return data;
		}
		if (key.endsWith("user/regUser.do")) {
			// a new account: the SMS code sent to the phone, then the password (MD5)
			Call c = new Call("user.register", call.method, call.base);
			c.params.put("loginKey", first(call, "phone", "mobile"));
			c.params.put("password", call.get("password"));
			c.params.put("verify_code", call.get("code"));
			JSONObject u = (JSONObject) users.register(c);
			JSONObject data = new JSONObject(true);
			data.put("userId", u.getString("user_id"));
			data.put("token", users.issueToken(u.getString("user_id")));
			return data;
		}
		if (key.endsWith("user/password/modify.do")) {
			Call c = new Call("userinfo.set_password", call.method, call.base);
			c.params.put("cc", call.get("cc"));
			c.params.put("type", "1");
			c.params.put("pw", call.get("oldPassword"));
			c.params.put("chpw", call.get("newPassword"));
			try {
				users.setPassword(c);
			} catch (Refusal r) {
				// the screen handles 1 (a wrong old password among them)
				throw new Refusal(FAILED, r.getMessage());
			}
			return null;
		}
		if (key.contains("user/firends/") && FRIEND_CALLS.contains(key.substring(key.lastIndexOf('/') + 1))) {
			return friends(server, call, key.substring(key.lastIndexOf('/') + 1));
		}
		if (key.startsWith("guarantee/")) {
			return guarantee(server, call, key.substring("guarantee/".length()));
		}
		if (key.endsWith("blockchain/wallet/bind.do") || key.endsWith("blockchain/wallet/get.do")) {
			return wallet(server, call, key.endsWith("bind.do"));
		}
		String name = key.substring(key.lastIndexOf('/') + 1).replace(".do", "");
		Object shared = shared(server, call, name);
		if (shared != NOT_MINE) {
			return shared;
		}
		String action = action(key);
		if (OBJECT_QUERIES.contains(name) && !Records.QUERY.contains(Records.shape(action).verb)) {
			// "quertyTenantChoice", "selectVehicleViolationBySole": reads, though their names hold no read verb
			action = "instago.get_" + action.substring("instago.".length());
		}
		if (name.equals("selectVehicleViolationBySole")) {
			// one of the fines that getViolationList lists, by its violationSole
			action = "instago.get_violation";
		}
		if (users.ownerOf(call) == null && owned(server, Records.shape(action).kind)) {
			// the users' own records, asked for with no one logged in: the app sends the user to log in
			throw new Refusal(LOGGED_OUT, "请先登录");
		}
		Object answer = server.records.handle(server, withAction(call, action));
		if (answer instanceof JSONArray && OBJECT_QUERIES.contains(name)) {
			// the app reads one object here: the latest of the caller's records of the kind
			JSONArray found = (JSONArray) answer;
			return found.isEmpty() ? null : found.get(found.size() - 1);
		}
		if (answer instanceof JSONArray && LIST_FIELDS.containsKey(name)) {
			JSONObject wrapped = new JSONObject(true);
			wrapped.put(LIST_FIELDS.get(name), answer);
			return wrapped;
		}
		return answer;
	}

	/** whether any of the stored records of the kind is a user's own */
	private static boolean owned(StubServer server, String kind) {
		for (JSONObject r : server.records.records(kind)) {
			if (r.getString("user_id") != null) {
				return true;
			}
		}
		return false;
	}

	/** queries the app reads as one object (not a list) */
	private static final Set<String> OBJECT_QUERIES = set("getUnCheckAndOverTimeCount", "getDrivingScore",
			"getDaoTaskDetail", "getDriverInfo", "getDesignatedOrderInfo", "getEstimatePrice", "getStewardDetail",
			"getVehicleExist", "getVehicleAdvisePrice", "getVehicleInfoBySpread", "getAppShareInfo", "get",
			"getChargeStationDetail", "getCustomerMobile", "getDevice", "getCouponMessage", "getDetail",
			"getRechargeAmountNew", "getTypeDetail", "getRecommandHtmlUrl", "getRedeemCode", "getServiceMessage",
			"getVehDetail", "selectVehicleViolationBySole", "quertyTenantChoice", "getSystemConfig");
	/** queries the app reads as an object holding the list under a field */
	private static final Map<String, String> LIST_FIELDS = new LinkedHashMap<String, String>();
	static {
		LIST_FIELDS.put("getAssignRuleList", "assignRules");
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

	// ---- shared cars, orders and renter checks ----

	static final String VEHICLES = "share_vehicle";
	static final String ORDERS = "share_order";
	static final String AUTHS = "share_auth";
	static final String LICENSES = "driving_license";
	static final String WITHDRAWALS = "share_withdrawal";
	/** orders paid from the wallet {orderNo, amount} */
	static final String WALLET_PAYS = "share_wallet_pay";
	/** designated-driver trips {orderNo the rent order, orderPrice, orderState: 4 to pay, 5 done, 6 cancelled} */
	static final String DESIGNATED = "designated_orders";
	static final String DRIVER_UNPAID = "4";
	private static final Object NOT_MINE = new Object();

	/** order status, as the app names them: 1 wait for the owner, 2 to pay, 3 paid (to take over), 4 the
	 * owner to confirm the handover, 5 to pick up, 6 in use, 7 the owner to confirm the return, 8 deposit to
	 * give back, 9 deposit frozen, 10 done, 11 cancelled by the renter, 12 cancelled by the owner */
	private static final String OWNER = "owner";
	private static final String RENTER = "renter";
	/** each step: who takes it (the car's owner or the order's renter), then "from>to" for each status it is taken from */
	private static final Map<String, String[]> ORDER_STEPS = new LinkedHashMap<String, String[]>();
	static {
		ORDER_STEPS.put("updateOrderForOwnerReceipt", new String[] { OWNER, "1>2" });
		ORDER_STEPS.put("updateOrderForTenantGet", new String[] { RENTER, "3>4", "5>6" });
		ORDER_STEPS.put("updateOrderForOwnerHandover", new String[] { OWNER, "4>5" });
		ORDER_STEPS.put("updateOrderForTenantReturnOutline", new String[] { RENTER, "6>7" });
		ORDER_STEPS.put("updateOrderForOwnerReturnVehicle", new String[] { OWNER, "7>8" });
		ORDER_STEPS.put("updateOrderForOwnerFrozen", new String[] { OWNER, "8>9" });
		ORDER_STEPS.put("updateOrderForOwnerRefund", new String[] { OWNER, "8>10", "9>10" });
		ORDER_STEPS.put("updateOrderForTenantCancel", new String[] { RENTER, "1>11", "2>11", "3>11" });
		ORDER_STEPS.put("updateOrderForOwnerCancel", new String[] { OWNER, "1>12", "2>12", "3>12" });
	}
	private static final Set<String> ONGOING = set("1", "2", "3", "4", "5", "6");
	private static final Set<String> FINISHED = set("7", "8", "9", "10", "13", "14", "15");
	private static final Set<String> CANCELED = set("11", "12");
	/** the statuses that wait for the renter's payment, and the time to pay, counted from the booking */
	private static final Set<String> TO_PAY = set("2");
	private static final long PAY_WINDOW = 30 * 60 * 1000L;
	/** the parts of a car's file, by the save that sends them (vehSaveState holds the done ones) */
	private static final Map<String, String> VEHICLE_PARTS = new LinkedHashMap<String, String>();
	static {
		VEHICLE_PARTS.put("saveVehInfoForBase", "1");
		VEHICLE_PARTS.put("saveVehInfoForDriving", "2");
		VEHICLE_PARTS.put("saveVehInfoForSafe", "3");
		VEHICLE_PARTS.put("saveVehInfoForPhoto", "4");
	}

	/** the calls that ask to pay an order (rent, designated driver fee, second-hand car report) */
	private static final Set<String> PAYMENTS = set("dealOrderForTenantPay", "payDesignatedOrders", "payReportFee", "payOrder");

	private static Set<String> set(String... v) {
		return new HashSet<String>(java.util.Arrays.asList(v));
	}

	/** answers the calls about shared cars, orders and renter checks; NOT_MINE for the others */
	private static Object shared(StubServer server, Call call, String name) throws Refusal {
		String owner = server.users.ownerOf(call);
		if (VEHICLE_PARTS.containsKey(name)) {
			JSONObject v = vehicle(server, call);
			Map<String, String> f = data(call);
			String state = v == null || v.getString("vehSaveState") == null ? "" : v.getString("vehSaveState");
			String part = VEHICLE_PARTS.get(name);
			f.put("vehSaveState", state.contains(part) ? state : state + part);
			return saveVehicle(server, owner, v, f);
		}
		if (name.equals("saveVehicleInfo")) {
			// the older car-info form: the car's fields and photos in one call; answers the car's id
			return saveVehicle(server, owner, vehicle(server, call), data(call)).getString("vehId");
		}
		if (name.equals("vehInfoSubmitAudit")) {
			JSONObject v = needVehicle(server, call);
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("vehRentStatus", "UNPUB");
			return saveVehicle(server, owner, v, f);
		}
		if (name.equals("updateVehicleLease")) {
			JSONObject v = vehicle(server, call);
			return saveVehicle(server, owner, v, data(call));
		}
		if (name.equals("publishVehicleForApp")) {
			JSONObject v = needVehicle(server, call);
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("vehRentStatus", "2".equals(call.get("value")) ? "READY" : "SUSPEND");
			return saveVehicle(server, owner, v, f);
		}
		if (name.equals("getVehicleInfo")) {
			// the owner's golo car (vehId may carry its mine_car_id): its share file, made on first ask
			JSONObject v = vehicle(server, call);
			if (v == null) {
				JSONObject car = goloCar(server, owner, call.get("vehId"));
				if (car == null) {
					throw new Refusal(FAILED, "no such vehicle");
				}
				Map<String, String> f = new LinkedHashMap<String, String>();
				f.put("goloVehId", car.getString("mine_car_id"));
				String plate = car.getString("mine_car_plate_num") != null ? car.getString("mine_car_plate_num") : car.getString("car_plate_num");
				if (plate != null) {
					f.put("vehNo", plate);
				}
				// the car's name as the main app keeps it: its make (series) and its model
				if (car.getString("car_series_name") != null) {
					f.put("vehicleBrand", car.getString("car_series_name"));
					f.put("vehicleModel", car.getString("car_sub_type_name") == null ? "" : car.getString("car_sub_type_name"));
				}
				v = saveVehicle(server, owner, null, f);
			}
			return v;
		}
		if (name.equals("getVehicleAllInfo")) {
			return needVehicle(server, call);
		}
		if (name.equals("checkVehicleState")) {
			// 4 rented out now, 0 no rent settings yet, 1 ready to be put up for rent
			JSONObject v = needVehicle(server, call);
			String state = v.getString("leasePrice") == null || v.getString("leasePrice").length() == 0 ? "0" : "1";
			for (JSONObject o : server.records.records(ORDERS)) {
				if (v.getString("vehId").equals(o.getString("vehId")) && set("3", "4", "5", "6").contains(o.getString("status"))) {
					state = "4";
				}
			}
			JSONObject r = new JSONObject(true);
			r.put("state", state);
			return r;
		}
		if (name.equals("getMyVehicles")) {
			JSONArray mine = new JSONArray();
			for (JSONObject v : server.records.records(VEHICLES)) {
				if (owner != null && owner.equals(v.getString("vehOwnerId"))) {
					mine.add(v);
				}
			}
			return mine;
		}
		if (name.equals("getVehiclesForNear")) {
			// the cars up for rent; a search for a rent time (as "yyyy/M/d HH:mm") leaves out those taken
			// then or blocked by their owner, and the filters sent leave out the cars that differ
			Date begin = looseTime(call.get("rentStartDate"));
			Date end = looseTime(call.get("rentEndDate"));
			JSONArray near = new JSONArray();
			for (JSONObject v : server.records.records(VEHICLES)) {
				if ("READY".equals(v.getString("vehRentStatus")) && same(call, v, "vehicleBrand", "vehicleModel", "vehicleGearboxModel", "vehicleSeatNum")
						&& (empty(call.get("dailyRentMin")) || num(v, "leasePrice") >= num(call.get("dailyRentMin")))
						&& (empty(call.get("dailyRentMax")) || num(v, "leasePrice") <= num(call.get("dailyRentMax")))
						&& (begin == null || end == null || free(server, v, begin, end))) {
					near.add(v);
				}
			}
			int size = (int) num(call.get("pageSize"));
			if (size <= 0) {
				return near;
			}
			JSONArray page = new JSONArray();
			for (int i = (int) num(call.get("pageIndex")) * size; i < near.size() && page.size() < size; i++) {
				page.add(near.get(i));
			}
			return page;
		}
		if (name.equals("getUseDate")) {
			JSONArray days = new JSONArray();
			JSONObject v = vehicle(server, call);
			if (v != null && v.getString("dateList") != null && v.getString("dateList").startsWith("[")) {
				for (Object d : JSON.parseArray(v.getString("dateList"))) {
					String day = String.valueOf(d);
					if (day.length() == 8) {
						days.add(day(Integer.parseInt(day.substring(0, 4)), Integer.parseInt(day.substring(4, 6)), Integer.parseInt(day.substring(6, 8))));
					}
				}
			}
			return days;
		}
		if (name.equals("beforeCheckRelease")) {
			// 1 may publish, 2 no real name yet, 3 no Alipay payee account yet ("ali_account")
			boolean payee = false;
			for (JSONObject a : server.records.records("ali_account")) {
				payee |= owner != null && owner.equals(a.getString("user_id"));
			}
			JSONObject r = new JSONObject(true);
			r.put("state", authStatus(server, owner) < 1 ? "2" : payee ? "1" : "3");
			return r;
		}
		if (name.equals("getVerifyForUseDate")) {
			return blockedDays(server, call);
		}
		if (name.equals("getOrderPricesForVehicleSchedule")) {
			return prices(server, owner, needVehicle(server, call), call.get("orderZkydycBeginTime"), call.get("orderZkydycEndTime"));
		}
		if (name.equals("saveOrderForVehicleSchedule")) {
			return book(server, owner, call);
		}
		if (name.equals("getVehicleOrders")) {
			return orders(server, owner, call.get("status", ""));
		}
		if (name.equals("getVehicleOrderInfo")) {
			JSONObject o = order(server, call.get("orderNo"));
			if (o == null) {
				throw new Refusal(FAILED, "no such order");
			}
			return asSeenBy(server, o, owner);
		}
		if (name.equals("getDesignatedOrders")) {
			// the designated-driver trips of a rent order, and the fee still to pay (the trips in state 4)
			JSONArray list = new JSONArray();
			double fee = 0;
			for (JSONObject d : server.records.records(DESIGNATED)) {
				if (call.get("orderNo", "").equals(d.getString("orderNo"))) {
					list.add(d);
					fee += DRIVER_UNPAID.equals(d.getString("orderState")) ? num(d, "orderPrice") : 0;
				}
			}
			JSONObject r = new JSONObject(true);
			r.put("list", list);
			r.put("totalFee", money(fee));
			return r;
		}
		if (ORDER_STEPS.containsKey(name)) {
			JSONObject o = order(server, call.get("orderNo"));
			if (o == null) {
				throw new Refusal(FAILED, "no such order");
			}
			// each step is taken by its side from the statuses it follows; the handover needs the rent paid
			String[] step = ORDER_STEPS.get(name);
			if (owner == null || !owner.equals(o.getString(OWNER.equals(step[0]) ? "vehOwnerId" : "user_id"))) {
				throw new Refusal(FAILED, "无权操作该订单");
			}
			String next = null;
			for (int i = 1; i < step.length; i++) {
				next = step[i].startsWith(o.getString("status") + ">") ? step[i].substring(step[i].indexOf('>') + 1) : next;
			}
			if (next == null) {
				throw new Refusal(FAILED, "订单当前状态不能进行此操作");
			}
			if (name.equals("updateOrderForOwnerHandover") && !paid(server, o)) {
				throw new Refusal(FAILED, "订单未支付，不能交车");
			}
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("status", next);
			return asSeenBy(server, update(server, ORDERS, o, f), owner);
		}
		if (name.equals("updateMessage") || name.equals("updateUserImage")) {
			Map<String, String> f = new LinkedHashMap<String, String>();
			if (call.get("nickName") != null) {
				f.put("nick_name", call.get("nickName"));
			}
			if (call.files.containsKey("avatar")) {
				f.put("avatar_file_id", call.files.get("avatar"));
				f.put("avatar_img_url", call.files.get("avatar"));
			}
			return update(server, "share_profile", profile(server, owner), f, owner, null);
		}
		if (name.equals("getMessage")) {
			return userInfo(server, owner);
		}
		if (name.equals("calTotalIncomes") || name.equals("getIncomeList")) {
			// an owner's income: the rent of each of the car owner's orders whose return is confirmed
			String uid = first(call, "goloUserId", "loginUserId", "userId");
			JSONArray list = new JSONArray();
			double total = 0;
			for (JSONObject o : server.records.records(ORDERS)) {
				if (uid != null && uid.equals(o.getString("vehOwnerId")) && FINISHED.contains(o.getString("status"))) {
					double rent = num(o, "orderCostLease");
					total += rent;
					JSONObject e = new JSONObject(true);
					e.put("orderNo", o.getString("orderNo"));
					e.put("recordId", o.getString("id"));
					e.put("totalAmount", money(rent));
					e.put("profitType", 1);
					e.put("profitTypeDesc", "租金收入");
					e.put("createTime", o.getString("orderZkydycEndTime"));
					list.add(e);
				}
			}
			JSONObject r = new JSONObject(true);
			if (name.equals("calTotalIncomes")) {
				r.put("totalIncomes", money(total));
			} else {
				r.put("list", list);
			}
			return r;
		}
		if (name.equals("getBalance")) {
			// the caller's wallet: no payment is ever confirmed here, so no deposit has been paid;
			// the income is what is left of the owner's rent after the withdrawals
			JSONObject r = new JSONObject(true);
			r.put("deposit", money(0));
			r.put("isCanPresent", "0");
			r.put("totalFee", money(incomeLeft(server, owner)));
			return r;
		}
		if (name.equals("withdrawCash")) {
			// an owner asks to have income paid out to a bank card: refused past what is left
			double asked = num(call.get("money"));
			if (asked <= 0 || asked > incomeLeft(server, owner) + 0.001) {
				throw new Refusal(FAILED, "提现金额超出可提现收益");
			}
			return update(server, WITHDRAWALS, null, data(call), owner, null);
		}
		if (key(call.action).endsWith("account/payOrder.do")) {
			// an order paid from the wallet (balance pay): refused past what is left of the income
			double amount = num(call.get("amount"));
			if (amount <= 0 || amount > incomeLeft(server, owner) + 0.001) {
				throw new Refusal(FAILED, "余额不足");
			}
			return update(server, WALLET_PAYS, null, data(call), owner, null);
		}
		if (name.equals("payMoney")) {
			// cash to the driver or a signed bill: settled outside the app, which no one confirms here
			Map<String, String> f = data(call);
			f.put("state", "unpaid");
			update(server, "share_payment", null, f, owner, null);
			throw new Refusal(FAILED, "线下支付未确认");
		}
		if (key(call.action).endsWith("account/apply.do")) {
			// the deposit asked back: no deposit is ever paid here (getBalance), so there is none to give
			throw new Refusal(FAILED, "保证金为零");
		}
		if (PAYMENTS.contains(name)) {
			return payment(server, owner, call);
		}
		if (name.equals("ocrIdCard")) {
			// no text is read off the photo: the renter types name and number, sent by saveIdCard
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("step", "ocr");
			JSONObject r = update(server, AUTHS, auth(server, owner), f, owner, call);
			r.put("authenticationId", r.getString("id"));
			return r;
		}
		if (name.equals("saveIdCard")) {
			Map<String, String> f = data(call);
			f.put("idCardName", call.get("idcardName"));
			f.put("idCardNumber", call.get("idcardNumber"));
			f.put("idCardSaved", "1");
			JSONObject r = update(server, AUTHS, auth(server, owner), f, owner, null);
			r.put("authenticationId", r.getString("id"));
			return r;
		}
		if (name.equals("faceLiveGetFour")) {
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("validateData", String.format("%04d", new Random().nextInt(10000)));
			JSONObject r = update(server, AUTHS, auth(server, owner), f, owner, null);
			r.put("authenticationId", r.getString("id"));
			return r;
		}
		if (name.equals("faceIdCardLiveDetectFour")) {
			JSONObject a = auth(server, owner);
			JSONObject r = new JSONObject(true);
			boolean ok = a != null && "1".equals(a.getString("idCardSaved")) && call.files.containsKey("video");
			if (ok) {
				Map<String, String> f = new LinkedHashMap<String, String>();
				f.put("faceVideo", call.files.get("video"));
				f.put("faceChecked", "1");
				update(server, AUTHS, a, f);
			}
			r.put("code", ok ? "0" : "1");
			r.put("msg", ok ? "认证成功" : "认证失败");
			return r;
		}
		if (name.equals("drivingAuthentication")) {
			String uid = first(call, "goloUserId", "loginUserId");
			JSONObject licence = null;
			for (JSONObject l : server.records.records(LICENSES)) {
				if (uid != null && (uid.equals(l.getString("user_id")) || uid.equals(l.getString("goloUserId")))) {
					licence = l;
				}
			}
			JSONObject r = new JSONObject(true);
			if (licence == null) {
				r.put("status", "0");
				r.put("statusMsg", "未查询到驾驶证");
				return r;
			}
			r.putAll(licence);
			r.put("status", "1");
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("licenseNo", licence.getString("licenseNo"));
			f.put("licenceChecked", "1");
			update(server, AUTHS, auth(server, owner), f, owner, null);
			return r;
		}
		if (name.equals("violationDisposeCheckBySole")) {
			// the renter says a fine is dealt with: checked against the fine as the traffic registry
			// holds it (tests add them as "violation"): state 1 handled, 0 not yet
			JSONObject fine = null;
			for (JSONObject v : server.records.records("violation")) {
				if (v.getString("violationSole") != null && v.getString("violationSole").equals(call.get("violationSole"))) {
					fine = v;
				}
			}
			if (fine == null) {
				throw new Refusal(FAILED, "no such fine");
			}
			JSONObject r = new JSONObject(true);
			r.put("state", "1".equals(fine.getString("handled")) ? "1" : "0");
			return r;
		}
		if (name.equals("getRedeemCode")) {
			// a redeem code the platform issued (records of kind "redeem_code"), good once
			String code = call.get("redeemCode", "").trim();
			for (JSONObject r : server.records.records("redeem_code")) {
				if (code.length() > 0 && code.equals(r.getString("redeemCode"))) {
					if (!empty(r.getString("usedBy"))) {
						throw new Refusal(FAILED, "兑换码已使用");
					}
					Map<String, String> f = new LinkedHashMap<String, String>();
					f.put("usedBy", owner);
					return update(server, "redeem_code", r, f);
				}
			}
			throw new Refusal(FAILED, "兑换码无效");
		}
		if (name.equals("queryAuthentication")) {
			JSONObject r = new JSONObject(true);
			r.put("status", String.valueOf(authStatus(server, owner)));
			return r;
		}
		return NOT_MINE;
	}

	private static final Set<String> FRIEND_CALLS = set("addFirend.do", "queryApplyFirend.do", "acceptFirend.do", "queryFirendList.do",
			"queryFirend.do");

	/**
	 * Friend requests ("share_friend_apply" {user_id the asker, friendUserId the one asked, note,
	 * state 0 waiting / 1 accepted}): addFirend asks, queryApplyFirend lists those asking the caller,
	 * acceptFirend accepts one, queryFirendList gives the caller's friends (the accepted requests
	 * either way) and how many requests wait; queryFirend finds the other users by phone or nickname
	 * (state 1 when a request is already between them and the caller, else 0).
	 */
	private static Object friends(StubServer server, Call call, String name) throws Refusal {
		String me = server.users.ownerOf(call);
		String other = call.get("friendUserId", "");
		List<JSONObject> applies = server.records.records("share_friend_apply");
		if (name.equals("addFirend.do")) {
			if (other.length() == 0 || other.equals(me) || server.users.user(other) == null) {
				throw new Refusal(FAILED, "用户不存在");
			}
			for (JSONObject a : applies) {
				if (me != null && (me.equals(a.getString("user_id")) && other.equals(a.getString("friendUserId"))
						|| other.equals(a.getString("user_id")) && me.equals(a.getString("friendUserId")))) {
					throw new Refusal(FAILED, "1".equals(a.getString("state")) ? "已是好友" : "已发送过好友申请");
				}
			}
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("friendUserId", other);
			f.put("note", call.get("note", ""));
			f.put("state", "0");
			return update(server, "share_friend_apply", null, f, me, null);
		}
		if (name.equals("acceptFirend.do")) {
			for (JSONObject a : applies) {
				if (other.equals(a.getString("user_id")) && me != null && me.equals(a.getString("friendUserId")) && "0".equals(a.getString("state"))) {
					Map<String, String> f = new LinkedHashMap<String, String>();
					f.put("state", "1");
					return update(server, "share_friend_apply", a, f);
				}
			}
			throw new Refusal(FAILED, "没有该好友申请");
		}
		if (name.equals("queryFirend.do")) {
			String word = call.get("keyWord", "").trim();
			JSONArray found = new JSONArray();
			for (JSONObject u : server.users.all()) {
				String uid = u.getString("user_id");
				if (word.length() > 0 && !uid.equals(me) && (word.equals(u.getString("mobile")) || word.equals(u.getString("nick_name")))) {
					JSONObject state = new JSONObject(true);
					state.put("state", "0");
					for (JSONObject a : applies) {
						if (me != null && (me.equals(a.getString("user_id")) && uid.equals(a.getString("friendUserId"))
								|| uid.equals(a.getString("user_id")) && me.equals(a.getString("friendUserId")))) {
							state.put("state", "1");
						}
					}
					found.add(friend(server, uid, state));
				}
			}
			return found;
		}
		JSONArray asking = new JSONArray();
		JSONArray mine = new JSONArray();
		int waiting = 0;
		for (JSONObject a : applies) {
			boolean toMe = me != null && me.equals(a.getString("friendUserId"));
			boolean fromMe = me != null && me.equals(a.getString("user_id"));
			if (toMe) {
				asking.add(friend(server, a.getString("user_id"), a));
				waiting += "0".equals(a.getString("state")) ? 1 : 0;
			}
			if ("1".equals(a.getString("state")) && (toMe || fromMe)) {
				mine.add(friend(server, toMe ? a.getString("user_id") : a.getString("friendUserId"), a));
			}
		}
		if (name.equals("queryApplyFirend.do")) {
			return asking;
		}
		JSONObject r = new JSONObject(true);
		r.put("firendApplyNum", waiting);
		r.put("userFirendList", mine);
		return r;
	}

	/** a user as the friend screens show one, with the request's note and state */
	private static JSONObject friend(StubServer server, String uid, JSONObject apply) {
		JSONObject u = server.users.user(uid);
		JSONObject f = new JSONObject(true);
		f.put("userId", uid);
		if (u != null) {
			f.put("userName", u.getString("user_name"));
			f.put("nickName", u.getString("nick_name"));
			f.put("mobileAccount", u.getString("mobile"));
			f.put("avatarFileId", u.getString("face_url"));
		}
		f.put("state", apply.getString("state"));
		f.put("applyRemark", apply.getString("note"));
		return f;
	}

	/**
	 * Guarantees between car friends ("share_guarantee" {gMobile guarantor, wMobile the one vouched
	 * for}): bindWarrantee adds one, deleteRelation drops it, getGuaranteeRelationList lists those of
	 * the phone: type 1 the ones the phone vouches for, type 2 the ones vouching for the phone.
	 */
	private static Object guarantee(StubServer server, Call call, String name) throws Refusal {
		String g = call.get("gMobile", "").trim();
		String w = call.get("wMobile", "").trim();
		if (name.equals("bindWarrantee.do")) {
			if (g.length() == 0 || w.length() == 0 || g.equals(w)) {
				throw new Refusal(FAILED, "担保手机号有误");
			}
			for (JSONObject r : server.records.records("share_guarantee")) {
				if (g.equals(r.getString("gMobile")) && w.equals(r.getString("wMobile"))) {
					throw new Refusal(FAILED, "已担保该车友");
				}
			}
			Map<String, String> f = new LinkedHashMap<String, String>();
			f.put("gMobile", g);
			f.put("wMobile", w);
			return update(server, "share_guarantee", null, f, server.users.ownerOf(call), null);
		}
		if (name.equals("deleteRelation.do")) {
			Call c = new Call("instago.delete_share_guarantee", call.method, call.base);
			c.params.put("gMobile", g);
			c.params.put("wMobile", w);
			return server.records.delete("share_guarantee", server.users.ownerOf(call), c);
		}
		if (name.equals("getGuaranteeRelationList.do")) {
			String phone = call.get("phone", "");
			JSONArray rows = new JSONArray();
			for (JSONObject r : server.records.records("share_guarantee")) {
				boolean mine = phone.equals(r.getString("gMobile"));
				if (mine || phone.equals(r.getString("wMobile"))) {
					JSONObject row = new JSONObject(true);
					row.put("mobile", mine ? r.getString("wMobile") : r.getString("gMobile"));
					row.put("type", mine ? 1 : 2);
					rows.add(row);
				}
			}
			return rows;
		}
		return server.records.handle(server, withAction(call, action("guarantee/" + name)));
	}

	/**
	 * The caller's blockchain wallet address ("share_wallet"): bind stores the address sent (once; a
	 * bound address is not replaced), get answers the bound one as {walletAddr, cmsUserId, createTime}
	 * or nothing when none is bound.
	 */
	private static Object wallet(StubServer server, Call call, boolean bind) throws Refusal {
		String owner = server.users.ownerOf(call);
		JSONObject found = null;
		for (JSONObject w : server.records.records("share_wallet")) {
			if (owner != null && owner.equals(w.getString("user_id"))) {
				found = w;
			}
		}
		if (!bind) {
			return found;
		}
		if (found != null) {
			throw new Refusal(FAILED, "钱包地址已绑定");
		}
		String addr = call.get("walletAddress", "").trim();
		if (addr.length() == 0) {
			throw new Refusal(FAILED, "钱包地址不能为空");
		}
		Map<String, String> f = new LinkedHashMap<String, String>();
		f.put("walletAddr", addr);
		f.put("cmsUserId", owner);
		f.put("createTime", String.valueOf(call.time));
		return update(server, "share_wallet", null, f, owner, null);
	}

	/** whether the order's rent is paid: a payment of it in state "paid" (no payment is confirmed here: only tests store one) */
	private static boolean paid(StubServer server, JSONObject o) {
		for (JSONObject p : server.records.records("share_payment")) {
			if (String.valueOf(o.getString("orderNo")).equals(p.getString("orderNo")) && "paid".equals(p.getString("state"))) {
				return true;
			}
		}
		return false;
	}

	/** the rent of the owner's finished orders less what the owner has withdrawn or paid from the wallet */
	private static double incomeLeft(StubServer server, String owner) {
		double left = 0;
		for (JSONObject o : server.records.records(ORDERS)) {
			if (owner != null && owner.equals(o.getString("vehOwnerId")) && FINISHED.contains(o.getString("status"))) {
				left += num(o, "orderCostLease");
			}
		}
		for (JSONObject w : server.records.records(WITHDRAWALS)) {
			if (owner != null && owner.equals(w.getString("user_id"))) {
				left -= num(w, "money");
			}
		}
		for (JSONObject p : server.records.records(WALLET_PAYS)) {
			if (owner != null && owner.equals(p.getString("user_id"))) {
				left -= num(p, "amount");
			}
		}
		return left;
	}

	/** 0 no real name yet, 1 real name (ID card and face video) done, 2 the driving licence too */
	static int authStatus(StubServer server, String owner) {
		JSONObject a = auth(server, owner);
		if (a == null || !"1".equals(a.getString("idCardSaved")) || !"1".equals(a.getString("faceChecked"))) {
			return 0;
		}
		return "1".equals(a.getString("licenceChecked")) ? 2 : 1;
	}

	private static JSONObject auth(StubServer server, String owner) {
		JSONObject found = null;
		for (JSONObject a : server.records.records(AUTHS)) {
			if (owner != null && owner.equals(a.getString("user_id"))) {
				found = a;
			}
		}
		return found;
	}

	/** the params that are record data */
	private static Map<String, String> data(Call call) {
		Map<String, String> f = new LinkedHashMap<String, String>();
		for (Map.Entry<String, String> e : call.params.entrySet()) {
			if (!Records.NOT_DATA.contains(e.getKey())) {
				f.put(e.getKey(), e.getValue());
			}
		}
		f.putAll(call.files);
		return f;
	}

	/** changes the record (creating one of the owner's when it is null) */
	private static JSONObject update(StubServer server, String kind, JSONObject r, Map<String, String> fields) throws Refusal {
		return update(server, kind, r, fields, r == null ? null : r.getString("user_id"), null);
	}

	private static JSONObject update(StubServer server, String kind, JSONObject r, Map<String, String> fields, String owner, Call files) throws Refusal {
		Call c = new Call("instago." + kind, "POST", "");
		c.params.putAll(fields);
		c.params.remove("id");
		if (r != null) {
			c.params.put("id", r.getString("id"));
		}
		if (files != null) {
			c.files.putAll(files.files);
		}
		return (JSONObject) server.records.save(kind, owner, c, r != null);
	}

	private static JSONObject saveVehicle(StubServer server, String owner, JSONObject v, Map<String, String> f) throws Refusal {
		if (v == null) {
			f.put("vehOwnerId", owner);
		}
		f.remove("vehId");
		JSONObject r = update(server, VEHICLES, v, f, owner, null);
		if (r.getString("vehId") == null) {
			Map<String, String> id = new LinkedHashMap<String, String>();
			id.put("vehId", r.getString("id"));
			r = update(server, VEHICLES, r, id);
		}
		return r;
	}

	/**
	 * the car named by vehId, or by goloVehId (the main app's mine_car_id, which some screens send
	 * as vehId too), or null
	 */
	private static JSONObject vehicle(StubServer server, Call call) {
		String vehId = call.get("vehId");
		String golo = call.get("goloVehId");
		List<JSONObject> all = server.records.records(VEHICLES);
		for (JSONObject v : all) {
			if (vehId != null && vehId.length() > 0 && vehId.equals(v.getString("vehId"))) {
				return v;
			}
		}
		String key = golo != null && golo.length() > 0 ? golo : vehId;
		for (JSONObject v : all) {
			if (key != null && key.length() > 0 && key.equals(v.getString("goloVehId"))) {
				return v;
			}
		}
		return null;
	}

	/** the caller's car in the main app with this mine_car_id, or null */
	private static JSONObject goloCar(StubServer server, String owner, String mineCarId) {
		for (JSONObject car : server.records.records("car")) {
			if (mineCarId != null && mineCarId.equals(car.getString("mine_car_id"))
					&& (owner == null || car.getString("user_id") == null || owner.equals(car.getString("user_id")))) {
				return car;
			}
		}
		return null;
	}

	private static JSONObject needVehicle(StubServer server, Call call) throws Refusal {
		JSONObject v = vehicle(server, call);
		if (v == null) {
			throw new Refusal(FAILED, "no such vehicle");
		}
		return v;
	}

	private static JSONObject order(StubServer server, String orderNo) {
		for (JSONObject o : server.records.records(ORDERS)) {
			if (orderNo != null && orderNo.equals(o.getString("orderNo"))) {
				return o;
			}
		}
		return null;
	}

	/** the order with orderIdentityType for the caller: 0 the car's owner, 1 the renter */
	private static JSONObject asSeenBy(JSONObject o, String who) {
		o.put("orderIdentityType", who != null && who.equals(o.getString("vehOwnerId")) ? 0 : 1);
		return o;
	}

	/** the same, with the count of its designated-driver trips still to pay */
	private static JSONObject asSeenBy(StubServer server, JSONObject o, String who) {
		int unpaid = 0;
		for (JSONObject d : server.records.records(DESIGNATED)) {
			unpaid += String.valueOf(d.getString("orderNo")).equals(o.getString("orderNo")) && DRIVER_UNPAID.equals(d.getString("orderState")) ? 1 : 0;
		}
		o.put("unPayCount", String.valueOf(unpaid));
		if (o.get("orderPrices") instanceof String) {
			// the price items are kept as the JSON text of the booking's prices
			o.put("orderPrices", JSON.parseArray(o.getString("orderPrices")));
		}
		if (TO_PAY.contains(o.getString("status")) && o.get("create_time") != null) {
			// the seconds left to pay (then the app cancels the order)
			o.put("orderAutoTriggerDesc", "未付款则自动取消订单");
			o.put("orderAutoCountDown", String.valueOf(Math.max(0, o.getLongValue("create_time") + PAY_WINDOW - System.currentTimeMillis()) / 1000));
		}
		return asSeenBy(o, who);
	}

	private static JSONArray orders(StubServer server, String who, String status) {
		JSONArray list = new JSONArray();
		for (JSONObject o : server.records.records(ORDERS)) {
			boolean mine = who != null && (who.equals(o.getString("user_id")) || who.equals(o.getString("vehOwnerId")));
			String st = o.getString("status");
			boolean wanted = status.length() == 0 || "ongoing".equals(status) && ONGOING.contains(st)
					|| "finished".equals(status) && FINISHED.contains(st) || "canceled".equals(status) && CANCELED.contains(st)
					|| status.equals(st);
			if (mine && wanted) {
				list.add(asSeenBy(server, o, who));
			}
		}
		return list;
	}

	private static final String TIME = "yyyy-MM-dd HH:mm:ss";

	private static Date time(String s) throws Refusal {
		try {
			return new SimpleDateFormat(TIME).parse(s);
		} catch (ParseException | NullPointerException e) {
			throw new Refusal(FAILED, "bad time: " + s);
		}
	}

	/** rent days: each 24 hours begun count as a day */
	private static long days(Date begin, Date end) {
		long hours = (end.getTime() - begin.getTime() + 3599999L) / 3600000L;
		return Math.max(1, (hours + 23) / 24);
	}

	private static double num(JSONObject v, String field) {
		return num(v.getString(field));
	}

	private static double num(String s) {
		try {
			return Double.parseDouble(s);
		} catch (Exception e) {
			return 0;
		}
	}

	private static String money(double d) {
		return String.format(java.util.Locale.US, "%.2f", d);
	}

	/**
	 * the price of renting the car for the time: lease, insurance and the platform's guarantee fee per
	 * day, and the deposit; the road-rescue service per day is offered on top (the renter may leave it
	 * out); with the count of the renter's coupons
	 */
	private static JSONObject prices(StubServer server, String renter, JSONObject v, String begin, String end) throws Refusal {
		long days = days(time(begin), time(end));
		double lease = num(v, "leasePrice") * days;
		double insurance = num(v, "insurancePrice") * days;
		double platform = num(v, "platformGuaranteeFee") * days;
		double deposit = num(v, "deposit");
		int coupons = 0;
		for (JSONObject c : server.records.records("enabled_coupons")) {
			coupons += renter != null && renter.equals(c.getString("user_id")) ? 1 : 0;
		}
		JSONObject r = new JSONObject(true);
		r.put("orderCostLease", money(lease));
		r.put("orderCostInsurance", money(insurance));
		r.put("orderCostDeposit", money(deposit));
		r.put("platformGuaranteeFee", money(platform));
		r.put("allGuaranteeService", money(num(v, "allGuaranteeService") * days));
		r.put("couponCount", String.valueOf(coupons));
		r.put("orderCostTotal", money(lease + insurance + platform + deposit));
		JSONArray items = new JSONArray();
		items.add(priceItem("1", days, num(v, "leasePrice"), lease));
		items.add(priceItem("23", days, num(v, "insurancePrice"), insurance));
		r.put("orderPrices", items);
		return r;
	}

	/** expensesType 1 rent, 23 insurance; priceTimeType 2: by the day */
	private static JSONObject priceItem(String type, long days, double unit, double total) {
		JSONObject p = new JSONObject(true);
		p.put("expensesType", type);
		p.put("priceTimeType", "2");
		p.put("priceTimeLength", String.valueOf(days));
		p.put("priceUnit", money(unit));
		p.put("priceTotal", money(total));
		return p;
	}

	private static JSONObject day(int y, int m, int d) {
		JSONObject day = new JSONObject(true);
		day.put("year", y);
		day.put("month", m);
		day.put("day", d);
		return day;
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** the start (midnight) of the day of the time */
	private static Calendar dayOf(Date time) {
		Calendar c = Calendar.getInstance();
		c.setTime(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c;
	}

	/** the days of the time that the car cannot be rented: blocked by its owner or taken by an order */
	private static JSONArray blockedDays(StubServer server, Call call) throws Refusal {
		JSONObject v = needVehicle(server, call);
		JSONArray days = new JSONArray();
		if (empty(call.get("orderZkydycBeginTime")) || empty(call.get("orderZkydycEndTime"))) {
			return days; // no time asked for: nothing taken
		}
		Date begin = time(call.get("orderZkydycBeginTime"));
		Date end = time(call.get("orderZkydycEndTime"));
		Set<String> blocked = new HashSet<String>();
		if (v.getString("dateList") != null && v.getString("dateList").startsWith("[")) {
			for (Object d : JSON.parseArray(v.getString("dateList"))) {
				blocked.add(String.valueOf(d));
			}
		}
		SimpleDateFormat ymd = new SimpleDateFormat("yyyyMMdd");
		for (JSONObject o : server.records.records(ORDERS)) {
			if (v.getString("vehId").equals(o.getString("vehId")) && !CANCELED.contains(o.getString("status"))) {
				Date ob = time(o.getString("orderZkydycBeginTime"));
				Date oe = time(o.getString("orderZkydycEndTime"));
				if (ob.before(end) && oe.after(begin)) {
					Calendar c = dayOf(ob.after(begin) ? ob : begin);
					Date last = oe.before(end) ? oe : end;
					while (!c.getTime().after(last)) {
						blocked.add(ymd.format(c.getTime()));
						c.add(Calendar.DAY_OF_MONTH, 1);
					}
				}
			}
		}
		Calendar c = dayOf(begin);
		while (!c.getTime().after(end)) {
			if (blocked.contains(ymd.format(c.getTime()))) {
				days.add(day(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH)));
			}
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return days;
	}

	/** a search time "yyyy/M/d HH:mm" (or as the orders keep it), or null */
	private static Date looseTime(String s) {
		if (empty(s)) {
			return null;
		}
		for (String f : new String[] { TIME, "yyyy/M/d HH:mm", "yyyy-M-d HH:mm" }) {
			try {
				return new SimpleDateFormat(f).parse(s.trim());
			} catch (ParseException e) {
				// next form
			}
		}
		return null;
	}

	/** whether the car's fields equal the filters the call sends (an empty filter takes any) */
	private static boolean same(Call call, JSONObject v, String... fields) {
		for (String f : fields) {
			if (!empty(call.get(f)) && !call.get(f).equals(v.getString(f))) {
				return false;
			}
		}
		return true;
	}

	/** whether no day of the time is blocked by the car's owner or taken by one of its orders */
	private static boolean free(StubServer server, JSONObject v, Date begin, Date end) throws Refusal {
		if (empty(v.getString("vehId"))) {
			return true;
		}
		Call c = new Call("instago.get_verify_for_use_date", "POST", "");
		c.params.put("vehId", v.getString("vehId"));
		SimpleDateFormat f = new SimpleDateFormat(TIME);
		c.params.put("orderZkydycBeginTime", f.format(begin));
		c.params.put("orderZkydycEndTime", f.format(end));
		return blockedDays(server, c).isEmpty();
	}

	/** a renter's booking: refused without real name and licence (status 2), or when the days are taken */
	private static JSONObject book(StubServer server, String renter, Call call) throws Refusal {
		JSONObject v = needVehicle(server, call);
		if (authStatus(server, renter) < 2) {
			throw new Refusal(FAILED, "请先完成实名认证和驾驶证认证");
		}
		if (renter != null && renter.equals(v.getString("vehOwnerId"))) {
			throw new Refusal(FAILED, "不能预订自己的车辆");
		}
		if (!"READY".equals(v.getString("vehRentStatus"))) {
			throw new Refusal(FAILED, "车辆未在出租中");
		}
		if (!blockedDays(server, call).isEmpty()) {
			throw new Refusal(FAILED, "所选时间车辆不可租");
		}
		Map<String, String> f = data(call);
		for (String k : new String[] { "vehNo", "vehicleBrand", "vehicleModel", "vehicleSeatNum", "vehicleGasolineModel",
				"vehicleGearboxModel", "vehPic", "pickupAddress", "pickupLongitude", "pickupLatitude", "returnAddress",
				"creditRequire", "drivingRequire", "isShareFriendOnly", "vehOwnerId" }) {
			if (v.getString(k) != null) {
				f.put(k, v.getString(k));
			}
		}
		JSONObject p = prices(server, renter, v, call.get("orderZkydycBeginTime"), call.get("orderZkydycEndTime"));
		for (String k : new String[] { "orderCostLease", "orderCostInsurance", "orderCostDeposit", "orderCostTotal" }) {
			f.put(k, p.getString(k));
		}
		if ("1".equals(call.get("isGuaranteeServiceSelect"))) {
			// road rescue chosen (1; 2 left out): its fee is on the order and in its total
			f.put("allGuaranteeService", p.getString("allGuaranteeService"));
			f.put("orderCostTotal", money(num(p, "orderCostTotal") + num(p, "allGuaranteeService")));
		}
		f.put("orderRealCost", f.get("orderCostTotal"));
		f.put("orderPrices", p.getString("orderPrices"));
		f.put("status", "1".equals(v.getString("isOwnerAutoReceipt")) ? "2" : "1");
		JSONObject o = update(server, ORDERS, null, f, renter, null);
		Map<String, String> no = new LinkedHashMap<String, String>();
		no.put("orderNo", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + o.getString("id"));
		return asSeenBy(server, update(server, ORDERS, o, no), renter);
	}

	/**
	 * A payment asked for: stored as "share_payment" in state "unpaid", answered with the parameters
	 * the payment app takes (payType 1 WeChat, 2 Alipay). No payment app ever confirms one here, so
	 * the payment and its order stay unpaid.
	 */
	private static JSONObject payment(StubServer server, String owner, Call call) throws Refusal {
		String payType = call.get("payType", "");
		if (!"1".equals(payType) && !"2".equals(payType)) {
			throw new Refusal(FAILED, "不支持的支付方式");
		}
		Map<String, String> f = data(call);
		f.put("state", "unpaid");
		JSONObject p = update(server, "share_payment", null, f, owner, null);
		String price = first(call, "payPrice", "payMoney", "money");
		JSONObject map = new JSONObject(true);
		if ("1".equals(payType)) {
			String nonce = md5(p.getString("id") + call.time).substring(0, 16);
			String stamp = String.valueOf(call.time / 1000);
			map.put("appid", "");
			map.put("partnerid", "");
			map.put("prepayid", "prepay" + p.getString("id"));
			map.put("noncestr", nonce);
			map.put("timestamp", stamp);
			map.put("package", "Sign=WXPay");
			map.put("sign", md5("prepay" + p.getString("id") + nonce + stamp).toUpperCase());
		} else {
			map.put("result", "out_trade_no=" + p.getString("id") + "&total_amount=" + (price == null ? "" : price)
					+ "&subject=" + call.get("orderNo", ""));
		}
		JSONObject r = new JSONObject(true);
		r.put("payType", payType);
		r.put("resultMap", map);
		return r;
	}

	private static JSONObject profile(StubServer server, String owner) {
		JSONObject found = null;
		for (JSONObject p : server.records.records("share_profile")) {
			if (owner != null && owner.equals(p.getString("user_id"))) {
				found = p;
			}
		}
		return found;
	}

	/** the user as the sharing platform shows it: the main account, with the name and picture changed here */
	private static JSONObject userInfo(StubServer server, String owner) throws Refusal {
		JSONObject u = owner == null ? null : server.users.user(owner);
		if (u == null) {
			throw new Refusal(owner == null ? LOGGED_OUT : FAILED, owner == null ? "请先登录" : "no such user");
		}
		JSONObject r = new JSONObject(true);
		r.put("user_id", owner);
		r.put("user_name", u.getString("user_name"));
		r.put("nick_name", u.getString("nick_name"));
		r.put("mobile_account", u.getString("mobile"));
		r.put("sex", u.getString("sex"));
		r.put("avatar_file_id", u.getString("face_url"));
		r.put("is_verfied", authStatus(server, owner) >= 1 ? 1 : 0);
		JSONObject p = profile(server, owner);
		if (p != null) {
			for (String k : new String[] { "nick_name", "avatar_file_id" }) {
				if (p.getString(k) != null) {
					r.put(k, p.getString(k));
				}
			}
		}
		return r;
	}
}
