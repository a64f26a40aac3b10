package com.renvenix.golo3.business.im.report;

import com.renvenix.golo3.business.im.group.ShareReplies;
import com.renvenix.golo3.interfaces.im.group.interfaces.CarGroupShareInterfaces;
import com.renvenix.golo3.message.HttpResponseEntityCallBack;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.tools.PropertyObservable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The reminder statistics of a car group for a month, by reminder type (the pages of the
 * statistics screen): for each kind of reminder, how many there were and which members had them.
 * Listeners hear REPORT_READY once an answer is in (read it with getReportItems).
 */
public class GroupShareManager extends PropertyObservable {

	public static final int REPORT_READY = 1;

	/** One kind of reminder of the statistics, with the members who had it. */
	public static class ReportItem2 {
		public String name;
		public int count;
		public List<ReportUser> users = new ArrayList<ReportUser>();

		public int getCount() {
			return count;
		}
	}

	/** A member in a kind of reminder: who, which car, how many times. */
	public static class ReportUser {
		public String name;
		public String carNumber;
		public int count;
		public boolean isMale;
		public String headUrl;
		public String carLogoUrl;
	}

	private final Map<String, List<ReportItem2>> reports = new HashMap<String, List<ReportItem2>>();

	/**
	 * Asks for the statistics (params "gid", "month", "type", "lan"); the answer is kept under
	 * its "type" and listeners hear REPORT_READY (also when it failed: the type then has no items).
	 */
	public void requestReport(Map<String, String> params) {
		final String type = params.get("type");
		new CarGroupShareInterfaces(ApplicationConfig.context).getRemindCount(null, params,
				new HttpResponseEntityCallBack<JSONObject>() {
					@Override
					public void onResponse(int action, int httpCode, int status, String msg, JSONObject data) {
						List<ReportItem2> items = new ArrayList<ReportItem2>();
						if (action == 4 && status == 0 && data != null) {
							items = parse(data);
						}
						synchronized (GroupShareManager.this) {
							reports.put(type, items);
						}
						fireEvent(GroupShareManager.this, REPORT_READY);
					}
				});
	}

	/** The kinds of the type's statistics, most frequent first as the server gives them; null before any answer. */
	public synchronized List<ReportItem2> getReportItems(String type) {
		return reports.get(type);
	}

	/** The names of the kinds, for the chart's legend. */
	public synchronized String[] getTitles(String type) {
		List<ReportItem2> items = reports.get(type);
		if (items == null) {
			return new String[0];
		}
		String[] titles = new String[items.size()];
		for (int i = 0; i < titles.length; i++) {
			titles[i] = items.get(i).name;
		}
		return titles;
	}

	/** The chart's one category: the names of the kinds. */
	public List<String[]> getTitleData(String type) {
		List<String[]> data = new ArrayList<String[]>();
		data.add(getTitles(type));
		return data;
	}

	/** The chart's one category: the count of each kind. */
	public synchronized List<double[]> getValues(String type) {
		List<ReportItem2> items = reports.get(type);
		int size = items == null ? 0 : items.size();
		double[] values = new double[size];
		for (int i = 0; i < size; i++) {
			values[i] = items.get(i).count;
		}
		List<double[]> data = new ArrayList<double[]>();
		data.add(values);
		return data;
	}

	/** Forgets the statistics held (the next screen asks again). */
	public synchronized void release() {
		reports.clear();
	}

	/**
	 * The kinds of an answer: its "list" of {name, count, users: [{nick_name, car_plate, count,
	 * sex ("1" male), face_url, car_logo_url}]}; a kind without a count counts its members' counts.
	 */
	static List<ReportItem2> parse(JSONObject data) {
		List<ReportItem2> items = new ArrayList<ReportItem2>();
		JSONArray list = ShareReplies.listOf(data);
		if (list == null) {
			return items;
		}
		for (int i = 0; i < list.length(); i++) {
			JSONObject json = list.optJSONObject(i);
			if (json == null) {
				continue;
			}
			ReportItem2 item = new ReportItem2();
			item.name = json.optString("name");
			JSONArray users = json.optJSONArray("users");
			int sum = 0;
			for (int j = 0; users != null && j < users.length(); j++) {
				JSONObject u = users.optJSONObject(j);
				if (u == null) {
					continue;
				}
				ReportUser user = new ReportUser();
				user.name = u.optString("nick_name");
				user.carNumber = u.optString("car_plate");
				user.count = u.optInt("count");
				user.isMale = "1".equals(u.optString("sex"));
				user.headUrl = u.optString("face_url");
				user.carLogoUrl = u.optString("car_logo_url");
				item.users.add(user);
				sum += user.count;
			}
			item.count = json.has("count") ? json.optInt("count") : sum;
			items.add(item);
		}
		return items;
	}
}
