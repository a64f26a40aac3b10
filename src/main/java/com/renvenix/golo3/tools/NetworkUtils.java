/*
 * A static toolbox whose many aliases mostly forward to a few real implementations here or in
 * Utils, StringUtils and DateUtils. Network checks all go through activeNetwork, which falls back
 * to ApplicationConfig.context when given null. The only shared mutable state is lastClick, read
 * and written under the class lock by the fast-click checks. Text styling funnels through style,
 * which the highlight and color aliases call with one color and an optional size.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.golo3.http.MD5Util;
import com.renvenix.golo3.six.config.ApplicationConfig;

import org.json.JSONObject;

import java.io.File;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

/**
 * 网络状态、电话/短信、输入校验、数字与时间解析、文字着色等常用方法
 */
public class NetworkUtils {

	private static final long CLICK_INTERVAL = 800;
	/**
	 * elapsedRealtime of the last click that was let through; one value shared by every caller and
	 * every interval.
	 */
	private static long lastClick;

	// ---------- 网络 ----------
	private static NetworkInfo activeNetwork(Context context) {
		// A null context falls back to the application context; with neither, the network counts
		// as unavailable.
		if (context == null) {
			context = ApplicationConfig.context;
		}
		if (context == null) {
			return null;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	public static boolean isNetworkAvailable(Context context) {
		NetworkInfo info = activeNetwork(context);
		return info != null && info.isConnected();
	}

	public static boolean isNetworkAvailable() {
		return isNetworkAvailable(ApplicationConfig.context);
	}

	public static boolean isNetworkConnected(Context context) {
		return isNetworkAvailable(context);
	}

	public static boolean isNetworkConnected() {
		return isNetworkAvailable();
	}

	public static boolean isConnected(Context context) {
		return isNetworkAvailable(context);
	}

	/** 检查网络，不可用时提示 */
	public static boolean checkNetwork(Context context) {
		boolean ok = isNetworkAvailable(context);
		if (!ok) {
			Utils.showToast(context, "网络不可用，请检查网络设置");
		}
		return ok;
	}

	public static boolean isNetworkUnavailable() {
		return !isNetworkAvailable();
	}

	/**
	 * isNetworkUnavailable, isNetworkError and isOffline are the same negated check on the
	 * application context.
	 */
	public static boolean isNetworkError() {
		return !isNetworkAvailable();
	}

	public static boolean isOffline() {
		return !isNetworkAvailable();
	}

	/** 网络类型：wifi、mobile，无网络为空串 */
	public static String getNetworkType() {
		NetworkInfo info = activeNetwork(null);
		if (info == null || !info.isConnected()) {
			return "";
		}
		// Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
		return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
	}

	/** 是否有未完成的网络请求 */
	public static boolean isBusy() {
		okhttp3.Dispatcher d = com.renvenix.golo3.six.interfaces.HttpMsgCenter.builder().getHttpClient().dispatcher();
		// Counts only calls already running on the shared OkHttp client, not those waiting in its
		// dispatcher queue.
		return d.runningCallsCount() > 0;
	}

	/**
	 * 请求异常的处理：无网络返回 -1，超时返回 -3，其它失败返回 -2
	 */
	public static int errorHandler(Context context, Throwable e, boolean isOnCallback) {
		// The network check comes first, so a timeout while offline gives -1, not -3; unknown
		// hosts and refused connections also give -1.
		if (!isNetworkAvailable(context)) {
			return -1;
		}
		if (e instanceof SocketTimeoutException) {
			return -3;
		}
		if (e instanceof UnknownHostException || e instanceof ConnectException) {
			return -1;
		}
		return -2;
	}

	// ---------- 点击 ----------
	public static synchronized boolean isFastDoubleClick() {
		return isFastDoubleClick(CLICK_INTERVAL);
	}

	public static synchronized boolean isFastDoubleClick(long interval) {
		long now = SystemClock.elapsedRealtime();
		// a clock behind the last click (the device restarted its clock) blocks nothing
		if (now >= lastClick && now - lastClick < interval) {
			return true;
		}
		// Blocked clicks do not move lastClick: with 800 ms, clicks at 1000, 1500 and 1900 give
		// false, true, false, since 1900 is 900 ms after the last allowed one.
		lastClick = now;
		return false;
	}

	public static boolean isFastClick() {
		return isFastDoubleClick();
	}

	public static boolean isClickBlocked() {
		return isFastDoubleClick();
	}

	// ---------- 电话、短信 ----------
	public static void callPhone(Context context, String phone) {
		if (StringUtils.isEmpty(phone)) {
			return;
		}
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.trim()));
		// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK,
		// otherwise startActivity throws.
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void dial(Context context, String phone) {
		callPhone(context, phone);
	}

	public static void dialPhone(Context context, String phone) {
		callPhone(context, phone);
	}

	public static void sendSms(Context context, String phone) {
		// A null number opens the message screen with no recipient.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (phone == null ? "" : phone.trim())));
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	public static void vibrate(Context context, long millis) {
		Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		// Devices without a vibrator service are skipped silently.
		if (v != null) {
			v.vibrate(millis);
		}
	}

	// ---------- 输入法 ----------
	public static void hideSoftInput(Context context, View view) {
		if (view == null) {
			return;
		}
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	public static void hideInputMethod(Activity activity, int flags) {
		View focus = activity.getCurrentFocus();
		if (focus == null) {
			// With nothing focused, the decor view supplies a window token so the keyboard can
			// still be hidden.
			focus = activity.getWindow().getDecorView();
		}
		InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(focus.getWindowToken(), flags);
		}
	}

	// ---------- 判空 ----------
	public static boolean isEmpty(String s) {
		// The empty checks forward to StringUtils.isEmpty; only isBlank has its own rule.
		return StringUtils.isEmpty(s);
	}

	public static boolean isEmptyString(String s) {
		return StringUtils.isEmpty(s);
	}

	public static boolean isNull(String s) {
		return StringUtils.isEmpty(s);
	}

	public static boolean isNullOrEmpty(String s) {
		return StringUtils.isEmpty(s);
	}

	public static boolean isBlank(String s) {
		// Whitespace-only text also counts as blank here.
		return s == null || s.trim().length() == 0;
	}

	public static boolean isNotEmpty(String s) {
		return !StringUtils.isEmpty(s);
	}

	public static String toSafeString(Object o) {
		return o == null ? "" : o.toString();
	}

	public static String nullToEmpty(String s) {
		return s == null ? "" : s;
	}

	// ---------- 校验 ----------
	public static boolean isNumeric(String s) {
		// Digits only after trimming, at least one: " 12 " passes, "1.5" and "-3" fail.
		return s != null && Pattern.compile("^\\d+$").matcher(s.trim()).matches();
	}

	public static boolean isMobileNumber(String s) {
		return StringUtils.isMobileNumber(s);
	}

	public static boolean isValidMobile(String s) {
		return StringUtils.isMobileNumber(s);
	}

	/** 手机或固话 */
	public static boolean isPhoneNumber(String s) {
		return !StringUtils.isIllegalPhone(s);
	}

	public static boolean isValidPhone(String s) {
		return isPhoneNumber(s);
	}

	/** 固定电话（可带区号） */
	public static boolean isTelephoneNumber(String s) {
		// Optional area code of 0 plus 2 or 3 digits and an optional dash, then 7 or 8 digits:
		// 021-1234567 and 1234567 pass.
		return s != null && Pattern.compile("^(0\\d{2,3}-?)?\\d{7,8}$").matcher(s.trim()).matches();
	}

	public static boolean isEmail(String s) {
		return s != null && Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matcher(s.trim()).matches();
	}

	public static boolean isEmailAddress(String s) {
		return isEmail(s);
	}

	/** 账号名：字母开头，字母数字下划线，4-20 位；或手机号 */
	public static boolean isAccountName(String s) {
		// "ab12" passes as a letter plus three more; "abc" is too short and "1abc" fails unless it
		// is a mobile number.
		return s != null && (Pattern.compile("^[A-Za-z][A-Za-z0-9_]{3,19}$").matcher(s.trim()).matches() || isMobileNumber(s));
	}

	/** 接头序列号：12 位数字 */
	public static boolean checkSerialNo(String serialNo) {
		return serialNo != null && Pattern.compile("^\\d{12}$").matcher(serialNo.trim()).matches();
	}

	public static boolean isInvalidSerialNo(String serialNo) {
		return !checkSerialNo(serialNo);
	}

	/**
	 * A box whose Wi-Fi screen has no password page (WiFiFlowManagerActivity), so that its sleep-time
	 * page is the second one, not the third (WiFiDormancySettingFragment.onPageChanged)
	 */
	public static boolean checkDeviceId(String deviceId) {
		return isPwdUnmodifiable(deviceId);
	}

	/** 没有内置 WiFi 的接头（序列号不是 12 位数字）视为特殊接头 */
	public static boolean isSpecialSerial(String serialNo) {
		return !StringUtils.isEmpty(serialNo) && !checkSerialNo(serialNo);
	}

	/** WiFi 密码不可修改的接头 */
	public static boolean isPwdUnmodifiable(String serialNo) {
		// null or "" is unmodifiable but not special; "98765" is both special and unmodifiable; a
		// 12-digit number is neither.
		return StringUtils.isEmpty(serialNo) || isSpecialSerial(serialNo);
	}

	/** 角色列表（逗号分隔）中的主要角色：技师 3 优先，其次商家 2，否则第一个 */
	public static String getRoleCode(String roles) {
		if (StringUtils.isEmpty(roles)) {
			return "";
		}
		// Roles may be separated by commas, semicolons, bars or spaces: "1,2;3" gives 3, "1|2"
		// gives 2, "5 1" gives 5.
		String[] parts = roles.split("[,;| ]+");
		for (String p : parts) {
			if ("3".equals(p.trim())) {
				return "3";
			}
		}
		for (String p : parts) {
			if ("2".equals(p.trim())) {
				return "2";
			}
		}
		return parts.length > 0 ? parts[0].trim() : "";
	}

	// ---------- 数值、JSON ----------
	public static <T extends Number> T convert(String value, Class<T> cls) {
		// Every convert, parse, parseValue, parseOrDefault and getValue overload forwards to
		// Utils.parserString2Number, with or without the default.
		return Utils.parserString2Number(value, cls);
	}

	public static <T extends Number> T convert(String value, Class<T> cls, T defaultValue) {
		return Utils.parserString2Number(value, cls, defaultValue);
	}

	public static <T extends Number> T parse(String value, Class<T> cls) {
		return Utils.parserString2Number(value, cls);
	}

	public static <T extends Number> T parseValue(String value, Class<T> cls) {
		return Utils.parserString2Number(value, cls);
	}

	public static <T extends Number> T parseValue(String value, Class<T> cls, T defaultValue) {
		return Utils.parserString2Number(value, cls, defaultValue);
	}

	public static <T extends Number> T parseOrDefault(String value, Class<T> cls, T defaultValue) {
		return Utils.parserString2Number(value, cls, defaultValue);
	}

	/** 请求参数中的语言 */
	public static String getRequestParam() {
		return Utils.getRequestLanguage();
	}

	public static <T extends Number> T getValue(String value, Class<T> cls, T defaultValue) {
		return Utils.parserString2Number(value, cls, defaultValue);
	}

	public static String getString(JSONObject json, String key) {
		return Utils.decodeJsonString(json, key);
	}

	public static JSONObject getJSONObject(JSONObject json, String key) {
		return Utils.decodeJsonObj(json, key);
	}

	// ---------- 时间 ----------
	/** 日期时间文本（或时间戳文本）转为毫秒 */
	public static long parseTime(String time) {
		// All four time parsers are the same DateUtils.toMillis call.
		return DateUtils.toMillis(time);
	}

	public static long parseDate(String date) {
		return DateUtils.toMillis(date);
	}

	public static long toTimeMillis(String date) {
		return DateUtils.toMillis(date);
	}

	public static long dateToMillis(String date) {
		return DateUtils.toMillis(date);
	}

	/** 秒数显示为 m'ss" */
	public static String formatVoiceLength(String seconds) {
		int s = Utils.parserString2Number(seconds, Integer.class);
		return formatTime(s);
	}

	public static String formatTime(long seconds) {
		long m = seconds / 60;
		long s = seconds % 60;
		// "125" gives 2'05" and "45" gives 45"; a leading zero is added to seconds only when
		// minutes are shown.
		return m > 0 ? m + "'" + (s < 10 ? "0" : "") + s + "\"" : s + "\"";
	}

	public static String formatTime(String seconds) {
		return formatVoiceLength(seconds);
	}

	/** 距离（米）：1 千米以内显示 m，否则 km（一位小数） */
	public static String formatDistance(String meters) {
		double d = Utils.parserString2Number(meters, Double.class);
		// Meters below 1000 are truncated, not rounded: "850.7" gives 850m; from 1000 on, "1500"
		// gives 1.5km and "2000" gives 2km, as the pattern drops a zero decimal.
		if (d < 1000) {
			return ((int) d) + "m";
		}
		return new DecimalFormat("0.#").format(d / 1000) + "km";
	}

	// ---------- 其它 ----------
	public static String getUserId() {
		// Gives null while ApplicationConfig.appInfo is null, without calling getUserId.
		return ApplicationConfig.appInfo == null ? null : ApplicationConfig.getUserId();
	}

	public static String getLanguage() {
		// getRequestParam, getLanguage and getConfigParam all return Utils.getRequestLanguage.
		return Utils.getRequestLanguage();
	}

	/** 车辆配置请求参数：语言 */
	public static String getConfigParam() {
		return Utils.getRequestLanguage();
	}

	/** 支付密码：MD5 */
	public static String encodePassword(String password) {
		return MD5Util.MD5(password);
	}

	/** 删除文件或目录（含子目录） */
	public static void deleteFiles(String path) {
		if (path == null) {
			return;
		}
		delete(new File(path));
	}

	private static void delete(File f) {
		// Children are deleted first because File.delete fails on a directory that is not empty;
		// listFiles gives null when the directory cannot be read, and then only the delete attempt
		// remains.
		if (f.isDirectory()) {
			File[] children = f.listFiles();
			if (children != null) {
				for (File c : children) {
					delete(c);
				}
			}
		}
		f.delete();
	}

	// ---------- 文字着色 ----------
	/**
	 * text 中依次出现的 keys 设为 colors 中对应的颜色（颜色不够时用最后一个），sizeSp &gt; 0 时同时设字号
	 */
	public static SpannableStringBuilder style(int[] colors, int sizeSp, String text, String... keys) {
		SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
		// Missing text, keys or colors returns the text unstyled; a null text becomes an empty
		// builder.
		if (text == null || keys == null || colors == null || colors.length == 0) {
			return sb;
		}
		int from = 0;
		for (int i = 0; i < keys.length; i++) {
			String key = keys[i];
			if (StringUtils.isEmpty(key)) {
				continue;
			}
			// Each key is searched after the end of the previous match, then from the start if not
			// found there, so repeated keys mark successive occurrences: keys "a", "a" on "a b a"
			// mark 0–1 and 4–5.
			int start = text.indexOf(key, from);
			if (start < 0) {
				start = text.indexOf(key);
			}
			if (start < 0) {
				continue;
			}
			int end = start + key.length();
			// Key i takes colors[i], or the last color once i passes the end: with two colors,
			// keys 0, 1 and 2 get colors 0, 1 and 1.
			int color = colors[Math.min(i, colors.length - 1)];
			sb.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			if (sizeSp > 0) {
				// The true flag gives the size in density-independent pixels rather than raw
				// pixels.
				sb.setSpan(new AbsoluteSizeSpan(sizeSp, true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			from = end;
		}
		return sb;
	}

	public static SpannableStringBuilder highlightText(int color, String text, String... keys) {
		// One color for every key, and no size change.
		return style(new int[]{color}, 0, text, keys);
	}

	public static SpannableStringBuilder highlightText(int color, int sizeSp, String text, String... keys) {
		return style(new int[]{color}, sizeSp, text, keys);
	}

	/**
	 * The many names below differ only in whether a size is passed; all end in style.
	 */
	public static SpannableStringBuilder highlight(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder highlight(int color, int sizeSp, String text, String... keys) {
		return highlightText(color, sizeSp, text, keys);
	}

	public static SpannableStringBuilder getHighlightText(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder highlightKeywords(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder buildHighlightText(int color, int sizeSp, String text, String... keys) {
		return highlightText(color, sizeSp, text, keys);
	}

	public static SpannableStringBuilder buildStyledText(int color, int sizeSp, String text, String... keys) {
		return highlightText(color, sizeSp, text, keys);
	}

	public static SpannableStringBuilder buildColorText(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder buildColorText(int color, int sizeSp, String text, String... keys) {
		return highlightText(color, sizeSp, text, keys);
	}

	public static SpannableStringBuilder colorText(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder colorizeText(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder getColorText(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder getColoredText(int color, String text, String... keys) {
		return highlightText(color, text, keys);
	}

	public static SpannableStringBuilder getColoredText(int[] colors, String text, String... keys) {
		// Like style with several colors and no size change.
		return style(colors, 0, text, keys);
	}

	public static SpannableStringBuilder getSizedColorText(int color, int sizeSp, String text, String... keys) {
		return highlightText(color, sizeSp, text, keys);
	}

	/** 两行按钮文字：第一行为 sizeSp 字号的标题 */
	public static SpannableStringBuilder formatButtonText(int sizeSp, String title, String subTitle) {
		String t = title == null ? "" : title;
		SpannableStringBuilder sb = new SpannableStringBuilder(t);
		// Only the title gets the size span; the subtitle after the line break keeps the default
		// text size, and an empty subtitle adds no line break.
		sb.setSpan(new AbsoluteSizeSpan(sizeSp, true), 0, t.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
		if (!StringUtils.isEmpty(subTitle)) {
			sb.append("\n").append(subTitle);
		}
		return sb;
	}
}
