/*
 * Static Android helpers that mostly fall back to ApplicationConfig.context or to empty values
 * instead of throwing. They cover a network check, toasts, messages for return codes, lenient JSON
 * reads, lenient number parsing, format checks, coloured spans, tracking parameters on URLs, a
 * click debounce, dialing, vibration, the soft keyboard and process queries.
 */
package com.renvenix.golo3.tools;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.renvenix.golo3.lib.R;
import com.renvenix.golo3.six.config.ApplicationConfig;
import com.renvenix.golo3.six.config.ServerReturnCode;

import org.json.JSONObject;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 常用工具：网络状态、提示、JSON 取值、数字解析等
 */
public class Utils {

	/** 两次点击的最小间隔（毫秒） */
	private static final long CLICK_INTERVAL = 800;
	/**
	 * Last accepted click time from SystemClock.elapsedRealtime, shared by every caller of
	 * isTooWorryClick.
	 */
	private static long lastClickTime;

	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAccessiable(Context context) {
		// A null context falls back to the application-wide context from ApplicationConfig.
		if (context == null) {
			context = ApplicationConfig.context;
		}
		if (context == null) {
			return false;
		}
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		// Only a non-null active network that reports connected counts; a network that is still
		// connecting returns false.
		return info != null && info.isConnected();
	}

	/**
	 * 客户端/服务器返回码对应的提示
	 */
	public static String getMsg(int code) {
		// Uses the global context, so it must be set before this is called; any code not listed
		// maps to the generic request-exception text.
		Context context = ApplicationConfig.context;
		switch (code) {
			case ServerReturnCode.NET_WORK_FAIL:
				return context.getString(R.string.chat_warning);
			case ServerReturnCode.TIME_OUT:
				return context.getString(R.string.request_time_out);
			case ServerReturnCode.NO_DATA:
				return context.getString(R.string.no_result);
			case ServerReturnCode.DOWNLOAD_CANNNEL:
				return context.getString(R.string.download_cannel);
			default:
				return context.getString(R.string.request_exception);
		}
	}

