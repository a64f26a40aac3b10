// Stand-in for the app's API server (no such server can be had): the generic handler. An action
// "module.verb_kind" stores, lists, changes or deletes records of one kind, kept in memory:
//   save_/add_/create_/submit_... store the params as a new record with a generated id (or change the
//   record whose id is given), update_/edit_/set_/change_... change the record whose id is given (or the
//   caller's one record of that kind), get_/query_/list_... list the caller's records of that kind
//   filtered by the params given, delete_/remove_/unbind_... delete by id (or by the params given).
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;

public class Records implements Handler {

	static final Set<String> CREATE = new HashSet<String>(Arrays.asList("save", "add", "create", "submit",
			"publish", "upload", "post", "apply", "bind", "regist", "send", "share", "grab", "resend", "like",
			"transfer", "withdraw", "answer", "accept", "invite", "report", "begin", "probation", "activate", "sign"));
	static final Set<String> UPDATE = new HashSet<String>(Arrays.asList("update", "edit", "edite", "modify",
			"change", "set", "reset", "move", "upgrade", "confirm", "verify", "validate"));
	static final Set<String> QUERY = new HashSet<String>(Arrays.asList("get", "query", "list", "search", "fetch",
			"load", "find", "check", "is", "last", "detail", "details"));
	static final Set<String> DELETE = new HashSet<String>(Arrays.asList("delete", "delet", "remove", "del",
			"unbind", "cancel", "quit", "dismiss"));
	/** modules that are the verb themselves: "save.efence", "get.efnce_info", "last.report" */
	static final Set<String> MODULE_VERBS = new HashSet<String>(Arrays.asList("get", "query", "save", "add",
			"delete", "delet", "remove", "edit", "edite", "update", "set", "last"));
	private static final Set<String> DROP_TAIL = new HashSet<String>(Arrays.asList("list", "lists", "record",
			"records", "recoed", "info", "infos", "detail", "details", "data", "new"));
	/** params that carry no record data (signing, paging, client facts) */
	static final Set<String> NOT_DATA = new HashSet<String>(Arrays.asList("cc", "sign", "token", "time", "lan",
			"lang", "app_id", "imei", "d_model", "system_ver", "page", "size", "page_size", "pagesize", "page_no",
			"pageIndex", "pageSize", "page_index", "limit", "offset", "ver", "action"));

	/** params that name a search area (records near it), not a field the records must equal */
	static final Set<String> AREA = new HashSet<String>(Arrays.asList("lon", "lat", "dis"));

	private final Map<String, List<JSONObject>> kinds = new LinkedHashMap<String, List<JSONObject>>();
	private final AtomicLong ids = new AtomicLong(1);

	/** verb and kind of an action */
	public static final class Shape {
		public final String verb;
		public final String kind;

		Shape(String verb, String kind) {
			this.verb = verb;
			this.kind = kind;
		}
	}

	public static Shape shape(String action) {
		int dot = action.indexOf('.');
		String module = dot < 0 ? action : action.substring(0, dot);
		String method = dot < 0 ? "" : action.substring(dot + 1);
		String[] tokens = method.split("_");
		if (MODULE_VERBS.contains(module)) {
			return new Shape(module, kind(new ArrayList<String>(Arrays.asList(tokens)), module));
		}
		for (String glued : new String[] { "get", "set" }) {
			// "getsms", "setwarning": a verb glued to its kind
			if (tokens.length == 1 && tokens[0].startsWith(glued) && tokens[0].length() > glued.length()) {
				return new Shape(glued, kind(new ArrayList<String>(Arrays.asList(tokens[0].substring(glued.length()))), module));
			}
		}
		for (int i = 0; i < tokens.length; i++) {
			if (isVerb(tokens[i])) {
				List<String> rest = new ArrayList<String>(Arrays.asList(tokens).subList(i + 1, tokens.length));
				if (rest.isEmpty()) {
					rest = new ArrayList<String>(Arrays.asList(tokens).subList(0, i));
				}
				return new Shape(tokens[i], kind(rest, module));
			}
		}
		return new Shape("", action);
	}

	private static boolean isVerb(String t) {
		return CREATE.contains(t) || UPDATE.contains(t) || QUERY.contains(t) || DELETE.contains(t);
	}

