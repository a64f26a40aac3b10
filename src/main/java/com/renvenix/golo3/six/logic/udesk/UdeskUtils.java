/*
 * Keeps process-wide state for the online customer chat and opens its screen. initApiKey sets an
 * initialized flag, setUpdateUserinfo rebuilds a map of user fields from a UserInfo, and entryChat
 * launches the chat activity with a copy of that map as intent extras. The state methods are
 * synchronized on the class, and entryChat reads the shared map only through getUserInfo.
 */
package com.renvenix.golo3.six.logic.udesk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import com.renvenix.golo3.six.logic.login.UserInfo;
import com.renvenix.golo3.tools.Utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 在线客服（Udesk）入口：登录后初始化，打开客服会话时带上当前用户信息
 */
public class UdeskUtils {

	/** Udesk 客服会话界面 */
	private static final String CHAT_ACTIVITY = "cn.udesk.activity.UdeskChatActivity";

	private static boolean initialized;
	private static final Map<String, String> userInfo = new HashMap<String, String>();

	/** 登录后初始化客服 */
	public static synchronized void initApiKey(Context context) {
		// Only records whether a context was passed; a null context leaves the flag false.
		initialized = context != null;
	}

	public static synchronized boolean isInitialized() {
		return initialized;
	}

	/** 更新客服会话中显示的用户信息 */
	public static synchronized void setUpdateUserinfo(UserInfo info) {
		// Cleared first so fields of a previous user never remain; a null info leaves the map
		// empty.
		userInfo.clear();
		if (info == null) {
			return;
		}
		put("sdk_token", info.user_id);
		put("nick_name", info.nick_name);
		put("cellphone", info.mobile);
		put("email", info.email);
	}

	/**
	 * Null values are skipped, so a missing field is absent from the extras rather than sent as
	 * null.
	 */
	private static void put(String key, String value) {
		if (value != null) {
			userInfo.put(key, value);
		}
	}

	public static synchronized Map<String, String> getUserInfo() {
		// Returns a copy, so callers can iterate it without holding the class lock.
		return new HashMap<String, String>(userInfo);
	}

	/** 打开客服会话；客服界面不可用时提示 */
	public static void entryChat(Context context) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent();
		intent.setComponent(new ComponentName(context.getPackageName(), CHAT_ACTIVITY));
		// Resolving first keeps startActivity from throwing when the chat activity is not in this
		// package; the toast is shown instead.
		ResolveInfo info = context.getPackageManager().resolveActivity(intent, 0);
		if (info == null) {
			Utils.showToast(context, "在线客服暂不可用");
			return;
		}
		for (Map.Entry<String, String> e : getUserInfo().entrySet()) {
			intent.putExtra(e.getKey(), e.getValue());
		}
		// A non-Activity context such as the application needs FLAG_ACTIVITY_NEW_TASK to start an
		// activity.
		if (!(context instanceof android.app.Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