	public static void showToast(Context context, String msg) {
		if (context == null || msg == null) {
			return;
		}
		Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(android.support.v4.app.Fragment fragment, String msg) {
		if (fragment != null) {
			// getActivity can be null for a detached fragment, and showToast then returns without
			// showing anything.
			showToast(fragment.getActivity(), msg);
		}
	}

	public static void showToast(Context context, int resId) {
		if (context == null) {
			return;
		}
		showToast(context, context.getString(resId));
	}

	/**
	 * 取 JSON 字段的字符串值，没有该字段或为 null 时返回空串
	 */
	public static String decodeJsonString(JSONObject json, String key) {
		// has and isNull are checked first because optString would turn a JSON null into the text
		// "null".
		if (json == null || key == null || !json.has(key) || json.isNull(key)) {
			return "";
		}
		return json.optString(key, "");
	}

	/**
	 * 取 JSON 字段的对象值，字段是 JSON 字符串时解析它
	 */
	public static JSONObject decodeJsonObj(JSONObject json, String key) {
		// isNull is also true for a missing key, so a missing key returns null here.
		if (json == null || key == null || json.isNull(key)) {
			return null;
		}
		// Tries a nested object first; if the value is a string, it is parsed as JSON. Example:
		// the string {"b":1} gives an object with b = 1, while text that is not valid JSON gives
		// null.
		JSONObject obj = json.optJSONObject(key);
		if (obj == null) {
			// A number value also comes back as text here, for example 5 as "5", which the
			// JSONObject constructor rejects, so the result is null.
			String s = json.optString(key, null);
			if (s != null) {
				try {
					obj = new JSONObject(s);
				} catch (Exception e) {
					obj = null;
				}
			}
		}
		return obj;
	}

	/**
	 * 请求参数中的语言：系统语言代码，如 zh、en
	 */
	public static String getRequestLanguage() {
		String lan = Locale.getDefault().getLanguage();
		// An empty language falls back to zh; otherwise the code is lower-cased with the English
		// locale so the result does not depend on the device's case rules.
		return StringUtils.isEmpty(lan) ? "zh" : lan.toLowerCase(Locale.ENGLISH);
	}

	/**
	 * 字符串转为指定的数字类型，不能转换时返回 0
	 */
	public static <T extends Number> T parserString2Number(String value, Class<T> cls) {
		return parserString2Number(value, cls, null);
	}

	/**
	 * 字符串转为指定的数字类型，不能转换时返回 defaultValue（为 null 时返回 0）
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Number> T parserString2Number(String value, Class<T> cls, T defaultValue) {
		try {
			// Trims and strips commas first, so " 1,234 " parses as 1234; a null value becomes an
			// empty string, which fails to parse and yields the default.
			String v = value == null ? "" : value.trim().replace(",", "");
			if (cls == Integer.class) {
				// For Integer and Long, a decimal point sends the text through Double and
				// truncates toward zero: "12.9" gives 12 and "-3.7" gives -3. Out-of-range values
				// clamp to the type's max or min on this path, but make the plain parse throw.
				return (T) Integer.valueOf(v.contains(".") ? (int) Double.parseDouble(v) : Integer.parseInt(v));
			} else if (cls == Long.class) {
				return (T) Long.valueOf(v.contains(".") ? (long) Double.parseDouble(v) : Long.parseLong(v));
			} else if (cls == Float.class) {
				return (T) Float.valueOf(v);
			} else if (cls == Double.class) {
				return (T) Double.valueOf(v);
			} else if (cls == Short.class) {
				// Short and Byte accept only plain integers in range; for Byte, "1.5" or "300"
				// falls back to the default.
				return (T) Short.valueOf(v);
			} else if (cls == Byte.class) {
				return (T) Byte.valueOf(v);
			}
		} catch (Exception e) {
			// fall through to the default value
		}
		// A class outside the six handled ones skips every branch and ends up here, returning
		// defaultValue, or null if there is none.
		if (defaultValue != null) {
			return defaultValue;
		}
		if (cls == Integer.class) return (T) Integer.valueOf(0);
		if (cls == Long.class) return (T) Long.valueOf(0);
		if (cls == Float.class) return (T) Float.valueOf(0);
		if (cls == Double.class) return (T) Double.valueOf(0);
		if (cls == Short.class) return (T) Short.valueOf((short) 0);
		if (cls == Byte.class) return (T) Byte.valueOf((byte) 0);
		return null;
	}

	public static boolean isEmpty(String str) {
		return StringUtils.isEmpty(str);
	}

	public static boolean isNumeric(String str) {
		// Allows an optional leading minus and an optional fraction with at least one digit after
		// the point, and ignores surrounding whitespace: "-12.5" matches, "12." and "+1" do not.
		return str != null && Pattern.compile("^-?\\d+(\\.\\d+)?$").matcher(str.trim()).matches();
	}

	/** 邮箱格式 */
	public static boolean checkEmail(String email) {
		return email != null && Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$").matcher(email.trim()).matches();
	}

	/**
	 * 联系人手机号：11位，1开头，可带 +86 前缀和空格、横线
	 */
	public static boolean isMobileNO2Contact(String mobile) {
		if (StringUtils.isEmpty(mobile)) {
			return false;
		}
		// Spaces and dashes are removed before the prefix check, so "+86 138-0000-0000" becomes
		// 13800000000 once the prefix is dropped, and that matches.
		String m = mobile.replace(" ", "").replace("-", "");
		if (m.startsWith("+86")) {
			m = m.substring(3);
		} else if (m.startsWith("0086")) {
			m = m.substring(4);
		}
		return Pattern.compile("^1\\d{10}$").matcher(m).matches();
	}

	/**
	 * 将 text 中依次出现的 keys 标为 color 颜色
	 */
	public static SpannableStringBuilder getColorSpannBuilder(int color, String text, String... keys) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text == null ? "" : text);
		if (text == null || keys == null) {
			return builder;
		}
		int from = 0;
		for (String key : keys) {
			if (StringUtils.isEmpty(key)) {
				continue;
			}
			// Searches forward from the end of the last match, so repeated keys colour successive
			// occurrences, and falls back to the first occurrence anywhere if none is found after
			// that point. Example: text "a-b-a" with keys a, a colours positions 0 and 4.
			int start = text.indexOf(key, from);
			if (start < 0) {
				start = text.indexOf(key);
			}
			if (start >= 0) {
				builder.setSpan(new ForegroundColorSpan(color), start, start + key.length(),
						Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				from = start + key.length();
			}
		}
		return builder;
	}

