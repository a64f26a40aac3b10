// Stand-in for the app's API server (no such server can be had): the map answers worked out from the
// stored records: a box's current trip from its positions, its live data and GPS point, the rescue responders
// around a place by kind, the rescue hub's request kept as a rescue order and sent again wider, the orders
// that reach a responder, a rescue order accepted (its sender gets the receipt by chat), the orders a
// responder accepted, and the fence alarm switches of the golo helper applied to the caller's fences.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathExpressionException;
import javax.xml.xpath.XPathFactory;

import org.xml.sax.InputSource;

final class MapAnswers {
	private MapAnswers() {
	}

	/**
	 * get.mileage_record_wgs{sn}: the box's current trip, {trip_sn, locus, mileage, stime_stamp,
	 * etime_stamp, stime, etime}: the positions of its latest trip (records of kind "position" with its
	 * serial_no and trip_sn), the mileage its first position holds, the times (sys_time_stamp) of its
	 * first and last, in seconds and as date and time.
	 */
	static final Handler CURRENT_TRIP = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			JSONArray all = new JSONArray();
			for (JSONObject p : s.records.records("position")) {
				if (c.get("sn", "").equals(p.getString("serial_no"))) {
					all.add(p);
				}
			}
			JSONObject last = all.isEmpty() ? new JSONObject() : all.getJSONObject(all.size() - 1);
			int tripSn = last.getIntValue("trip_sn");
			JSONArray locus = new JSONArray();
			for (int i = 0; i < all.size(); i++) {
				if (all.getJSONObject(i).getIntValue("trip_sn") == tripSn) {
					locus.add(all.get(i));
				}
			}
			JSONObject trip = new JSONObject(true);
			trip.put("trip_sn", tripSn);
			trip.put("locus", locus);
			JSONObject first = locus.isEmpty() ? last : locus.getJSONObject(0);
			trip.put("mileage", first.getIntValue("mileage"));
			trip.put("stime_stamp", String.valueOf(first.getLongValue("sys_time_stamp")));
			trip.put("etime_stamp", String.valueOf(last.getLongValue("sys_time_stamp")));
			trip.put("stime", time(first.getLongValue("sys_time_stamp")));
			trip.put("etime", time(last.getLongValue("sys_time_stamp")));
			return trip;
		}
	};

	/** a time (epoch seconds) as the dashboard's stime/etime give it (DateUtil.getTimeInterval reads it); none: "0" */
	private static String time(long stamp) {
		return stamp == 0 ? "0" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(stamp * 1000));
	}

	/**
	 * datastream.getdsandgps{serial_no}: the box's latest live data (kind "dsandgps", {gps, ds}); when no
	 * live-data record carries a GPS point, the point is the box's latest position (kind "position"), its
	 * mileage as "mile", with the live record's data streams (none: []).
	 */
	static final Handler LIVE_DATA = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONObject live = (JSONObject) s.records.query("dsandgps", s.users.ownerOf(c), c);
			JSONObject gps = live == null ? null : live.getJSONObject("gps");
			if (gps != null && gps.containsKey("lat") && gps.containsKey("lon")) {
				return live;
			}
			JSONObject position = null;
			for (JSONObject p : s.records.records("position")) {
				if (c.get("serial_no", "").equals(p.getString("serial_no"))) {
					position = p;
				}
			}
			if (position == null) {
				return live;
			}
			position.put("mile", position.getString("mileage"));
			JSONObject answer = new JSONObject(true);
			answer.put("serial_no", position.getString("serial_no"));
			answer.put("gps", position);
			answer.put("ds", live == null || live.getJSONArray("ds") == null ? new JSONArray() : live.getJSONArray("ds"));
			return answer;
		}
	};

	/** the kinds of responders emergency.nearby_count counts (the "category" of the responders' records) */
	private static final String[] RESPONDERS = { "techs", "businesses", "golos" };

	/** the reach (km) the rescue hub's request first goes out with (EmergencyActivity sends dis 2) */
	private static final String FIRST_REACH = "2";

	/** the widest reach (km) the wait screen sends the request again with (EmergencyWaitActivity: 2, then ResendEmergencyCallback: 4, 8) */
	private static final String WIDEST_REACH = "8";

	/**
	 * emergency.nearby_count{lat, lon}: for each kind of responder, {count, kind: [responders]}, from the
	 * records of kind "emergency.nearby_users" (everyone's): as count those within the reach a request sent
	 * from there first has (FIRST_REACH), so that the hub counts those the send will reach; as list (the
	 * map's markers) those within the widest reach it is sent again with (WIDEST_REACH).
	 */
	static final Handler NEARBY_COUNT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			List<JSONObject> responders = s.records.records("emergency.nearby_users");
			JSONObject here = new JSONObject();
			here.put("lat", c.get("lat"));
			here.put("lon", c.get("lon"));
			here.put("dis", FIRST_REACH);
			JSONObject widest = here.clone();
			widest.put("dis", WIDEST_REACH);
			JSONObject counts = new JSONObject(true);
			for (String kind : RESPONDERS) {
				JSONArray found = new JSONArray();
				int count = 0;
				for (JSONObject r : responders) {
					if (kind.equals(r.getString("category")) && reaches(widest, r) >= 0) {
						found.add(r);
						count += reaches(here, r) >= 0 ? 1 : 0;
					}
				}
				JSONObject category = new JSONObject(true);
				category.put("count", count);
				category.put(kind, found);
				counts.put(kind, category);
			}
			return counts;
		}
	};

	/**
	 * emergency.send_simple_emergency{search_params}: the rescue hub's request becomes a rescue order of
	 * the caller (kind "emergency.grabbed", the one store of rescue orders) with what the lists show worked
	 * out from it: its id as emergency_id, the sender (send_id, user_name), the contact phone, the place
	 * (address, lat, lon of addr), the service (type_name: confTag's help_name; configuration: [confTag]),
	 * the price and tip (money), its reach in km (dis) and its time (created, seconds); answered with
	 * send_count, the responders of the kind asked for (type 1 techs, 2 businesses, 3 golos) within its reach.
	 */
	static final Handler SEND = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			return send(s, c, JSON.parseObject(c.get("search_params", "{}")));
		}
	};

	/**
	 * emergency.send{inputs}: the hub's voice request and the wait screen's send again, inputs as SEND's
	 * search_params: inputs naming the caller's order (emergency_id) give it their money and mobile; any
	 * other become an order as SEND's, its place the phone's fix (result) where no addr is given, its reach
	 * the first (FIRST_REACH) where no dis is, its service the hub's label where confTag is that label's tag.
	 */
	static final Handler SEND_INPUTS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONObject sent = JSON.parseObject(c.get("inputs", "{}"));
			for (JSONObject order : s.records.records("emergency.grabbed")) {
				if (s.users.owner(c).equals(order.getString("user_id")) && order.getString("id").equals(sent.getString("emergency_id"))) {
					order.put("money", sent.getString("money"));
					order.put("mobile", sent.getString("mobile"));
					s.records.update("emergency.grabbed", order.getString("id"), order);
					return sent(s, order.getString("id"), order, sent.getIntValue("type"));
				}
			}
			return send(s, c, sent);
		}
	};

	/** the order a send makes (SEND) */
	private static JSONObject send(StubServer s, Call c, JSONObject sent) throws Refusal {
		String owner = s.users.owner(c);
		JSONObject fix = sent.getJSONObject("result") == null ? new JSONObject() : sent.getJSONObject("result");
		JSONObject addr = sent.getString("addr") == null ? fix.fluentPut("addr", fix.getString("address")) : JSON.parseObject(sent.getString("addr"));
		String tag = sent.getString("confTag") == null ? "{}" : sent.getString("confTag");
		JSONObject service = tag.startsWith("{") ? JSON.parseObject(tag) : label(tag);
		JSONObject order = new JSONObject(true);
		order.put("user_id", owner);
		order.put("send_id", owner);
		order.put("user_name", s.users.user(owner).getString("nick_name"));
		order.put("mobile", sent.getString("mobile"));
		order.put("address", addr.getString("addr"));
		order.put("lat", addr.getString("lat"));
		order.put("lon", addr.getString("lon"));
		order.put("type_name", service.getString("help_name"));
		order.put("price", sent.getString("price"));
		order.put("money", sent.getString("money"));
		order.put("configuration", new JSONArray(java.util.Collections.<Object>singletonList(service)));
		order.put("dis", sent.getString("dis") == null ? FIRST_REACH : sent.getString("dis"));
		order.put("created", c.time / 1000);
		String id = s.records.add("emergency.grabbed", order).getString("id");
		s.records.update("emergency.grabbed", id, java.util.Collections.singletonMap("emergency_id", id));
		return sent(s, id, order, sent.getIntValue("type"));
	}

	/**
	 * the service of a label of the rescue hub's label grid, by its tag: {sub_type: the tag, help_name, price 0},
	 * the grid's tags and names as the app serves them (its res/values/arrays.xml)
	 */
	private static JSONObject label(final String tag) {
		XPath grid = XPathFactory.newInstance().newXPath();
		grid.setXPathVariableResolver(name -> tag);
		try {
			return new JSONObject(true).fluentPut("sub_type", tag).fluentPut("price", "0").fluentPut("help_name", grid.evaluate(
					"//string-array[@name='emergency_labels'][../string-array[@name='emergency_labels_id']/item = $tag]"
					+ "/item[count(../../string-array[@name='emergency_labels_id']/item[. = $tag]/preceding-sibling::item) + 1]",
					new InputSource(new java.io.File("src/main/res/values/arrays.xml").toURI().toString())));
		} catch (XPathExpressionException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * emergency.resend_emergency{type, current_emergency_id, dis}: the caller's rescue order named by
	 * current_emergency_id goes out again with the reach dis (km), answered as the send is; an order not
	 * stored, or not the caller's, is refused.
	 */
	static final Handler RESEND = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String named = c.get("current_emergency_id", "");
			for (JSONObject order : s.records.records("emergency.grabbed")) {
				if (owner.equals(order.getString("user_id")) && (named.equals(order.getString("emergency_id")) || named.equals(order.getString("id")))) {
					order.put("dis", c.get("dis"));
					s.records.update("emergency.grabbed", order.getString("id"), java.util.Collections.singletonMap("dis", c.get("dis")));
					return sent(s, order.getString("id"), order, Integer.parseInt(c.get("type", "0")));
				}
			}
			throw new Refusal(404, "no emergency " + named);
		}
	};

	/** the answer to a send, {id, emergency_id, send_count}, the count worked out as SEND says */
	private static JSONObject sent(StubServer s, String id, JSONObject order, int type) {
		int reached = 0;
		for (JSONObject r : s.records.records("emergency.nearby_users")) {
			reached += type >= 1 && type <= RESPONDERS.length && RESPONDERS[type - 1].equals(r.getString("category"))
					&& reaches(order, r) >= 0 ? 1 : 0;
		}
		JSONObject answer = new JSONObject(true);
		answer.put("id", id);
		answer.put("emergency_id", id);
		answer.put("send_count", String.valueOf(reached));
		return answer;
	}

	/**
	 * emergency.grabbed{ids} and emergency.nearby{lon, lat}: rescue orders (kind "emergency.grabbed") with
	 * their responders: the caller's own named by ids (the sender's grab list), or else the other users'
	 * orders that no one else accepted and whose reach takes in the caller's position, each with its
	 * distance from him in metres.
	 */
	static final Handler ORDERS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			List<String> ids = java.util.Arrays.asList(c.get("ids", "").split(","));
			JSONArray found = new JSONArray();
			for (JSONObject order : s.records.records("emergency.grabbed")) {
				String sender = order.getString("user_id");
				String receiver = order.getString("receiver_id");
				if (c.get("ids") != null) {
					if ((sender == null || owner.equals(sender)) && (ids.contains(order.getString("emergency_id")) || ids.contains(order.getString("id")))) {
						found.add(order);
					}
					continue;
				}
				long metres = reaches(order, c.get("lat"), c.get("lon"));
				if (!owner.equals(sender) && (receiver == null || owner.equals(receiver)) && metres >= 0) {
					order.put("distance", String.valueOf(metres));
					found.add(order);
				}
			}
			return found;
		}
	};

	/**
	 * emergency.my_list{status, lat, lon}: the rescue orders (kind "emergency.grabbed") that other users sent
	 * and the caller accepted, of the statuses asked (comma-separated; none asked: all), each with its
	 * distance from him in metres where he is within its reach.
	 */
	static final Handler MY_LIST = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			List<String> statuses = java.util.Arrays.asList(c.get("status", "").split(","));
			JSONArray found = new JSONArray();
			for (JSONObject order : s.records.records("emergency.grabbed")) {
				if (owner.equals(order.getString("receiver_id")) && !owner.equals(order.getString("user_id"))
						&& (c.get("status") == null || statuses.contains(order.getString("status")))) {
					long metres = reaches(order, c.get("lat"), c.get("lon"));
					order.put("distance", metres < 0 ? null : String.valueOf(metres));
					found.add(order);
				}
			}
			return found;
		}
	};

	/** the distance in metres of a place from an order's place, or -1 when it lies beyond the order's reach (dis, km) or either is unknown */
	private static long reaches(JSONObject order, String lat, String lon) {
		if (order.getString("lat") == null || order.getString("lon") == null || lat == null || lon == null) {
			return -1;
		}
		double dLat = Math.toRadians(Double.parseDouble(lat) - order.getDoubleValue("lat"));
		double dLon = Math.toRadians(Double.parseDouble(lon) - order.getDoubleValue("lon"));
		double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(order.getDoubleValue("lat")))
				* Math.cos(Math.toRadians(Double.parseDouble(lat))) * Math.pow(Math.sin(dLon / 2), 2);
		long metres = Math.round(12742000 * Math.asin(Math.sqrt(a)));
		return metres <= order.getDoubleValue("dis") * 1000 ? metres : -1;
	}

	/** as reaches, for a responder's stored point, a GPS point, taken to bd09 as the orders' places are */
	private static long reaches(JSONObject order, JSONObject responder) {
		LatLng p = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS).coord(new LatLng(responder.getDoubleValue("lat"), responder.getDoubleValue("lon"))).convert();
		return reaches(order, String.valueOf(p.latitude), String.valueOf(p.longitude));
	}

	/**
	 * emergency.accept{emgency_id, location}: the caller accepts a rescue order (a record of kind
	 * "emergency.grabbed", the orders with their responders as the grab list reads them, the hub's among
	 * them, named by its emergency_id or id): it is marked accepted by him (receiver_id, is_grabed 1, history_data "1",
	 * status 1: to be paid)
	 * at the position he sent, he joins its grab_users, its sender gets the receipt (a chat message from
	 * him saying so, see receipt) and the order is answered; an order not
	 * stored, or accepted already, is refused.
	 */
	static final Handler ACCEPT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			String named = c.get("emgency_id", "");
			for (JSONObject order : s.records.records("emergency.grabbed")) {
				if (!named.equals(order.getString("emergency_id")) && !named.equals(order.getString("id"))) {
					continue;
				}
				if (order.getString("receiver_id") != null) {
					throw new Refusal(409, "emergency " + named + " accepted already");
				}
				JSONObject me = s.users.user(owner);
				JSONObject responder = new JSONObject(true);
				responder.put("receiver_id", owner);
				responder.put("user_name", me.getString("nick_name"));
				responder.put("mobile", me.getString("mobile"));
				responder.put("location", c.get("location", ""));
				JSONArray responders = order.getJSONArray("grab_users") == null ? new JSONArray() : order.getJSONArray("grab_users");
				responders.add(responder);
				Map<String, Object> accepted = new HashMap<String, Object>();
				accepted.put("receiver_id", owner);
				accepted.put("location", c.get("location", ""));
				accepted.put("is_grabed", "1");
				accepted.put("history_data", "1");
				accepted.put("status", "1");
				accepted.put("grab_users", responders);
				s.records.update("emergency.grabbed", order.getString("id"), accepted);
				order.putAll(accepted);
				JSONObject receipt = new JSONObject(true);
				receipt.put("type", 1);
				receipt.put("text", me.getString("nick_name") + " took on your request: " + order.getString("type_name"));
				receipt.put("help", receipt(s, order, me));
				s.users.xmpp.send(owner, order.getString("user_id"), receipt.toJSONString());
				return order;
			}
			throw new Refusal(404, "no emergency " + named);
		}
	};

	/**
	 * the "help" of the receipt the sender of an order gets once it is accepted (the wait screen's event 151):
	 * sub_type "1", the responder (user_id, name, signature, mobile, face, face_param, server_count: the orders
	 * he accepted), his position (rece_position) and distance in metres from the order's place (dis), the
	 * order's service (extends.configuration), place (extends.contact.r_address), tip and amount (price + tip)
	 */
	private static JSONObject receipt(StubServer s, JSONObject order, JSONObject responder) {
		String at = order.getString("location");
		JSONObject position = at.startsWith("{") ? JSON.parseObject(at) : new JSONObject(true);
		if (at.contains(",") && !at.startsWith("{")) {
			position.put("lon", at.split(",")[0]);
			position.put("lat", at.split(",")[1]);
		}
		int accepted = 0;
		for (JSONObject o : s.records.records("emergency.grabbed")) {
			accepted += responder.getString("user_id").equals(o.getString("receiver_id")) ? 1 : 0;
		}
		double tip = order.getDoubleValue("money");
		JSONObject help = new JSONObject(true);
		help.put("sub_type", "1");
		help.put("user_id", responder.getString("user_id"));
		help.put("name", responder.getString("nick_name"));
		help.put("signature", responder.getString("signature"));
		help.put("mobile", responder.getString("mobile"));
		help.put("face", responder.getString("face_url"));
		JSONObject face = new JSONObject(true);
		face.put("set_face_time", responder.getString("set_face_time"));
		face.put("reg_zone", responder.getString("reg_zone"));
		help.put("face_param", face);
		help.put("server_count", String.valueOf(accepted));
		help.put("rece_position", position.toJSONString());
		long metres = reaches(order, position.getString("lat"), position.getString("lon"));
		if (metres >= 0) {
			help.put("dis", String.valueOf(metres));
		}
		JSONObject contact = new JSONObject(true);
		contact.put("r_address", order.getString("address"));
		JSONObject more = new JSONObject(true);
		more.put("contact", contact);
		more.put("configuration", order.get("configuration"));
		help.put("extends", more);
		help.put("tip", String.valueOf(tip));
		help.put("amount", String.valueOf(order.getDoubleValue("price") + tip));
		return help;
	}

	/**
	 * golo_help.efence_set{setting}: the alarm switches [{id, if_on}] set on the caller's fences;
	 * a fence that is not the caller's is refused.
	 */
	static final Handler FENCE_SWITCHES = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			JSONArray setting = JSON.parseArray(c.get("setting", "[]"));
			for (int i = 0; i < setting.size(); i++) {
				String id = setting.getJSONObject(i).getString("id");
				boolean mine = false;
				for (JSONObject fence : s.records.records("efence")) {
					mine |= id.equals(fence.getString("id")) && owner.equals(fence.getString("user_id"));
				}
				if (!mine) {
					throw new Refusal(404, "no fence " + id + " of this user");
				}
			}
			for (int i = 0; i < setting.size(); i++) {
				Call change = new Call(c.action, c.method, c.base);
				change.params.put("id", setting.getJSONObject(i).getString("id"));
				change.params.put("if_on", setting.getJSONObject(i).getString("if_on"));
				s.records.save("efence", owner, change, true);
			}
			return new JSONObject();
		}
	};
}
