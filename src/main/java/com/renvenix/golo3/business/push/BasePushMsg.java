package com.renvenix.golo3.business.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Unread push counts kept per key (a post, a car, a group...). The counts live in memory and in
 * the user's preferences, so they survive a restart; listeners hear event 1 on every change.
 */
public abstract class BasePushMsg extends PropertyObservable {

	/** Fired (no args) whenever the counts change. */
	public static final int MSG_CHANGE = 1;

	private static final List<BasePushMsg> instances = new ArrayList<BasePushMsg>();

	protected final HashMap<String, Integer> counts = new HashMap<String, Integer>();
	private String loadedUser = null;

	public BasePushMsg() {
		synchronized (instances) {
			instances.add(this);
		}
		load();
	}

	/** Name of this kind of count in the preferences. */
	protected String getKey() {
		return getClass().getName();
	}

	/**
	 * Re-reads every count holder for the user now logged in (or clears them after logout).
	 */
	public static void initAllUnReadMsg() {
		List<BasePushMsg> copy;
		synchronized (instances) {
			copy = new ArrayList<BasePushMsg>(instances);
		}
		for (BasePushMsg msg : copy) {
			msg.load();
			msg.fireEvent(MSG_CHANGE);
		}
	}

	private SharedPreferences prefs() {
		if (ApplicationConfig.context == null)
			return null;
		return ApplicationConfig.context.getSharedPreferences("push_unread", Context.MODE_PRIVATE);
	}

	private String prefKey() {
		String uid = ApplicationConfig.getUserId();
		return getKey() + "_" + (uid == null ? "" : uid);
	}

	protected synchronized void load() {
		counts.clear();
		loadedUser = ApplicationConfig.getUserId();
		if (loadedUser == null || loadedUser.length() == 0)
			return;
		SharedPreferences sp = prefs();
		if (sp == null)
			return;
		String json = sp.getString(prefKey(), null);
		if (json == null)
			return;
		try {
			JSONObject obj = new JSONObject(json);
			Iterator<String> keys = obj.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				counts.put(k, obj.optInt(k));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	protected synchronized void save() {
		String uid = ApplicationConfig.getUserId();
		if (uid == null || uid.length() == 0)
			return;
		SharedPreferences sp = prefs();
		if (sp == null)
			return;
		JSONObject obj = new JSONObject();
		try {
			for (Map.Entry<String, Integer> e : counts.entrySet())
				obj.put(e.getKey(), e.getValue());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		sp.edit().putString(prefKey(), obj.toString()).apply();
	}

	/** Adds one unread message for the key. */
	protected void increase(String key) {
		if (key == null)
			return;
		synchronized (this) {
			Integer c = counts.get(key);
			counts.put(key, c == null ? 1 : c + 1);
			save();
		}
		fireEvent(MSG_CHANGE);
	}

	protected int getCount(String key) {
		if (key == null)
			return 0;
		synchronized (this) {
			Integer c = counts.get(key);
			return c == null ? 0 : c;
		}
	}

	/** Forgets the unread messages of one key. */
	protected void clearKey(String key) {
		boolean changed;
		synchronized (this) {
			changed = counts.remove(key) != null;
			if (changed)
				save();
		}
		if (changed)
			fireEvent(MSG_CHANGE);
	}

	public int getAllCount() {
		int all = 0;
		synchronized (this) {
			for (Integer c : counts.values())
				all += c;
		}
		return all;
	}

	/** Forgets every unread message of this kind. */
	public void clear() {
		synchronized (this) {
			counts.clear();
			save();
		}
		fireEvent(MSG_CHANGE);
	}

	/* ===== counts keyed by parts (kind, group, car...) ===== */

	/** The key of the given parts, e.g. ("153", "g1") gives "153#g1". */
	protected static String join(Object... parts) {
		StringBuilder sb = new StringBuilder();
		if (parts != null) {
			for (Object p : parts) {
				if (sb.length() > 0)
					sb.append('#');
				sb.append(p == null ? "" : String.valueOf(p));
			}
		}
		return sb.toString();
	}

	/** One more unread message under the key of the parts (what the push handlers call). */
	public void put(Object... parts) {
		increase(join(parts));
	}

	/** The unread messages under the parts and every key below them (all with no parts). */
	public int count(Object... prefix) {
		String key = join(prefix);
		int all = 0;
		synchronized (this) {
			for (java.util.Map.Entry<String, Integer> e : counts.entrySet()) {
				if (key.length() == 0 || e.getKey().equals(key) || e.getKey().startsWith(key + "#"))
					all += e.getValue();
			}
		}
		return all;
	}

	/** Forgets the unread messages under the parts (all with no parts). */
	public void clearCount(Object... prefix) {
		String key = join(prefix);
		boolean changed = false;
		synchronized (this) {
			java.util.Iterator<String> it = counts.keySet().iterator();
			while (it.hasNext()) {
				String k = it.next();
				if (key.length() == 0 || k.equals(key) || k.startsWith(key + "#")) {
					it.remove();
					changed = true;
				}
			}
			if (changed)
				save();
		}
		if (changed)
			fireEvent(MSG_CHANGE);
	}

	/** The last parts of the keys under the prefix, joined with commas (e.g. the group ids). */
	public String ids(Object... prefix) {
		String key = join(prefix);
		StringBuilder sb = new StringBuilder();
		synchronized (this) {
			for (String k : counts.keySet()) {
				if (key.length() == 0 || k.startsWith(key + "#")) {
					String id = k.substring(k.lastIndexOf('#') + 1);
					if (sb.length() > 0)
						sb.append(',');
					sb.append(id);
				}
			}
		}
		return sb.toString();
	}

	/* ===== times and marks kept with the counts ===== */

	public long getTime(String name) {
		SharedPreferences sp = prefs();
		return sp == null ? 0L : sp.getLong(prefKey() + "_t_" + name, 0L);
	}

	public void putTime(String name, long value) {
		SharedPreferences sp = prefs();
		if (sp != null)
			sp.edit().putLong(prefKey() + "_t_" + name, value).apply();
		fireEvent(MSG_CHANGE);
	}
}
