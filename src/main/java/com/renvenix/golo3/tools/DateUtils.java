/*
 * Date and time helpers built on two private primitives: toTime turns a timestamp or date text
 * into epoch milliseconds and returns 0 for anything it cannot read, and format renders
 * milliseconds with a pattern in the default locale and default time zone unless a zone is given.
 * Most public methods are thin overloads over these two, and most that take text return the input
 * unchanged when toTime yields 0. In String[] arguments the second element acts as a time zone
 * when isZone accepts it and otherwise as the input pattern.
 */
package com.renvenix.golo3.tools;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期时间工具。时间值为毫秒；String[] 参数为 {格式, 时区或输入格式}。
 */
public class DateUtils {

	/** 完整日期时间格式 */
	public static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
	/** 东八区 */
	public static final String DEFAULT_ZONE = "GMT+08:00";
	/**
	 * Holds the zone string, not a date pattern.
	 */
	public static final String DEFAULT_FORMAT = DEFAULT_ZONE;
	/** 日期格式 */
	public static final String DELAULT_LONG = "yyyy-MM-dd";
	public static final String DATE_PATTERN = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm";

	private static SimpleDateFormat sdf(String pattern) {
		// A new formatter is made on every call, so no SimpleDateFormat instance is shared between
		// threads.
		return new SimpleDateFormat(pattern, Locale.getDefault());
	}

	private static boolean isZone(String s) {
		// "GMT+08:00", "UTC" and region ids such as "Asia/Shanghai" count as zones; callers treat
		// anything else in that slot as a pattern.
		return s != null && (s.startsWith("GMT") || s.startsWith("UTC") || s.contains("/"));
	}

	private static SimpleDateFormat sdf(String[] patterns) {
		// A null or empty array falls back to the full date-time pattern.
		SimpleDateFormat f = sdf(patterns != null && patterns.length > 0 ? patterns[0] : DEFAULT_PATTERN);
		if (patterns != null && patterns.length > 1 && isZone(patterns[1])) {
			f.setTimeZone(TimeZone.getTimeZone(patterns[1]));
		}
		return f;
	}

	/** 数字字符串视为时间戳（10 位及以下为秒），其它按 pattern 解析；失败返回 0 */
	private static long toTime(String value, String pattern) {
		if (StringUtils.isEmpty(value)) {
			return 0;
		}
		String v = value.trim();
		// Digit-only text is a timestamp: up to ten characters means seconds, so "1700000000"
		// becomes 1,700,000,000,000 ms, while a 13-digit value is used as is.
		if (v.matches("^-?\\d+$")) {
			long t = Long.parseLong(v);
			return v.length() <= 10 ? t * 1000L : t;
		}
		// The caller's pattern is tried first, then the fallbacks in order, and a null entry is
		// skipped. DateFormat.parse ignores text after the match, so "2023-05-06 12:30:00" read
		// with "yyyy-MM-dd" yields midnight of that day.
		String[] candidates = {pattern, DEFAULT_PATTERN, "yyyy-MM-dd HH:mm", DATE_PATTERN, "yyyy-MM", "HH:mm:ss", "HH:mm"};
		for (String p : candidates) {
			if (p == null) {
				continue;
			}
			try {
				SimpleDateFormat f = sdf(p);
				// Strict parsing rejects out-of-range fields such as month 13 instead of rolling
				// them over.
				f.setLenient(false);
				return f.parse(v).getTime();
			} catch (ParseException e) {
				// try next pattern
			}
		}
		// 0 doubles as the failure value, so text that really means the epoch cannot be told apart
		// from bad input.
		return 0;
	}

	public static long now() {
		return System.currentTimeMillis();
	}

	public static long getNow() {
		return now();
	}

	public static long currentDate() {
		return now();
	}

	/** 当前日期 yyyy-MM-dd */
	public static String getCurrentDate() {
		return sdf(DATE_PATTERN).format(new Date());
	}

	/** 当前时间 yyyy-MM-dd HH:mm:ss */
	public static String getCurrentTime() {
		return sdf(DEFAULT_PATTERN).format(new Date());
	}

