package com.renvenix.golo3.map.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import com.renvenix.golo3.R;
import com.renvenix.golo3.interfaces.im.friends.model.MobileEntity;
import com.renvenix.golo3.view.LoadingDialog;

import java.util.List;

/**
 * UI-thread side of the footprint screen's background work: MSG_CONTACTS (obj the phone's
 * contacts) ends the wait and opens the contact picker for the text-message share, or says there
 * is no contact.
 */
class FootPrintHandler extends Handler {

	static final int MSG_CONTACTS = 1;

	private final LifeFootPrintActivity activity;

	FootPrintHandler(LifeFootPrintActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void handleMessage(Message msg) {
		if (msg.what != MSG_CONTACTS || activity.isFinishing()) {
			return;
		}
		LoadingDialog.dismiss(activity);
		List<MobileEntity> contacts = (List<MobileEntity>) msg.obj;
		if (contacts == null || contacts.isEmpty()) {
			Toast.makeText(activity, R.string.not_data, Toast.LENGTH_SHORT).show();
		} else {
			activity.selectMobileFriends(contacts);
		}
	}
}
