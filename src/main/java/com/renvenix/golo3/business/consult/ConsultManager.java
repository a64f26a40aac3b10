package com.renvenix.golo3.business.consult;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;

/**
 * What is new in the consultation (repair help) lists, kept per user in the preferences: for
 * every list the time of the newest post known (set by the push handlers) and the time of the
 * newest post the user has seen (set by the list screens). A list has news while the first is
 * later than the second. Listeners hear 1 whenever a time changes.
 */
public class ConsultManager extends PropertyObservable {

	public static final int CHANGED = 1;

	/** The lists that are tracked. */
	public static final String CAR_OWNER = "car_owner";
	public static final String MINE = "mine";
	public static final String NEARBY = "nearby";
	public static final String HISTORY = "history";
	public static final String JOINED = "joined";
	public static final String CLIENT = "client";
	public static final String SELLER = "seller";
	public static final String TECHNICIAN = "technician";
	public static final String SHARE = "share";
	public static final String EMERGENCY = "emergency";

	private SharedPreferences prefs() {
		Context ctx = ApplicationConfig.context;
		if (ctx == null)
			return null;
		String uid = ApplicationConfig.getUserId();
		return ctx.getSharedPreferences("consult_times_" + (uid == null ? "" : uid), Context.MODE_PRIVATE);
	}

	private long get(String key) {
		SharedPreferences sp = prefs();
		return sp == null ? 0L : sp.getLong(key, 0L);
	}

	private void put(String key, long value) {
		SharedPreferences sp = prefs();
		if (sp != null)
			sp.edit().putLong(key, value).apply();
		fireEvent(CHANGED);
	}

	/* ===== newest post known, from the pushes ===== */

	/** A push told of a post in a list at this time (seconds). */
	public void putLatestTime(String list, long time) {
		if (time > get("latest_" + list))
			put("latest_" + list, time);
	}

	private boolean hasNew(String list) {
		long latest = get("latest_" + list);
		return latest > 0 && latest > get("read_" + list);
	}

	/* ===== newest post seen, from the screens ===== */

	private void saveRead(String list, long time) {
		if (time > get("read_" + list))
			put("read_" + list, time);
	}

	public void saveCarOwnerTime(long time) {
		saveRead(CAR_OWNER, time);
	}

	public void saveMineTime(long time) {
		saveRead(MINE, time);
	}

	public void saveNearbyTime(long time) {
		saveRead(NEARBY, time);
	}

	public void saveHistoryTime(long time) {
		saveRead(HISTORY, time);
	}

	public void saveJoinedTime(long time) {
		saveRead(JOINED, time);
	}

	public void setLastReadTime(long time) {
		saveRead(EMERGENCY, time);
	}

	public void setLatestShareTime(long time) {
		saveRead(SHARE, time);
	}

	/** The oldest of the times seen of the tracked lists, in milliseconds. */
	public long getLastCheckTime() {
		long t = Long.MAX_VALUE;
		for (String list : new String[] { CAR_OWNER, MINE, NEARBY, HISTORY, JOINED }) {
			t = Math.min(t, get("read_" + list));
		}
		return t == Long.MAX_VALUE ? 0L : t * 1000L;
	}

	public boolean hasNewConsult() {
		return hasNew(CAR_OWNER) || hasNew(MINE) || hasNew(NEARBY) || hasNew(HISTORY) || hasNew(JOINED);
	}

	public boolean hasNewConsultMessage() {
		return hasNew(CAR_OWNER) || hasNew(MINE);
	}

	public boolean hasNewClientMessage() {
		return hasNew(CLIENT) || hasNew(HISTORY);
	}

	public boolean hasNewNearbyCarMessage() {
		return hasNew(NEARBY);
	}

	public boolean hasNewTechnicianMessage() {
		return hasNew(TECHNICIAN) || hasNew(JOINED);
	}

	public boolean hasNewSellerMessage() {
		return hasNew(SELLER);
	}

	/* ===== problem cars: read marks and sync times ===== */

	public long getSeries1ReadMark() {
		return get("series1");
	}

	public void setSeries1ReadMark(long mark) {
		put("series1", mark);
	}

	public long getSeries2ReadMark() {
		return get("series2");
	}

	public void setSeries2ReadMark(long mark) {
		put("series2", mark);
	}

	public long getSeries3ReadMark() {
		return get("series3");
	}

	public void setSeries3ReadMark(long mark) {
		put("series3", mark);
	}

	public long getSeries4ReadMark() {
		return get("series4");
	}

	public void setSeries4ReadMark(long mark) {
		put("series4", mark);
	}

	public long getProblemCarSyncTime() {
		return get("problem_car_sync");
	}

	public void setProblemCarSyncTime(long time) {
		put("problem_car_sync", time);
	}

	public long getLocalProblemCarSyncTime() {
		return get("local_problem_car_sync");
	}

	public void setLocalProblemCarSyncTime(long time) {
		put("local_problem_car_sync", time);
	}

	/** Replaces every listener of the change event (null removes them). */
	public void setListener(com.renvenix.golo3.tools.PropertyListener listener) {
		map.remove(CHANGED);
		if (listener != null)
			addListener(listener, CHANGED);
	}
}
