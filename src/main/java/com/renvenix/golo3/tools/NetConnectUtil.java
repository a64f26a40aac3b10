/*
 * Network checks: isConnected forwards to NetworkUtils, and isWifiConnected requires a connected
 * active network of Wi-Fi type, giving false when there is no ConnectivityManager or no active
 * network.
 */
package com.renvenix.golo3.tools;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接状态
 */
public class NetConnectUtil {

	public static boolean isConnected(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}

	public static boolean isWifiConnected(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
