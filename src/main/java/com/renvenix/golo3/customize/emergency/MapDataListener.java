/*
 * Handles the two emergency events on the map screen. For EMERGENCY_PAGE it copies the loaded
 * orders into activity.emergencyList, clears the old markers and adds new ones. For GRABBED it
 * closes the order popup and shows the grab dialog when the grab succeeds. Any failure shows a
 * toast with the event's message, or a generic failure text when there is none.
 */
package com.renvenix.golo3.customize.emergency;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.map.logic.EmergencyLogic;
import com.renvenix.golo3.interfaces.map.model.EmergencyMy;
import com.renvenix.golo3.tools.MessageListener;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.ArrayList;

/**
 * 地图数据：救援订单到达时重画标记；抢单结果（成功时关闭弹出框并提示联系客户）
 */
class MapDataListener implements MessageListener {

	private final CustomizeEmergencyMapActivity activity;

	MapDataListener(CustomizeEmergencyMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMessageReceive(Object sender, int eventId, Object... args) {
		// Events can still arrive while the activity is finishing; they are dropped then.
		if (activity.isFinishing()) {
			return;
		}
		// Dismissed for every event, including ids this listener does not handle, because a
		// loading dialog comes up before both the page load and the grab request.
		LoadingDialog.dismiss(activity);
		if (eventId == EmergencyLogic.EMERGENCY_PAGE) {
			if (!EventArgs.ok(args)) {
				String msg = EventArgs.message(args);
				Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
				return;
			}
			// Copies into a new list, so later structural changes to dataManager.emergencies do
			// not alter the list the markers were drawn from.
			activity.emergencyList = new ArrayList<EmergencyMy>(activity.dataManager.emergencies);
			// When mapManager is null, the old markers are not cleared and the new ones are only
			// added.
			if (activity.mapManager != null) {
				activity.mapManager.clearMarkers();
			}
			activity.addMarkers(activity.emergencyList, 0, "customize");
		} else if (eventId == EmergencyLogic.GRABBED) {
			if (EventArgs.ok(args)) {
				if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
					activity.popupWindow.dismiss();
				}
				activity.showGrabOrderDialog(null);
			} else {
				String msg = EventArgs.message(args);
				Toast.makeText(activity, msg != null ? msg : activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