	/** 上个月的此刻 */
	public static long getLastMonthTime() {
		Calendar c = Calendar.getInstance();
		// Calendar clamps the day to the shorter month, so 31 March becomes 28 or 29 February.
		c.add(Calendar.MONTH, -1);
		return c.getTimeInMillis();
	}

	public static Date toDate(long millis) {
		return new Date(millis);
	}

	// ---------- 格式化 ----------
	public static String format(String pattern, long millis) {
		return sdf(pattern).format(new Date(millis));
	}

	public static String format(String pattern, Date date) {
		return sdf(pattern).format(date);
	}

	public static String format(long millis, String pattern) {
		return format(pattern, millis);
	}

	public static String format(long millis, String[] patterns) {
		return sdf(patterns).format(new Date(millis));
	}

	public static String format(String millis, String[] patterns) {
		// patterns[1] is passed to toTime only when it is not a zone; a zone there instead sets
		// the output formatter's zone.
		return format(toTime(millis, patterns.length > 1 && !isZone(patterns[1]) ? patterns[1] : null), patterns);
	}

	public static String formatDate(String pattern, long millis) {
		return format(pattern, millis);
	}

	public static String formatDate(String pattern, Date date) {
		return sdf(pattern).format(date);
	}

	public static String formatDate(long millis, String pattern) {
		return format(pattern, millis);
	}

	/** yyyy-MM-dd */
	public static String formatDate(long millis) {
		return format(DATE_PATTERN, millis);
	}

	public static String formatDate(Date date) {
		return sdf(DATE_PATTERN).format(date);
	}

	/** 日期时间文本（或时间戳文本）转为 yyyy-MM-dd */
	public static String formatDate(String time) {
		long t = toTime(time, DEFAULT_PATTERN);
		// Unparseable text is returned as given, with null becoming "".
		return t == 0 ? (time == null ? "" : time) : formatDate(t);
	}

	public static String formatMillis(long millis, String pattern) {
		return format(pattern, millis);
	}

	/** yyyy-MM-dd HH:mm */
	public static String formatDateTime(long millis) {
		return format(DATE_TIME_FORMAT, millis);
	}

	public static String formatDateTime(String time) {
		long t = toTime(time, DEFAULT_PATTERN);
		return t == 0 ? (time == null ? "" : time) : formatDateTime(t);
	}

	/** yyyy-MM-dd HH:mm:ss */
	public static String formatFullTime(long millis) {
		return format(DEFAULT_PATTERN, millis);
	}

	public static String formatFullTime(String time) {
		// A failed parse gives 0 here, which formats as the epoch instant in the local zone.
		return formatFullTime(toTime(time, DEFAULT_PATTERN));
	}

	/** MM-dd */
	public static String formatShortDate(long millis) {
		return format("MM-dd", millis);
	}

	/**
	 * 相对时间：1 分钟内“刚刚”，1 小时内“n分钟前”，今天“HH:mm”，昨天“昨天 HH:mm”，今年“MM-dd HH:mm”，更早“yyyy-MM-dd”
	 */
	public static String formatTime(long millis) {
		long diff = System.currentTimeMillis() - millis;
		// Future times skip the first two branches and fall through to the calendar checks.
		if (diff >= 0 && diff < 60 * 1000L) {
			return "刚刚";
		}
		if (diff >= 0 && diff < 60 * 60 * 1000L) {
			return (diff / 60000L) + "分钟前";
		}
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		if (now.get(Calendar.YEAR) == c.get(Calendar.YEAR)) {
			// Days are counted by calendar date, not elapsed hours, so at 02:00 a time of 23:00
			// yesterday shows "昨天 23:00". Across New Year the years differ, so 31 December seen on
			// 1 January shows the full date, and a later day this year gives a negative count and
			// shows "MM-dd HH:mm".
			int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
			if (days == 0) {
				return format("HH:mm", millis);
			}
			if (days == 1) {
				return "昨天 " + format("HH:mm", millis);
			}
			return format("MM-dd HH:mm", millis);
		}
		return format(DATE_PATTERN, millis);
	}

