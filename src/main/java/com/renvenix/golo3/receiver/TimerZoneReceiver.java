package com.renvenix.golo3.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.TimeZone;

/**
 * Keeps the device's time-zone id, which is sent to the server with the user info. It is read
 * once by updateTimeZone and again on each ACTION_TIMEZONE_CHANGED broadcast; cancel forgets it
 * (at logout).
 */
public class TimerZoneReceiver extends BroadcastReceiver {

	private static String zoneId = null;

	public static synchronized void updateTimeZone() {
		zoneId = TimeZone.getDefault().getID();
	}

	/** The stored id, read from the device first when none is stored. */
	public static synchronized String getZoneId() {
		if (zoneId == null) {
			updateTimeZone();
		}
		return zoneId;
	}

	public static synchronized void cancel() {
		zoneId = null;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null && Intent.ACTION_TIMEZONE_CHANGED.equals(intent.getAction())) {
			updateTimeZone();
		}
	}
}