	private static String kind(List<String> tokens, String module) {
		while (!tokens.isEmpty() && (tokens.get(0).equals("mine") || tokens.get(0).equals("my"))) {
			tokens.remove(0);
		}
		int by = tokens.indexOf("by");
		if (by >= 0) {
			tokens = tokens.subList(0, by);
		}
		while (!tokens.isEmpty() && DROP_TAIL.contains(tokens.get(tokens.size() - 1))) {
			tokens.remove(tokens.size() - 1);
		}
		StringBuilder sb = new StringBuilder();
		for (String t : tokens) {
			if (sb.length() > 0) {
				sb.append('_');
			}
			sb.append(t);
		}
		String kind = sb.length() == 0 ? module : sb.toString();
		String alias = Actions.KIND_ALIASES.get(kind);
		return alias == null ? kind : alias;
	}

	@Override
	public Object handle(StubServer server, Call call) throws Refusal {
		Shape s = shape(call.action);
		if (Arrays.asList("check", "verify", "validate").contains(s.verb) || call.get("verify_code") != null) {
			// a code passes only when it is the one the server sent to that phone (or e-mail), whatever the verb
			server.users.checkSentCode(call);
		}
		String owner = server.users.ownerOf(call);
		String lookup = Actions.LOOKUPS.get(call.action);
		if (lookup != null) {
			JSONArray found = matching(lookup, owner, call);
			return found.isEmpty() ? null : found.get(found.size() - 1);
		}
		String[] batch = Actions.BATCHES.get(call.action);
		if (batch != null) {
			return batch(batch[0], call.get(batch[1], ""), batch[2]);
		}
		String[] clear = Actions.CLEARS.get(call.action);
		if (clear != null && (clear[2] == null || call.get(clear[2]) != null && call.get(clear[2]).length() > 0)) {
			return clear(clear[0], clear[1], owner, call);
		}
		if (Actions.SAVES.containsKey(call.action)) {
			return save(Actions.SAVES.get(call.action), owner, call, false);
		}
		if (Actions.LISTS.containsKey(call.action)) {
			return matching(Actions.LISTS.get(call.action), owner, call);
		}
		if (CREATE.contains(s.verb)) {
			return save(s.kind, owner, call, false);
		} else if (UPDATE.contains(s.verb)) {
			return save(s.kind, owner, call, true);
		} else if (DELETE.contains(s.verb)) {
			if (!hasId(s.kind, call) && !hasData(call) && !Actions.SINGLE_KINDS.contains(s.kind)) {
				// a delete that names no record (no id, no field) deletes nothing: refused; of a kind the
				// caller holds one record of (a wallet account), it is that one
				throw new Refusal(400, "no " + s.kind + " named");
			}
			return delete(s.kind, owner, call);
		} else if (QUERY.contains(s.verb) || "GET".equals(call.method)) {
			Object found = query(s.kind, owner, call);
			if (Actions.NONE_REFUSED.contains(call.action) && ((List<?>) found).isEmpty()) {
				throw new Refusal(404, "nothing found");
			}
			if (Actions.LIST_IN_OBJECT.contains(call.action)) {
				JSONObject wrapped = new JSONObject(true);
				wrapped.put("list", found);
				return wrapped;
			}
			return found;
		}
		return save(s.kind, owner, call, false);
	}

	static List<String> idFields(String kind) {
		List<String> f = new ArrayList<String>();
		f.add("id");
		f.add(kind + "_id");
		String extra = Actions.ID_FIELDS.get(kind);
		if (extra != null) {
			f.add(extra);
		}
		return f;
	}

	private synchronized List<JSONObject> list(String kind) {
		List<JSONObject> l = kinds.get(kind);
		if (l == null) {
			l = new ArrayList<JSONObject>();
			kinds.put(kind, l);
		}
		return l;
	}

	/** the caller's record of a kind whose id is given; another user's is refused as none */
	private JSONObject byId(String kind, String owner, Call call) throws Refusal {
		for (String f : idFields(kind)) {
			String id = call.get(f);
			if (id != null && id.length() > 0) {
				for (JSONObject r : list(kind)) {
					if (id.equals(r.getString("id"))) {
						if (r.getString("user_id") != null && !r.getString("user_id").equals(owner)) {
							throw new Refusal(404, "no " + kind + " with this id");
						}
						return r;
					}
				}
			}
		}
		return null;
	}

