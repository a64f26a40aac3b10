/*
 * Forwards to NetworkUtils.isNetworkAvailable with the given context.
 */
package com.renvenix.golo3.tools;

import android.content.Context;

/**
 * 网络是否可用
 */
public class NetworkStatus {

	public static boolean isNetworkAvailable(Context context) {
		return NetworkUtils.isNetworkAvailable(context);
	}
}
