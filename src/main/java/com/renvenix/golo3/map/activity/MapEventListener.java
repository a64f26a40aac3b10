package com.renvenix.golo3.map.activity;

import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.tools.NetworkUtils;

/**
 * The route between the user and the responder: 22 with its length (metres) shows the distance
 * left; 23, or 22 without a length, leaves it empty.
 */
class MapEventListener implements MessageListener {

	private final EmergencyWaitActivity activity;

	MapEventListener(EmergencyWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int msgId, Object... args) {
		if (activity.destroyed || activity.progressDisText == null) {
			return;
		}
		if (msgId == 22 && args != null && args.length > 0 && args[0] instanceof Integer) {
			double km = ((Integer) args[0]) / 1000.0;
			activity.progressDisText.setText(NetworkUtils.formatDistance(String.valueOf(km)));
		} else {
			activity.progressDisText.setText("");
		}
	}
}
