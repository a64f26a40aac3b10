package com.renvenix.telecontroller.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network changes: losing the network marks the link offline; getting it back restarts the link
 * when it is not connected.
 */
class NetworkChangeReceiver extends BroadcastReceiver {

	private final WebService service;

	NetworkChangeReceiver(WebService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		if (info == null || !info.isConnected()) {
			service.isOnline = false;
		} else if (!service.connected && !service.isStopped) {
			service.startConnection();
		}
	}
}