	public static String formatTime(String time) {
		return formatTime(toTime(time, DEFAULT_PATTERN));
	}

	public static String formatTime(String pattern, long millis) {
		return format(pattern, millis);
	}

	/** 把 time（时间戳或日期时间文本）按 pattern 格式化 */
	public static String formatTime(String pattern, String time) {
		return format(pattern, toTime(time, DEFAULT_PATTERN));
	}

	public static String formatTime(long millis, String pattern) {
		return format(pattern, millis);
	}

	public static String formatTime(long millis, String[] patterns) {
		return format(millis, patterns);
	}

	/** time 按 patterns[1]（默认完整格式）解析，再按 patterns[0] 格式化 */
	public static String formatTimeWithPatterns(String time, String[] patterns) {
		// patterns[1] is the input pattern here, and patterns[0] then formats the result.
		String in = patterns != null && patterns.length > 1 ? patterns[1] : DEFAULT_PATTERN;
		long t = toTime(time, in);
		return t == 0 ? (time == null ? "" : time) : sdf(patterns).format(new Date(t));
	}

	public static String formatTimeWithPatterns(long millis, String[] patterns) {
		return format(millis, patterns);
	}

	public static String formatWithPatterns(String time, String[] patterns) {
		return formatTimeWithPatterns(time, patterns);
	}

	public static String formatWithPatterns(long millis, String[] patterns) {
		return format(millis, patterns);
	}

	public static String formatByPatterns(String time, String[] patterns) {
		return formatTimeWithPatterns(time, patterns);
	}

	public static String formatByPatterns(long millis, String[] patterns) {
		return format(millis, patterns);
	}

	/** 时间戳（秒或毫秒）文本按 patterns[0] 格式化 */
	public static String formatTimestamp(String timestamp, String[] patterns) {
		// With a null pattern, only the numeric path and the built-in fallback list apply, and any
		// failure yields "".
		long t = toTime(timestamp, null);
		return t == 0 ? "" : sdf(patterns).format(new Date(t));
	}

	public static String formatTimestamp(long millis, String[] patterns) {
		return format(millis, patterns);
	}

	/** 日期文本从 fromPattern 转为 toPattern */
	public static String convertFormat(String date, String fromPattern, String toPattern) {
		long t = toTime(date, fromPattern);
		return t == 0 ? (date == null ? "" : date) : format(toPattern, t);
	}

	public static String convertFormat(long millis, String fromPattern, String toPattern) {
		return format(toPattern, millis);
	}

	/** 日期文本按 patterns[0]（默认完整格式）解析为毫秒 */
	public static long convertDate(String date, String[] patterns) {
		return toTime(date, patterns != null && patterns.length > 0 ? patterns[0] : DEFAULT_PATTERN);
	}

	public static long parseDate(String date, String[] patterns) {
		return convertDate(date, patterns);
	}

	public static long parseDate(String date) {
		return toTime(date, DEFAULT_PATTERN);
	}

	/** 秒级时间戳 */
	public static long toTimestamp(String date, String[] patterns) {
		return convertDate(date, patterns) / 1000L;
	}

	public static long toMillis(String date) {
		return toTime(date, DEFAULT_PATTERN);
	}

	/** "HH:mm" 转为当天零点起的毫秒数 */
	public static long parseTime(String hhmm) {
		if (StringUtils.isEmpty(hhmm)) {
			return 0;
		}
		String[] parts = hhmm.trim().split(":");
		try {
			long h = Long.parseLong(parts[0]);
			long m = parts.length > 1 ? Long.parseLong(parts[1]) : 0;
			long s = parts.length > 2 ? Long.parseLong(parts[2]) : 0;
			// "08:30" gives (8 × 60 + 30) × 60 × 1000 = 30,600,000, and a single number such as
			// "8" counts as whole hours. Text with a non-numeric part falls back to toTime.
			return ((h * 60 + m) * 60 + s) * 1000L;
		} catch (NumberFormatException e) {
			return toTime(hhmm, DEFAULT_PATTERN);
		}
	}

