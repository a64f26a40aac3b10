// Stand-in for the Baidu Map SDK: starts the SDK for an application. The stand-in needs no key
// check and no network, so it only records that the SDK was started.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	private static Context context;
	private static String storagePath;

	private SDKInitializer() {
	}

	public static synchronized void initialize(Context context) {
		initialize(null, context);
	}

	/** storagePath is where the SDK keeps its files (offline data); null for the default. */
	public static synchronized void initialize(String storagePath, Context context) {
		if (context == null) {
			throw new IllegalArgumentException("context can not be null");
		}
		SDKInitializer.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		SDKInitializer.storagePath = storagePath;
	}
}
