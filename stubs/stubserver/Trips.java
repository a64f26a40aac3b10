// Stand-in for the app's API server (no such server can be had): a car's month worked out from the trips
// its box reported (records of kind "trip": serial_no, OTripRecordUID (its id), start_time and end_time in
// seconds, mileage in km, oil in litres, departure and destination, avg_water (°C), avg_rpm, avg_voltage,
// oil_price (a litre), idling_time, overspeed and vary_speed counts: every value the trip screens parse),
// as ExpenseReports works out costs. A trip
// belongs to the month and the day it starts in; its minutes from 06:00 to 18:00 are day time, the others
// night time. The comparisons with other drivers (rank: the share of the other boxes with that month's
// trips that it beats; level 1/2/3: above, about or below the average of all of them) are worked out
// from the other boxes' trips of the same month.
//   trip.get_month_statistics_data (serial_no, date yyyy-MM, type): type 1 the month's totals, type 0
//       the figures by kind (mileage, time, speed, oil, track, behaviour); {} when the month has no trips
//   trip.report_time, _mile, _speed, _scope, _oil, _behavior (serial_no, date): the month's report of
//       that kind; trip.report_fault the month's footprint page (the places its trips went to: num, city,
//       ordinary_city the most visited, rank); {"report": ""} (no data) when the month has no trips
//   trip.get_month_recodrdetail (serial_no, start_time and end_time in seconds, none: this month): the
//       days with trips, latest first, each with its mileage, fuel, minutes, trip count and its trips
//   mileage.data (mileage_ids): the trips named (OTripRecordUID), each with its minutes as drivetime
//   month.report_summary, _ranking, _trend (serial_no or sn, start_time and end_time yyyy-MM): the months
//       with trips, newest first (trips, mileage, minutes, fuel per 100 km; places, mileage, speed; bad
//       driving, longest trip); month.report_details (mine_car_id, report_year, report_month): the costs of
//       the six months to that one, as ExpenseReports sums them
// Registered in Actions.SPECIAL.
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.renvenix.golo3.config.ApiPaths;
import com.renvenix.golo3.config.InterfaceConfig;
import com.renvenix.golo3.interfaces.car.archives.interfaces.CarArchivesInterface;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Trips {
	private Trips() {
	}

	/** the trip reports by the type the app numbers them with (0 time ... 5 behaviour, 6 footprint) */
	private static final String[] REPORTS = { ApiPaths.TRIP_REPORT_TIME, ApiPaths.TRIP_REPORT_MILE,
			ApiPaths.TRIP_REPORT_SPEED, ApiPaths.TRIP_REPORT_SCOPE, ApiPaths.TRIP_REPORT_OIL, ApiPaths.TRIP_REPORT_BEHAVIOR,
			ApiPaths.TRIP_REPORT_FAULT };

	/** the month reports by the tab the app numbers them with (0 trips, 1 footprint, 2 costs, 3 diagnosis) */
	private static final List<String> MONTH_REPORTS = java.util.Arrays.asList(ApiPaths.MONTH_REPORT_SUMMARY,
			ApiPaths.MONTH_REPORT_RANKING, ApiPaths.MONTH_REPORT_DETAILS, ApiPaths.MONTH_REPORT_TREND);

	static void register(Map<String, Handler> special) {
		special.put(InterfaceConfig.TRIP_GET_MONTH_STATISTICS_DATA, MONTH_STATISTICS);
		for (String report : REPORTS) {
			special.put(report, REPORT);
		}
		special.put(InterfaceConfig.TRIP_GET_MONTH_RECODRDETAIL, DAYS);
		special.put(InterfaceConfig.MILEAGE_DATA, TRIP);
		for (String report : MONTH_REPORTS) {
			special.put(report, MONTH_REPORT);
		}
	}

	/** one box's trips of one month, summed */
	private static final class Month {
		int trips, overspeed, varySpeed, daysInMonth;
		double mileage, oil, longest = -1, maxSpeed = -1, minSpeed = -1, maxOil = -1, minOil = -1;
		long minutes, day, night;
		String farthest = "";
		/** by day (yyyy-MM-dd): mileage, minutes, trips */
		final Map<String, double[]> days = new TreeMap<String, double[]>();
		final Map<String, Integer> destinations = new LinkedHashMap<String, Integer>();

		void add(JSONObject trip, long start, long end) {
			double km = trip.getDoubleValue("mileage");
			double litres = trip.getDoubleValue("oil");
			long tripMinutes = Math.max(0, (end - start) / 60);
			trips++;
			mileage += km;
			oil += litres;
			minutes += tripMinutes;
			overspeed += trip.getIntValue("overspeed");
			varySpeed += trip.getIntValue("vary_speed");
			Calendar at = Calendar.getInstance();
			at.setTimeInMillis(start * 1000);
			String date = new SimpleDateFormat("yyyy-MM-dd").format(at.getTime());
			for (long m = 0; m < tripMinutes; m++, at.add(Calendar.MINUTE, 1)) {
				int hour = at.get(Calendar.HOUR_OF_DAY);
				if (hour >= 6 && hour < 18) {
					day++;
				} else {
					night++;
				}
			}
			double[] d = days.get(date);
			if (d == null) {
				d = new double[3];
				days.put(date, d);
			}
			d[0] += km;
			d[1] += tripMinutes;
			d[2]++;
			String to = trip.getString("destination");
			if (km > longest) {
				longest = km;
				farthest = to == null ? "" : to;
			}
			if (to != null && to.length() > 0) {
				destinations.put(to, destinations.containsKey(to) ? destinations.get(to) + 1 : 1);
			}
			if (tripMinutes > 0) {
				double speed = km * 60 / tripMinutes;
				maxSpeed = maxSpeed < 0 ? speed : Math.max(maxSpeed, speed);
				minSpeed = minSpeed < 0 ? speed : Math.min(minSpeed, speed);
			}
			if (km > 0) {
				double per100 = litres * 100 / km;
				maxOil = maxOil < 0 ? per100 : Math.max(maxOil, per100);
				minOil = minOil < 0 ? per100 : Math.min(minOil, per100);
			}
		}

		double speedAvg() {
			return minutes == 0 ? 0 : mileage * 60 / minutes;
		}

		double oilAvg() {
			return mileage == 0 ? 0 : oil * 100 / mileage;
		}

		double mileageAvg() {
			return days.isEmpty() ? 0 : mileage / days.size();
		}

		long timeAvg() {
			return days.isEmpty() ? 0 : minutes / days.size();
		}

		int bad() {
			return overspeed + varySpeed;
		}

		double badAvg() {
			return mileage == 0 ? 0 : bad() / mileage;
		}

		/** the places its trips went to, the most visited first */
		List<String> places() {
			List<Map.Entry<String, Integer>> places = new ArrayList<Map.Entry<String, Integer>>(destinations.entrySet());
			Collections.sort(places, new Comparator<Map.Entry<String, Integer>>() {
				public int compare(Map.Entry<String, Integer> a, Map.Entry<String, Integer> b) {
					return b.getValue() - a.getValue();
				}
			});
			List<String> names = new ArrayList<String>();
			for (Map.Entry<String, Integer> place : places) {
				names.add(place.getKey());
			}
			return names;
		}

		/** the day with the most of a figure (0 mileage, 1 minutes, 2 trips) */
		String maxDay(int figure) {
			String best = "";
			for (Map.Entry<String, double[]> d : days.entrySet()) {
				if (best.length() == 0 || d.getValue()[figure] > days.get(best)[figure]) {
					best = d.getKey();
				}
			}
			return best;
		}
	}

	/** each box's month (yyyy-MM) of trips, by serial number */
	private static Map<String, Month> months(StubServer s, String ym) throws Refusal {
		Calendar from = Calendar.getInstance();
		try {
			from.setTime(new SimpleDateFormat("yyyy-MM").parse(ym));
		} catch (ParseException e) {
			throw new Refusal(400, "no month " + ym);
		}
		Calendar to = (Calendar) from.clone();
		to.add(Calendar.MONTH, 1);
		Map<String, Month> months = new LinkedHashMap<String, Month>();
		for (JSONObject trip : s.records.records("trip")) {
			long start = trip.getLongValue("start_time");
			String serial = trip.getString("serial_no");
			if (serial == null || start * 1000 < from.getTimeInMillis() || start * 1000 >= to.getTimeInMillis()) {
				continue;
			}
			Month m = months.get(serial);
			if (m == null) {
				m = new Month();
				m.daysInMonth = from.getActualMaximum(Calendar.DAY_OF_MONTH);
				months.put(serial, m);
			}
			m.add(trip, start, trip.getLongValue("end_time"));
		}
		return months;
	}

	private interface Figure {
		double of(Month m);
	}

	/** the share (percent) of the other boxes whose figure this one beats (is above, or below when less is better) */
	private static int rank(Map<String, Month> all, String serial, Figure f, boolean lessIsBetter) {
		int others = 0, beaten = 0;
		double mine = f.of(all.get(serial));
		for (Map.Entry<String, Month> e : all.entrySet()) {
			if (!e.getKey().equals(serial)) {
				others++;
				double theirs = f.of(e.getValue());
				beaten += (lessIsBetter ? mine < theirs : mine > theirs) ? 1 : 0;
			}
		}
		return others == 0 ? 0 : beaten * 100 / others;
	}

	/** 1 above the average of all boxes (by more than a tenth), 3 below it, 2 about it */
	private static int level(Map<String, Month> all, String serial, Figure f) {
		double sum = 0;
		for (Month m : all.values()) {
			sum += f.of(m);
		}
		double mine = f.of(all.get(serial)), avg = sum / all.size();
		return mine > avg * 1.1 ? 1 : mine < avg * 0.9 ? 3 : 2;
	}

	private static String num(double v, int scale) {
		return BigDecimal.valueOf(v).setScale(scale, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}

	private static JSONArray badDriving(Month m) {
		JSONArray kinds = new JSONArray();
		for (Object[] kind : new Object[][] { { "overspeed", m.overspeed }, { "vary_speed", m.varySpeed } }) {
			if ((Integer) kind[1] > 0) {
				JSONObject one = new JSONObject(true);
				one.put((String) kind[0], kind[1]);
				kinds.add(one);
			}
		}
		return kinds;
	}

	static final Handler MONTH_STATISTICS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			String serial = c.get("serial_no", "");
			Month m = months(s, Users.need(c, "date")).get(serial);
			JSONObject answer = new JSONObject(true);
			if (m == null) {
				return answer;
			}
			if ("1".equals(c.get("type"))) {
				answer.put("trip_count", String.valueOf(m.trips));
				answer.put("mileage_count", num(m.mileage, 1));
				answer.put("time_total", String.valueOf(m.minutes));
				answer.put("oil_count", num(m.oil, 2));
				answer.put("speed_avg", num(m.speedAvg(), 1));
				answer.put("oil_avg", num(m.oilAvg(), 2));
				answer.put("crusing_rang", num(m.longest, 1));
				answer.put("bad_total", String.valueOf(m.bad()));
				return answer;
			}
			JSONObject mileage = new JSONObject(true);
			mileage.put("mileage_total", num(m.mileage, 1));
			mileage.put("mileage_avg", num(m.mileageAvg(), 1));
			mileage.put("mileage_max", Math.round(m.days.get(m.maxDay(0))[0]));
			mileage.put("mileage_max_date", m.maxDay(0));
			mileage.put("trip_total", String.valueOf(m.trips));
			answer.put("mileage", mileage);
			JSONObject time = new JSONObject(true);
			time.put("time_total", m.minutes);
			time.put("time_max", String.valueOf(Math.round(m.days.get(m.maxDay(1))[1])));
			time.put("time_max_date", m.maxDay(1));
			time.put("time_avg", String.valueOf(m.timeAvg()));
			time.put("time_day", String.valueOf(m.day));
			time.put("time_night", String.valueOf(m.night));
			time.put("no_drive_day_count", m.daysInMonth - m.days.size());
			answer.put("time", time);
			JSONObject speed = new JSONObject(true);
			speed.put("speed_avg", num(m.speedAvg(), 1));
			speed.put("max_speed_avg", Math.round(Math.max(m.maxSpeed, 0)));
			speed.put("min_speed_avg", Math.round(Math.max(m.minSpeed, 0)));
			answer.put("speed", speed);
			JSONObject oil = new JSONObject(true);
			oil.put("oil_total", num(m.oil, 2));
			oil.put("oil_avg", num(m.oilAvg(), 2));
			oil.put("max_oil_avg", Math.round(Math.max(m.maxOil, 0)));
			oil.put("min_oil_avg", Math.round(Math.max(m.minOil, 0)));
			answer.put("oil", oil);
			JSONObject track = new JSONObject(true);
			track.put("ordinary_city", m.farthest);
			answer.put("track", track);
			JSONObject behaviour = new JSONObject(true);
			behaviour.put("bad_total", String.valueOf(m.bad()));
			behaviour.put("bad_avg", num(m.badAvg(), 2));
			behaviour.put("bad_driving_arr", badDriving(m));
			answer.put("behovior", behaviour);
			return answer;
		}
	};

	static final Handler REPORT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			final String serial = c.get("serial_no", "");
			Map<String, Month> all = months(s, Users.need(c, "date"));
			final Month m = all.get(serial);
			if (m == null) {
				// a month without trips: the one empty entry the report pages show as no data
				JSONObject none = new JSONObject(true);
				none.put("report", "");
				return none;
			}
			int type = java.util.Arrays.asList(REPORTS).indexOf(c.action);
			JSONObject r = new JSONObject(true);
			Figure figure;
			if (type == 0) {
				figure = new Figure() {
					public double of(Month x) {
						return x.timeAvg();
					}
				};
				r.put("time_total", String.valueOf(m.minutes));
				r.put("time_day", String.valueOf(m.day));
				r.put("time_night", String.valueOf(m.night));
				r.put("tag_id", m.night > m.day ? 3 : 2);
				r.put("tag_percent", m.minutes == 0 ? "0" : String.valueOf(Math.max(m.day, m.night) * 100 / m.minutes));
				r.put("time_avg", String.valueOf(m.timeAvg()));
				r.put("time_max", String.valueOf(Math.round(m.days.get(m.maxDay(1))[1])));
				r.put("time_max_date", m.maxDay(1));
				r.put("no_drive_day_count", String.valueOf(m.daysInMonth - m.days.size()));
				r.put("time_avg_rank", String.valueOf(rank(all, serial, figure, false)));
				r.put("time_tag_id", level(all, serial, figure));
			} else if (type == 1) {
				figure = new Figure() {
					public double of(Month x) {
						return x.mileageAvg();
					}
				};
				r.put("mileage_total", num(m.mileage, 1));
				r.put("trip_total", String.valueOf(m.trips));
				r.put("trip_avg", num((double) m.trips / m.days.size(), 1));
				r.put("trip_max", String.valueOf(Math.round(m.days.get(m.maxDay(2))[2])));
				r.put("trip_max_date", m.maxDay(2));
				r.put("mileage_avg", num(m.mileageAvg(), 1));
				r.put("mileage_max", num(m.days.get(m.maxDay(0))[0], 1));
				r.put("mileage_max_date", m.maxDay(0));
				r.put("mileage_avg_rank", String.valueOf(rank(all, serial, figure, false)));
				r.put("tag_id", level(all, serial, figure));
			} else if (type == 2) {
				figure = new Figure() {
					public double of(Month x) {
						return x.speedAvg();
					}
				};
				r.put("speed_avg", num(m.speedAvg(), 1));
				r.put("max_speed_avg", num(Math.max(m.maxSpeed, 0), 1));
				r.put("min_speed_avg", num(Math.max(m.minSpeed, 0), 1));
				r.put("speed_avg_rank", String.valueOf(rank(all, serial, figure, false)));
				r.put("tag_id", level(all, serial, figure));
			} else if (type == 3) {
				figure = new Figure() {
					public double of(Month x) {
						return x.longest;
					}
				};
				r.put("crusing_rang", num(m.longest, 1));
				r.put("win_others", String.valueOf(rank(all, serial, figure, false)));
				JSONArray frequent = new JSONArray();
				for (String place : m.places()) {
					JSONObject one = new JSONObject(true);
					one.put("address", place);
					one.put("count", String.valueOf(m.destinations.get(place)));
					frequent.add(one);
				}
				r.put("frequent_address", frequent);
				r.put("tag_id", level(all, serial, figure));
			} else if (type == 4) {
				figure = new Figure() {
					public double of(Month x) {
						return x.oilAvg();
					}
				};
				r.put("oil_avg", num(m.oilAvg(), 2));
				r.put("oil_total", num(m.oil, 2));
				r.put("max_oil_avg", num(Math.max(m.maxOil, 0), 2));
				r.put("min_oil_avg", num(Math.max(m.minOil, 0), 2));
				r.put("oil_avg_rank", String.valueOf(rank(all, serial, figure, true)));
				r.put("tag_id", level(all, serial, figure));
			} else if (type == 6) {
				figure = new Figure() {
					public double of(Month x) {
						return x.destinations.size();
					}
				};
				r.put("num", String.valueOf(m.destinations.size()));
				r.put("city", m.places());
				r.put("ordinary_city", m.places().isEmpty() ? "" : m.places().get(0));
				r.put("rank", String.valueOf(rank(all, serial, figure, false)));
			} else {
				figure = new Figure() {
					public double of(Month x) {
						return x.badAvg();
					}
				};
				r.put("bad_total", String.valueOf(m.bad()));
				r.put("bad_avg", num(m.badAvg(), 2));
				r.put("bad_driving_arr", badDriving(m));
				int first = Math.max(m.overspeed, m.varySpeed), second = Math.min(m.overspeed, m.varySpeed);
				r.put("first_top", String.valueOf(m.bad() == 0 ? 0 : first * 100 / m.bad()));
				r.put("second_top", String.valueOf(m.bad() == 0 ? 0 : second * 100 / m.bad()));
				r.put("tag_id", level(all, serial, figure));
			}
			r.put("title_id", level(all, serial, figure));
			r.put("serial_no", serial);
			r.put("date", c.get("date"));
			return r;
		}
	};

	static final Handler DAYS = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			s.users.owner(c);
			String serial = c.get("serial_no", "");
			Calendar month = Calendar.getInstance();
			month.set(month.get(Calendar.YEAR), month.get(Calendar.MONTH), 1, 0, 0, 0);
			long from = Long.parseLong(c.get("start_time", String.valueOf(month.getTimeInMillis() / 1000)));
			month.add(Calendar.MONTH, 1);
			long to = Long.parseLong(c.get("end_time", String.valueOf(month.getTimeInMillis() / 1000 - 1)));
			List<JSONObject> trips = s.records.records("trip");
			Collections.sort(trips, new Comparator<JSONObject>() {
				public int compare(JSONObject a, JSONObject b) {
					return Long.compare(a.getLongValue("start_time"), b.getLongValue("start_time"));
				}
			});
			Map<String, Month> days = new TreeMap<String, Month>(Collections.<String>reverseOrder());
			Map<String, JSONArray> details = new java.util.HashMap<String, JSONArray>();
			for (JSONObject trip : trips) {
				long start = trip.getLongValue("start_time"), end = trip.getLongValue("end_time");
				if (!serial.equals(trip.getString("serial_no")) || start < from || start > to) {
					continue;
				}
				String date = new SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(start * 1000));
				if (!days.containsKey(date)) {
					days.put(date, new Month());
					details.put(date, new JSONArray());
				}
				days.get(date).add(trip, start, end);
				trip.put("drivetime", Math.max(0, (end - start) / 60));
				details.get(date).add(trip);
			}
			JSONArray answer = new JSONArray();
			for (Map.Entry<String, Month> day : days.entrySet()) {
				Month m = day.getValue();
				JSONObject row = new JSONObject(true);
				row.put("date", day.getKey());
				row.put("mileage_count", num(m.mileage, 1));
				row.put("oil_count", num(m.oil, 2));
				row.put("time_total", m.minutes);
				row.put("trip_count", String.valueOf(m.trips));
				row.put("detail", details.get(day.getKey()));
				answer.add(row);
			}
			return answer;
		}
	};

	/** mileage.data (mileage_ids): the trips named, each with its minutes (drivetime) as the day list gives them */
	static final Handler TRIP = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			JSONArray trips = (JSONArray) s.records.query("trip", s.users.owner(c), c);
			for (int i = 0; i < trips.size(); i++) {
				JSONObject trip = trips.getJSONObject(i);
				trip.put("drivetime", Math.max(0, (trip.getLongValue("end_time") - trip.getLongValue("start_time")) / 60));
			}
			return trips;
		}
	};

	/** the months (yyyy-MM) from the first to the last named (yyyy-M or yyyy-MM), newest first; a year at most */
	private static List<String> window(String first, String last) throws Refusal {
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM");
		List<String> months = new ArrayList<String>();
		try {
			Calendar at = Calendar.getInstance();
			at.setTime(f.parse(last));
			for (java.util.Date start = f.parse(first); !at.getTime().before(start) && months.size() < 12; at.add(Calendar.MONTH, -1)) {
				months.add(f.format(at.getTime()));
			}
		} catch (ParseException e) {
			throw new Refusal(400, "no months " + first + " to " + last);
		}
		return months;
	}

	static final Handler MONTH_REPORT = new Handler() {
		public Object handle(StubServer s, Call c) throws Refusal {
			String owner = s.users.owner(c);
			int tab = MONTH_REPORTS.indexOf(c.action);
			JSONArray rows = new JSONArray();
			if (tab == 2) {
				// the costs of the six months to the one named, each month as the expense report sums it
				Calendar at = Calendar.getInstance();
				at.set(Integer.parseInt(Users.need(c, "report_year")), Integer.parseInt(Users.need(c, "report_month")) - 1, 1);
				String last = new SimpleDateFormat("yyyy-MM").format(at.getTime());
				at.add(Calendar.MONTH, -5);
				for (String ym : window(new SimpleDateFormat("yyyy-MM").format(at.getTime()), last)) {
					Call month = new Call(CarArchivesInterface.GET_EXPENSE_REPORT, c.method, c.base);
					month.params.put("cc", owner);
					month.params.put("car_id", c.get("mine_car_id", ""));
					month.params.put("year", ym.substring(0, 4));
					month.params.put("month", String.valueOf(Integer.parseInt(ym.substring(5))));
					for (Object cost : (JSONArray) ExpenseReports.REPORT.handle(s, month)) {
						JSONObject row = (JSONObject) cost;
						row.put("cost_year", month.get("year"));
						row.put("cost_month", month.get("month"));
						row.put("fee_total", row.getString("cost_count"));
						rows.add(row);
					}
				}
				return rows;
			}
			String serial = c.get(tab == 3 ? "sn" : "serial_no", "");
			for (String ym : window(Users.need(c, "start_time"), Users.need(c, "end_time"))) {
				Month m = months(s, ym).get(serial);
				if (m == null) {
					continue;
				}
				JSONObject row = new JSONObject(true);
				row.put("months", ym);
				if (tab == 0) {
					row.put("num", String.valueOf(m.trips));
					row.put("mileage_count", num(m.mileage, 1));
					row.put("time_total", String.valueOf(m.minutes));
					row.put("oil_avg", num(m.oilAvg(), 2));
				} else if (tab == 1) {
					row.put("footprint_city", String.valueOf(m.destinations.size()));
					row.put("mileage_count", num(m.mileage, 1));
					row.put("speed_avg", num(m.speedAvg(), 1));
				} else {
					row.put("bad_total", String.valueOf(m.bad()));
					row.put("range_statistics", num(m.longest, 1));
				}
				rows.add(row);
			}
			return rows;
		}
	};
}