	/** 中文标题日期：yyyy年MM月dd日（输入为 yyyy-MM-dd 或 yyyy-MM） */
	public static String formatTitleDate(String date) {
		long t = toTime(date, DATE_PATTERN);
		if (t == 0) {
			return date == null ? "" : date;
		}
		// "2023-05" fails DATE_PATTERN, matches the "yyyy-MM" fallback and, at seven characters,
		// drops the day. Here t != 0 guarantees that date is not null.
		return date.trim().length() <= 7 ? format("yyyy年MM月", t) : format("yyyy年MM月dd日", t);
	}

	/** 规范为 yyyy-MM */
	public static String normalizeDate(String date) {
		long t = toTime(date, "yyyy-MM");
		// A full date parses under "yyyy-MM" because trailing text is ignored, so "2023-05-06"
		// becomes "2023-05".
		return t == 0 ? (date == null ? "" : date) : format("yyyy-MM", t);
	}

	public static String formatYearMonthDay(int year, int month, int day) {
		if (day <= 0) {
			// A zero or negative day omits the day, so (2023, 5, 0) gives "2023-05";
			// Locale.ENGLISH keeps the digits ASCII.
			return String.format(Locale.ENGLISH, "%04d-%02d", year, month);
		}
		return String.format(Locale.ENGLISH, "%04d-%02d-%02d", year, month, day);
	}

	// ---------- 日期计算 ----------
	private static String shift(String date, String pattern, int field, int amount) {
		long t = toTime(date, pattern);
		if (t == 0) {
			return date == null ? "" : date;
		}
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(t);
		// Calendar.add carries into larger fields: nextDay("2023-01-31") is "2023-02-01" and
		// nextMonth("2023-12") is "2024-01". The result keeps the input's pattern.
		c.add(field, amount);
		return format(pattern, c.getTimeInMillis());
	}

	public static String nextDay(String date) {
		return shift(date, DATE_PATTERN, Calendar.DAY_OF_MONTH, 1);
	}

	public static String previousDay(String date) {
		return shift(date, DATE_PATTERN, Calendar.DAY_OF_MONTH, -1);
	}

	/** {日期, 格式} */
	public static String nextDay(String[] dateAndPattern) {
		String pattern = dateAndPattern.length > 1 ? dateAndPattern[1] : DATE_PATTERN;
		return shift(dateAndPattern[0], pattern, Calendar.DAY_OF_MONTH, 1);
	}

	public static String previousDay(String[] dateAndPattern) {
		String pattern = dateAndPattern.length > 1 ? dateAndPattern[1] : DATE_PATTERN;
		return shift(dateAndPattern[0], pattern, Calendar.DAY_OF_MONTH, -1);
	}

	/** 毫秒时间的后一天（毫秒） */
	public static long nextDay(long millis) {
		// Adds a fixed 86,400,000 ms, unlike the text versions, which step by calendar day.
		return millis + 24 * 3600 * 1000L;
	}

	/** 毫秒时间的前一天（毫秒） */
	public static long previousDay(long millis) {
		return millis - 24 * 3600 * 1000L;
	}

	/** yyyy-MM 的下个月 */
	public static String nextMonth(String month) {
		return shift(month, "yyyy-MM", Calendar.MONTH, 1);
	}

	public static String previousMonth(String month) {
		return shift(month, "yyyy-MM", Calendar.MONTH, -1);
	}

	/** 某天零点加 offset 天（毫秒） */
	public static Long getDayTime(String date, int offsetDays) {
		long t = toTime(date, DATE_PATTERN);
		// A date that fails to parse counts as 0, so the result is relative to the local day
		// containing the epoch.
		return startOfDay(t) + offsetDays * 24 * 3600 * 1000L;
	}

	public static Long getDayTime(long millis) {
		return startOfDay(millis);
	}

	private static long startOfDay(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}

	public static long getDateTime(String date, int offsetDays) {
		return getDayTime(date, offsetDays);
	}

