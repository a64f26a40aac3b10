/*
 * Reacts to VehicleLogic share events on the share-friends screen. Any ret other than 1 toasts the
 * event's text, or a stock failure. A successful cancel removes the friend whose id is the result
 * from both the contacts and the share data, then refreshes the adapter.
 */
package com.renvenix.golo3.car.vehicle.activity;

import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.business.car.vehicle.logic.VehicleLogic;
import com.renvenix.golo3.message.Event;
import com.renvenix.golo3.message.EventListener;

/**
 * The car's sharing changed. A share stopped (VehicleLogic CANCEL_SHARE_CAR, status 1 with the friend's id): the
 * friend leaves the list. A failure shows the message.
 */
class ShareEventListener extends EventListener {

	private final ShareFriendsActivity activity;

	ShareEventListener(ShareFriendsActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("rawtypes")
	@Override
	public void onEvent(int eventType, int ret, Event event) {
		if ((eventType != VehicleLogic.CANCEL_SHARE_CAR && eventType != VehicleLogic.SHARE_CAR) || activity.isFinishing()) {
			return;
		}
		Object result = event != null ? event.getResult() : null;
		// A successful SHARE_CAR passes this check and then changes nothing further here.
		if (ret != 1) {
			Toast.makeText(activity, result instanceof String && ((String) result).length() > 0 ? (String) result
					: activity.getString(R.string.string_failed), Toast.LENGTH_SHORT).show();
			return;
		}
		if (eventType == VehicleLogic.CANCEL_SHARE_CAR && result instanceof String) {
			String friendId = (String) result;
			// Backward loops let every matching entry go without skipping the one after a removal.
			for (int i = activity.contacts.size() - 1; i >= 0; i--) {
				if (friendId.equals(activity.contacts.get(i).getContactId())) {
					activity.contacts.remove(i);
				}
			}
			if (activity.shareDataList != null) {
				for (int i = activity.shareDataList.size() - 1; i >= 0; i--) {
					if (friendId.equals(activity.shareDataList.get(i).getSharer_id())) {
						activity.shareDataList.remove(i);
					}
				}
			}
			if (activity.adapter != null) {
				activity.adapter.notifyDataSetChanged();
			}
		}
	}
}