	private static boolean hasId(String kind, Call call) {
		for (String f : idFields(kind)) {
			if (call.get(f) != null && call.get(f).length() > 0) {
				return true;
			}
		}
		return false;
	}

	private static void putData(JSONObject r, Call call) {
		for (Map.Entry<String, String> e : call.params.entrySet()) {
			if (!NOT_DATA.contains(e.getKey()) || e.getKey().equals("time") && Actions.TIMED.contains(call.action)) {
				r.put(e.getKey(), e.getValue());
			}
		}
		r.putAll(call.files);
		r.put("update_time", call.time);
	}

	synchronized Object save(String kind, String owner, Call call, boolean update) throws Refusal {
		if (owner == null && call.fromApp && !Arrays.asList("verify", "validate").contains(shape(call.action).verb)) {
			// the app's write is the logged-in caller's (a code is checked before the log-in too: registration)
			throw new Refusal(Users.NOT_LOGGED_IN, "not logged in");
		}
		JSONObject r = byId(kind, owner, call);
		if (r == null && hasId(kind, call) && update) {
			throw new Refusal(404, "no " + kind + " with this id");
		}
		if (r == null && update) {
			// a setting: the caller's one record of this kind
			for (JSONObject o : list(kind)) {
				if (owner == null ? o.get("user_id") == null : owner.equals(o.getString("user_id"))) {
					r = o;
				}
			}
		}
		if (r == null) {
			r = new JSONObject(true);
			String id = String.valueOf(ids.getAndIncrement());
			for (String f : idFields(kind)) {
				r.put(f, id);
			}
			if (owner != null) {
				r.put("user_id", owner);
			}
			r.put("create_time", call.time);
			list(kind).add(r);
		}
		putData(r, call);
		derive(kind, r);
		return r.clone();
	}

	private synchronized JSONObject batch(String kind, String values, String field) {
		JSONObject result = new JSONObject(true);
		for (String v : values.split(",")) {
			for (JSONObject r : list(kind)) {
				if (v.length() > 0 && v.equals(r.getString(field))) {
					result.put(v, r.clone());
				}
			}
		}
		return result;
	}

	private synchronized Object clear(String kind, String field, String owner, Call call) throws Refusal {
		JSONObject r = byId(kind, owner, call);
		if (r == null) {
			throw new Refusal(404, "no " + kind + " with this id");
		}
		r.remove(field);
		r.put("update_time", call.time);
		return r.clone();
	}

	/** the fields a kind's records carry that the server works out from what was sent */
	private static void derive(String kind, JSONObject r) {
		if ("efence".equals(kind)) {
			// a fence is a rectangle: its centre, and its description (none sent: empty)
			for (String axis : new String[] { "latitude", "longitude" }) {
				String min = r.getString("min_" + axis);
				String max = r.getString("max_" + axis);
				if (min != null && max != null) {
					r.put("center_" + axis, String.valueOf((Double.parseDouble(min) + Double.parseDouble(max)) / 2));
				}
			}
			if (!r.containsKey("desc")) {
				r.put("desc", "");
			}
		}
		if ("car".equals(kind) && !r.containsKey("belong")) {
			// a car the user stores himself is his own ("0"), not one shared with him
			r.put("belong", "0");
		}
	}

	synchronized Object delete(String kind, String owner, Call call) throws Refusal {
		if (owner == null && call.fromApp) {
			throw new Refusal(Users.NOT_LOGGED_IN, "not logged in");
		}
		int n = 0;
		JSONObject r = byId(kind, owner, call);
		if (r != null) {
			list(kind).remove(r);
			n = 1;
		} else if (!hasId(kind, call) && (hasData(call) || Actions.SINGLE_KINDS.contains(kind))) {
			for (Iterator<JSONObject> it = list(kind).iterator(); it.hasNext(); ) {
				if (matches(kind, it.next(), owner, call)) {
					it.remove();
					n++;
				}
			}
		}
		JSONObject result = new JSONObject(true);
		result.put("deleted", n);
		return result;
	}