	/** n 天前的零点（秒，Unix 时间） */
	public static long getDaysAgo(int days) {
		// Days are removed in fixed 86,400,000 ms steps from today's local midnight before
		// dividing down to seconds.
		return (startOfDay(System.currentTimeMillis()) - days * 24 * 3600 * 1000L) / 1000;
	}

	/** 星期几：0 周日 … 6 周六 */
	public static int getDayOfWeek(long millis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(millis);
		// Calendar.SUNDAY is 1, so subtracting one maps Sunday to 0 and Saturday to 6.
		return c.get(Calendar.DAY_OF_WEEK) - 1;
	}

	/** yyyy-MM（或 yyyy-MM-dd）所在月的天数 */
	public static int getDaysOfMonth(String date) {
		long t = toTime(date, "yyyy-MM");
		Calendar c = Calendar.getInstance();
		// Unparseable input falls back to the current month; "2024-02" gives 29.
		if (t != 0) {
			c.setTimeInMillis(t);
		}
		return c.getActualMaximum(Calendar.DAY_OF_MONTH);
	}

	/** 按 pattern 比较两个日期：a 早于 b 为 -1，相同为 0，晚于为 1 */
	public static int compareDates(String a, String b, String pattern) {
		long ta = toTime(a, pattern);
		long tb = toTime(b, pattern);
		// Both values are re-rendered with the pattern and compared as text, which orders
		// correctly only when the pattern runs from the largest unit down with fixed-width fields,
		// as yyyy-MM-dd does. Detail finer than the pattern is ignored, so two times on the same
		// day compare equal under yyyy-MM-dd.
		String fa = format(pattern, ta);
		String fb = format(pattern, tb);
		int r = fa.compareTo(fb);
		return r < 0 ? -1 : (r > 0 ? 1 : 0);
	}

	public static int compareDate(String a, String b, String pattern) {
		return compareDates(a, b, pattern);
	}

	/** 两个日期（yyyy-MM-dd）相差的天数（a - b） */
	public static int daysBetween(String a, String b) {
		long ta = startOfDay(toTime(a, DATE_PATTERN));
		long tb = startOfDay(toTime(b, DATE_PATTERN));
		// Both sides are local midnights and integer division truncates, so "2023-05-06" minus
		// "2023-05-01" gives 5.
		return (int) ((ta - tb) / (24 * 3600 * 1000L));
	}

	// ---------- 时长 ----------
	/** 分钟数文本拆为 {小时, 分钟} */
	public static int[] toHourMinute(String minutes) {
		long m = 0;
		try {
			// Decimal minutes are rounded, so "90.6" gives 91, i.e. {1, 31}. Null or non-numeric
			// text gives {0, 0}, and negative values give negative parts.
			m = Math.round(Double.parseDouble(minutes.trim()));
		} catch (Exception e) {
			m = 0;
		}
		return new int[]{(int) (m / 60), (int) (m % 60)};
	}

	public static int[] splitHourMinute(String minutes) {
		return toHourMinute(minutes);
	}

	public static int[] splitMinutes(String minutes) {
		return toHourMinute(minutes);
	}

	/** 分钟数文本显示为“x小时y分钟” */
	public static String formatDuration(String minutes) {
		int[] hm = toHourMinute(minutes);
		// "125" gives "2小时5分钟"; under an hour only minutes show, so "45" gives "45分钟".
		if (hm[0] > 0) {
			return hm[0] + "小时" + hm[1] + "分钟";
		}
		return hm[1] + "分钟";
	}

	public static String formatTotalTime(String minutes) {
		return formatDuration(minutes);
	}

	/** 两个时间之间的时长，显示为“x小时y分钟” */
	public static String formatDuration(String start, String end) {
		// Because the difference is absolute, argument order does not matter; partial minutes are
		// dropped before formatting.
		long d = Math.abs(toTime(end, DEFAULT_PATTERN) - toTime(start, DEFAULT_PATTERN));
		return formatDuration(String.valueOf(d / 60000L));
	}

	public static String getDuration(String start, String end) {
		return formatDuration(start, end);
	}

	public static String getDuration(long start, long end) {
		return formatDuration(String.valueOf(Math.abs(end - start) / 60000L));
	}
}
