/*
 * Listens for contact events and acts only on the result of creating a group. The loading dialog
 * closes; then success reloads the group list and failure shows the event's data as a toast.
 */
package com.renvenix.golo3.friends.activity;

import android.os.Looper;
import android.widget.Toast;

import com.renvenix.golo3.tools.ContactEvent;
import com.renvenix.golo3.tools.Event;
import com.renvenix.golo3.tools.EventHandler;
import com.renvenix.golo3.view.LoadingDialog;

/**
 * The answer to "create group chat": the new group joins the list; a failure shows the server's
 * reason.
 */
class GroupEventHandler extends EventHandler {

	private final PeopleTalkActivity activity;

	GroupEventHandler(PeopleTalkActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void onReceiveEvent(Event event) {
		// Other events and other contact codes return before the dismiss, so they never close the
		// loading dialog.
		if (!(event instanceof ContactEvent) || ((ContactEvent) event).getCode() != ContactEvent.Code.createGroup) {
			return;
		}
		LoadingDialog.dismiss(activity);
		if (((ContactEvent) event).getState() == ContactEvent.Result.successfully) {
			activity.loadGroups();
		} else {
			Object reason = event.getData();
			// A failure that carries no data closes the dialog without any message.
			if (reason != null) {
				Toast.makeText(activity, reason.toString(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