	private synchronized JSONArray matching(String kind, String owner, Call call) {
		JSONArray found = new JSONArray();
		for (JSONObject r : list(kind)) {
			if (matches(kind, r, owner, call)) {
				found.add(r.clone());
			}
		}
		return found;
	}

	synchronized Object query(String kind, String owner, Call call) {
		JSONArray found = matching(kind, owner, call);
		if (Actions.SINGLE_KINDS.contains(kind)) {
			return found.isEmpty() ? null : found.get(found.size() - 1);
		}
		return found;
	}

	private static boolean hasData(Call call) {
		for (String k : call.params.keySet()) {
			if (!NOT_DATA.contains(k)) {
				return true;
			}
		}
		return false;
	}

	/** the caller's records, and of those the ones whose fields equal the params given */
	private static boolean matches(String kind, JSONObject r, String owner, Call call) {
		String uid = r.getString("user_id");
		String wanted = Actions.PUBLIC_KINDS.contains(kind) ? call.get("user_id") : call.get("user_id", owner);
		if (wanted != null && uid != null && !wanted.equals(uid)) {
			return false;
		}
		if (wanted == null && uid != null && !Actions.PUBLIC_KINDS.contains(kind)) {
			// no caller: no user's own records
			return false;
		}
		for (Map.Entry<String, String> e : call.params.entrySet()) {
			String time = Actions.TIME_RANGES.get(kind);
			if (time != null && (e.getKey().equals("start_time") || e.getKey().equals("end_time"))) {
				// a time range: the record's time lies between start_time and end_time
				long t = r.getLongValue(time), bound = Long.parseLong(e.getValue());
				if (e.getKey().equals("start_time") ? t < bound : t > bound) {
					return false;
				}
				continue;
			}
			String field = Actions.FILTER_FIELDS.get(e.getKey());
			if (field != null) {
				if (!Arrays.asList(e.getValue().split(",")).contains(r.getString(field))) {
					return false;
				}
				continue;
			}
			if (NOT_DATA.contains(e.getKey()) || AREA.contains(e.getKey()) || !r.containsKey(e.getKey()) || e.getValue().length() == 0
					|| e.getValue().equals(Actions.ANY_VALUES.get(kind + "." + e.getKey()))) {
				continue;
			}
			if (!e.getValue().equals(r.getString(e.getKey())) && !(e.getValue().startsWith("[") && e.getValue().endsWith("]")
					&& Arrays.asList(e.getValue().substring(1, e.getValue().length() - 1).split(",")).contains(r.getString(e.getKey())))) {
				// a bracketed value ("[22,26]") lists the values allowed
				return false;
			}
		}
		return true;
	}

	/** a copy of the stored records of a kind (for tests and the other handlers) */
	public synchronized List<JSONObject> records(String kind) {
		List<JSONObject> copy = new ArrayList<JSONObject>();
		for (JSONObject r : list(kind)) {
			copy.add(r.clone());
		}
		return copy;
	}

	/** stores a record the app itself cannot make (a shop, a report, an advert: what the real server holds already) */
	public synchronized JSONObject add(String kind, Map<String, ?> fields) {
		JSONObject r = new JSONObject(true);
		String id = String.valueOf(ids.getAndIncrement());
		for (String f : idFields(kind)) {
			r.put(f, id);
		}
		r.putAll(fields);
		list(kind).add(r);
		return r.clone();
	}

	/** sets fields of the stored record of a kind with that id (what another handler works out) */
	public synchronized void update(String kind, String id, Map<String, ?> fields) {
		for (JSONObject r : list(kind)) {
			if (id.equals(r.getString("id"))) {
				r.putAll(fields);
			}
		}
	}

	/** stores the record of a kind whose field holds the value, in place of the one stored before */
	public synchronized JSONObject replace(String kind, String field, String value, Map<String, ?> fields) {
		remove(kind, field, value);
		return add(kind, fields);
	}

	/** deletes the stored records of a kind whose field holds the value (a code once used) */
	public synchronized void remove(String kind, String field, String value) {
		for (Iterator<JSONObject> it = list(kind).iterator(); it.hasNext(); ) {
			if (value.equals(it.next().getString(field))) {
				it.remove();
			}
		}
	}

	public synchronized Set<String> kinds() {
		return new HashSet<String>(kinds.keySet());
	}

	public synchronized void clear() {
		kinds.clear();
	}
}