	/**
	 * 跳转链接加上统计参数（应用和用户）
	 */
	public static String staticsSkipUrl(String url) {
		if (StringUtils.isEmpty(url)) {
			return url;
		}
		StringBuilder sb = new StringBuilder(url);
		// Appends with & if the URL already has a ?, otherwise with ?. app_id is always added,
		// even when empty, and user_id only when known. Example: "p?x=1" with app id 5 and no user
		// gives "p?x=1&app_id=5".
		sb.append(url.contains("?") ? "&" : "?");
		sb.append("app_id=").append(ApplicationConfig.getAppId() == null ? "" : ApplicationConfig.getAppId());
		String uid = ApplicationConfig.getUserId();
		if (!StringUtils.isEmpty(uid)) {
			sb.append("&user_id=").append(uid);
		}
		return sb.toString();
	}

	/**
	 * 防止重复点击：距上次点击不足间隔时返回 true
	 */
	public static synchronized boolean isTooWorryClick() {
		long now = SystemClock.elapsedRealtime();
		// Example: clicks at 1000 and 1500 ms; the second is rejected (500 < 800) and does not
		// move lastClickTime, so a click at 1900 is accepted.
		if (now - lastClickTime < CLICK_INTERVAL) {
			return true;
		}
		lastClickTime = now;
		return false;
	}

	/** 打开拨号界面 */
	public static void actionDial(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		// NEW_TASK lets a non-Activity context start the dialer.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	/** 直接拨打电话 */
	public static void actionCall(Context context, String phone) {
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// ACTION_CALL needs the call-phone permission; when it is refused, the SecurityException
		// is caught and the dialer opens instead.
		try {
			context.startActivity(intent);
		} catch (SecurityException e) {
			actionDial(context, phone);
		}
	}

	/** 振动 milliseconds 毫秒 */
	public static void Vibrate(Activity activity, long milliseconds) {
		Vibrator vib = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		if (vib != null) {
			vib.vibrate(milliseconds);
		}
	}

	public static void showSoftKeyboard(Context context, View view) {
		if (view == null) {
			return;
		}
		view.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
		}
	}

	/** 进程名 */
	public static String getProcessName(Context context, int pid) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am != null) {
			List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
			if (list != null) {
				// Returns the name of the first listed process whose pid matches.
				for (ActivityManager.RunningAppProcessInfo info : list) {
					if (info.pid == pid) {
						return info.processName;
					}
				}
			}
		}
		// 当前进程不在列表中时，用应用声明的进程名
		if (pid == android.os.Process.myPid() && context.getApplicationInfo() != null) {
			return context.getApplicationInfo().processName;
		}
		return null;
	}

	/** 应用是否仍有活动的 Activity 任务 */
	public static boolean isAPPALive(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		// Checks at most 100 tasks and matches the package of each task's base activity against
		// this app's package.
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		if (tasks != null) {
			for (ActivityManager.RunningTaskInfo info : tasks) {
				if (info.baseActivity != null
						&& context.getPackageName().equals(info.baseActivity.getPackageName())) {
					return true;
				}
			}
		}
		return false;
	}
}
