/*
 * Listens on the given looper and reacts only to the createGroup result of contact events. On
 * success it opens MessageActivity for the new group room, named from the picker's selectedNames,
 * and finishes the picker; otherwise it shows a toast. The loading dialog is dismissed in both
 * cases.
 */
package com.renvenix.golo3.client;

import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.message.view.MessageActivity;
import com.renvenix.golo3.tools.AppManager;
import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.view.LoadingDialog;

import message.business.MessageParameters;
import message.model.ChatRoom;

/**
 * The group chat made for a message to several picked people: its chat opens and the picker
 * closes; a failure is told.
 */
class FandsLooperHandler extends EventHandler {

	private final SellerFandsActivity activity;

	FandsLooperHandler(SellerFandsActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void onReceiveEvent(Event event) {
		// Any other event or code is ignored and leaves the loading dialog up.
		if (!(event instanceof ContactEvent) || ((ContactEvent) event).getCode() != ContactEvent.Code.createGroup) {
			return;
		}
		LoadingDialog.dismiss(activity);
		if (((ContactEvent) event).getState() == ContactEvent.Result.successfully) {
			Intent intent = new Intent(activity, MessageActivity.class);
			// The event's data is cast to String and used as the new group's id.
			intent.putExtra("ChatRoom", new ChatRoom((String) event.getData(), activity.selectedNames.toString(),
					MessageParameters.Type.group));
			intent.putExtra("sellerChatType", 1);
			activity.startActivity(intent);
			AppManager.getInstance().finishActivity(activity);
		} else {
			Toast.makeText(activity, R.string.toast_failed, Toast.LENGTH_SHORT).show();
		}
	}
}
